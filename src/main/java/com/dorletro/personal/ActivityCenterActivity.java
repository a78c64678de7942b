/*
 * Lists activities from ActivityCenterPresenter in a paged, pull-to-refresh RecyclerView. The
 * "status" extra picks one of two modes: 1 shows the current center with a link to past
 * activities, and any other value shows the past list. Refresh and load-more gestures call the
 * presenter's refresh and loadNextPage. Each page comes back through showActivityItem, which
 * resets dataList on page 1, appends the items and toggles the empty tip. Tapping an item opens
 * its url in WebViewActivity. dataList is passed to the adapter once and only changed in place,
 * followed by notifyDataSetChanged.
 */
package com.dorletro.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.ActivityCenterBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.common.WebViewActivity;
import com.dorletro.personal.adapter.ActivityCenterAdapter;
import com.dorletro.personal.presenter.ActivityCenterPresenter;
import com.dorletro.personal.view.ActivityCenterView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动中心
 */
public class ActivityCenterActivity extends SyvaNoActivity implements ActivityCenterView {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.backTv)
    ImageView backTv;
    @BindView(R.id.entranceTv)
    TextView entranceTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initData, after the presenter's status is known.
     */
    private ActivityCenterAdapter adapter;
    private List<ActivityCenterBean.DataBean> dataList = new ArrayList<>();

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    /**
     * status 1 opens the current list, and the entrance link passes 2 to open past activities.
     */
    public static void start(Activity activity, int status) {
        Intent intent = new Intent(activity, ActivityCenterActivity.class);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }

    public ActivityCenterPresenter createPresenter(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0)
                .fitsSystemWindows(true)//不使用侵入模式
                .init();
        return new ActivityCenterPresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_center;
    }

    @Override
    public void initEvent() {
        // The adapter must already exist here, because a listener is set on it. It is created in
        // initData.
        refreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> onLoadMore(refreshLayout));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Ignores a position at or past the end of the list. For example, position 3 is
                // dropped when only three items are loaded.
                if (dataList == null || dataList.size() <= position) {
                    return;
                }
                ActivityCenterBean.DataBean dataBean = dataList.get(position);
                // An item with a null or empty url shows a toast instead of opening a page.
                if (!TextUtils.isEmpty(dataBean.getUrl())) {
                    openWebPage(dataBean.getUrl(), dataBean.getTitle());
                } else {
                    showToast("数据异常，无法跳转");
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        ((ActivityCenterPresenter) presenter).refresh();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        ((ActivityCenterPresenter) presenter).loadNextPage();
    }

   @Override
    public void initData() {
        ActivityCenterPresenter centerPresenter = (ActivityCenterPresenter) presenter;
        // A missing extra defaults to 1, so a plain launch shows the current center. The status is
        // set on the presenter before loadData runs.
        centerPresenter.status = getIntent().getIntExtra("status", 1);
        entranceTv.setVisibility(centerPresenter.status == 1 ? View.VISIBLE : View.GONE);
        entranceTv.setText("往期活动");
        titleTv.setText(centerPresenter.status == 1 ? "活动中心" : "往期活动");

        // The adapter also receives the status. The layout manager is set before the adapter is
        // attached.
        adapter = new ActivityCenterAdapter(this, dataList, centerPresenter.status);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Starts the first load once the list and adapter are in place.
        centerPresenter.loadData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void openWebPage(String startUrl, String tile) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", startUrl);
        // A null or empty title becomes "", so the extra is always a non-null String.
        intent.putExtra("title", TextUtils.isEmpty(tile) ? "" : tile);
        intent.putExtra("isWebpack", true);
        startActivity(intent);
    }

    @Override
    public void showActivityItem(int pageNum, boolean isLastPage, ActivityCenterBean.ListBean data) {
        // A null result is ignored entirely, including the indicator calls below.
        if (data != null) {
            // Page 1 means a fresh load or refresh, so earlier items are dropped, and later pages
            // append. For example, page 1 with 10 items followed by page 2 with 5 leaves 15.
            if (pageNum == 1) {
                dataList.clear();
            }
            // Both indicators are finished whether the request was a refresh or a load-more.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // When isLastPage is true, further load-more is turned off.
            refreshLayout.setNoMoreData(isLastPage);

            if (data.getList() != null) {
                dataList.addAll(data.getList());
            }
            // 上拉加载返回空，不显示全空页
            if (dataList.size() == 0) {
                // Shown only when no items are loaded at all, for example when page 1 returns an
                // empty list.
                showErrorTips(TipsType.empty, R.string.no_activity_tips);
            } else {
                hideErrorTips();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.entranceTv)
    public void onViewClicked() {
        // Opens another instance in past mode (2). There entranceTv is hidden, so the link leads
        // only one level deep.
        ActivityCenterActivity.start(this, 2);
    }
}
