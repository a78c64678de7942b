/*
 * Shows a paged, pull-to-refresh list of public classes and lets the user book one or open its
 * details. showPublicClassList is the view callback for a loaded page. It replaces the contents of
 * the shared classList on page 1 and appends to it otherwise, then redraws the adapter, which
 * wraps that same list. Pull-down goes through reloadData and pull-up asks the presenter for the
 * next page. initData must run before initEvent, because initEvent attaches the click listeners to
 * the adapter that initData creates. A booking reply closes the confirm dialog, and a successful
 * one also reloads this list and posts reload events for other screens after a short delay.
 */
package com.dorletro.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.PublicClassListBean;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.booking.CourseDetailActivity;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.curriculum.ListFragment;
import com.dorletro.curriculum.ScheduleCalendarFragment;
import com.dorletro.home.adapter.PublicClassAdapter;
import com.dorletro.home.presenter.PublicClassPresenter;
import com.dorletro.home.view.PublicClassView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 更多公开课
 */
public class PublicListActivity extends SyvaNoActivity implements PublicClassView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.titleTv)
    TextView titleTv;

    /**
     * The adapter holds this list by reference, so clearing or appending here shows up after
     * notifyDataSetChanged without giving the adapter a new list.
     */
    private List<PublicClassListBean.DataBean.ListBean> classList = new ArrayList<>();
    private PublicClassAdapter adapter;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    /**
     * Called from initView, so titleTv must already be bound by then. It also sets a transparent
     * status bar with dark icons that fits the system windows.
     */
    public PublicClassPresenter createPresenter(Bundle savedInstanceState) {
        //状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0)
                .statusBarColor(R.color.transparent).fitsSystemWindows(true)
                .init();
        titleTv.setText("更多公开课");
        return new PublicClassPresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_public_list;
    }

    @Override
    public void initData() {
        ((PublicClassPresenter) presenter).loadData();
        // The adapter receives classList itself, with false as its third argument.
        adapter = new PublicClassAdapter(this, classList, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        // Load-more asks the presenter for the next page. Refresh goes through reloadData, the
        // same path used after re-login and after a booking.
        refreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> onLoadMore(refreshLayout));
        refreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> onRefresh(refreshLayout));

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                // Ignores a position outside the current list, for example a tap that lands after
                // a refresh has shrunk it.
                if (null == classList || classList.size() <= position) return;
                PublicClassListBean.DataBean.ListBean bean = classList.get(position);
                Intent intent = new Intent(PublicListActivity.this, CourseDetailActivity.class);
                // The id travels as text, so a value of 305 is sent as "305".
                intent.putExtra("ArrangeCourseId", "" + bean.getArrangeCourseId());
                intent.putExtra("isFromPublicList", true);
                // Opened with request code 12 so that a result can come back to this activity.
                startActivityForResult(intent, 12);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                return false;
            }
        });

        adapter.setOnItemViewClickListener((view, position) -> onItemViewClick(view, position));
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        ((PublicClassPresenter) presenter).loadNextPage();
    }


    private void onRefresh(RefreshLayout refreshLayout) {
        reloadData();
    }

    /**
     * 点击item中的预约按钮
     * @param view 布局中的预约按钮
     * @param position item在列表中的位置
     */
    private void onItemViewClick(View view, int position) {
        if (null == classList || classList.size() <= position) return;
        Button bookBtn = (Button) view;
        PublicClassListBean.DataBean.ListBean bean = classList.get(position);
        // The button's label decides the action. Only when it equals the bookable string does the
        // presenter show the booking confirm dialog, with the class id, type, begin time, course
        // name and teacher name. Any other label opens the course detail instead.
        if (getResources().getText(R.string.bookable).equals(bookBtn.getText())) {
            //预约公开课
            ((PublicClassPresenter) presenter).showConfirmDialog(this, "" + bean.getArrangeCourseId(), "" + bean.getClassTypeName(),
                    bean.getBeginTime(), bean.getCourseEName(), "" + bean.getTeacherEName());
        } else {
            //进入课程详情
            Intent intent = new Intent(this, CourseDetailActivity.class);
            intent.putExtra("ArrangeCourseId", "" + bean.getArrangeCourseId());
            intent.putExtra("isFromPublicList", true);
            startActivity(intent);
        }
    }

    @Override
    public void showPublicClassList(int page, boolean isLastPage, List<PublicClassListBean.DataBean.ListBean> list) {
        // Page 1 is a fresh load, so old rows are dropped first. Any later page instead ends the
        // load-more animation before its rows are appended. For example, page 1 with 10 rows gives
        // 10 rows, and page 2 with 10 more gives 20.
        if (page == 1) {
            classList.clear();
        } else {
            refreshLayout.finishLoadMore();
        }
        // When isLastPage is true, the footer stops offering further load-more.
        refreshLayout.setNoMoreData(isLastPage);
        //加载数据
        classList.addAll(list);
        adapter.notifyDataSetChanged();
    }


    @OnClick({R.id.backTv})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backTv) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void reLoginSuccess() {
        super.reLoginSuccess();
        reloadData();
    }

    @Override
    public void reloadData() {
        // Runs the base behaviour first, then asks the presenter to load again through loadData.
        super.reloadData();
        ((PublicClassPresenter) presenter).loadData();
    }

    @Override
    public void showMessage(String msg) {
        // The confirm dialog is cancelled on the success path here and on the error path below, so
        // it does not stay open after either reply.
        if (((PublicClassPresenter) presenter).confirmDialog != null) {
            ((PublicClassPresenter) presenter).confirmDialog.cancel();
        }
        // After the toast, reloadAfterBooking is posted on the refresh layout to run 800 ms later
        // rather than at once.
        showToast("订课成功");

        //预约成功,刷新当前
        refreshLayout.postDelayed(() -> reloadAfterBooking(), 800);
    }

    private void reloadAfterBooking() {
        reloadData();//更多公开课页面刷新
        // Each event names a screen class, and EventBus delivers it to whatever subscribers are
        // registered. The calendar event also carries true and "getCalendarList".
        EventBus.getDefault().post(new ReLoadDataEvent(ListFragment.class));
        EventBus.getDefault().post(new ReLoadDataEvent(ScheduleCalendarFragment.class, true, "getCalendarList"));//日历课程刷新
    }

    @Override
    public void showErrorMessage(String msg) {
        // On error only the confirm dialog is closed, and the list is left as it is.
        if (((PublicClassPresenter) presenter).confirmDialog != null) {
            ((PublicClassPresenter) presenter).confirmDialog.cancel();
        }
    }

}
