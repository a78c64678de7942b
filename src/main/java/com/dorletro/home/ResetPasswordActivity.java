/*
 * Verifies a phone number by SMS code and then moves on to setting a new password. Getting a code
 * disables the send label and asks the presenter to send it. The onCodeSent callback then either
 * starts a countdown that later re-enables the label or re-enables it at once. The next step
 * checks both fields and calls the presenter's signIn. The openPasswordSet callback opens
 * PasswordSetActivity in reset mode and closes this screen. The countdown timer is the state these
 * methods share, and it is cancelled when a new countdown starts and on destroy.
 */
package com.dorletro.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.home.presenter.SignInPresenter;
import com.dorletro.home.view.MessageView;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.TimerHelper;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

import java.util.TimerTask;

public class ResetPasswordActivity extends SyvaNoActivity implements MessageView {

    @BindView(R.id.numberEt)
    UnicodeEditText numberEt; //手机号

    @BindView(R.id.passwordEt)
    UnicodeEditText passwordEt; //验证码

    @BindView(R.id.getCodeTv)
    UnicodeTextView getCodeTv;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    public SignInPresenter createPresenter(Bundle savedInstanceState) {
        return new SignInPresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * The send-code label and the next button both land here and are told apart by view id.
     */
    @OnClick({R.id.getCodeTv, R.id.nextBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getCodeTv:
                onGetCodeClick();
                break;
            case R.id.nextBtn: //下一步
                onNextClick();
                break;
        }
    }

    /**
     * The empty checks run on trimmed text, so a field holding only spaces counts as empty. The
     * phone is checked first, so when both fields are empty only its hint shows.
     */
    private void onNextClick() {
        String mobile = numberEt.getText().toString().trim(); //手机号
        String countdown = passwordEt.getText().toString().trim(); //验证码
        if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.login_username_hint);
            return;
        }
        if (TextUtils.isEmpty(countdown)) {
            showToast(R.string.login_code_hint);
            return;
        }
        ((SignInPresenter) presenter).signIn(mobile, countdown);
    }

    private void onGetCodeClick() {
        String mobile = numberEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, getResources().getText(R.string.login_username_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled before the request so the code cannot be requested twice. onCodeSent
        // re-enables it on failure, or the countdown does after success.
        getCodeTv.setEnabled(false);

        ((SignInPresenter) presenter).sendCaptcha(mobile);
    }

    /**
     * Holds the running countdown so it can be cancelled when a new one starts or the activity is
     * destroyed.
     */
    private TimerHelper timer;

    public void startCountdown() {
        // Countdown for 60 sec
        if (timer != null) {
            timer.cancel();
        }
        timer = new TimerHelper();
        // Scheduled with the arguments 0 and 1000, so the first tick comes without delay and later
        // ones follow once per period.
        timer.schedule(new TimerTask() {

            // Each task holds its own counter, so every new countdown starts again from 60.
            int startTime = 60;

            @Override
            public void run() {
                // run is called by the timer, so the label updates are posted to the view's UI
                // thread.
                getCodeTv.post(() -> tick());
            }

            private void tick() {
                // Trace: the first tick turns 60 into 59 and shows "重新发送(59)s", and each later
                // tick drops one until 1 is shown. The next tick finds 1, stops the timer,
                // re-enables the label and restores the send-code text.
                if (startTime <= 1) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    getCodeTv.setEnabled(true);
                    getCodeTv.setText(DensityUtil.getString(ResetPasswordActivity.this, R.string.send_code));
                } else {
                    startTime--;
                    getCodeTv.setText("重新发送(" + startTime + ")s");
                }
            }

        }, 0, 1000);
    }

    /**
     * userId is forwarded as the userId extra. This screen is then closed so back does not return
     * to it.
     */
    @Override
    public void openPasswordSet(String userId) {
        Intent intent = new Intent(ResetPasswordActivity.this, PasswordSetActivity.class);
        intent.putExtra("isReset", true);
        intent.putExtra("userId", userId);
        startActivity(intent);
        finish();
    }


    @Override
    public void onCodeSent(boolean isOk) {
        if (isOk) {
            //60秒倒计时
            startCountdown();
        } else {
            // On failure the label is enabled again at once so the user can retry.
            getCodeTv.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they no longer touch the label once the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
