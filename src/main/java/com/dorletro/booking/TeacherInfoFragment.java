/*
 * Shows one teacher's profile card and handles its taps: follow toggle, voice introduction
 * playback, an expandable introduction, translation of that introduction, and opening the
 * teacher's profile page. initData applies the showDetail and showTypeName arguments and sets up
 * the tag list. bindTeacherInfo then fills every view from a TeacherInfoBean, calling resetViews
 * first so nothing from a previous teacher remains. FollowTeacherPresenter does the follow and
 * translate requests and answers through showFollowState and showDialog, which update favorite and
 * the translation views.
 */
package com.dorletro.booking;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.TeacherInfoBean;
import com.dorletro.booking.adapter.TextTagAdapter;
import com.dorletro.booking.presenter.FollowTeacherPresenter;
import com.dorletro.booking.view.ProgressView;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.WebViewActivity;
import com.dorletro.config.ApiUrls;
import com.dorletro.utils.AudioHandleUtils;
import com.dorletro.utils.ImageUtil;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.util.SpUtils;
import com.syvaNo.weight.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TeacherInfoFragment extends SyvaNoFragment implements ProgressView {
    @BindView(R.id.followBtn)
    ImageView followBtn;
    @BindView(R.id.voiceBtn)
    ImageView voiceBtn;
    @BindView(R.id.voiceIv)
    ImageButton voiceIv;
    @BindView(R.id.headIv)
    ImageView headIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.levelTypeNameTv)
    TextView levelTypeNameTv;
    /**
     * Voice introduction address from the last bound teacher; playVoice does nothing while it is
     * null or empty.
     */
    private String introVoiceUrl;
    @BindView(R.id.detailTv)
    ImageView detailTv;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.detailLayout)
    LinearLayout detailLayout;
    @BindView(R.id.introductionLayout)
    LinearLayout introductionLayout;
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.contentTv)
    TextView introductionTv;
    @BindView(R.id.translationBtn)
    Button translationBtn;
    @BindView(R.id.translationTv)
    TextView translationTv;
    @BindView(R.id.translationIv)
    ImageView translationIv;
    @BindView(R.id.starView)
    EvaluationStarView starView;
    @BindView(R.id.typeNameTv)
    TextView typeNameTv;
    /**
     * Wraps the labels list itself, so bindTeacherInfo refills that list in place and calls
     * notifyDataChanged instead of creating a new adapter.
     */
    private TextTagAdapter tagAdapter;
    private List<String> labels = new ArrayList<>();
    /**
     * -1 means no teacher has been bound yet, and a follow tap is then ignored.
     */
    private int userId = -1;
    /**
     * The current follow state sent to followTeacher. It is updated by bindTeacherInfo and
     * showFollowState.
     */
    private boolean favorite = false;
    /**
     * Source text for translate; when it is empty the translation button is hidden and translate
     * does nothing.
     */
    private String introduction;
    /**
     * Shown in nameTv and passed as the title of the profile page opened from the photo.
     */
    private String englishName;

    @Override
    protected BasePresenter initViews() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_info_layout;
    }

    @Override
    protected void initEvents() {

    }

    protected FollowTeacherPresenter createPresenter() {
        return new FollowTeacherPresenter(this);
    }

    @Override
    protected void initData() {
        // Both sections are shown by default; for example, arguments with showDetail false and no
        // showTypeName hide only detailLayout, which also makes the expand toggle unreachable.
        boolean showDetail = true;
        boolean showTypeName = true;
        if (getArguments() != null) {
            showDetail = getArguments().getBoolean("showDetail", true);
            showTypeName = getArguments().getBoolean("showTypeName", true);
        }
        detailLayout.setVisibility(showDetail ? View.VISIBLE : View.GONE);
        typeNameTv.setVisibility(showTypeName ? View.VISIBLE : View.GONE);
        tagAdapter = new TextTagAdapter(labels, R.layout.user_tag_text_layout, mActivity, R.drawable.white_bg_shape, R.drawable.white_bg_shape);
        tagFlowLayout.setAdapter(tagAdapter);

        // Both indicator images are loaded once here, so they are already in place when playVoice
        // or translate makes them visible.
        new ImageLoadBuilder(mActivity).loadResource(R.drawable.voice_white_play_gif).setImageView(voiceIv).setCacheEnabled(true).into();
        new ImageLoadBuilder(mActivity).loadResource(R.drawable.loading).setImageView(translationIv).setCacheEnabled(true).into();
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.followBtn, R.id.voiceBtn, R.id.voiceIv, R.id.headIv, R.id.detailLayout, R.id.translationBtn})
    public void onClick(View view) {
        // 在未登录的情况下点击一些事件
        if (!SpUtils.getInstance("user").getBoolean("isLogin") && (view.getId() == R.id.followBtn || view.getId() == R.id.headIv || view.getId() == R.id.headIv)) {
            // A login dialog appears only under a CourseDetailActivity host; under any other host
            // the tap is dropped.
            if (mActivity instanceof CourseDetailActivity) {
                ((CourseDetailActivity) mActivity).showLoginDialog();
            }
            return;
        }
        switch (view.getId()) {
            // The arrow image and the expand or collapse label follow introductionLayout's
            // visibility; resetViews restores the same collapsed state.
            case R.id.detailLayout:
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
            // voiceBtn is visible while idle and voiceIv while playing, so tapping the indicator
            // stops playback.
            case R.id.voiceBtn:
                playVoice();
                break;
            case R.id.voiceIv:
                stopVoice();
                break;
            case R.id.headIv:
                openWebPage(userId, englishName);
                break;
            case R.id.followBtn:
                // The current state is passed in. The result comes back in showFollowState.
                if (userId != -1) {
                    ((FollowTeacherPresenter) presenter).followTeacher(userId, favorite);
                }
                break;
            case R.id.translationBtn:
                translate();
                break;
        }
    }

    /**
     * 翻译
     */
    private void translate() {
        // Hides the button and shows the loading image until showDialog reports the result; an
        // empty introduction leaves the views as they are.
        if (!TextUtils.isEmpty(introduction)) {
            translationBtn.setVisibility(View.GONE);
            translationIv.setVisibility(View.VISIBLE);
            ((FollowTeacherPresenter) presenter).translate(introduction);
        }
    }

    /**
     * 停止播放音频
     */
    private void stopVoice() {
        // Acts only while the player reports playing; if playback has already ended, onCompletion
        // has already switched the views back.
        if (AudioHandleUtils.getInstance().isPlaying()) {
            voiceBtn.setVisibility(View.VISIBLE);
            voiceIv.setVisibility(View.GONE);
            AudioHandleUtils.getInstance().stopPlay();
        }
    }

    /**
     * 播放音频
     */
    private void playVoice() {
        if (TextUtils.isEmpty(introVoiceUrl)) {
            return;
        }
        // The views switch before playback starts, and both onCompletion and onError switch them
        // back, so a failed address still restores the play button.
        voiceBtn.setVisibility(View.GONE);
        voiceIv.setVisibility(View.VISIBLE);
        AudioHandleUtils.getInstance().playAudio(new AudioHandleUtils.OnPlayListenter() {
            @Override
            public void onCompletion(String path) {
                voiceBtn.setVisibility(View.VISIBLE);
                voiceIv.setVisibility(View.GONE);
            }

            @Override
            public void onError(String path) {
                voiceBtn.setVisibility(View.VISIBLE);
                voiceIv.setVisibility(View.GONE);
            }
        }, introVoiceUrl);
    }

    /**
     * 绑定数据
     *
     * @param bean
     */
    @SuppressLint("SetTextI18n")
    public void bindTeacherInfo(TeacherInfoBean bean) {
        // Runs first so an expanded introduction or a translation from the previous teacher is
        // cleared before the new data is filled in.
        resetViews();
        this.userId = bean.getUserId();
        ImageUtil.defaultImageRelace(bean.getPhoto(), headIv, mActivity, true);
        // Kept in step with the heart icon so the next follow tap sends the state the user sees.
        this.favorite = bean.isFavorite();
        followBtn.setImageResource(bean.isFavorite() ? R.drawable.heart_pink_deep : R.drawable.heart_pink);
        starView.setScore(bean.getScore());
        if (TextUtils.isEmpty(bean.getIntroVoice())) {
            voiceBtn.setVisibility(View.GONE);
        }
        this.introVoiceUrl = bean.getIntroVoice();
        voiceBtn.setVisibility(TextUtils.isEmpty(introVoiceUrl) ? View.GONE : View.VISIBLE);
        this.englishName = bean.getEName();
        // With a type name the label reads type, dash, name; for example, type "A" and name "B"
        // give "A-B".
        if (TextUtils.isEmpty(bean.getTeacherTypeName())) {
            nameTv.setText("" + englishName);
        } else {
            nameTv.setText(bean.getTeacherTypeName() + "-" + englishName);
        }
        levelTypeNameTv.setText("" + bean.getLevelTypeName());
        this.introduction = bean.getIntroduction();
        // The else branch hides the translation button that resetViews just made visible, because
        // there is nothing to translate.
        if (!TextUtils.isEmpty(introduction)) {
            introductionTv.setText("" + bean.getIntroduction());
            translationBtn.setVisibility(View.VISIBLE);//只有不为空才显示
        } else {
            introductionTv.setText("该教师暂时没有介绍哦");
            translationBtn.setVisibility(View.GONE);
        }
        // Each label gets a leading #, so ["grammar"] becomes ["#grammar"]; a null label list
        // leaves the list empty and the tag layout is hidden.
        labels.clear();
        if (bean.getLabels() != null) {
            for (String label : bean.getLabels()) {
                labels.add("#" + label);
            }
        }
        tagAdapter.notifyDataChanged();
        tagFlowLayout.setVisibility(labels.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 重置状态
     */
    private void resetViews() {
        // Collapses the introduction only if it is expanded, then returns the translation area to
        // its starting state: button shown, loading image hidden, result text hidden and cleared.
        if (introductionLayout.getVisibility() == View.VISIBLE) {
            detailTv.setBackgroundResource(R.drawable.gray_down);
            typeTv.setText(R.string.expand);
            introductionLayout.setVisibility(View.GONE);
        }
        translationBtn.setVisibility(View.VISIBLE);
        translationIv.setVisibility(View.GONE);
        translationTv.setVisibility(View.GONE);
        translationTv.setText("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopVoice();
    }

    /**
     * 跳转个人资料模块
     */
    private void openWebPage(int userId, String title) {
        Intent intentMain = new Intent(mActivity, WebViewActivity.class);
        // For example, userId 42 gives ApiUrls.profileUrl followed by "#/?UserId=42".
        intentMain.putExtra("url", ApiUrls.profileUrl + "#/?UserId=" + userId);
        intentMain.putExtra("title", title);
        intentMain.putExtra("isWebpack", true);
        startActivity(intentMain);
    }

    @Override
    public void showFollowState(boolean isFavorite) {
        // Stores the state the presenter returns so the next follow tap sends it back.
        this.favorite = isFavorite;
        showToast(isFavorite ? R.string.follow_success : R.string.cancel_follow_success);
        followBtn.setImageResource(isFavorite ? R.drawable.heart_pink_deep : R.drawable.heart_pink);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showDialog(String key, String showText) {
        // An empty result counts as failure: the button returns, the loading image hides, and a
        // toast reports it.
        if (TextUtils.isEmpty(showText)) {
            translationBtn.setVisibility(View.VISIBLE);
            translationIv.setVisibility(View.GONE);
            showToast("翻译失败");
            return;
        }
        // On success the button stays hidden and the translated text takes the loading image's
        // place.
        translationBtn.setVisibility(View.GONE);
        translationIv.setVisibility(View.GONE);
        translationTv.setVisibility(View.VISIBLE);
        translationTv.setText("" + showText);
    }
}
