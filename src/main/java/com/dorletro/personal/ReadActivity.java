/*
 * Runs a read-aloud exercise in one of three modes picked from the launching intent: a single word
 * that is looked up, a shuffled list of words paged with previous and next buttons, or a sentence
 * taken as given. Word details come back from OralEvaluationPresenter through showWordDetailBase,
 * which fills the text, stores the pronunciation audio URLs as view tags and clears the previous
 * word's results. Holding the record button starts an evaluation of the current text. The
 * presenter then reports back through onRecordStart, onEvaluationStart, and one of showEvalResult,
 * onRecordFail or onEvaluationFail, each posted to the UI thread. The shared state is the mode in
 * type, the text in word, the list position in index, and recordTimer, which drives the
 * "recording..." dots.
 */
package com.dorletro.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.WordDetailBean;
import com.dorletro.bean.WordListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.personal.presenter.OralEvaluationPresenter;
import com.dorletro.personal.view.MapLocationView;
import com.dorletro.widget.RecodingTv;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.PermissionUtils;
import com.syvaNo.util.TimerHelper;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TimerTask;

/**
 * 朗读
 */
public class ReadActivity extends SyvaNoActivity implements MapLocationView {

    @BindView(R.id.tipsTv)
    TextView tipsTv;
    @BindView(R.id.wordTv)
    TextView wordTv;
    @BindView(R.id.cnDefinitionTv)
    TextView cnDefinitionTv;
    @BindView(R.id.sentenceTv)
    TextView sentenceTv;
    @BindView(R.id.lastBtn)
    ImageView lastBtn;
    /**
     * Press-and-hold record button. While a score is pending it is disabled and restyled as a text
     * label, and applyIdleRecordUi restores it.
     */
    @BindView(R.id.recodingTv)
    RecodingTv recodingTv;
    @BindView(R.id.playbackTv)
    ImageView playbackTv;
    @BindView(R.id.readWordLayout)
    LinearLayout readWordLayout;
    @BindView(R.id.recodingLayout)
    RelativeLayout recodingLayout;
    @BindView(R.id.recodingAnimTv)
    TextView recodingAnimTv;
    @BindView(R.id.evalResultLayout)
    LinearLayout evalResultLayout;
    @BindView(R.id.pitchTv)
    TextView pitchTv;
    @BindView(R.id.fluentTv)
    TextView fluentTv;
    @BindView(R.id.evalAnimIv)
    ImageView evalAnimIv;
    @BindView(R.id.recodingTipsTv)
    TextView recodingTipsTv;
    @BindView(R.id.completeLayout)
    LinearLayout completeLayout;
    @BindView(R.id.completeTv)
    TextView completeTv;
    /**
     * The two pronunciation buttons carry their audio URL as a view tag, set in showWordDetailBase
     * and read back in onClick. While a clip plays, each is swapped for its matching animated
     * ...Iv view.
     */
    @BindView(R.id.ukAudioTv)
    ImageView ukAudioTv;
    @BindView(R.id.usAudioTv)
    ImageView usAudioTv;
    @BindView(R.id.ukAudioIv)
    ImageView ukAudioIv;
    @BindView(R.id.usAudioIv)
    ImageView usAudioIv;
    @BindView(R.id.ll_playbackIv)
    LinearLayout llPlayBackIv;
    @BindView(R.id.playbackIv)
    ImageView playbackIv;
    @BindView(R.id.ukPronunciationLayout)
    RelativeLayout ukPronunciationLayout;
    @BindView(R.id.usPronunciationLayout)
    RelativeLayout usPronunciationLayout;
    @BindView(R.id.ukPronunciationTv)
    TextView ukPronunciationTv;
    @BindView(R.id.usPronunciationTv)
    TextView usPronunciationTv;
    @BindView(R.id.nextBtn)
    ImageView nextBtn;

