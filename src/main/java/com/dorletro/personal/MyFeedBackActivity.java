/*
 * Sets up the feedback record screen. It titles the page, creates a ProfilePresenter with the
 * activity as its ProfileView, and attaches a FeedBackRecordAdapter over feedBackList to a
 * vertically laid out RecyclerView. initView returns the presenter to the base class, and initData
 * wires the list after that.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.personal.adapter.FeedBackRecordAdapter;
import com.dorletro.personal.presenter.ProfilePresenter;
import com.dorletro.personal.view.ProfileView;
import com.syvaNo.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的意见反馈页
 */

public class MyFeedBackActivity extends SyvaNoActivity implements ProfileView {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private FeedBackRecordAdapter feedBackAdapter;
    /**
     * This raw-typed list is handed to the adapter by reference. Anything added to it shows up
     * once the adapter is notified.
     */
    private List feedBackList = new ArrayList();

    /**
     * titleTv must already be bound here, because initView calls this method and its text is set
     * right away.
     */
    public ProfilePresenter initPresenter(Bundle savedInstanceState) {
        titleTv.setText(R.string.my_feed_back);
        return new ProfilePresenter(this);
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return initPresenter(savedInstanceState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_feed_back;
    }

    @Override
    public void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        feedBackAdapter = new FeedBackRecordAdapter(this, feedBackList);
        recyclerView.setAdapter(feedBackAdapter);
    }

    @Override
    public void initEvent() {

    }
}
