/*
 * Shows a course's introduction text and its labels, and lets the user request a translation of
 * the text. initData passes the arguments to showCourseIntroduction, which stores the text, resets
 * the translation area and rebuilds the tags list as "#"-prefixed labels. The translate button
 * hands the stored text to the TranslationPresenter, and showDialog, the TitledMessageView
 * callback, shows the result or restores the button when the text is empty.
 */
package com.dorletro.booking;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.booking.adapter.TextTagAdapter;
import com.dorletro.booking.presenter.TranslationPresenter;
import com.dorletro.booking.view.TitledMessageView;
import com.dorletro.common.SyvaNoFragment;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程简介
 */

public class CourseIntroductionFragment extends SyvaNoFragment implements TitledMessageView {

    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.translationBtn)
    Button translationBtn;
    @BindView(R.id.translationTv)
    TextView translationTv;
    @BindView(R.id.translationIv)
    ImageView translationIv;
    @BindView(R.id.rootLayout)
    View rootLayout;
    @BindView(R.id.translateLayout)
    ViewGroup translateLayout;
    /**
     * Backing list for tagAdapter; it is rebuilt in place so the adapter keeps the same list.
     */
    private List<String> tags = new ArrayList<>();
    private TextTagAdapter tagAdapter;
    /**
     * Kept so a later translation request sends the text last shown.
     */
    private String courseIntroduction;

    @Override
    protected BasePresenter initViews() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_introduction_layout;
    }


    protected TranslationPresenter createPresenter() {
        return new TranslationPresenter<>(this);
    }

    @Override
    protected void initData() {


        if (getArguments() != null) {
            // Called before tagAdapter exists, so the tags are filled first and the adapter below
            // is built over the already filled list.
            showCourseIntroduction(getArguments().getString("courseIntroduction"), getArguments().getStringArrayList("labels"));

            tagAdapter = new TextTagAdapter<>(tags, R.layout.user_tag_text_layout, mActivity, R.drawable.white_bg_shape, R.drawable.white_bg_shape);
            tagFlowLayout.setAdapter(tagAdapter);

        }


    }

    @SuppressLint("SetTextI18n")
    public void showCourseIntroduction(String courseIntroduction, List<String> courseLabels) {
        this.courseIntroduction = courseIntroduction;
        contentTv.setText(courseIntroduction != null ? courseIntroduction : "");
        translationTv.setVisibility(View.GONE);
        // With no introduction text there is nothing to translate, so the whole translate area is
        // hidden.
        translateLayout.setVisibility(TextUtils.isEmpty(this.courseIntroduction) ? View.GONE : View.VISIBLE);
        // Loads the loading drawable into translationIv, the indicator shown while a translation
        // is pending.
        new ImageLoadBuilder(mActivity)
                .loadResource(Integer.valueOf(R.drawable.loading))
                .setImageView(translationIv)
                .setCacheEnabled(true)
                .into();

        tags.clear();
        if (courseLabels != null) {
            for (String info : courseLabels) {
                // Each label gets a "#" prefix, e.g. "grammar" becomes "#grammar".
                tags.add("#" + info);
            }
        }

        // Null during the first call from initData; later calls refresh the existing adapter.
        if (tagAdapter != null) {
            tagAdapter.notifyDataChanged();
        }
        tagFlowLayout.setVisibility(tags.size() == 0 ? View.GONE : View.VISIBLE);

    }

    @Override
    protected void initEvents() {
        translationBtn.setOnClickListener(this::onTranslationClick);

    }

    private void onTranslationClick(View view) {
        requestTranslation();
    }

    private void requestTranslation() {
        // With no text the button stays as it is and nothing is requested.
        if (!TextUtils.isEmpty(courseIntroduction)) {

            // Swapping the button for the loading image also stops repeat taps until a result
            // arrives.
            translationBtn.setVisibility(View.GONE);
            translationIv.setVisibility(View.VISIBLE);
            ((TranslationPresenter) presenter).translate(courseIntroduction);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showDialog(String title, String content) {
        // Empty content counts as a failed translation: the button comes back so the user can
        // retry.
        if (TextUtils.isEmpty(content)) {
            translationBtn.setVisibility(View.VISIBLE);
            translationIv.setVisibility(View.GONE);
            showToast("翻译失败");
            return;
        }
        translationBtn.setVisibility(View.GONE);
        translationIv.setVisibility(View.GONE);
        translationTv.setVisibility(View.VISIBLE);
        // Appending "" turns the content into a String before it is set.
        translationTv.setText(content + "");
    }
}
