/*
 * Confirms a booked demo lesson. initData() shows the course, time and teacher from intent extras
 * and asks CouponPresenter to load data; the result arrives in showPrice() as price, code and
 * expiry. Back is ignored, so the jump button is the only way out. It closes this screen, calls
 * Util.closeActivitysOtherThanMain(), and posts a MainSwitchEvent with "curriculum" and
 * ReLoadDataEvents for the home, list, booking and calendar fragments.
 */
package com.dorletro.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.MainSwitchEvent;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.booking.BookingFragment;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.curriculum.ListFragment;
import com.dorletro.curriculum.ScheduleCalendarFragment;
import com.dorletro.home.presenter.CouponPresenter;
import com.dorletro.home.view.OrderPaymentView;
import com.dorletro.utils.Util;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import org.greenrobot.eventbus.EventBus;

public class DemoBookSuccessActivity extends SyvaNoActivity implements OrderPaymentView {
    @BindView(R.id.courseNameTv)
    UnicodeTextView courseNameTv;
    @BindView(R.id.courseTimeTv)
    UnicodeTextView courseTimeTv;
    @BindView(R.id.teacherNameTv)
    UnicodeTextView teacherNameTv;
    @BindView(R.id.amountTv)
    UnicodeTextView amountTv;
    @BindView(R.id.codeTv)
    UnicodeTextView codeTv;
    @BindView(R.id.timeTv)
    UnicodeTextView timeTv;
    @BindView(R.id.jumpBtn)
    UnicodeButtonView jumpBtn;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    public CouponPresenter createPresenter(Bundle savedInstanceState) {
        return new CouponPresenter(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        String time = getIntent().getStringExtra("time");
        String courseName = getIntent().getStringExtra("courseName");
        String teacherName = getIntent().getStringExtra("teacherName");

        ((CouponPresenter) presenter).loadData();

        // Appending "" makes a missing extra show as the text null.
        courseNameTv.setText(courseName + "");
        courseTimeTv.setText(time + "");
        teacherNameTv.setText(teacherName + "");
    }

    @Override
    public void initEvent() {
        jumpBtn.setOnClickListener(this::onJumpClicked);
    }

    /**
     * The screen finishes first and then the events are posted; each event reaches whatever
     * subscribers are registered at that moment.
     */
    private void onJumpClicked(View v) {
        finish();
        Util.closeActivitysOtherThanMain();
        EventBus.getDefault().post(new ReLoadDataEvent(HomeFragment.class, true, "PendingCourse"));
        EventBus.getDefault().post(new MainSwitchEvent("curriculum"));
        EventBus.getDefault().post(new ReLoadDataEvent(ListFragment.class));
        EventBus.getDefault().post(new ReLoadDataEvent(BookingFragment.class));
        EventBus.getDefault().post(new ReLoadDataEvent(ScheduleCalendarFragment.class, true, "getCalendarList"));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_demo_book_success;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showPrice(double price, String code, String overTime) {
        // String concatenation prints the double, so 99 shows as ¥99.0 and 99.5 as ¥99.5.
        amountTv.setText("¥" + price);
        codeTv.setText("" + code);
        timeTv.setText("有效期至：" + overTime);
    }

    /**
     * Left empty, so back press never closes this screen.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
