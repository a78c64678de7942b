/*
 * Shows the confirmation screen after a class is booked, with the class time taken from the intent
 * extras, and two buttons that leave it. One button ends the booking flow by closing the screens
 * that led here, chosen by how the booking began. The other returns to the main screen and posts
 * EventBus events so the home, curriculum and booking views reload and the curriculum tab is
 * selected. initData stores classType, selectTimeBefore and fromCourseDetail, and the click
 * handlers later read them.
 */
package com.dorletro.booking;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.MainSwitchEvent;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.curriculum.ListFragment;
import com.dorletro.curriculum.ScheduleCalendarFragment;
import com.dorletro.home.HomeFragment;
import com.dorletro.utils.Util;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class BookSharedSuccessfulActivity extends SyvaNoActivity {
    @BindView(R.id.backTv)
    ImageView backTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    /**
     * Chooses in finishBookingFlow which earlier screens to close or whether to report a result;
     * ignored when fromCourseDetail is true.
     */
    private String classType;
    /**
     * Only consulted for "private_lesson" bookings, to decide between closing the shared course
     * screen or the teacher time and list screens.
     */
    private boolean selectTimeBefore;
    private boolean fromCourseDetail;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_book_shared_successful;
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        // Transparent status bar with dark icons, content laid out to fit the system windows.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarAlpha(0).fitsSystemWindows(true).init();
        // With the back icon hidden and onBackPressed empty, the two buttons are the only way off
        // this screen.
        backTv.setVisibility(View.GONE);
        titleTv.setText("订课成功");
        // This screen uses no presenter.
        return null;
    }

    @Override
    public void initEvent() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        String time = getIntent().getStringExtra("time");
        classType = getIntent().getStringExtra("classType");
        selectTimeBefore = getIntent().getBooleanExtra("selectTimeBefore", false);
        fromCourseDetail = getIntent().getBooleanExtra("fromCourseDetail", false);
        // The extra must match "yyyy-MM-dd HH:mm:ss" to be parsed into a timestamp, which is then
        // shown as month-day, weekday, hour:minute.
        long timeStamp = DateUtils.parseTime(time, "yyyy-MM-dd HH:mm:ss");
        // Locale.ENGLISH keeps the weekday abbreviation in English whatever the device language
        // is.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd EEE HH:mm", Locale.ENGLISH);
        timeTv.setText(getString(R.string.class_time) + "\n" + DateUtils.formatTime(timeStamp, format));
    }

    @OnClick({R.id.scheduleBtn, R.id.bookingBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scheduleBtn:
                goToCurriculum();
                break;
            case R.id.bookingBtn:
                finishBookingFlow();
                break;
        }
    }

    private void finishBookingFlow() {
        // A booking started from the course detail screen closes that screen regardless of
        // classType.
        if (fromCourseDetail) {
            Util.closeActivity(CourseDetailActivity.class);
        } else {
            switch (classType) {
                case "small_class":
                case "overseas":
                    // These types close nothing and only report RESULT_OK to the screen that
                    // started this one; any classType not listed also closes nothing before
                    // finish.
                    setResult(RESULT_OK);
                    break;
                case "recommend":
                    Util.closeActivity(CourseDetailActivity.class);
                    break;
                case "metro":
                    Util.closeActivity(MetroCourseDetailActivity.class);
                    // The metro line list is told to reload so it reflects the new booking once
                    // the detail screen is gone.
                    EventBus.getDefault().post(new ReLoadDataEvent(MetroLineCourseListActivity.class));
                    break;
                case "private_lesson":
                    // If the time was picked before booking, only the shared course screen is
                    // closed; otherwise both the teacher time and teacher list screens are.
                    if (selectTimeBefore) {
                        Util.closeActivity(BookSharedCourseActivity.class);
                    } else {
                        Util.closeActivity(BookTeacherTimeActivity.class);
                        Util.closeActivity(BookTeacherListActivity.class);
                    }
                    break;
            }
        }
        // Runs on every path, including a classType that matches no case.
        finish();
    }

    private void goToCurriculum() {
        // This screen and every other one except the main screen are closed first, and then the
        // posted events are sent to the views that remain.
        finish();
        Util.closeActivitysOtherThanMain();
        // The true flag and the "PendingCourse" and "getCalendarList" strings are passed through
        // unchanged for the receivers to interpret.
        EventBus.getDefault().post(new ReLoadDataEvent(HomeFragment.class, true, "PendingCourse"));
        //切换到课表
        EventBus.getDefault().post(new MainSwitchEvent("curriculum"));
        EventBus.getDefault().post(new ReLoadDataEvent(ListFragment.class));
        EventBus.getDefault().post(new ReLoadDataEvent(BookingFragment.class));
        EventBus.getDefault().post(new ReLoadDataEvent(ScheduleCalendarFragment.class, true, "getCalendarList"));
    }

    /**
     * Not calling super makes the back key do nothing here.
     */
    @Override
    public void onBackPressed() {

    }
}
