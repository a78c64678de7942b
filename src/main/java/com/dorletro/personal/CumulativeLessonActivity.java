/*
 * Shows the cumulative-lesson screen. initView sets the title and creates an EmptyPresenter bound
 * to this activity as its LoadingView, and initData asks that presenter to load data. The progress
 * bar, the counters and the two lists are view fields bound from the layout.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.personal.presenter.EmptyPresenter;
import com.dorletro.personal.view.LoadingView;
import com.dorletro.widget.CircularProgressBar;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeTextView;

public class CumulativeLessonActivity extends SyvaNoActivity implements LoadingView {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.progressBar)
    CircularProgressBar progressBar;
    @BindView(R.id.currTv)
    UnicodeTextView currTv;
    @BindView(R.id.totalTv)
    UnicodeTextView totalTv;
    @BindView(R.id.lessonRv)
    RecyclerViewForScrollView lessonRv;
    @BindView(R.id.levelRv)
    RecyclerViewForScrollView levelRv;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    /**
     * Sets the title and returns the presenter. initData later casts presenter to EmptyPresenter,
     * so the cast relies on this return type.
     */
    public EmptyPresenter createPresenter(Bundle savedInstanceState) {
        titleTv.setText(R.string.cumulative_lesson);
        return new EmptyPresenter(this);
    }

    /**
     * Starts loading through the presenter created in createPresenter.
     */
    @Override
    public void initData() {
        ((EmptyPresenter) presenter).loadData();
    }

    @Override
    public void initEvent() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_cumulative_lesson;
    }
}
