/*
 * Lists the words attached to a course, taken from the "bean" argument when that is an
 * ArrangeCourseInfoBean or a MetroLineCourseNodeBean. The list sits in a RecyclerView with
 * vertical scrolling turned off. A tap from a logged-in user opens WordDetailActivity for a result
 * with request code 12. The returned word and word-book flag are then written onto every matching
 * entry in words.
 */
package com.dorletro.booking;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.MetroLineCourseNodeBean;
import com.dorletro.bean.WordListBean;
import com.dorletro.bean.WordsBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.personal.WordDetailActivity;
import com.dorletro.personal.adapter.WordListAdapter;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.SpUtils;
import com.syvaNo.weight.RecyclerViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WordListFragment extends SyvaNoFragment {

    @BindView(R.id.recyclerView)
    RecyclerViewForScrollView recyclerView;

    private WordListAdapter adapter;
    /**
     * The adapter is given this same list, so entries added here appear after a notify.
     */
    private List<WordsBean> words = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word_list_layout;
    }

    @Override
    protected BasePresenter initViews() {
        // No presenter; this fragment makes no requests of its own.
        return null;
    }

    @Override
    protected void initEvents() {
        adapter.setOnItemClickListener(new WordListAdapter.WordItemListener() {

            @Override
            public void onDeleteClick(int position) {

            }

            @Override
            public void onItemClick(int position) {
                // A logged-out tap shows a login dialog only when the host is a
                // CourseDetailActivity.
                if (!SpUtils.getInstance("user").getBoolean("isLogin")) {
                    if (mActivity instanceof CourseDetailActivity) {
                        ((CourseDetailActivity) mActivity).showLoginDialog();
                    }
                    return;
                }
                // Guards against a position past the end; for example, position 3 with 3 words
                // returns.
                if (words == null || words.size() <= position) {
                    return;
                }
                WordsBean bean = words.get(position);
                Intent intent = new Intent(mActivity, WordDetailActivity.class);
                // The detail screen gets a new ListBean carrying only the word name and id, plus
                // the word-book flag and isOnly set to true.
                WordListBean.DataBean.ListBean listBean = new WordListBean.DataBean.ListBean();
                listBean.setWordName(bean.getWordName());
                listBean.setWordId(bean.getWordId());
                intent.putExtra("bean",listBean);
                intent.putExtra("isExistWordBook",bean.isExistWordBook());
                intent.putExtra("isOnly",true);
                startActivityForResult(intent, 12);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result for request 12 that carries data updates the list; super is called in
        // every case.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String word = data.getStringExtra("word");
                boolean isExistWordBook = data.getBooleanExtra("isExistWordBook",false);
                updateWordBookStatus(word,isExistWordBook);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 修改单词是否收藏
     * @param word
     */
    private void updateWordBookStatus(String word,boolean isExistWordBook) {
        if (word == null || TextUtils.isEmpty(word)) {
            return;
        }
        for (WordsBean bean : words) {
            // Matching ignores case and updates every entry with that name, so "Apple" and "apple"
            // both change.
            if (word.equalsIgnoreCase(bean.getWordName())) {
                bean.setExistWordBook(isExistWordBook);
            }
        }
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            Serializable serializable = getArguments().getSerializable("bean");
            // Any other argument type leaves the list empty, but the recycler view is still set
            // up.
            if (serializable instanceof ArrangeCourseInfoBean) {
                addWords(((ArrangeCourseInfoBean) serializable).getWords());
            } else if (serializable instanceof MetroLineCourseNodeBean) {
                addWords(((MetroLineCourseNodeBean) serializable).getWords());
            }

            // Vertical scrolling is turned off, so the list does not scroll by itself.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(layoutManager);
            adapter = new WordListAdapter(mActivity, R.layout.word_list_item_layout, words);
            recyclerView.setAdapter(adapter);
        }

    }

    public void addWords(List<WordsBean> words) {
        // Appends rather than replaces; when called from initData the adapter does not exist yet,
        // so no notify happens there.
        this.words.addAll(words);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
