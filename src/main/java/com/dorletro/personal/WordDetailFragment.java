/*
 * Shows one word's detail (spelling, a pronunciation line, Chinese definition and example
 * sentences) and lets the user play audio, open a reading screen, add or remove the word from the
 * wordbook and step through a list of words. initData reads the fragment arguments to pick one of
 * three modes: add mode, a single bean, or a list of beans with a start position; the latter two
 * ask the presenter to query the word from a bean. The presenter answers through the TipView
 * callbacks: showWordDetailBase fills the views, onAudioPlayEnd restores the speaker icons, and
 * onWordAdded and onWordDeleted flip the collection state and set the activity result. The fields
 * bean, position, wordDetail and isExistInWordBook are shared between navigation, collection
 * toggling and these callbacks.
 */
package com.dorletro.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.WordDetailBean;
import com.dorletro.bean.WordListBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.TipsType;
import com.dorletro.personal.presenter.WordbookPresenter;
import com.dorletro.personal.view.TipView;
import com.dorletro.widget.WordExampleView;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : 单词详情
 */

public class WordDetailFragment extends SyvaNoFragment implements TipView {

    @BindView(R.id.wordTv)
    TextView wordTv;
    @BindView(R.id.pronunciationLayout)
    FlowLayout pronunciationLayout;
    @BindView(R.id.ukAudioTv)
    ImageView ukAudioTv;
    @BindView(R.id.ukPronunciationTv)
    TextView ukPronunciationTv;
    @BindView(R.id.usAudioTv)
    ImageView usAudioTv;
    @BindView(R.id.usPronunciationTv)
    TextView usPronunciationTv;
    @BindView(R.id.cnDefinitionTv)
    TextView cnDefinitionTv;
    @BindView(R.id.exampleContentLayout)
    LinearLayout exampleContentLayout;
    @BindView(R.id.lastBtn)
    ImageView lastBtn;
    @BindView(R.id.collectionBtn)
    TextView collectionBtn;
    @BindView(R.id.collectionStateTv)
    ImageView collectionStateTv;
    @BindView(R.id.nextBtn)
    ImageView nextBtn;
    @BindView(R.id.ukAudioIv)
    ImageView ukAudioIv;
    @BindView(R.id.usAudioIv)
    ImageView usAudioIv;
    @BindView(R.id.exampleLayout)
    RelativeLayout exampleLayout;
    /**
     * Word currently shown in single or list mode and the one that deleteWord and reloadData pass
     * to the presenter; in add mode it is only set once a detail with a positive wordId arrives.
     */
    private WordListBean.DataBean.ListBean bean;
    /**
     * Set only in list mode, with position indexing into it; null in the other modes.
     */
    private ArrayList<WordListBean.DataBean.ListBean> beans;
    private OnProgressListener progressListener;
    /**
     * Kept so onAudioPlayEnd can tell which speaker finished; both stay empty until a detail with
     * a pronunciation arrives.
     */
    private String ukAudioUrl = "";
    private String usAudioUrl = "";
    /**
     * Decides whether toggleCollection adds or deletes. initData, onWordAdded, onWordDeleted and (in
     * add mode) showWordDetailBase keep it in step with the button text and icon.
     */
    private boolean isExistInWordBook = false;
    /**
     * Defaults to true, so a missing argument means single-bean mode.
     */
    private boolean isOnly = true;
    private int position;
    /**
     * Word text used for adding when no detail has arrived yet; empty before the first
     * showWordDetailBase.
     */
    private String currentWord = "";
    private boolean isFromAdd = false;

    /**
     * Single mode returns bean as is; list mode returns beans[position], or null when the list is
     * null or position is not below its size, e.g. size 3 and position 3 gives null.
     */
    public WordListBean.DataBean.ListBean getCurrentBean() {
        if (isOnly) {
            return bean;
        } else {
            return beans != null && beans.size() > position ? beans.get(position) : null;
        }
    }