    /**
     * Read from the intent in initData, with 1 as the default. It also picks testType in
     * startRecording and decides whether showScore reveals completeLayout.
     */
    private int type;//1、单词；2、单词列表；3、例句；
    /**
     * Starts as the intent's "content" extra and is replaced by the looked-up word in
     * showWordDetailBase. This is the text passed to startEvaluation.
     */
    private String word = "";//当前显示的单词（例句）
    private String cnDefinition = "";//当前显示的单词对应的中文释义
    /**
     * Drives the dot animation while recording. It is cancelled before a new one is scheduled,
     * when scoring starts and in onDestroy.
     */
    private TimerHelper recordTimer;
    private ArrayList<WordListBean.DataBean.ListBean> wordList;
    /**
     * Position in the shuffled wordList. showNextWord and showPreviousWord keep it within 0 to
     * size-1.
     */
    private int index = 0;
    private String ukAudioUrl = "";
    private String usAudioUrl = "";
    private String audioUrl;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    /**
     * Sets up a transparent status bar with dark icons that fits system windows, then creates the
     * presenter bound to this view.
     */
    public OralEvaluationPresenter createPresenter(Bundle bundle) {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarAlpha(0.0F).fitsSystemWindows(true).init();
        return new OralEvaluationPresenter(this);
    }

    @Override
    public void initData() {
        // A missing "type" extra falls back to single-word mode.
        type = getIntent().getIntExtra("type", 1);
        word = getIntent().getStringExtra("content");
        // There is no default branch, so a type other than 1, 2 or 3 sets up no mode and leaves
        // the layout as inflated.
        switch (type) {
            case 1: {//单词
                // The word panel first shows the intent text. queryWord then delivers the full
                // details through showWordDetailBase.
                showWordLayout();
                ((OralEvaluationPresenter) presenter).queryWord(word);
                break;
            }
            case 3: {//例句
                // Sentence mode does no lookup: the intent text is both what is displayed and what
                // is evaluated.
                showSentenceLayout();
                break;
            }
            case 2: {//单词列表
                // The list is shuffled in place, so index 0 is a random word each session. A null
                // list skips both the shuffle and the lookup, and showWordListMode then hides both
                // navigation buttons.
                wordList = getIntent().getParcelableArrayListExtra("beans");
                if (wordList != null) Collections.shuffle(wordList);
                showWordListMode();
                break;
            }
        }
        // Loads an inline base64 GIF into playbackIv, the indicator shown while the user's
        // recording replays.
        new ImageLoadBuilder(this)
                .loadBase64("data:image/gif;base64,R0lGODlhMwAjAKIEAP///v/+/v/+/f///////wAAAAAAAAAAACH/C05FVFNDQVBFMi4wAwEAAAAh/wtYTVAgRGF0YVhNUDw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNi1jMTM4IDc5LjE1OTgyNCwgMjAxNi8wOS8xNC0wMTowOTowMSAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIDIwMTcgKE1hY2ludG9zaCkiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6QTA1QUQ4QTg1REQxMTFFOTlDNzRERUNGMDY2MDAzNTkiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6QTA1QUQ4QTk1REQxMTFFOTlDNzRERUNGMDY2MDAzNTkiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDo3MkY5NEU4OTVERDExMUU5OUM3NERFQ0YwNjYwMDM1OSIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRpZDo3MkY5NEU4QTVERDExMUU5OUM3NERFQ0YwNjYwMDM1OSIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PgH//v38+/r5+Pf29fTz8vHw7+7t7Ovq6ejn5uXk4+Lh4N/e3dzb2tnY19bV1NPS0dDPzs3My8rJyMfGxcTDwsHAv769vLu6ubi3trW0s7KxsK+urayrqqmop6alpKOioaCfnp2cm5qZmJeWlZSTkpGQj46NjIuKiYiHhoWEg4KBgH9+fXx7enl4d3Z1dHNycXBvbm1sa2ppaGdmZWRjYmFgX15dXFtaWVhXVlVUU1JRUE9OTUxLSklIR0ZFRENCQUA/Pj08Ozo5ODc2NTQzMjEwLy4tLCsqKSgnJiUkIyIhIB8eHRwbGhkYFxYVFBMSERAPDg0MCwoJCAcGBQQDAgEAACH5BAUAAAQALAAAAAAzACMAAAPOSLrc/jBKNioIIusA6vzfAGhkmXVgSg2mELxYGQxqKpIc3dykXkc8ly8yysx+wI1qEEMhd8oaKzN8EoqBZ9O6mAqqNiO4huVuPNoTNyYeTzRuUFD803C7RWPddaew91l9CkxqNXqCBDFHhhmIBHBIkIJbP5R9XnEQU4GThUuSl4dkoHd2P4RCgqanZ1xBVl6pNhclAK5sLk6auBq6T3OyDnkbHZk2c7bCJMVojhWWXYrNjhSkCljGl9I7Mdl9eWDY1A+oyQ3Q43jBDCOLiAkAIfkEBR4ABAAsJgANAAUADQAAAxoYAkPygIAnxlBLvkAG7Vj3eQ+BAdNDZkrQJAAh+QQFHgAEACwsAAoABgATAAADJxgC1PKjgSfaoIzc14gSETEJgUV1Z/N1q8NpT+k9zAbOpEhFu7p0CQA7")
                .setImageView(playbackIv)
                .setCacheEnabled(true).into();
        // Both pronunciation indicators use the same animated speaker drawable and stay hidden
        // until a clip is played.
        new ImageLoadBuilder(this).loadResource(R.drawable.speaker_pink_gif).setImageView(ukAudioIv).setCacheEnabled(true).into();
        new ImageLoadBuilder(this).loadResource(R.drawable.speaker_pink_gif).setImageView(usAudioIv).setCacheEnabled(true).into();
        // Asks for microphone and external-storage permissions at startup, with request codes 33
        // and 34 identifying the two requests.
        PermissionUtils.getInstance().addPermission("android.permission.RECORD_AUDIO", 33).addPermission("android.permission.WRITE_EXTERNAL_STORAGE", 34).request(this);
    }

