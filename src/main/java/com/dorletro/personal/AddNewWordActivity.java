/*
 * Runs a word lookup screen that also keeps a query history. initData puts a hidden
 * WordDetailFragment into frameLayout, connects historyWords to the list adapter and asks
 * WordHistoryPresenter for the history. The presenter answers through showHistoryWords and
 * showWordDetail. A search can start from the keyboard search action or from a tap on a history
 * row; either way the close button appears, the presenter gets the query and the history panel is
 * hidden. When the trimmed text becomes empty, the history reloads and the detail fragment is
 * hidden. reloadData runs the current query again.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.HistoryWordBean;
import com.dorletro.bean.WordDetailBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.personal.adapter.WordsHistoryAdapter;
import com.dorletro.personal.presenter.WordHistoryPresenter;
import com.dorletro.personal.view.WordHistoryView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class AddNewWordActivity extends SyvaNoActivity implements WordHistoryView {
    /**
     * Set in initData and kept in frameLayout for the life of the screen. It is hidden until
     * showWordDetail shows it, and resetSearch hides it again. It is null before initData, which
     * is why showWordDetail checks it.
     */
    private WordDetailFragment detailFragment;
    @BindView(R.id.cancelBtn)
    ImageView cancelBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.clearHistoryBtn)
    Button clearHistoryBtn;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.closeBtn)
    TextView closeBtn;
    @BindView(R.id.historyTipsTv)
    TextView historyTipsTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;

    private WordsHistoryAdapter historyAdapter;
    /**
     * The adapter gets this same list instance, so showHistoryWords clears and refills it in place
     * rather than replacing it; a new list here would not reach the adapter.
     */
    private List<HistoryWordBean> historyWords = new ArrayList<>();

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    /**
     * Sets up a transparent status bar with dark icons and the search hint, then returns a
     * presenter that reports back to this activity as its WordHistoryView.
     */
    public WordHistoryPresenter createPresenter(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0f)
                .fitsSystemWindows(true)
                .init();
        searchEt.setHint(R.string.please_enter_the_word_to_be_queried);
        return new WordHistoryPresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_add_new_word;
    }

    @Override
    public void initData() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isExistWordBook", false);
        bundle.putBoolean("isOnly", true);
        bundle.putBoolean("isFromAdd", true);
        detailFragment = new WordDetailFragment();
        detailFragment.setArguments(bundle);
        // The fragment is added and hidden in one transaction, so it never appears before a result
        // exists. commitAllowingStateLoss lets the commit go through even after the state is
        // saved, and in that case the transaction may be lost.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frameLayout, detailFragment)
                .hide(detailFragment)
                .commitAllowingStateLoss();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // initEvent dereferences historyAdapter, so the adapter must be created here before the
        // listeners are attached.
        historyAdapter = new WordsHistoryAdapter(this, historyWords);
        recyclerView.setAdapter(historyAdapter);

        ((WordHistoryPresenter) presenter).loadData();
    }

    @Override
    public void initEvent() {
        searchEt.setOnEditorActionListener(this::onEditorAction);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty. For example, "  " hides the
                // cancel button and returns the screen to the history view.
                String trim = s.toString().trim();
                cancelBtn.setVisibility(TextUtils.isEmpty(trim) ? View.GONE : View.VISIBLE);
                // Typing does not start a search. Only an empty result matters here: it resets the
                // screen whether the text was cleared by cancelBtn or by deleting it.
                if (TextUtils.isEmpty(trim)) {
                    closeBtn.setVisibility(View.GONE);
                    hideErrorTips();
                    resetSearch();
                }
            }
        });

        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                // Skips a position that is past the end of the list, for example a tap that
                // arrives just after showHistoryWords refilled it with fewer rows.
                if (historyWords == null || historyWords.size() <= position) {
                    return;
                }
                String word = historyWords.get(position).getWord();
                // setText fires afterTextChanged, but a non-empty word does not trigger a reset,
                // so the search below stays in effect. selectAll lets the next keystroke replace
                // the word.
                searchEt.setText(word);
                searchEt.selectAll();
                search(word);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return false;
            }
        });
    }

    /**
     * Consumes only the search action and returns false for every other action, so the default
     * handling still runs for those. The keyboard is hidden even when the text is blank, and in
     * that case no search is sent.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtil.hideKeyboard(v);
            String trim = searchEt.getText().toString().trim();
            if (!TextUtils.isEmpty(trim)) {
                search(trim);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns to the history state: the list reloads through the presenter, the history panel
     * shows again and the detail fragment is hidden.
     */
    private void resetSearch() {
        ((WordHistoryPresenter) presenter).loadData();
        recyclerView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .hide(detailFragment)
                .commitAllowingStateLoss();
    }

    private void hideHistoryPanel() {
        recyclerView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * cancelBtn only empties the field, and the text watcher then performs the reset. backTv and
     * closeBtn both close the screen.
     */
    @OnClick({R.id.cancelBtn, R.id.clearHistoryBtn, R.id.backTv, R.id.closeBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelBtn:
                searchEt.setText("");
                break;
            case R.id.clearHistoryBtn:
                ((WordHistoryPresenter) presenter).clearHistory();
                break;
            case R.id.backTv:
            case R.id.closeBtn:
                finish();
                break;
        }
    }

    /**
     * Only sends the query and switches the panels. The detail fragment becomes visible later,
     * when the presenter calls showWordDetail.
     */
    private void search(String word) {
        closeBtn.setVisibility(View.VISIBLE);
        ((WordHistoryPresenter) presenter).searchWord(word);
        hideHistoryPanel();
    }

    @Override
    public void showWordDetail(WordDetailBean.DataBean wordDetailBean) {
        if (detailFragment != null) {
            detailFragment.showWordDetailBase(wordDetailBean);
            getSupportFragmentManager().beginTransaction()
                    .show(detailFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * A null or empty list hides the clear button and shows the no-record tip, and historyWords is
     * still cleared so the old rows go away. Any other list shows the clear button and the
     * recent-history tip.
     */
    @Override
    public void showHistoryWords(List<HistoryWordBean> list) {
        recyclerView.setVisibility(View.VISIBLE);
        if (list == null || list.size() == 0) {
            clearHistoryBtn.setVisibility(View.GONE);
            historyTipsTv.setText(R.string.no_query_record_yet);
        } else {
            clearHistoryBtn.setVisibility(View.VISIBLE);
            historyTipsTv.setText(R.string.recent_query_history);
        }
        historyWords.clear();
        if (list != null) {
            historyWords.addAll(list);
        }
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void reloadData() {
        String trim = searchEt.getText().toString().trim();
        if (!TextUtils.isEmpty(trim)) {
            search(trim);
        }
    }
}
