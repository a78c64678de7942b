/*
 * Shows a teacher's profile taken from the bean passed to showTeacherInfo: photo, score,
 * certificates, specialities, name, level, introduction and hashtag labels. It also lets the user
 * expand or collapse the introduction, play or stop the intro voice through the shared
 * AudioHandleUtils instance, and ask a TranslationPresenter to translate the introduction; the
 * result comes back through showDialog. showTeacherInfo fills introVoice and introduction, and the
 * click handlers read them, so play and translate do nothing until a teacher has been shown. Each
 * showTeacherInfo call first resets the introduction and translation views, so the same fragment
 * can show one teacher after another.
 */
package com.dorletro.booking;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.TeacherDetailBean;
import com.dorletro.bean.TeacherInfoBean;
import com.dorletro.booking.adapter.TextTagAdapter;
import com.dorletro.booking.presenter.TranslationPresenter;
import com.dorletro.booking.view.TitledMessageView;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.utils.AudioHandleUtils;
import com.dorletro.utils.ImageUtil;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class BookTeacherInfoFragment extends SyvaNoFragment implements TitledMessageView {


    private String introVoice;
    private String eName;
    @BindView(R.id.headIv)
    ImageView headIv;
    @BindView(R.id.voiceBtn)
    ImageView voiceBtn;
    @BindView(R.id.voiceIv)
    ImageButton voiceIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.levelTypeNameTv)
    TextView levelTypeNameTv;
    @BindView(R.id.tv_tesol)
    TextView tvTesol;
    @BindView(R.id.iv_card)
    ImageView ivCard;
    @BindView(R.id.starView)
    EvaluationStarView starView;
    @BindView(R.id.tv_level_num)
    TextView tvLevelNum;
    @BindView(R.id.tv_all_name)
    TextView tvAllName;
    @BindView(R.id.tv_good_it)
    TextView tvGoodIt;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.detailTv)
    ImageView detailTv;
    @BindView(R.id.introductionLayout)
    RelativeLayout introductionLayout;
    /**
     * Cleared and refilled in place by showTeacherInfo, after which the tag adapter built on it is
     * told to refresh.
     */
    private List<String> labels = new ArrayList<>();
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    private TextTagAdapter tagAdapter;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.translationBtn)
    Button translationBtn;
    @BindView(R.id.translationIv)
    ImageView translationIv;
    @BindView(R.id.translationTv)
    TextView translationTv;

    private String introduction;

    /**
     * Stays -1 until showTeacherInfo stores the teacher's user id.
     */
    private int teacherId = -1;
    private boolean selectedFlag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.book_teacher_info_layout;
    }

    @Override
    protected BasePresenter initViews() {
        // The presenter returned here is the one translateIntroduction casts to
        // TranslationPresenter.
        return createPresenter();
    }

    protected TranslationPresenter createPresenter() {
        return new TranslationPresenter<>(this);
    }

    @Override
    protected void initEvents() {

    }


    @Override
    protected void initData() {
        // The same white background drawable is passed for both of the adapter's drawable
        // arguments.
        tagAdapter = new TextTagAdapter<>(labels,
                R.layout.user_tag_text_layout, mActivity, R.drawable.white_bg_shape, R.drawable.white_bg_shape);

        tagFlowLayout.setAdapter(tagAdapter);

        // The playing animation and the loading indicator are loaded once here; the handlers below
        // only switch their visibility.
        new ImageLoadBuilder(mActivity)
                .loadResource(R.drawable.voice_white_play_gif)
                .setImageView(voiceIv)
                .setCacheEnabled(true)
                .into();

        new ImageLoadBuilder(mActivity)
                .loadResource(R.drawable.loading)
                .setImageView(translationIv)
                .setCacheEnabled(true)
                .into();
    }

    @OnClick({R.id.detailLayout, R.id.translationBtn, R.id.voiceBtn, R.id.voiceIv, R.id.headIv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detailLayout:
                // Toggles the introduction, swapping the arrow drawable and the expand or collapse
                // label with it.
                if (introductionLayout.getVisibility() == View.VISIBLE) {
                    detailTv.setBackgroundResource(R.drawable.gray_down);
                    typeTv.setText(R.string.expand);
                    introductionLayout.setVisibility(View.GONE);
                } else {
                    detailTv.setBackgroundResource(R.drawable.gray_up);
                    typeTv.setText(R.string.collapse);
                    introductionLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.translationBtn:

                translateIntroduction();

                break;
            case R.id.voiceBtn:
                playIntroVoice();

                break;
            case R.id.voiceIv:
                stopVoicePlayback();

                break;
            // Clicks on the photo are bound but do nothing.
            case R.id.headIv:

                break;

        }
    }

    private void translateIntroduction() {
        // With no introduction no request is sent. Otherwise the button is swapped for the loading
        // indicator until showDialog receives the result.
        if (!TextUtils.isEmpty(introduction)) {
            translationBtn.setVisibility(View.GONE);
            translationIv.setVisibility(View.VISIBLE);
            ((TranslationPresenter) presenter).translate(introduction);
        }
    }

    /**
     * 停止播放音频
     */
    private void stopVoicePlayback() {

        // Only acts while audio is playing; otherwise the icons are left as they are.
        if (AudioHandleUtils.getInstance().isPlaying()) {
            voiceBtn.setVisibility(View.VISIBLE);
            voiceIv.setVisibility(View.GONE);

            AudioHandleUtils.getInstance().stopPlay();
        }
    }

    private void playIntroVoice() {
        // A teacher without a voice clip leaves the play button untouched.
        if (TextUtils.isEmpty(introVoice)) {
            return;
        }

        // The play button is swapped for the animated indicator before playback starts, and the
        // callbacks below swap it back.
        voiceBtn.setVisibility(View.GONE);
        voiceIv.setVisibility(View.VISIBLE);

        // Completion and error both restore the play button; the id argument is not used.
        AudioHandleUtils.getInstance().playAudio(new AudioHandleUtils.OnPlayListenter() {
            @Override
            public void onCompletion(String id) {
                voiceBtn.setVisibility(View.VISIBLE);
                voiceIv.setVisibility(View.GONE);
            }

            @Override
            public void onError(String id) {
                voiceBtn.setVisibility(View.VISIBLE);
                voiceIv.setVisibility(View.GONE);
            }
        }, introVoice);
    }



    @SuppressLint("SetTextI18n")
    public void showTeacherInfo(TeacherInfoBean teacherInfoBean) {
        // Collapses the introduction and clears any earlier translation before the new teacher's
        // data is shown.
        resetIntroductionView();

        teacherId = teacherInfoBean.getUserId();

        ImageUtil.defaultImageRelace(teacherInfoBean.getPhoto(), headIv, mActivity, true);
        starView.setScore(teacherInfoBean.getScore());
        // The score is turned into text by concatenating it with an empty string.
        tvLevelNum.setText("" + teacherInfoBean.getScore());

        List<TeacherDetailBean.DataBean.TeachingCertificateListBean> certlist = teacherInfoBean.getTeachingCertificateList();
        // Certificate views are hidden first and made visible here only when present. When several
        // certificates have names, the last one's name is shown.
        tvTesol.setVisibility(View.GONE);
        tvTesol.setText("");
        ivCard.setVisibility(View.GONE);
        if (certlist != null && teacherInfoBean.getTeachingCertificateList().size() > 0) {

            for (TeacherDetailBean.DataBean.TeachingCertificateListBean cert : teacherInfoBean.getTeachingCertificateList()) {
                if (!TextUtils.isEmpty(cert.getDisplayName())) {
                    tvTesol.setVisibility(View.VISIBLE);
                    tvTesol.setText(cert.getDisplayName());

                }
                // The card icon appears if any certificate has a download URL; the URL itself is
                // not used here.
                if (!TextUtils.isEmpty(cert.getDownloadUrl())) {

                    ivCard.setVisibility(View.VISIBLE);
                }
            }


        }

        // Hides the button early; the visibility is set again from introVoice further down.
        if (TextUtils.isEmpty(teacherInfoBean.getIntroVoice())) {
            voiceBtn.setVisibility(View.GONE);
        }
        tvAllName.setText(TextUtils.isEmpty(teacherInfoBean.getEName()) ? "" : teacherInfoBean.getEName());

        StringBuilder builder = new StringBuilder();
        List<String> addedSpecs = new ArrayList<>();
        List<String> teachingSpec = teacherInfoBean.getTeachClassTypeList();
        if (teachingSpec == null || teachingSpec.size() == 0) {
            tvGoodIt.setText("");
        } else {
            for (String spec : teachingSpec) {
                // Only the text before the first "|" is kept, because split takes "[|]" as a regex
                // character class.
                if (spec.contains("|")) {
                    spec = spec.split("[|]")[0];
                }

                // Duplicates are skipped by an exact match against the specialities added so far.
                // For example, "Business" and then "Business|x" yield "Business ".
                if (!addedSpecs.contains(spec)) {
                    addedSpecs.add(spec);
                    builder.append(spec);
                    builder.append(" ");
                }
            }
            // Each speciality is followed by a space, including the last one.
            tvGoodIt.setText(builder.toString());
        }

        introVoice = teacherInfoBean.getIntroVoice();
        voiceBtn.setVisibility(TextUtils.isEmpty(introVoice) ? View.GONE : View.VISIBLE);

        eName = teacherInfoBean.getEName();

        if (TextUtils.isEmpty(teacherInfoBean.getTeacherTypeName())) {
            // With no type name only the English name is shown; otherwise it is "type-name", for
            // example type "T" and name "N" give "T-N".
            nameTv.setText("" + eName);
        } else {
            nameTv.setText(teacherInfoBean.getTeacherTypeName() + "-" + eName);
        }

        levelTypeNameTv.setText("" + teacherInfoBean.getLevelTypeName());

        introduction = teacherInfoBean.getIntroduction();
        // Without an introduction a fixed placeholder is shown and the translate button is hidden
        // again after resetIntroductionView showed it.
        if (!TextUtils.isEmpty(introduction)) {
            contentTv.setText("" + teacherInfoBean.getIntroduction());
            translationBtn.setVisibility(View.VISIBLE);
        } else {
            contentTv.setText("该教师暂时没有介绍哦");
            translationBtn.setVisibility(View.GONE);
        }

        labels.clear();

        List<String> teacherLabels = teacherInfoBean.getLabels();
        if (teacherLabels != null) {
            for (String label : teacherLabels) {
                // Each label gets a leading "#", so "music" becomes "#music".
                labels.add("#" + label);
            }
        }
        tagAdapter.notifyDataChanged();
        // The tag area is hidden when the teacher has no labels.
        tagFlowLayout.setVisibility(labels.size() == 0 ? View.GONE : View.VISIBLE);

    }

    private void resetIntroductionView() {
        if (introductionLayout.getVisibility() == View.VISIBLE) {
            detailTv.setBackgroundResource(R.drawable.gray_down);
            typeTv.setText(R.string.expand);
            introductionLayout.setVisibility(View.GONE);
        }
        // Puts the translation area back to its initial state: button shown, loading indicator and
        // earlier result hidden, result text cleared.
        translationBtn.setVisibility(View.VISIBLE);
        translationIv.setVisibility(View.GONE);
        translationTv.setVisibility(View.GONE);
        translationTv.setText("");
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void showDialog(String info, String text) {
        // An empty translation counts as a failure: the button comes back so the user can retry,
        // and a toast is shown.
        if (TextUtils.isEmpty(text)) {
            translationBtn.setVisibility(View.VISIBLE);
            translationIv.setVisibility(View.GONE);

            showToast("翻译失败");
        } else {
            // On success the button and loading indicator are both hidden, so translation happens
            // once per teacher until the next reset.
            translationBtn.setVisibility(View.GONE);
            translationIv.setVisibility(View.GONE);
            translationTv.setVisibility(View.VISIBLE);
            translationTv.setText("" + text

            );
        }
    }

    @Override
    public void onDestroyView() {
        // Stops any clip still playing so audio does not go on after the fragment's views are
        // destroyed.
        super.onDestroyView();
        //停止播放音频
        stopVoicePlayback();
    }
}