    /**
     * Hides the word panel with INVISIBLE, so it still takes up space, and shows the completeness
     * row. Only sentence mode shows that row.
     */
    private void showSentenceLayout() {
        tipsTv.setText(R.string.read_the_sentence_and_we_will_rate);
        sentenceTv.setVisibility(View.VISIBLE);
        readWordLayout.setVisibility(View.INVISIBLE);
        completeLayout.setVisibility(View.VISIBLE);
        sentenceTv.setText(word);
    }

    /**
     * Both buttons are made visible first, then recomputed from index. For example, with 3 words
     * and index 0, previous is GONE and next is VISIBLE. With a single word, both are GONE.
     */
    private void showWordListMode() {
        nextBtn.setVisibility(View.VISIBLE);
        lastBtn.setVisibility(View.VISIBLE);
        showWordLayout();
        // An empty list fails this check, so no lookup runs and the panel keeps the intent text.
        if (wordList != null && index < wordList.size()) {
            ((OralEvaluationPresenter) presenter).queryWordFromBean(wordList.get(index));
        }
        lastBtn.setVisibility(index <= 0 ? View.GONE : View.VISIBLE);
        nextBtn.setVisibility(wordList == null || index >= wordList.size() - 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Shared by word and list modes. It hides the sentence view and the completeness row that only
     * sentences use.
     */
    private void showWordLayout() {
        readWordLayout.setVisibility(View.VISIBLE);
        sentenceTv.setVisibility(View.GONE);
        completeLayout.setVisibility(View.GONE);
        wordTv.setText(word);
        cnDefinitionTv.setText(cnDefinition);
    }

    @Override
    public void initEvent() {
        // Press and hold records. Releasing stops the evaluation, and the result arrives through
        // showEvalResult, onRecordFail or onEvaluationFail.
        recodingTv.setOnLongTouchListener(new RecodingTv.OnLongTouchListener() {
            @Override
            public void onDown() {
                // Starts an evaluation of whatever is in word at the moment of the press.
                startRecording();
            }

            @Override
            public void onUp() {
                ((OralEvaluationPresenter) presenter).stopEvaluation();
            }
        });
    }

    /**
     * A single handler for all clickable views, dispatched by view id.
     */
    @OnClick({R.id.backTv, R.id.lastBtn, R.id.playbackTv, R.id.ukAudioTv, R.id.usAudioTv, R.id.ll_playbackIv, R.id.nextBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.lastBtn:
                showPreviousWord();
                break;
            case R.id.nextBtn:
                showNextWord();
                break;
            // Replays the user's last recording.
            case R.id.playbackTv:
                // The playing indicator replaces the button until onPlaybackFinished(true)
                // restores it.
                llPlayBackIv.setVisibility(View.VISIBLE);
                playbackTv.setVisibility(View.GONE);
                ((OralEvaluationPresenter) presenter).replayAudio();
                break;
            case R.id.ukAudioTv:
                // The tag is a String only after showWordDetailBase has stored a URL. Until then
                // an empty URL is passed to the presenter.
                String url = view.getTag() instanceof String ? (String) view.getTag() : "";
                ((OralEvaluationPresenter) presenter).playAudio(url, false);
                // The button stays hidden behind its animation until onPlaybackFinished(false)
                // swaps them back.
                ukAudioTv.setVisibility(View.GONE);
                ukAudioIv.setVisibility(View.VISIBLE);
                break;
            // Same swap as the UK button, using the US URL held in the tag.
            case R.id.usAudioTv:
                ((OralEvaluationPresenter) presenter).playAudio(view.getTag() instanceof String ? (String) view.getTag() : "", false);
                usAudioTv.setVisibility(View.GONE);
                usAudioIv.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Advances only while a later word exists. For example, with size 3 and index 1 it moves to 2
     * and then hides next, while at index 2 nothing is queried.
     */
    private void showNextWord() {
        if (wordList == null) return;
        if (wordList.size() - 1 > index) {
            index++;
            ((OralEvaluationPresenter) presenter).queryWordFromBean(wordList.get(index));
        }
        lastBtn.setVisibility(index <= 0 ? View.GONE : View.VISIBLE);
        nextBtn.setVisibility(wordList == null || index >= wordList.size() - 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * At index 0 nothing changes apart from recomputing the buttons, so the list never goes below
     * its first word.
     */
    private void showPreviousWord() {
        if (wordList == null) return;
        if (index > 0 && wordList.size() > 0) {
            index--;
            ((OralEvaluationPresenter) presenter).queryWordFromBean(wordList.get(index));
        }
        lastBtn.setVisibility(index <= 0 ? View.GONE : View.VISIBLE);
        nextBtn.setVisibility(wordList == null || index >= wordList.size() - 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Sentences are evaluated with testType 1. Words, in both single and list modes, use 0.
     */
    private void startRecording() {
        int testType = 0;
        switch (type) {
            case 3: {//例句
                testType = 1;
                break;
            }
            default:
                break;
        }
        ((OralEvaluationPresenter) presenter).startEvaluation(word, testType);
    }

    @Override
    public void onRecordStart() {
        // Posted with runOnUiThread so the view changes run on the UI thread whichever thread the
        // presenter calls from.
        runOnUiThread(this::showRecordingState);
    }

    /**
     * Clears any earlier score and the replay button so only the recording state shows.
     */
    private void showRecordingState() {
        recodingLayout.setVisibility(View.VISIBLE);
        playbackTv.setVisibility(View.GONE);
        recodingTipsTv.setText(R.string.release_the_end_recording);
        evalResultLayout.setVisibility(View.GONE);
        startRecordingAnimation();
    }

    /**
     * The previous timer is cancelled first so two tasks never update the label at once. 500L is
     * passed as both the delay and the period.
     */
    private void startRecordingAnimation() {
        if (recordTimer != null) recordTimer.cancel();
        recordTimer = new TimerHelper();
        recordTimer.schedule(new TimerTask() {

            // Each task instance keeps its own dot state. It cycles "." then ".." then "..." then
            // "" and starts again, giving labels like "Recording..".
            String dots = "";

            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                if ("...".equals(dots)) {
                    dots = "";
                } else if ("..".equals(dots)) {
                    dots = "...";
                } else if (".".equals(dots)) {
                    dots = "..";
                } else {
                    dots = ".";
                }
                // TimerTask.run is invoked by the timer rather than the UI thread, so the text
                // update is posted.
                runOnUiThread(this::updateRecordingText);
            }

            private void updateRecordingText() {
                recodingAnimTv.setText(DensityUtil.getString(ReadActivity.this, R.string.recording) + dots);
            }
        }, 500L, 500L);
    }

    private void stopRecordingAnimation() {
        if (recordTimer != null) recordTimer.cancel();
    }

    @Override
    public void onEvaluationStart() {
        // 开始录音评估
        runOnUiThread(this::showScoringState);
    }

    /**
     * Disabling the button while a score is pending keeps a new press from starting another
     * evaluation. The button is restyled as a 14sp "scoring" label in the main colour.
     */
    private void showScoringState() {
        stopRecordingAnimation();
        recodingLayout.setVisibility(View.GONE);
        evalAnimIv.setVisibility(View.VISIBLE);
        recodingTv.setEnabled(false);
        recodingTv.setText(R.string.in_the_score);
        recodingTv.setBackgroundResource(R.color.transparent);
        recodingTv.setTextColor(DensityUtil.getColor(ReadActivity.this, R.color.main));
        recodingTv.setTextSize(14);
        recodingTipsTv.setVisibility(View.INVISIBLE);
        evalAnimIv.setVisibility(View.VISIBLE);
        startScoreAnimation();
    }

    private void startScoreAnimation() {
        // Spins evalAnimIv about its own centre, 1000 ms per turn, with 100 repeats, so 101 turns
        // at most. applyIdleRecordUi clears it sooner.
        Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(100);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        evalAnimIv.startAnimation(rotateAnimation);
    }

    @Override
    public void onRecordFail() {
        runOnUiThread(this::showRecordFail);
    }

    /**
     * A failed recording never reached scoring, so only the recording overlay needs hiding before
     * the button is reset.
     */
    private void showRecordFail() {
        recodingLayout.setVisibility(View.GONE);
        resetRecordState();
        showToast(R.string.record_fail);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showEvalResult(double pitch, double fluency, double completeness) {
        runOnUiThread(() -> showScore(pitch, fluency, completeness));
    }

    /**
     * Pitch is shown as it arrives, while fluency and completeness are scaled by 100. Casts
     * truncate, so pitch 87.6 shows "87%" and fluency 0.734 shows "73%". Zero, negative or NaN
     * input fails the > 0 test and shows "0%".
     */
    private void showScore(double pitch, double fluency, double completeness) {
        // The completeness row appears only for sentences. In word modes it stays GONE.
        if (type == 3) completeLayout.setVisibility(View.VISIBLE);
        playbackTv.setVisibility(View.VISIBLE);
        if (pitch > 0) {
            pitchTv.setText((int) pitch + "%");
        } else {
            pitchTv.setText("0%");
        }
        if (fluency > 0) {
            double percent = fluency * 100;
            fluentTv.setText((int) percent + "%");
        } else {
            fluentTv.setText("0%");
        }
        if (completeness > 0) {
            double percent = completeness * 100;
            completeTv.setText((int) percent + "%");
        } else {
            completeTv.setText("0%");
        }
        evalResultLayout.setVisibility(View.VISIBLE);
        // Already on the UI thread here, so the runOnUiThread inside resetRecordState runs at
        // once.
        resetRecordState();
    }

    private void resetRecordState() {
        // 重置为初始录音状态
        runOnUiThread(this::applyIdleRecordUi);
    }

    /**
     * Undoes showScoringState. It stops and hides the spinner, re-enables the button and restores
     * its icon, white text and 30sp size.
     */
    private void applyIdleRecordUi() {
        evalAnimIv.clearAnimation();
        evalAnimIv.setVisibility(View.GONE);
        recodingTipsTv.setText(R.string.long_press_to_restart_recording);
        recodingTipsTv.setVisibility(View.VISIBLE);
        recodingTv.setEnabled(true);
        recodingTv.setText("");
        recodingTv.setBackgroundResource(R.drawable.recording_icon);
        recodingTv.setTextColor(DensityUtil.getColor(ReadActivity.this, R.color.white));
        recodingTv.setTextSize(30);
    }

    @Override
    public void onEvaluationFail() {
        // 评估错误，重置评估
        runOnUiThread(this::showEvalFail);
    }

    /**
     * No score exists, so the replay button is hidden along with resetting the recorder.
     */
    private void showEvalFail() {
        showToast(R.string.eval_fail);
        playbackTv.setVisibility(View.GONE);
        resetRecordState();
    }

    @Override
    public void onPlaybackFinished(boolean isRecordPlayback) {
        // 播放结束：true 为录音回放，false 为单词发音
        if (isRecordPlayback) {
            llPlayBackIv.setVisibility(View.GONE);
            playbackTv.setVisibility(View.VISIBLE);
        } else {
            // Both pronunciation buttons are restored, since the flag does not say which one was
            // playing.
            ukAudioIv.setVisibility(View.GONE);
            ukAudioTv.setVisibility(View.VISIBLE);
            usAudioIv.setVisibility(View.GONE);
            usAudioTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called after each new word loads. It drops the previous word's score, replay state and any
     * playing indicators.
     */
    private void resetReadView() {
        resetRecordState();
        playbackTv.setVisibility(View.GONE);
        llPlayBackIv.setVisibility(View.GONE);
        ukAudioTv.setVisibility(View.VISIBLE);
        ukAudioIv.setVisibility(View.GONE);
        usAudioTv.setVisibility(View.VISIBLE);
        usAudioIv.setVisibility(View.GONE);
        evalResultLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dot task so it no longer posts text updates after the activity is destroyed.
        if (recordTimer != null) recordTimer.cancel();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showWordDetailBase(WordDetailBean.DataBean dataBean) {
        wordTv.setText(dataBean.getWord());
        word = dataBean.getWord();
        // With no pronunciation both pronunciation rows are hidden, and the URLs and tags are left
        // as they were.
        if (TextUtils.isEmpty(dataBean.getPronunciation())) {
            ukPronunciationLayout.setVisibility(View.GONE);
            usPronunciationLayout.setVisibility(View.GONE);
        } else {
            ukPronunciationLayout.setVisibility(View.VISIBLE);
            usPronunciationLayout.setVisibility(View.VISIBLE);
            // One phonetic string feeds both labels, prefixed 英 and 美, for example "英 [...]" and
            // "美 [...]".
            ukPronunciationTv.setText("英 [" + dataBean.getPronunciation() + "]");
            usPronunciationTv.setText("美 [" + dataBean.getPronunciation() + "]");
            ukAudioUrl = dataBean.getUkAudio();
            usAudioUrl = dataBean.getUsAudio();
            ukAudioTv.setTag(ukAudioUrl);
            usAudioTv.setTag(usAudioUrl);
        }
        cnDefinitionTv.setText(dataBean.getCnDefinition());
        audioUrl = dataBean.getUsAudio();
        // Runs last, so every lookup, including list navigation, starts from a clean recording
        // state.
        resetReadView();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_read;
    }
}