    /**
     * Last detail from the presenter; while null, the recording click does nothing and
     * toggleCollection adds currentWord instead.
     */
    private WordDetailBean.DataBean wordDetail;

    /**
     * Delegates to createPresenter so a subclass can supply its own presenter by overriding that
     * one method.
     */
    @Override
    protected BasePresenter initViews() {
        return createPresenter();
    }

    protected WordbookPresenter createPresenter() {
        return new WordbookPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word_detail_layout;
    }

    @Override
    protected void initEvents() {
    }

    /**
     * Without arguments nothing is set up: no query, no collection state and no speaker animation.
     * Add mode only sets the button text and hides navigation here; its real collection state is
     * decided later in showWordDetailBase.
     */
    @Override
    protected void initData() {
        if (getArguments() != null) {
            isExistInWordBook = getArguments().getBoolean("isExistWordBook", false);
            isOnly = getArguments().getBoolean("isOnly", true);
            isFromAdd = getArguments().getBoolean("isFromAdd", false);
            if (isFromAdd) {
                collectionBtn.setText(R.string.add_to_word_book);
                lastBtn.setVisibility(View.GONE);
                nextBtn.setVisibility(View.GONE);
            } else {
                // The argument flag alone chooses the button text and icon before any detail has
                // loaded.
                if (!isExistInWordBook) {
                    collectionStateTv.setImageResource(R.drawable.uncollection_icon);
                    collectionBtn.setText(R.string.add_to_word_book);
                } else {
                    collectionBtn.setText(R.string.added_to_word_book);
                    collectionStateTv.setImageResource(R.drawable.collection_icon);
                }
                if (isOnly) {
                    bean = getArguments().getParcelable("bean");
                    ((WordbookPresenter) presenter).queryWordFromBean(bean);
                    lastBtn.setVisibility(View.GONE);
                    nextBtn.setVisibility(View.GONE);
                } else {
                    // Position defaults to 0; when no bean is found for it (empty list or out of
                    // range) no query runs and the navigation buttons keep their layout
                    // visibility.
                    position = getArguments().getInt("position", 0);
                    beans = getArguments().getParcelableArrayList("beans");
                    bean = getCurrentBean();
                    if (bean != null) {
                        ((WordbookPresenter) presenter).queryWordFromBean(bean);
                        updatePosition(position);
                    }
                }
            }
            // The animated speaker images are loaded once here and only swapped in by onClick
            // while audio plays.
            new ImageLoadBuilder(mActivity).loadResource(R.drawable.speaker_pink_gif).setImageView(ukAudioIv).setCacheEnabled(true).into();
            new ImageLoadBuilder(mActivity).loadResource(R.drawable.speaker_pink_gif).setImageView(usAudioIv).setCacheEnabled(true).into();
        }
    }

    /**
     * Reports 1-based progress, e.g. position 0 in a list of 5 gives "1/5", and hides the previous
     * button at the first item and the next button at the last. Only called in list mode, after
     * beans has been read.
     */
    private void updatePosition(int position) {
        if (progressListener != null) {
            progressListener.onProgressChanged((position + 1) + "/" + beans.size());
        }
        lastBtn.setVisibility(position <= 0 ? View.GONE : View.VISIBLE);
        nextBtn.setVisibility((beans == null || position >= beans.size() - 1) ? View.GONE : View.VISIBLE);
    }

