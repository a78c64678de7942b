/*
 * Lets a user who signed in through a third party bind a mobile number: they enter the number,
 * request a code, type the code and submit. LoginPresenter sends the requests, and its results
 * come back through onCodeSent() and onBindFinished(). The code button is disabled from the
 * request until the countdown ends or sending fails. On success the register and student flags go
 * back to the calling activity with RESULT_OK.
 */
package com.dorletro.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.WebViewDialogActivity;
import com.dorletro.config.ApiUrls;
import com.dorletro.home.presenter.LoginPresenter;
import com.dorletro.home.view.SwitchView;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.TimerHelper;

import java.util.TimerTask;

/**
 * @desc 绑定手机号
 */
public class BindMobileActivity extends SyvaNoActivity implements SwitchView {

    /**
     * Set by BindMobileActivity_ViewBinding and cleared by its unbind().
     */
    @BindView(R.id.numberEt)
    EditText numberEt;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.getCodeTv)
    TextView getCodeTv;
    @BindView(R.id.iv_login_type)
    ImageView ivLoginType;
    /**
     * The login type and union id come from the starting intent and are passed unchanged to
     * submitBind().
     */
    private int loginType;
    private TimerHelper timer;
    private String unionId;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives a transparent status bar with dark icons; fitsSystemWindows keeps the content
        // below it.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0)
                .fitsSystemWindows(true)
                .init();
    }

    public LoginPresenter createPresenter(Bundle savedInstanceState) {
        return new LoginPresenter(this);
    }

    @Override
    public void initData() {
        // A missing extra gives 103, which shows the WeChat icon, since only 101 selects QQ.
        loginType = getIntent().getIntExtra("loginType", 103);
        unionId = getIntent().getStringExtra("UnionId");
        // 101 为 QQ 登录，其余为微信
        ivLoginType.setImageResource(loginType == 101 ? R.drawable.qq : R.drawable.wechat);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_bind_mobile;
    }

    @OnClick({R.id.getCodeTv, R.id.backTv, R.id.completeBtn, R.id.iv_delete, R.id.tv_user_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user_agree://协议
                Intent intent = new Intent(this, WebViewDialogActivity.class);
                intent.putExtra("url", ApiUrls.agreementUrl);
                intent.putExtra("title", "LikeABC青少儿英语用户隐私协议");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                break;
            case R.id.backTv://返回
                finish();
                break;
            case R.id.iv_delete:
                // Clears only the code field; the number is kept.
                codeEt.setText("");
                break;
            case R.id.completeBtn://完成
                submit();
                break;
            case R.id.getCodeTv://请求验证码
                requestCode();
                break;
        }
    }


    /**
     * 提交登录
     */
    private void submit() {
        //登录
        String mobile = this.numberEt.getText().toString().trim();
        String code = this.codeEt.getText().toString().trim();
        // Only emptiness after trimming is checked, and the first empty field stops submission
        // with a toast.
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, this.getResources().getText(R.string.please_enter_mobile), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, this.getResources().getText(R.string.login_code_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        ((LoginPresenter) presenter).submitBind(loginType, unionId, mobile, code);
    }

    /**
     * 开启倒计时
     */
    public void startCountdown() {
        // Cancels a running countdown, so a repeated success does not start two timers.
        if (timer != null) timer.cancel();
        timer = new TimerHelper();
        timer.schedule(new TimerTask() {
            // The count lives in the task and is read and changed only inside the posted block, so
            // only on the UI thread. With no start delay the first tick shows 59 and tick k shows
            // 59-k. The tick at about 59 seconds finds 1 and restores the button.
            int timerCount = 60;

            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                getCodeTv.post(() -> {
                    if (timerCount > 1) {
                        timerCount--;
                        getCodeTv.setText("重新发送(" + timerCount + ")s");
                        getCodeTv.setTextColor(getResources().getColor(R.color.gray_bbb));
                    } else {
                        // Stops further ticks. The button was left disabled by requestCode() and
                        // is enabled again only here or after a failed send.
                        if (timer != null) {
                            timer.cancel();
                        }
                        getCodeTv.setEnabled(true);
                        getCodeTv.setText(DensityUtil.getString(BindMobileActivity.this, R.string.send_code));
                        getCodeTv.setTextColor(getResources().getColor(R.color.pink_e8576f));
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * 请求验证码
     */
    private void requestCode() {
        String mobile = this.numberEt.getText().toString().trim();
        // With an empty number the method shows a toast and returns, and the button stays enabled.
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, this.getResources().getText(R.string.please_enter_mobile), Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled before the request so it cannot be sent twice. It is re-enabled on failure in
        // setVisible, or when the countdown ends.
        getCodeTv.setEnabled(false);
        ((LoginPresenter) presenter).sendCaptcha(mobile);
    }

    // 验证码发送结果：成功则开始倒计时，失败则恢复按钮
    @Override
    public void onCodeSent(boolean success) {
        // On success the countdown starts while the button is still disabled. On failure the
        // button is enabled at once so the user can retry.
        if (success) {
            startCountdown();
        } else {
            getCodeTv.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LoginPresenter) presenter).onDestroy();
        // Stops the countdown, so no tick posts to the views of the finished screen.
        if (timer != null) timer.cancel();
    }

    @Override
    public void onBindFinished(boolean isRegister, boolean isStudent) {
        // The caller receives isRegister and isStudent as extras with RESULT_OK, and then this
        // screen closes.
        Intent intent = new Intent();
        intent.putExtra("isRegister", isRegister);
        intent.putExtra("isStudent", isStudent);
        setResult(RESULT_OK, intent);
        finish();
    }
}
