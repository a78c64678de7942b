/*
 * Shows the paid total after a payment and then sends the user on. In delay mode, initView reads a
 * seconds count from the countdown label's own text. initData then starts a one-second timer whose
 * ticks run on the UI thread, count that number down in the label and open the course list once it
 * reaches zero, while the button opens the list at once. Without delay the label is hidden and the
 * button instead closes the other activities and posts events for the booking part of the main
 * screen. The class, line and level extras received are passed on unchanged to the course list.
 */
package com.dorletro.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.MainSwitchEvent;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.booking.BookingFragment;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.home.DemoCourseListActivity;
import com.dorletro.utils.StringUtils;
import com.dorletro.utils.Util;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.TimerHelper;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 支付结果等待页面
 */

public class PaySuccessDelayActivity extends SyvaNoActivity {
    @BindView(R.id.tv_delay2next)
    UnicodeTextView tvDelay;
    @BindView(R.id.tv_money_total)
    UnicodeTextView tvTotal;
    @BindView(R.id.bt_next)
    UnicodeButtonView btNext;

    /**
     * Created only in delay mode, so it stays null otherwise; openCourseList and onDestroy both
     * check for that before cancelling.
     */
    private TimerHelper countdownTimer;
    private int lineType = -1;
    private long levelType = -1;
    private String classType = "";
    private boolean delayEnabled = true;

    /**
     * Seconds left before the automatic jump, seeded from the label text and lowered once per
     * tick.
     */
    private int delaySeconds;
    private double totalAmount = 0.0;

    @Override
    public void initEvent() {
    }

    /**
     * initView keeps only the digits of the label, e.g. a label reading "Next in 5s" yields 5; a
     * label with no digit makes parseInt throw.
     */
    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        // parse delay seconds
        delaySeconds = Integer.parseInt(tvDelay.getText().toString().replaceAll("[^0-9]", ""));
        // No presenter is used by this screen.
        return null;
    }

    @Override
    public void initData() {
        // Defaults when an extra is missing: line type 2, level type 1, total 0, delay on.
        lineType = getIntent().getIntExtra("plineType", 2);
        levelType = getIntent().getLongExtra("levelType", 1);
        classType = getIntent().getStringExtra("classType");
        // A missing class type becomes an empty string, so the extra passed on to the course list
        // is never null.
        classType = classType == null ? "" : classType;
        totalAmount = getIntent().getDoubleExtra("total", 0);
        delayEnabled = getIntent().getBooleanExtra("isDelay", true);

        tvTotal.setText("\uffe5 " + StringUtils.double2String(totalAmount));

        // Without delay the label is made invisible, so it still keeps its space in the layout,
        // and the button shows the book-now text.
        if (!delayEnabled) {
            tvDelay.setVisibility(View.INVISIBLE);
            btNext.setText(getResources().getString(R.string.book_course_now));
        } else {
            countdownTimer = new TimerHelper();
            // First tick after one second, then every second; with 3 seconds the label goes to 2,
            // 1 and 0, and the fourth tick opens the course list.
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so the label update is posted to
                    // the UI thread.
                    runOnUiThread(() -> tickCountdown());
                }

                private void tickCountdown() {
                    if (delaySeconds <= 0) {
                        openCourseList();
                    } else {
                        delaySeconds -= 1;
                        // Only the first digit found in the label is swapped for the new count.
                        String text = tvDelay.getText().toString()
                                .replaceFirst("[0-9]", "" + delaySeconds);
                        tvDelay.setText(text);
                    }
                }
            }, 1000, 1000);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so none fire after the activity is gone.
        if (countdownTimer != null)
            countdownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_pay_success;
    }

    @OnClick(R.id.bt_next)
    public void onClicked(View view) {
        if (delayEnabled) {
            openCourseList();
        } else {
            finish();
            Util.closeActivitysOtherThanMain();   // 关闭其他activity
            // Posted after finishing so the main screen switches to booking and BookingFragment
            // reloads its data.
            EventBus.getDefault().post(new MainSwitchEvent("booking"));
            EventBus.getDefault().post(new ReLoadDataEvent(BookingFragment.class));
        }
    }

    public void openCourseList() {
        // Stops the countdown first so a pending tick cannot open the list a second time.
        if (countdownTimer != null)
            countdownTimer.cancel();
        // Extras use the same keys they were received under, so the course list reads them the
        // same way.
        Intent intent = new Intent(PaySuccessDelayActivity.this, DemoCourseListActivity.class);
        intent.putExtra("classType", classType);
        intent.putExtra("plineType", lineType);
        intent.putExtra("levelType", levelType);

        startActivity(intent);
        // Finishing removes this screen, so back does not return to the payment result.
        finish();
    }

}
