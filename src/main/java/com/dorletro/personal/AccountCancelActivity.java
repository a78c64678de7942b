/*
 * Lets the user cancel their account after confirming a phone verification code. The phone number
 * comes from the launching intent. A tap on the code view checks the number and asks
 * AccountCodePresenter for a code, and a tap on the next button sends the number and code to the
 * presenter's cancelAccount. The presenter answers through onCodeSent and onAccountCancelled. A
 * sent code starts a one-second countdown that enables the code view again at the end. A finished
 * cancellation waits three seconds, then releases login info, closes all activities and opens
 * WelcomeActivity.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.logincheck.InLoginEvent;
import com.dorletro.home.WelcomeActivity;
import com.dorletro.personal.presenter.AccountCodePresenter;
import com.dorletro.personal.view.ToggleView;
import com.dorletro.utils.Util;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.PhoneUtil;
import com.syvaNo.util.TimerHelper;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class AccountCancelActivity extends SyvaNoActivity implements ToggleView {
    @BindView(R.id.numberEt)
    TextView numberEt;
    @BindView(R.id.passwordEt)
    EditText passwordEt;
    @BindView(R.id.getCodeTv)
    TextView getCodeTv;

    /**
     * Holds the running countdown so a new countdown or onDestroy can cancel it. It is null until
     * the first code is sent.
     */
    private TimerHelper timer;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    public AccountCodePresenter createPresenter(Bundle savedInstanceState) {
        return new AccountCodePresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_account_cancel;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        // This key must match the extra set in AccountCancelRuleActivity.openAccountCancel. If the extra
        // is missing, the field stays empty.
        String userNumber = getIntent().getStringExtra("phoneNumber");
        numberEt.setText(userNumber);
    }

    @OnClick({R.id.nextBtn, R.id.getCodeTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nextBtn:
                submitCancel();
                break;
            case R.id.getCodeTv:
                sendCode();
                break;
        }
    }

    private void submitCancel() {
        // Only the code is checked for emptiness here. The number is passed on as shown, and it is
        // empty if the intent carried no number.
        String userNumber = numberEt.getText().toString().trim();
        String phoneCode = passwordEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneCode)) {
            showToast(R.string.login_code_hint);
            return;
        }
        ((AccountCodePresenter) presenter).cancelAccount(userNumber, phoneCode);
    }

    /**
     * An empty number gets a hint toast, and a number that passes neither PhoneUtil check gets a
     * format toast. In both cases the code view stays enabled, so the user can retry.
     */
    private void sendCode() {
        String userNumber = numberEt.getText().toString().trim();
        if (TextUtils.isEmpty(userNumber)) {
            Toast.makeText(this, getResources().getText(R.string.login_username_hint), Toast.LENGTH_SHORT).show();
        } else if (PhoneUtil.isMobile(userNumber) || PhoneUtil.isTelephone(userNumber)) {
            // The button is disabled before the request so repeated taps cannot send several
            // codes. It is enabled again by onCodeSent(false) or when the countdown ends.
            getCodeTv.setEnabled(false);
            ((AccountCodePresenter) presenter).requestSignInCode(userNumber);
        } else {
            Toast.makeText(this, getResources().getText(R.string.please_enter_the_correct_phone_number), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 开始60s倒计时
     */
    public void startCountdown() {
        //开始倒计时
        if (timer != null) {
            timer.cancel();
        }
        timer = new TimerHelper();
        timer.schedule(new TimerTask() {
            // Counter for this countdown only. The first tick runs at once (delay 0), so the label
            // shows 59 on the first tick and 1 on the 59th tick. The 60th tick, about 59 s in,
            // finds time == 1, stops the timer and restores the send label.
            int time = 60;

            @Override
            public void run() {
                // Timer ticks arrive off the main thread, so the label change is posted to run on
                // the UI thread that owns getCodeTv.
                getCodeTv.post(() -> {
                    //用这种方式才能激活控件更新
                    if (time > 1) {
                        getCodeTv.setText("重新发送(" + (--time) + ")s");
                    } else {
                        if (timer != null) {
                            timer.cancel();
                        }
                        getCodeTv.setEnabled(true);
                        getCodeTv.setText(DensityUtil.getString(AccountCancelActivity.this, R.string.send_code));
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no further ticks post updates after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 请求接口成功结果回调
     */
    @Override
    public void onAccountCancelled() {
        // InLoginEvent is posted here and again in logoutAndGoWelcome after the delay.
        showToast(R.string.account_cancel_success);
        EventBus.getDefault().post(new InLoginEvent());
        // The 3000 ms delay leaves the success toast on screen before every activity is closed.
        // Posting on numberEt runs the Runnable on the UI thread.
        numberEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                logoutAndGoWelcome();
            }
        }, 3000);
    }

    /**
     * Follows the same sign-out sequence as AccountManageActivity: release login info, close every
     * open activity, start WelcomeActivity, then post InLoginEvent.
     */
    private void logoutAndGoWelcome() {
        ((AccountCodePresenter) presenter).loginInfoRelease();
        Util.closeAllActivity();
        startActivity(new Intent(this, WelcomeActivity.class));
        EventBus.getDefault().post(new InLoginEvent());
    }

    /**
     * 是否显示按钮状态
     */
    @Override
    public void onCodeSent(boolean sent) {
        // On true, the view disabled in sendCode stays disabled until the countdown ends. On
        // false, it is enabled again at once and no countdown runs.
        if (sent) {
            startCountdown();
        } else {
            getCodeTv.setEnabled(true);
        }
    }
}
