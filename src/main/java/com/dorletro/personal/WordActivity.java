/*
 * Shows the user's saved words as a list with a side index bar and floating section headers, plus
 * a count label, and routes taps to the detail, add and read screens. WordListPresenter is asked
 * to load data and answers through showWordList; showListError drops one word. Both paths end in
 * refreshList, which copies the data into visibleWords, the one list object shared by the adapter,
 * the header decoration and the index bar. words keeps the presenter's list as delivered. The
 * adapter and decoration built in initData must exist before any refresh, since refreshList
 * dereferences them.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.WordListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.personal.adapter.WordListAdapter;
import com.dorletro.personal.presenter.WordListPresenter;
import com.dorletro.personal.view.WordListView;
import com.dorletro.widget.indexView.IndexBar.widget.IndexBar;
import com.dorletro.widget.indexView.suspension.SuspensionDecoration;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class WordActivity extends SyvaNoActivity implements WordListView {


    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    /**
     * searchEt is made non-focusable with no cursor so it acts as a button: a tap reaches onClick
     * and opens AddNewWordActivity instead of raising a keyboard. The count label starts at 0
     * until data arrives.
     */
    public WordListPresenter createPresenter(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0f)
                .fitsSystemWindows(true)
                .init();
        searchEt.setCursorVisible(false);
        searchEt.setFocusable(false);
        searchEt.setFocusableInTouchMode(false);
        pronouncingNumTv.setText(String.format(getString(R.string.word_pronunciation_practice), 0));
        return new WordListPresenter(this);
    }

    @Override
    public void initData() {
        //加载列表
        ((WordListPresenter) presenter).loadData();

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        wordListAdapter = new WordListAdapter<>(this, R.layout.word_list_item_delete_layout, visibleWords);
        recyclerView.setAdapter(wordListAdapter);

        //使用indexBar
        //设置悬浮头部信息栏
        suspensionDecoration = new SuspensionDecoration(this, visibleWords);
        // Header height and font size are given in dp and converted to pixels for the screen
        // density, e.g. 38 dp becomes 76 px at density 2.
        suspensionDecoration.setmTitleHeight(DensityUtil.dp2px(this, 38));
        suspensionDecoration.setColorTitleFont(DensityUtil.getColor(this, R.color.gr_999));
        suspensionDecoration.setColorTitleBg(DensityUtil.getColor(this, R.color.white));
        suspensionDecoration.setTitleFontSize(DensityUtil.dp2px(this, 14));
        recyclerView.addItemDecoration(suspensionDecoration);
        mIndexBar.setmPressedShowTextView(tvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(layoutManager);//设置RecyclerView的LayoutManager
    }

    @Override
    public void showWordList(List<WordListBean.DataBean.ListBean> list) {
        // words is stored even when null, so the read button later reports that no words exist. A
        // null list shows the empty tip directly. A non-null but empty list goes through
        // refreshList, which shows the same tip and also clears the visible rows.
        words = list;
        if (list == null) {
            showErrorTips(TipsType.empty, R.string.have_not_added_any_words_yet, true);
            pronouncingNumTv.setText(String.format(getString(R.string.word_pronunciation_practice), 0));
        } else {
            refreshList(list);
        }
    }

    @Override
    public void showListError(String word) {
        // Removes the first entry in words whose getWordName equals word, then redraws; later
        // duplicates stay. With words null or word empty nothing changes. Because visibleWords is
        // a separate copy, the row disappears only through refreshList: removing one of 5 words
        // redraws 4 rows and sets the count to 4.
        if (words == null || TextUtils.isEmpty(word)) {
            return;
        }
        //移除删除的单词数据
        WordListBean.DataBean.ListBean deleteBean = null;
        for (WordListBean.DataBean.ListBean bean : words) {
            if (word.equals(bean.getWordName())) {
                deleteBean = bean;
                break;
            }
        }
        if (deleteBean != null) {
            words.remove(deleteBean);
        }
        refreshList(words);
    }

    /**
     * Holds the rows on screen. The adapter, decoration and index bar all receive this same
     * object, so it is cleared and refilled in place, never reassigned.
     */
    private List<WordListBean.DataBean.ListBean> visibleWords = new ArrayList<>();
    /**
     * The presenter's list as received; it stays null before the first load and after a null
     * result.
     */
    private List<WordListBean.DataBean.ListBean> words;
    private WordListAdapter wordListAdapter;
    private SuspensionDecoration suspensionDecoration;

    private void refreshList(List<WordListBean.DataBean.ListBean> list) {
        int num = list.size();
        pronouncingNumTv.setText(String.format(getString(R.string.word_pronunciation_practice), num));
        visibleWords.clear();
        visibleWords.addAll(list);
        wordListAdapter.notifyDataSetChanged();
        //使用indexBar
        mIndexBar.setmSourceDatas(visibleWords).invalidate();
        suspensionDecoration.setmDatas(visibleWords);
        // The empty tip follows the copied size, so an empty list from the presenter shows it and
        // any row hides it.
        if (visibleWords.size() == 0) {
            showErrorTips(TipsType.empty, R.string.have_not_added_any_words_yet, true);
        } else {
            hideErrorTips();
        }
    }

    @Override
    public void initEvent() {
        wordListAdapter.setOnItemClickListener(new WordListAdapter.WordItemListener() {
            @Override
            public void onItemClick(int itemPosition) {
                // Positions are indices into visibleWords; one at or past the end is ignored.
                if (visibleWords == null || visibleWords.size() <= itemPosition) {
                    return;
                }
                final Intent intent = new Intent(WordActivity.this, WordDetailActivity.class);
                intent.putExtra("isExistWordBook", true);
                // An empty search field sends the whole visible list plus the tapped index, so the
                // detail screen can page through it. Otherwise only the tapped bean is sent, with
                // isOnly true. The ArrayList cast holds because visibleWords is created as an
                // ArrayList and never reassigned.
                String world = searchEt.getText().toString().trim();
                if (TextUtils.isEmpty(world)) {
                    intent.putExtra("type", "list");
                    intent.putExtra("isOnly", false);
                    intent.putExtra("position", itemPosition);
                    intent.putParcelableArrayListExtra("beans", (ArrayList<? extends Parcelable>) visibleWords);
                } else {//搜索出来的结果，只能查询当前单词
                    intent.putExtra("isOnly", true);
                    intent.putExtra("type", "bean");
                    intent.putExtra("bean", (Parcelable) visibleWords.get(itemPosition));
                }
                WordActivity.this.startActivityForResult(intent, 12);
            }

            @Override
            public void onDeleteClick(int itemPosition) {
                if (visibleWords == null || visibleWords.size() <= itemPosition) {
                    return;
                }
                ((WordListPresenter) presenter).deleteWord(visibleWords.get(itemPosition));
            }
        });
    }

    @OnClick({R.id.backTv, R.id.searchEt, R.id.pronouncingLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.searchEt:
                final Intent searchIntent = new Intent(this, AddNewWordActivity.class);
                startActivityForResult(searchIntent, 12);
                break;
            case R.id.pronouncingLayout:
                // Checks words rather than visibleWords and refuses to open ReadActivity when it
                // is null or empty. Otherwise ReadActivity gets the full loaded list under beans
                // with type 2.
                if (words == null || words.size() == 0) {
                    showToast(R.string.have_not_added_any_words_yet);
                    return;
                }
                Intent intent = new Intent(this, ReadActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("beans", (ArrayList<? extends Parcelable>) words);
                startActivity(intent);
                break;
        }
    }


    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.cancelBtn)
    ImageView cancelBtn;
    @BindView(R.id.pronouncingNumTv)
    TextView pronouncingNumTv;
    @BindView(R.id.bgIv)
    ImageView bgIv;

    @Override
    public void reloadData() {
        super.reloadData();
        ((WordListPresenter) presenter).loadData();
    }

    @Override
    protected void refresh() {
        super.refresh();
        // Clearing the search text before reloading means the next item tap takes the whole-list
        // branch in initEvent.
        searchEt.setText("");
        //刷新的时候加载新的列表
        ((WordListPresenter) presenter).loadData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_word;
    }
}
