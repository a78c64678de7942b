/*
 * Shows a paged, vertically scrolling list of MyAssistListBean list items that the user can pull
 * down to reload or pull up to extend. The activity serves as the AssistListView for an
 * AssistListPresenter. initData asks the presenter for the first page, and the two refresh
 * listeners ask it for a reload or for the next page. Every page comes back through
 * showAssistList. The assistList field is shared with the adapter, so each page is merged into it
 * in place and the adapter is then told to redraw.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.MyAssistListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.personal.adapter.AssistListAdapter;
import com.dorletro.personal.presenter.AssistListPresenter;
import com.dorletro.personal.view.AssistListView;
import com.syvaNo.mvp.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyAssistActivity extends SyvaNoActivity implements AssistListView{
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private AssistListAdapter adapter;
    /**
     * The adapter holds this same instance. showAssistList only clears and fills it and never
     * reassigns it, so the adapter always sees the current rows.
     */
    private List<MyAssistListBean.RdataBean.ListBean> assistList = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_assist;
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return initPresenter(savedInstanceState);
    }

    /**
     * Called from initView. titleTv must already be bound, because its text is set here. The
     * presenter returned here is the one that initView hands back to the base class.
     */
    public AssistListPresenter initPresenter(Bundle savedInstanceState) {
        titleTv.setText(R.string.my_cloud);
        return new AssistListPresenter(this);
    }

    @Override
    public void initData() {
        ((AssistListPresenter) presenter).loadData();

        adapter = new AssistListAdapter(this,assistList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//上拉加载
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ((AssistListPresenter)presenter).nextPage();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ((AssistListPresenter)presenter).loadData();
            }
        });
    }

    @Override
    public void showAssistList(int count, boolean isLastPage, List<MyAssistListBean.RdataBean.ListBean> data) {
        // A count of 1 marks a first page, for example the answer to a pull-to-refresh, so the old
        // rows are dropped. Any other count appends to what is already shown.
        if(count == 1){
            assistList.clear();
        }

        // One callback answers both refresh and load-more requests, so both indicators are stopped
        // on each page. setNoMoreData then stops further load-more once the last page has arrived.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(isLastPage);
        assistList.addAll(data);
        adapter.notifyDataSetChanged();
    }
}
