/*
 * Shows a month grid of schedule days with the chosen day's courses listed below it, and handles
 * month paging and booking cancellation. SchedulePresenter is given the month as a yyyy-MM string
 * and then loads data. It replies through showSchedule with the day list and through
 * showCalendarRange with the allowed range. The grid adapter is created on the first reply and
 * refilled on later ones. Day taps and course taps share onItemClick; a successful cancel or a
 * detail-page result also posts a ReLoadDataEvent so ListFragment refreshes.
 */
package com.dorletro.curriculum;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.ScheduleCalendarBean;
import com.dorletro.booking.CourseDetailActivity;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.curriculum.adapter.ScheduleCalendarGridAdapter;
import com.dorletro.curriculum.adapter.ScheduleCalendarListAdapter;
import com.dorletro.curriculum.presenter.SchedulePresenter;
import com.dorletro.curriculum.view.ScheduleCalendarView;
import com.dorletro.dialog.BookCourseDialog;
import com.dorletro.widget.DrawableUnicodeBtn;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ScheduleCalendarFragment extends SyvaNoFragment implements ScheduleCalendarView, View.OnClickListener, OnItemClickListener {
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.gv_calendar)
    RecyclerViewForScrollView gv_calendar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_cut_title)
    TextView tvCutTitle;
    @BindView(R.id.rv_schedule)
    RecyclerViewForScrollView rvSchedule;
    @BindView(R.id.ll_cut_course)
    LinearLayout llCutCourse;
    @BindView(R.id.stateTipsIvBtn)
    DrawableUnicodeBtn stateTipsIvBtn;
    /**
     * Created on the first showSchedule reply; once it is non-null, later replies are treated as
     * refreshes.
     */
    private ScheduleCalendarGridAdapter gridAdapter;

    private BookCourseDialog bookCourseDialog;
    /**
     * Holds only the last step, -1 or 1, not a running total; the calendar field itself
     * accumulates the months.
     */
    private int monthOffset = 0;//月份偏移量
    /**
     * Grid index of the day whose courses are shown; it stays -1 until a day is shown, so a
     * refresh before then shows no day.
     */
    private int selectedPosition = -1;
    private Calendar calendar;//当前日历
    /**
     * Until showCalendarRange supplies values, startDate and endDate both stay 0, and the lower
     * bound in onClick then rejects nothing.
     */
    private long startDate;//日历可选开始时间
    private long endDate;//日历可选结束时间
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat titleFormat = new SimpleDateFormat("yyyy年MM月");

    @Override
    protected BasePresenter initViews() {
        return createPresenter();
    }

    protected SchedulePresenter createPresenter() {
        return new SchedulePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule_calendar;
    }

    @Override
    protected void initData() {
        // Seven columns, one per weekday.
        gv_calendar.setLayoutManager(new GridLayoutManager(getContext(), 7));
        calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        //格式化月份
        String month = monthFormat.format(date);
        tv_date.setText(titleFormat.format(date));
        ((SchedulePresenter) presenter).setSearchMonth(month);
        ((SchedulePresenter) presenter).loadData();
    }

    /**
     * Pull-to-refresh reloads whatever month was last given to the presenter.
     */
    private void refreshSchedule(RefreshLayout layout) {
        ((SchedulePresenter) presenter).loadData();
    }

    @Override
    protected void initEvents() {
        refreshLayout.setOnRefreshListener(this::refreshSchedule);
    }

    @Override
    public void showSchedule(List<ScheduleCalendarBean.DataBean> data) {
        // A null adapter means this is the first reply; otherwise the existing adapter is refilled
        // and the selection kept.
        if (gridAdapter == null) {
            //初始化数据
            gridAdapter = new ScheduleCalendarGridAdapter(getContext(), data);
            gridAdapter.setOnItemClickListener(this);
            gv_calendar.setAdapter(gridAdapter);
            // On the first load, the day flagged isIsToday is shown; the loop does not stop, so if
            // several were flagged the last one would be shown.
            if (data != null && data.size() > 0) {
                int index = 0;
                for (ScheduleCalendarBean.DataBean datum : data) {
                    if (datum.isIsToday()) {
                        showDayCourses(index, datum);
                    }
                    index++;
                }
            }
        } else {
            //刷新数据
            gridAdapter.replaceData(data);
            // On refresh the selected day is shown again only if its index still fits the new
            // list, e.g. index 30 is skipped for a 28-item list.
            if (data != null && selectedPosition >= 0 && selectedPosition < data.size()) {
                showDayCourses(selectedPosition, data.get(selectedPosition));
            }
        }
    }

    @Override
    public void showCancelResult(boolean isSuccess) {
        if (bookCourseDialog != null) {
            bookCourseDialog.cancel();
        }
        if (isSuccess) {
            //反馈取消成功
            showToast(R.string.success_cancel);
            //通知排课页面刷新课程列表数据
            EventBus.getDefault().post(new ReLoadDataEvent(ListFragment.class));
            // ListFragment is told to refresh before this screen reloads itself.
            reloadData();
        }
    }

    @Override
    public void showCalendarRange(long startDate, long endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    @Override
    public void onClick(View v) {
        // Left sets the step to -1 and right sets it to 1.
        switch (v.getId()) {
            case R.id.tv_left:
                monthOffset = -1;
                break;
            case R.id.tv_right:
                monthOffset = 1;
                break;
        }
        // The calendar is moved first and moved back if out of range, so it always ends on an
        // accepted month.
        calendar.add(Calendar.MONTH, monthOffset);
        long selectTime = calendar.getTime().getTime();
        // A month is rejected when it is before startDate, or when it is both after endDate and
        // after the current time; a month after endDate that is not yet past now is still
        // accepted.
        boolean invalid = selectTime < startDate || (selectTime > endDate && selectTime > System.currentTimeMillis());
        if (invalid) {
            //时间超出范围
            calendar.add(Calendar.MONTH, -monthOffset);
            showToast("暂无数据");
            return;
        }
        //格式化月份
        String month = monthFormat.format(calendar.getTime());
        tv_date.setText(titleFormat.format(calendar.getTime()));
        ((SchedulePresenter) presenter).setSearchMonth(month);
        //请求数据
        ((SchedulePresenter) presenter).loadData();
    }

    @Override
    protected void reLoginSuccess() {
        reloadData();
    }

    /**
     * Works like the list screen's dialog, except that the status row always shows the
     * waiting_get_class text rather than the course's own status.
     */
    private void showCancelDialog(ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean course) {
        String bTime = course.getBeginTime();
        long beginTime = DateUtils.parseTime(bTime);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH);
        String timeStr = DateUtils.formatTime(beginTime, dateFormat);
        final BookCourseDialog.Builder builder = new BookCourseDialog.Builder(mActivity)
                .title(stringRes(R.string.are_you_sure_cancel_class))
                .showLoading(true)
                .addContent(stringRes(R.string.type), course.getClassTypeName())
                .addContent(stringRes(R.string.time), timeStr);
        String arrange = DensityUtil.getString(mActivity, R.string.waiting_get_class);
        builder.addContent(stringRes(R.string.status), arrange);
        builder.addCancel(stringRes(R.string.think_again)).addEnter(stringRes(R.string.ok));
        if (bookCourseDialog != null) {
            bookCourseDialog.cancel();
        }
        bookCourseDialog = builder.show();
        bookCourseDialog.setOnClickListener(isCancel -> onCancelConfirm(course, isCancel));
    }

    private void onCancelConfirm(ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean course, boolean isCancel) {
        bookCourseDialog.cancel();
        if (!isCancel) {
            ((SchedulePresenter) presenter).cancelCourse(course);
        }
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // The reload runs 800 ms later through refreshLayout's handler.
        refreshLayout.postDelayed(this::reloadSchedule, 800);
    }

    private void reloadSchedule() {
        ((SchedulePresenter) presenter).loadData();
    }

    @Override
    public void reloadData(String msg) {
        // Answers the getCalendarList message that ListFragment.reloadData posts; any other
        // message is ignored.
        if ("getCalendarList".equals(msg)) {
            ((SchedulePresenter) presenter).loadCalendarList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK replies count. Code 12 matches the detail page opened here and also tells
        // ListFragment to refresh, while 11 reloads only this screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11:
                    reloadData();
                    break;
                case 12:
                    reloadData();
                    EventBus.getDefault().post(new ReLoadDataEvent(ListFragment.class));
                    break;
            }
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, Object o, int position) {
        // The day grid and each day's course list both report to this listener, so the item type
        // tells which was tapped; anything that is not a course is cast to a day.
        if (o instanceof ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean) {
            ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean course = (ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean) o;
            // Same rule as the list screen: both ids positive opens details under code 12,
            // otherwise the cancel dialog appears.
            if (course.getArrangeCourseId() > 0 && course.getCourseId() > 0) {
                Intent intent = new Intent(mActivity, CourseDetailActivity.class);
                intent.putExtra("ArrangeCourseId", "" + course.getArrangeCourseId());
                startActivityForResult(intent, 12);
            } else {
                showCancelDialog(course);
            }
        } else {
            showDayCourses(position, (ScheduleCalendarBean.DataBean) o);
        }
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
        return false;
    }

    /**
     * Lists the day's courses horizontally under a today or other-day title, or shows the
     * empty-state tip if there are none. In both cases it marks the day as selected in the grid.
     * The layout manager and adapter are rebuilt on every call.
     */
    private void showDayCourses(int position, ScheduleCalendarBean.DataBean item) {
        List<ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean> datum = item.getArrangeCourseCalendar();
        if (datum != null && datum.size() > 0) {
            stateTipsIvBtn.setVisibility(View.GONE);
            llCutCourse.setVisibility(View.VISIBLE);
            tvCutTitle.setText(item.isIsToday() ? "今日课程" : "当日课程");
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvSchedule.setLayoutManager(layoutManager);
            // With nested scrolling off, the horizontal list does not take scroll gestures from
            // its scrolling parent.
            rvSchedule.setNestedScrollingEnabled(false);
            ScheduleCalendarListAdapter adapter = new ScheduleCalendarListAdapter(mActivity, item.getArrangeCourseCalendar());
            adapter.setOnItemClickListener(this);
            rvSchedule.setAdapter(adapter);
        } else {
            llCutCourse.setVisibility(View.GONE);
            stateTipsIvBtn.setVisibility(View.VISIBLE);
        }
        // gridAdapter is needed here; each path that reaches this method runs after showSchedule
        // has created it.
        selectedPosition = position;
        gridAdapter.setSelectedPosition(position);
        gridAdapter.notifyDataSetChanged();
    }
}
