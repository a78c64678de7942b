/*
 * Shows the user's examination records in a paged list with pull-to-refresh and load-more, and
 * opens a graded record's report in a web view. The presenter built in createPresenter fetches
 * pages and hands them back through showRecords, which fills the records list that the adapter was
 * built over. initData must run before initEvent, because the item listener is set on the adapter
 * created in initData. Refresh and the reload callback start again at the first page through
 * loadData, while load-more asks for nextPage.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.ExaminationRecordListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.WebViewActivity;
import com.dorletro.personal.adapter.ExaminationRecordAdapter;
import com.dorletro.personal.presenter.ExaminationRecordPresenter;
import com.dorletro.personal.view.ExaminationRecordView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ExaminationRecordActivity extends SyvaNoActivity implements ExaminationRecordView {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.recordRV)
    RecyclerView recordRV;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ExaminationRecordAdapter adapter;
    /**
     * Filled by showRecords and given to the adapter in initData; click positions index into it.
     */
    private List<ExaminationRecordListBean.DataBean.ListBean> records = new ArrayList<>();

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    public ExaminationRecordPresenter createPresenter(Bundle savedInstanceState) {
        // Makes the status bar transparent with dark icons and lets the layout fit system windows
        // before the title is set.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarAlpha(0.0f).fitsSystemWindows(true).init();
        titleTv.setText(R.string.test_record);

        return new ExaminationRecordPresenter(this);
    }

    @Override
    public void initData() {
        adapter = new ExaminationRecordAdapter(this, records);
        recordRV.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recordRV.setLayoutManager(layoutManager);

        ((ExaminationRecordPresenter) presenter).loadData();
    }

    @Override
    public void initEvent() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                // Positions at or beyond the current list size are ignored.
                if (records != null && records.size() > position) {
                    ExaminationRecordListBean.DataBean.ListBean bean = records.get(position);
                    // Only records that are graded and have a non-empty report URL open anything;
                    // taps on other rows do nothing.
                    if (bean.isGrading() && !TextUtils.isEmpty(bean.getReportUrl())) {
                        Intent intent = new Intent(ExaminationRecordActivity.this, WebViewActivity.class);
                        intent.putExtra("url", bean.getReportUrl());
                        intent.putExtra("title", getString(R.string.testing_report));
                        intent.putExtra("isWebpack",true);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return false;
            }
        });

        // pull to refresh reloads the first page
        refreshLayout.setOnRefreshListener(layout -> refreshRecords(layout));

        // loading more requests the next page
        refreshLayout.setOnLoadMoreListener(layout -> loadMoreRecords(layout));

        // The back control is wired directly with findViewById rather than through a bound field.
        findViewById(R.id.testBtn).setOnClickListener(view -> onBackClicked(view));
    }

    private void refreshRecords(RefreshLayout layout) {
        ((ExaminationRecordPresenter) presenter).loadData();
    }

    private void loadMoreRecords(RefreshLayout layout) {
        ((ExaminationRecordPresenter) presenter).nextPage();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void showRecords(int pageIndex, boolean isLastPage, List<ExaminationRecordListBean.DataBean.ListBean> records) {
        // Page 1 replaces the list and later pages append to it. For example, page 1 with 10 items
        // followed by page 2 with 10 items leaves 20 rows.
        if (pageIndex == 1) {
            this.records.clear();
        }
        // isLastPage puts load-more into its no-more-data state, while load-more itself stays
        // enabled.
        refreshLayout.setNoMoreData(isLastPage);
        refreshLayout.setEnableLoadMore(true);
        this.records.addAll(records);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void reloadData() {
        ((ExaminationRecordPresenter) presenter).loadData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_examination_record;
    }
}