    /**
     * The audio views carry their URL as a tag set in showWordDetailBase; with no tag an empty
     * string is played. Each tapped speaker is swapped for its animated image until onAudioPlayEnd
     * swaps it back.
     */
    @OnClick({R.id.ukAudioTv, R.id.usAudioTv, R.id.recodingTv, R.id.collectionBtn, R.id.collectionStateTv, R.id.nextBtn, R.id.lastBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ukAudioTv:
                ((WordbookPresenter) this.presenter).playWordAudio(view.getTag() instanceof String ? (String) view.getTag() : "");
                this.ukAudioTv.setVisibility(View.GONE);
                this.ukAudioIv.setVisibility(View.VISIBLE);
                break;
            case R.id.usAudioTv:
                ((WordbookPresenter) this.presenter).playWordAudio(view.getTag() instanceof String ? (String) view.getTag() : "");
                this.usAudioTv.setVisibility(View.GONE);
                this.usAudioIv.setVisibility(View.VISIBLE);
                break;
            // Opens ReadActivity with type 1 and the shown word; does nothing before a detail has
            // arrived.
            case R.id.recodingTv:
                if (wordDetail != null) {
                    Intent intent = new Intent(mActivity, ReadActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("content", "" + wordDetail.getWord());
                    startActivity(intent);
                }
                break;
            // The text button and the icon both toggle the same state.
            case R.id.collectionBtn:
            case R.id.collectionStateTv:
                toggleCollection();
                break;
            case R.id.nextBtn:
                showNext();
                break;
            case R.id.lastBtn:
                showPrevious();
                break;
        }
    }

    /**
     * Adding goes by word text and deleting by the current bean. The outcome comes back through
     * onWordAdded (in book) or onWordDeleted (not in book).
     */
    private void toggleCollection() {
        if (!isExistInWordBook) {
            ((WordbookPresenter) presenter).addToWordbook(wordDetail == null ? currentWord : wordDetail.getWord());
        } else {
            ((WordbookPresenter) presenter).deleteWord(bean);
        }
    }

    /**
     * Relies on beans being set, which holds because the navigation buttons are hidden outside
     * list mode. At the last index the position is clamped and a toast shown; otherwise it
     * advances, queries the new bean and refreshes progress and buttons.
     */
    private void showNext() {
        if (position >= beans.size() - 1) {
            position = beans.size() - 1;
            Toast.makeText(mActivity, DensityUtil.getString(mActivity, R.string.there_are_no_words_behind), Toast.LENGTH_SHORT).show();
        } else {
            position++;
            bean = getCurrentBean();
            ((WordbookPresenter) presenter).queryWordFromBean(bean);
            updatePosition(position);
        }
    }

    /**
     * Mirror of showNext: at index 0 it clamps and shows a toast, otherwise it steps back, queries
     * and refreshes.
     */
    private void showPrevious() {
        if (position <= 0) {
            position = 0;
            Toast.makeText(mActivity, DensityUtil.getString(mActivity, R.string.there_are_no_words_in_front), Toast.LENGTH_SHORT).show();
        } else {
            position--;
            bean = getCurrentBean();
            ((WordbookPresenter) presenter).queryWordFromBean(bean);
            updatePosition(position);
        }
    }

    /**
     * The same pronunciation string fills both the UK and US labels, while each audio URL is
     * stored in a field and as its speaker's tag. A missing definition shows the empty tip, and a
     * present one hides any tip.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showWordDetailBase(WordDetailBean.DataBean wordDetail) {
        this.wordDetail = wordDetail;
        currentWord = wordDetail.getWord();
        wordTv.setText("" + wordDetail.getWord());
        if (TextUtils.isEmpty(wordDetail.getPronunciation())) {
            pronunciationLayout.setVisibility(View.GONE);
        } else {
            pronunciationLayout.setVisibility(View.VISIBLE);
            ukPronunciationTv.setText("英 [" + wordDetail.getPronunciation() + "]");
            usPronunciationTv.setText("美 [" + wordDetail.getPronunciation() + "]");
            ukAudioUrl = wordDetail.getUkAudio();
            usAudioUrl = wordDetail.getUsAudio();
            ukAudioTv.setTag(ukAudioUrl);
            usAudioTv.setTag(usAudioUrl);
        }
        if (TextUtils.isEmpty(wordDetail.getCnDefinition())) {
            cnDefinitionTv.setVisibility(View.GONE);
            showErrorTips(TipsType.empty, R.string.no_word_details, false);
        } else {
            cnDefinitionTv.setVisibility(View.VISIBLE);
            cnDefinitionTv.setText(wordDetail.getCnDefinition());
            hideErrorTips();
        }
        List<WordDetailBean.DataBean.ExamplesBean> examples = wordDetail.getExamples();
        if (examples != null && examples.size() != 0) {
            exampleLayout.setVisibility(View.VISIBLE);
            // Cleared first so stepping to another word replaces the example views instead of
            // appending to the previous word's.
            exampleContentLayout.removeAllViews();
            for (int i = 0; i < examples.size(); i++) {
                WordExampleView view = new WordExampleView(mActivity, examples.get(i));
                this.exampleContentLayout.addView(view);
            }
        } else {
            exampleLayout.setVisibility(View.GONE);
        }
        // Only in add mode does the detail decide the collection state: a positive wordId counts
        // as already in the wordbook, and the bean made from it is what a removal deletes.
        if (isFromAdd) {
            if (wordDetail.getWordId() > 0) {
                bean = new WordListBean.DataBean.ListBean();
                bean.setWordId(wordDetail.getWordId());
                bean.setWordName(wordDetail.getWord());
                isExistInWordBook = true;
                collectionStateTv.setImageResource(R.drawable.collection_icon);
                collectionBtn.setText(R.string.added_to_word_book);
            } else {
                isExistInWordBook = false;
                collectionStateTv.setImageResource(R.drawable.uncollection_icon);
                collectionBtn.setText(R.string.add_to_word_book);
            }
        }
    }

    /**
     * Retries the query for the current bean, which in add mode is null until a detail with a
     * wordId has arrived.
     */
    @Override
    public void reloadData() {
        super.reloadData();
        ((WordbookPresenter) presenter).queryWordFromBean(bean);
    }

    /**
     * An empty URL is ignored; otherwise the URL is matched against the UK one first, then the US
     * one, and the matching speaker goes back to its static image.
     */
    @Override
    public void onAudioPlayEnd(String audioUrl) {
        if (TextUtils.isEmpty(audioUrl)) return;
        if (audioUrl.equals(ukAudioUrl)) {
            ukAudioIv.setVisibility(View.GONE);
            ukAudioTv.setVisibility(View.VISIBLE);
        } else if (audioUrl.equals(usAudioUrl)) {
            usAudioIv.setVisibility(View.GONE);
            usAudioTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * updatePosition reports only while a listener is set, so progress from calls made before this
     * is lost.
     */
    public void setOnFragmentStateListener(OnProgressListener listener) {
        progressListener = listener;
    }

    public interface OnProgressListener {
        void onProgressChanged(String progress);
    }

    /**
     * Besides resetting the button, it stores the word and the false flag as the activity's OK
     * result so the caller can learn of the change; a later add or delete replaces this result.
     */
    @Override
    public void onWordDeleted(String word) {
        isExistInWordBook = false;
        collectionStateTv.setImageResource(R.drawable.uncollection_icon);
        collectionBtn.setText(R.string.add_to_word_book);
        Intent intent = new Intent();
        intent.putExtra("word", word);
        intent.putExtra("isExistWordBook", isExistInWordBook);
        mActivity.setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Sets the OK result with the word and a true flag; like onWordDeleted, only the last toggle
     * before the activity finishes is reported.
     */
    @Override
    public void onWordAdded(String word) {
        isExistInWordBook = true;
        collectionStateTv.setImageResource(R.drawable.collection_icon);
        collectionBtn.setText(R.string.added_to_word_book);
        Intent intent = new Intent();
        intent.putExtra("word", word);
        intent.putExtra("isExistWordBook", isExistInWordBook);
        mActivity.setResult(Activity.RESULT_OK, intent);
    }
}
