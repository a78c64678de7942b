/*
 * Hosts a WordDetailFragment that shows one word or pages through a word list. It forwards the
 * launch extras to the fragment and shows in entranceTv the range text the fragment reports.
 * initView only styles the status bar and title and returns no presenter. initData then reads the
 * intent, adds the fragment and registers this activity to receive onProgressChanged.
 */
package com.dorletro.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.WordListBean;
import com.dorletro.common.SyvaNoActivity;
import com.syvaNo.mvp.BasePresenter;

import java.util.ArrayList;

public class WordDetailActivity extends SyvaNoActivity implements WordDetailFragment.OnProgressListener {

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0f)
                .fitsSystemWindows(true)
                .init();
        entranceTv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.wordbook_details);
        titleTv.setBackgroundResource(R.color.white);
        return null;
    }

    @Override
    public void initData() {
        isExistWordBook = getIntent().getBooleanExtra("isExistWordBook", false);
        // Defaults apply when extras are missing: isOnly true, isExistWordBook false and position
        // 0. A bare intent therefore takes the single-bean branch and passes a null bean.
        isOnly = getIntent().getBooleanExtra("isOnly", true);
        position = getIntent().getIntExtra("position", 0);
        final Bundle bundle = new Bundle();
        bundle.putBoolean("isExistWordBook", isExistWordBook);
        bundle.putBoolean("isOnly", isOnly);
        bundle.putInt("position", position);
        if (isOnly) {
            bean = getIntent().getParcelableExtra("bean");
            // Single mode has no list to page through, so the range label is hidden.
            entranceTv.setVisibility(View.GONE);
            bundle.putParcelable("bean", bean);
        } else {
            beans = getIntent().getParcelableArrayListExtra("beans");
            bundle.putParcelableArrayList("beans", beans);
        }
        WordDetailFragment fragment = new WordDetailFragment();
        fragment.setArguments(bundle);
        // commitAllowingStateLoss does not throw if state was already saved, and the commit runs
        // later. The listener set on the next line is therefore in place before the fragment
        // starts.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commitAllowingStateLoss();
        fragment.setOnFragmentStateListener(this);
    }

    @Override
    public void initEvent() {

    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onProgressChanged(String range) {
        // Appending an empty string turns a null range into the text "null".
        entranceTv.setText(range + "");
    }

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.backTv)
    ImageView backTv;
    @BindView(R.id.entranceTv)
    TextView entranceTv;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    private WordListBean.DataBean.ListBean bean;//只有一个词时的bean对象
    private ArrayList<WordListBean.DataBean.ListBean> beans;
    private String type = "bean";
    private boolean isExistWordBook = false;
    private boolean isOnly = true;
    private int position;
    private boolean shouldRefresh = true;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_word_detail;
    }

}
