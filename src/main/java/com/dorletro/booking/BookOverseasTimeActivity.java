/*
 * Lets a student pick a subject and then an hour slot in a weekly grid to book an overseas lesson.
 * initData reads the intent extras, hands them to TimeTablePresenter and asks it to load; the
 * presenter answers through showOverseasSubjects, which selects the first subject with lessons
 * left and requests its time list, and then showTime, which rebuilds the day header and the
 * seven-column slot grid from the presenter's date list and class times. Tapping a free slot that
 * is flagged as a requirement opens a confirm dialog, and confirming passes the slot time to the
 * presenter, which reports back through showBookSuccess or showError. The day strip and the slot
 * grid scroll together, and the arrows beside the strip follow its scroll position.
 */
package com.dorletro.booking;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.ClassTimeBean;
import com.dorletro.bean.OverseasCourseSubjectListBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TimeListBean;
import com.dorletro.booking.adapter.OverseasSubjectAdapter;
import com.dorletro.booking.adapter.SelectTimeListAdapter;
import com.dorletro.booking.presenter.TimeTablePresenter;
import com.dorletro.booking.view.OverseasCourseView;
import com.dorletro.common.Interface.AppBarStateChangeListener;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.BookCourseDialog;
import com.dorletro.widget.SyncHorizontalScrollView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DateUtils;
import com.syvaNo.weight.RecyclerViewForScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BookOverseasTimeActivity extends SyvaNoActivity implements OverseasCourseView {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.dayTv)
    TextView dayTv;
    @BindView(R.id.subjectRv)
    RecyclerViewForScrollView subjectRv;
    @BindView(R.id.dayScrollView)
    SyncHorizontalScrollView dayScrollView;
    @BindView(R.id.dayLayout)
    LinearLayout dayLayout;
    @BindView(R.id.timeScrollView)
    SyncHorizontalScrollView timeScrollView;
    @BindView(R.id.timeGridView)
    RecyclerView timeGridView;
    @BindView(R.id.left_icon)
    ImageView left_icon;
    @BindView(R.id.right_icon)
    ImageView right_icon;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.lastWeekTv)
    TextView lastWeekTv;
    private StudentBookCommonModel bookCommonModel;
    private StudentBookClassTypeModel bookClassTypeModel;
    private long classType;
    private BookCourseDialog courseDialog;
    /**
     * Shared with subjectAdapter; it is cleared and refilled in place, so the list reference given
     * to the adapter stays the same.
     */
    private List<OverseasCourseSubjectListBean.DataBean> subjects = new ArrayList<>();
    /**
     * Shared with selectTimeAdapter in the same way; refreshCalendar clears and refills it rather
     * than replacing it.
     */
    private List<ClassTimeBean> classTimes = new ArrayList<>();
    private SelectTimeListAdapter selectTimeAdapter;
    private OverseasSubjectAdapter subjectAdapter;
    /**
     * Stays 0 until the day strip has been measured; onScrollChanged treats 0 as unknown and keeps
     * the right arrow visible.
     */
    private int dayLayoutWidth = 0;
    private int dayWidth;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        // Only builds the presenter; every cast to TimeTablePresenter in this class relies on
        // createPresenter returning that type.
        return createPresenter(savedInstanceState);
    }

    public TimeTablePresenter createPresenter(Bundle savedInstanceState) {
        return new TimeTablePresenter(this);
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        bookCommonModel = (StudentBookCommonModel) getIntent().getSerializableExtra("BookCommonModel");
        bookClassTypeModel = (StudentBookClassTypeModel) getIntent().getSerializableExtra("BookClassTypeModel");
        ArrayList<Integer> contractTypeIds = getIntent().getIntegerArrayListExtra("contractTypeIds");
        // Falls back to 0 when the caller sent no classType extra.
        classType = getIntent().getLongExtra("classType",0);
        ((TimeTablePresenter) presenter).setParams(bookCommonModel, bookClassTypeModel,classType,contractTypeIds);
        ((TimeTablePresenter) presenter).loadData();

        // Seven spans, one per day; horizontal scrolling is turned off so the enclosing
        // timeScrollView handles sideways movement instead of the grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        timeGridView.setLayoutManager(layoutManager);
        selectTimeAdapter = new SelectTimeListAdapter(this, classTimes, true);
        timeGridView.setAdapter(selectTimeAdapter);
        // Five day columns fit across the screen, e.g. a 1080 px wide display gives 216 px per
        // day.
        dayWidth = getResources().getDisplayMetrics().widthPixels / 5;
        // Each scroll view is told to follow the other, so the day header and the slot grid stay
        // aligned whichever one the user drags.
        dayScrollView.setSyncScrollView(timeScrollView);
        timeScrollView.setSyncScrollView(dayScrollView);


        GridLayoutManager subjectLayoutManager = new GridLayoutManager(this, 2);
        subjectRv.setLayoutManager(subjectLayoutManager);
        subjectAdapter = new OverseasSubjectAdapter(this, subjects);
        subjectRv.setAdapter(subjectAdapter);
    }

    @Override
    public void initEvent() {
        // View.OnScrollChangeListener only exists from API 23, so on older devices the arrows are
        // never updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dayScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) this::onScrollChanged);
        }
        subjectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                // Guards against a stale position after the list has been refilled.
                if (subjects != null && subjects.size() > position) {
                    OverseasCourseSubjectListBean.DataBean s = subjects.get(position);
                    // A subject with every lesson done, e.g. total 10 and complete 10, cannot be
                    // selected.
                    if (s.getTotal() == s.getComplete()) {
                        return;
                    }
                    // Marks only the tapped subject as selected; the presenter reloads times only
                    // when that subject was not already selected, so tapping the current subject
                    // again does not refetch.
                    for (int i = 0; i < subjects.size(); i++) {
                        OverseasCourseSubjectListBean.DataBean bean = subjects.get(i);
                        if (position == i) {
                            if (!bean.isSelect()) {
                                ((TimeTablePresenter) presenter).selectSubject(bean);
                                ((TimeTablePresenter) presenter).loadTimeList();
                            }
                            bean.setSelect(true);
                        } else {
                            bean.setSelect(false);
                        }
                    }
                    subjectAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                return false;
            }
        });
        selectTimeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                if (classTimes != null && classTimes.size() > position) {
                    ClassTimeBean s = classTimes.get(position);
                    // Only slots that are not yet booked and are flagged as a requirement open the
                    // dialog; other taps do nothing.
                    if (!s.isBook()) {
                        if (s.isRequirement()) {
                            showBookDialog(s);
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                return false;
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // unIntercept is true only while the app bar is between expanded and collapsed;
                // both end states set it to false.
                if (state == State.EXPANDED) {
                    timeScrollView.setUnIntercept(false);
                } else if (state == State.COLLAPSED) {
                    timeScrollView.setUnIntercept(false);
                } else {
                    timeScrollView.setUnIntercept(true);
                }
            }
        });

    }

    // Hides the scroll arrows when the day strip is scrolled to either end.
    private void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The left arrow hides within 30 px of the start. The right arrow hides near the end: with
        // a measured strip of 1512 px and dayWidth 216, the limit is 1512 - 1080 - 30 = 402, so it
        // disappears once scrollX passes 402.
        left_icon.setVisibility(scrollX < 30 ? View.GONE : View.VISIBLE);
        right_icon.setVisibility(dayLayoutWidth > 0 && scrollX > dayLayoutWidth - dayWidth * 5 - 30 ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.lastWeekTv, R.id.nextWeekTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lastWeekTv:
                ((TimeTablePresenter) presenter).previousWeek();
                break;
            case R.id.nextWeekTv:
                ((TimeTablePresenter) presenter).nextWeek();
                break;

        }
    }

    private void showBookDialog(ClassTimeBean classTime) {
        OverseasCourseSubjectListBean.DataBean subjectBean = ((TimeTablePresenter) presenter).getSelectedSubject();
        // Without a selected subject there is nothing to book, so the tap is ignored.
        if (subjectBean == null) {
            return;
        }
        String time;
        // Pads the hour to two digits so the pattern below parses it, e.g. 9 becomes "09:00" and
        // 14 stays "14:00".
        if (classTime.getTime() < 10) time = "0" + classTime.getTime() + ":00";
        else time = classTime.getTime() + ":00";
        Date date = DateUtils.parseDate(classTime.getDate() + " " + time, "yyyy-MM-dd HH:mm");
        // Uses an English weekday abbreviation regardless of the device locale.
        String selectTime = DateUtils.formatDate(date, new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH));
        BookCourseDialog.Builder builder = new BookCourseDialog.Builder(this)
                .title(stringRes(R.string.confirm_book_the_course))
                .showLoading(true)
                .addContent(stringRes(R.string.type), stringRes(R.string.private_lessons))
                .addIcon(R.drawable.bookable_type).addContent(stringRes(R.string.time), selectTime)
                .addIcon(R.drawable.bookable_time);
        // The lesson row is added only when the subject has a non-empty name.
        if (!TextUtils.isEmpty(subjectBean.getCourseSubjectName()))
            builder.addContent(stringRes(R.string.lesson), subjectBean.getCourseSubjectName())
                    .addIcon(R.drawable.bookable_class);
        builder.addContent(stringRes(R.string.teacher), subjectBean.getTeacherTypeName() + "-" + subjectBean.getTeacherEName())
                .addIcon(R.drawable.bookable_teacher);
        builder.addCancel(stringRes(R.string.think_again));
        builder.addEnter(stringRes(R.string.ok));
        // Closes any earlier dialog so courseDialog always refers to the one on screen.
        if (courseDialog != null) {
            courseDialog.cancel();
        }
        courseDialog = builder.show();
        courseDialog.setOnClickListener(isCancel -> onBookConfirmed(classTime, time, subjectBean, isCancel));
    }


    private void onBookConfirmed(ClassTimeBean classTime, String time, OverseasCourseSubjectListBean.DataBean subjectBean, boolean isCancel) {
        // The dialog closes for both answers; only a confirm sends the booking.
        courseDialog.cancel();
        if (!isCancel) {
            // Appends seconds to the padded time, giving the slot date, a space and e.g.
            // "09:00:00".
            String newTime = classTime.getDate() + " " + time + ":00";
            ((TimeTablePresenter) presenter).confirmTime(newTime,classType,subjectBean.getTeacherId());
        }

    }

    @SuppressLint("SetTextI18n")
    private void refreshCalendar() {
        // The day header is rebuilt from scratch on every refresh, so no views from an earlier
        // week remain.
        dayLayout.removeAllViews();
        List<TimeListBean.DataBean.DateListBean> dateList = ((TimeTablePresenter) presenter).getDateList();
        for (int i = 0; i < dateList.size(); i++) {
            TimeListBean.DataBean.DateListBean listBean = dateList.get(i);
            View dayView = createDayView(listBean);
            dayLayout.addView(dayView);
        }

        // The range label is set only when there are at least two days, using the first and last
        // dates reformatted to a month-day pattern.
        if (dateList.size() > 1) {
            String startDate = DateUtils.formatDatePattern(DateUtils.parseDate(dateList.get(0).getDate(), "yyyy-MM-dd"), "MM月dd日");
            String endDate = DateUtils.formatDatePattern(DateUtils.parseDate(dateList.get(dateList.size() - 1).getDate(), "yyyy-MM-dd"), "MM月dd日");
            dayTv.setText(startDate + "-" + endDate);
        }
        // getWidth is 0 until layout has run, so the width is read in a posted task after the new
        // day views are measured.
        dayLayout.post(this::updateDayLayoutWidth);
        // A null result from the presenter leaves the grid empty instead of keeping old slots.
        classTimes.clear();
        List<ClassTimeBean> temp = ((TimeTablePresenter) presenter).buildClassTimes();
        if (temp != null) {
            classTimes.addAll(temp);
        }
        selectTimeAdapter.notifyDataSetChanged();
    }

    private void updateDayLayoutWidth() {
        dayLayoutWidth = dayLayout.getWidth();
    }

    @SuppressLint("SetTextI18n")
    private View createDayView(TimeListBean.DataBean.DateListBean listBean) {
        // Each day column's text view is forced to dayWidth so the header lines up with the
        // five-columns-per-screen grid.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.time_day_layout, null);
        TextView weekDayTv = view.findViewById(R.id.weekDayTv);
        TextView dayTv = view.findViewById(R.id.dayTv);
        ViewGroup.LayoutParams layoutParams = dayTv.getLayoutParams();
        layoutParams.width = dayWidth;
        dayTv.setLayoutParams(layoutParams);
        dayTv.setText("" + listBean.getDay());
        weekDayTv.setText("" + listBean.getWeek());
        return view;

    }

    @Override
    protected void refresh() {
        // A pull to refresh reloads everything, subjects included, via loadData.
        reloadData();
    }

    @Override
    public void reloadData() {
        ((TimeTablePresenter) presenter).loadData();
    }


    @Override
    public void showOverseasSubjects(List<OverseasCourseSubjectListBean.DataBean> data) {
        // The first subject with lessons left is selected and its time list requested; the break
        // stops after one, and if every subject is full no time list is loaded.
        subjects.clear();
        if (data != null) {
            subjects.addAll(data);
            for (int i = 0; i < data.size(); i++) {
                OverseasCourseSubjectListBean.DataBean bean = data.get(i);
                if (bean.getComplete() < bean.getTotal()) {
                    bean.setSelect(true);
                    ((TimeTablePresenter) presenter).selectSubject(bean);
                    ((TimeTablePresenter) presenter).loadTimeList();
                    break;
                }
            }
        }
        subjectAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTime(TimeListBean.DataBean data) {
        // A null result is ignored; otherwise the calendar is rebuilt from the presenter's state
        // rather than from this argument.
        if (data == null) {
            return;
        }
        refreshCalendar();
    }

    @Override
    public void showBookSuccess(String time) {
        // Closes the confirm dialog and opens the success screen with request code 12, passing
        // "overseas" and the booked time.
        if (courseDialog != null) {
            courseDialog.cancel();
        }
        Intent intent = new Intent(this, BookSharedSuccessfulActivity.class);
        intent.putExtra("classType","overseas");
        intent.putExtra("time",time);
        startActivityForResult(intent, 12);
    }

    @Override
    public void showError(String s) {
        // Only closes the dialog; the message is not shown here.
        if (courseDialog != null) {
            courseDialog.cancel();
        }
    }

    @Override
    public void setPreviousWeekVisible(boolean visible) {
        // GONE also removes the button's space from the layout.
        lastWeekTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_book_overseas_time;
    }
}
