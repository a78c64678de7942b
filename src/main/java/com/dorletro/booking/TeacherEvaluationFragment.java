/*
 * Shows a teacher's card with photo, name, level and star score, plus a follow toggle and
 * play/stop control for a voice introduction. showTeacherInfo records the user id, follow state
 * and voice URL that the click handler later uses. Follow taps go to FollowTeacherPresenter, whose
 * answer returns through showFollowState. The voice button and the animated image swap visibility
 * to show playback on the shared AudioHandleUtils player.
 */
package com.dorletro.booking;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.TeacherInfoBean;
import com.dorletro.booking.presenter.FollowTeacherPresenter;
import com.dorletro.booking.view.ProgressView;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.utils.AudioHandleUtils;
import com.dorletro.utils.ImageUtil;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

public class TeacherEvaluationFragment extends SyvaNoFragment implements ProgressView {

    @BindView(R.id.headIv)
    ImageView headIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.levelTypeNameTv)
    TextView levelTypeNameTv;
    @BindView(R.id.starView)
    EvaluationStarView starView;
    @BindView(R.id.voiceBtn)
    ImageView  voiceBtn;
    @BindView(R.id.voiceIv)
    ImageButton voiceIv;
    @BindView(R.id.followBtn)
    ImageView followBtn;
    private String introVoiceUrl;
    /**
     * -1 until showTeacherInfo runs; follow taps are ignored while it is -1.
     */
    private int userId=-1;
    /**
     * Current follow state, sent with each follow request and replaced by the presenter's answer.
     */
    private boolean favorite=false;

    @Override
    protected BasePresenter initViews() {
        return  createPresenter();
    }

    protected FollowTeacherPresenter createPresenter() {
        return new FollowTeacherPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_evaluation_layout;
    }

    @Override
    protected void initData() {
        // The animated image on voiceIv is the control shown while the voice plays; tapping it
        // stops playback.
        new ImageLoadBuilder(mActivity)
                .loadResource(R.drawable.voice_white_play_gif)
                .setImageView(voiceIv)
                .setCacheEnabled(true)
                .into();
    }


    @OnClick({R.id.voiceBtn,R.id.voiceIv,R.id.followBtn,R.id.headIv})
    public void onClick(View view) {
        // headIv is listed among the click ids but matches no case, so tapping the photo does
        // nothing.
        switch (view.getId()) {
            case R.id.followBtn:
                if(userId==-1)return;
                ((FollowTeacherPresenter) presenter).followTeacher(userId,favorite);
                 break;
            case R.id.voiceBtn:
                playVoice();
                break;
            case R.id.voiceIv:
                stopVoice();
                break;
        }
    }

    private void stopVoice(){
        // Acts only while the shared player reports playing, so with nothing playing the views
        // stay as they are.
        if(AudioHandleUtils.getInstance().isPlaying()){
            voiceBtn.setVisibility(View.VISIBLE);
            voiceIv.setVisibility(View.GONE);
            AudioHandleUtils.getInstance().stopPlay();
        }
    }

    private void playVoice(){
        // Without a voice URL nothing plays and the views stay unchanged.
        if(TextUtils.isEmpty(introVoiceUrl))return;
        voiceBtn.setVisibility(View.GONE);
        voiceIv.setVisibility(View.VISIBLE);
        // Both completion and error restore the play button and hide the animation.
        AudioHandleUtils.getInstance().playAudio(new AudioHandleUtils.OnPlayListenter() {
            @Override
            public void onCompletion(String filePath) {
                voiceBtn.setVisibility(View.VISIBLE);
                voiceIv.setVisibility(View.GONE);
            }

            @Override
            public void onError(String errorMsg) {
                voiceBtn.setVisibility(View.VISIBLE);
                voiceIv.setVisibility(View.GONE);
            }
        },introVoiceUrl);
    }


     @SuppressLint("SetTextI18n")
     public void showTeacherInfo(TeacherInfoBean info){
        // Views not bound means the info is ignored entirely, including the user id and follow
        // state.
        if(headIv==null)return;
         userId=info.getUserId();
         ImageUtil.defaultImageRelace(info.getPhoto(), headIv, mActivity,true);
         favorite=info.isFavorite();
         followBtn.setImageResource(info.isFavorite()?R.drawable.heart_pink_deep:R.drawable.heart_pink);
         starView.setScore(info.getScore());
         if(TextUtils.isEmpty(info.getIntroVoice())){
             voiceBtn.setVisibility(View.GONE);
         }
         introVoiceUrl=info.getIntroVoice();
         voiceBtn.setVisibility(TextUtils.isEmpty(introVoiceUrl)?View.GONE:View.VISIBLE);
         String name=info.getEName();
         // With a type name T and English name N the label reads "T-N"; without a type it is just
         // N.
         if(TextUtils.isEmpty(info.getTeacherTypeName())){
             nameTv.setText(""+name);
         }else {
             nameTv.setText(info.getTeacherTypeName()+"-"+name);
         }
         levelTypeNameTv.setText(""+info.getLevelTypeName());
    }

    @Override
    public void showFollowState(boolean followed) {
       //请求返回
        favorite=followed;
        showToast(followed?R.string.follow_success:R.string.cancel_follow_success);
        followBtn.setImageResource(followed?R.drawable.heart_pink_deep:R.drawable.heart_pink);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any voice still playing when the view goes away, and restores the play button.
        stopVoice();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showDialog(String title, String message) {

    }

    @Override
    protected void initEvents() {
    }
}
