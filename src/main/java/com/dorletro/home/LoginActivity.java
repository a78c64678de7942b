/*
 * Runs a phone-number login screen. The user enters a mobile number, asks for a verification code,
 * ticks the agreement box and submits, or signs in through one of two third-party buttons. The
 * activity validates input and hands every network step to LoginPresenter2, which reports back
 * through the overridden callbacks onCodeSent, onLoggedIn, openBindMobile and finishLogin.
 * onLoggedIn decides from stored user preferences whether to run a phone-permission check or
 * finish at once, and finishLogin picks the next screen from the intent extras read in initData.
 * Results for request codes 10 and 11 re-enter the same flow through onActivityResult.
 */
package com.dorletro.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.bean.LoginSuccessEvent;
import com.dorletro.booking.CourseDetailActivity;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.WebViewDialogActivity;
import com.dorletro.common.logincheck.LoginCheckService;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.AppConfig;
import com.dorletro.config.UserSession;
import com.dorletro.home.presenter.LoginPresenter2;
import com.dorletro.home.view.StatusView;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.SpUtils;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.TimerHelper;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends SyvaNoActivity implements StatusView {
    @BindView(R.id.userNameEt)
    EditText userNameEt;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.getCodeTv)
    TextView getCodeTv;
    @BindView(R.id.wxLoginTv)
    ImageView wxLoginTv;
    @BindView(R.id.qqLoginTv)
    ImageView qqLoginTv;
    @BindView(R.id.loginBtn)
    Button loginBtn;
    @BindView(R.id.rb_agree)
    CheckBox rbAgree;


    /**
     * Course id read from the intent and forwarded to CourseDetailActivity when fromDetail is set.
     */
    private String arrangeCourseId;
    private boolean fromDetail = false;
    /**
     * Only one countdown runs at a time: startCountdown cancels any previous timer before
     * replacing it, and onDestroy cancels the current one.
     */
    private TimerHelper countdownTimer;
    /**
     * When true, finishLogin posts LoginSuccessEvent and returns RESULT_OK to the caller instead
     * of opening another screen.
     */
    private boolean isVisitorLogin = false;
    /**
     * Copied from onLoggedIn and passed to MainActivity as the fromLogin extra.
     */
    private boolean fromLogin = false;
    /**
     * Set by onLoggedIn; when true, the IsStudent branch is skipped and the login finishes at
     * once.
     */
    private boolean isRegister = false;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {

        return createPresenter(savedInstanceState);
    }

    /**
     * Hides both third-party login buttons when AppConfig.hideThirdPartyLogin is set, before the
     * presenter is created.
     */
    public LoginPresenter2 createPresenter(Bundle savedInstanceState) {
        if (AppConfig.hideThirdPartyLogin) {
            wxLoginTv.setVisibility(View.GONE);
            qqLoginTv.setVisibility(View.GONE);
        }
        return new LoginPresenter2(this);
    }

    @Override
    public void initData() {
        // These extras decide where finishLogin sends the user once login succeeds.
        fromDetail = getIntent().getBooleanExtra("fromDetail", false);
        arrangeCourseId = getIntent().getStringExtra("ArrangeCourseId");
        isVisitorLogin = getIntent().getBooleanExtra("isVisitorLogin",false);
        ((LoginPresenter2) presenter).loadData();
        // Both fields share updateLoginButton, so the login button is enabled only while neither
        // trimmed field is empty.
        userNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int startIndex, int count, int lastIndex) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int startIndex, int lastIndex, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateLoginButton();
            }
        });
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });
    }

    /**
     * Whitespace-only input counts as empty because of trim; for example, "  " in either field
     * leaves the button disabled.
     */
    private void updateLoginButton() {
        String mobel = userNameEt.getText().toString().trim();
        String password = codeEt.getText().toString().trim();
        boolean isEnabled = !TextUtils.isEmpty(mobel) && !TextUtils.isEmpty(password);
        loginBtn.setEnabled(isEnabled);
    }

    /**
     * Shows the please_agree toast itself when the box is unticked, so callers need only return on
     * false.
     */
    private boolean isAgreementChecked() {
        if (!rbAgree.isChecked()) {
            showToast(getString(R.string.please_agree));
            return false;
        }
        return true;
    }

    /**
     * One handler serves every bound click. The third-party buttons show a loading dialog before
     * asking the presenter to authorize: wxLoginTv passes false and qqLoginTv passes true.
     */
    @OnClick({R.id.iv_delete, R.id.loginBtn, R.id.getCodeTv, R.id.wxLoginTv, R.id.qqLoginTv, R.id.tv_user_agree, R.id.tv_privacy_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                codeEt.setText("");
                break;
            //登录
            case R.id.loginBtn:
                login(105, codeEt.getText().toString().trim());
                break;
            case R.id.getCodeTv:
                requestVerificationCode();
                break;
            case R.id.wxLoginTv:
                showLoadingDialog();
                ((LoginPresenter2) presenter).authorize(false);
                break;
            case R.id.qqLoginTv:
                showLoadingDialog();
                ((LoginPresenter2) presenter).authorize(true);
                break;
            case R.id.tv_user_agree:
                // Both agreement links open WebViewDialogActivity with a url and a title, and
                // slide it in from the bottom.
                Intent intent = new Intent(this, WebViewDialogActivity.class);
                intent.putExtra("url", ApiUrls.userAgreementUrl);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                break;
            case R.id.tv_privacy_agree:
                Intent intent2 = new Intent(this, WebViewDialogActivity.class);
                intent2.putExtra("url", ApiUrls.agreementUrl);
                intent2.putExtra("title", "用户隐私权保护政策");
                startActivity(intent2);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: mobile present, mobile
     * shape, code present, agreement ticked. Only after all four pass does the presenter receive
     * the request.
     */
    private void login(int loginType, String code) {
        String mobel = userNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobel)) {
            showToast(R.string.please_enter_mobile);
            return;
        } else {
            // Only length and first character are checked: "12345678901" passes, while
            // "2345678901" (10 characters) and "22345678901" fail.
            if (mobel.length() != 11 || !mobel.startsWith("1")) {
                showToast("手机格式不正确");
                return;
            }
        }
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.login_code_hint);
        } else {
            if (!isAgreementChecked()) {
                return;
            }
            ((LoginPresenter2) presenter).login(loginType, mobel, code);

        }
    }

    private void requestVerificationCode() {
        String mobel = userNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobel)) {
            Toast.makeText(this, getResources().getText(R.string.please_enter_mobile), Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The button is disabled before the request goes out so it cannot be tapped again.
            // onCodeSent(false) or the end of the countdown re-enables it.
            getCodeTv.setEnabled(false);
            ((LoginPresenter2) presenter).sendVerificationCode(mobel);
        }
    }

    /**
     * Cancelling the timer stops countdown ticks from reaching the activity's views after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public void initEvent() {

    }

    /**
     * Each tick is posted to getCodeTv, so the text changes and the count run on the UI thread.
     * count starts at 60 and the first tick runs at once, showing 59. Ticks every 1000 ms count
     * down to 1, and the next tick, about 59 s after the start, cancels the timer and restores the
     * enabled send-code button in the pink_e8576f colour.
     */
    public void startCountdown() {

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        countdownTimer = new TimerHelper();
        TimerTask timerTask = new TimerTask() {
            int count = 60;

            @Override
            public void run() {
                getCodeTv.post(() -> {
                    if (count > 1) {
                        count = count - 1;
                        getCodeTv.setText("重新发送(" + count + ")s");
                        getCodeTv.setTextColor(getResources().getColor(R.color.gray_bbb));
                    } else {
                        // countdown finished: stop the timer and restore the button
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                        getCodeTv.setEnabled(true);
                        getCodeTv.setTextColor(getResources().getColor(R.color.pink_e8576f));
                        getCodeTv.setText(DensityUtil.getString(LoginActivity.this, R.string.send_code));
                    }
                });
            }
        };
        countdownTimer.schedule(timerTask, 0, 1000);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_login;
    }

    /**
     * fromLogin and isRegister are stored for finishLogin, and the session is reloaded from
     * preferences before the IsStudent flag is read. A student who is not registering gets a
     * phone-permission check. With isFromLogin, that check is handed to runOnMainThread and
     * finishLogin is called right after. Without it, only checkPhonePermission(false) runs and the
     * login is not finished here. Everyone else finishes at once.
     */
    @Override
    public void onLoggedIn(boolean fromLogin, boolean isRegister, boolean isFromLogin) {
        this.fromLogin = fromLogin;
        this.isRegister = isRegister;
        UserSession.loadFromPreferences();
        if (SpUtils.with("user").getBoolean("IsStudent") && !this.isRegister) {
            if (isFromLogin) {
                ThreadUtils.runOnMainThread(() -> requestLogin(isFromLogin));
                finishLogin();
            } else {
                ((LoginPresenter2) presenter).checkPhonePermission(false);
            }
        } else {
            finishLogin();
        }
    }

    private void requestLogin(boolean isFromLogin) {
        ((LoginPresenter2) presenter).checkPhonePermission(isFromLogin);
    }

    /**
     * Request code 10 is matched in onActivityResult, which then resumes through onLoggedIn with
     * the returned isRegister extra.
     */
    @Override
    public void openBindMobile(int loginType, String unionId) {
        Intent intent = new Intent(this, BindMobileActivity.class);
        intent.putExtra("loginType", loginType);
        intent.putExtra("UnionId", unionId);
        startActivityForResult(intent, 10);
    }

    @Override
    public void finishLogin() {
        // The login-check service starts before the visitor branch, so visitor and normal logins
        // both get it unless the stored user is a proxy.
        startLoginCheckIfNeeded();
        Intent intent = new Intent();
        // Visitor logins return early, skipping updateEquipmentInfo and the next-screen intent.
        if (isVisitorLogin){
            EventBus.getDefault().post(new LoginSuccessEvent());
            setResult(RESULT_OK);
            finish();
            return;
        }
        // Callers from a course detail go back to that course by its id; all others land on
        // MainActivity with the fromLogin extra.
        if (fromDetail) {
            intent.setClass(LoginActivity.this, CourseDetailActivity.class);
            intent.putExtra("ArrangeCourseId", arrangeCourseId);
        } else {
            intent.setClass(LoginActivity.this, MainActivity.class);
            intent.putExtra("fromLogin", fromLogin);
        }
        ((LoginPresenter2) presenter).updateEquipmentInfo(true);
        startActivity(intent);
        finish();
    }

    private void startLoginCheckIfNeeded() {
        if (!SpUtils.with("user").getBoolean("isProxy")) {
            startService(new Intent(LoginActivity.this, LoginCheckService.class));
        }
    }

    /**
     * On failure the button disabled in requestVerificationCode is re-enabled so the user can
     * retry; on success it stays disabled until the countdown ends.
     */
    @Override
    public void onCodeSent(boolean success) {
        if (success) {
            startCountdown();
        } else {
            getCodeTv.setEnabled(true);
        }
    }

    /**
     * With RESULT_OK, code 10 resumes with the isRegister extra from the result and code 11
     * resumes as a non-registration; other codes are ignored. The code 10 branch reads data, so
     * that result must carry an intent. A cancelled code 11 wipes the session and the "user"
     * preferences, and other cancelled results go to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    onLoggedIn(true, data.getBooleanExtra("isRegister", false), false);
                    break;
                case 11:
                    onLoggedIn(true, false, false);
                    break;
            }
        } else {
            if (requestCode == 11) {
                UserSession.clear();
                SpUtils.with("user").clear();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // statusBarAlpha(0f) makes the status bar transparent, and fitsSystemWindows(true) keeps
        // the layout below it.
        ImmersionBar.with(this)
                .statusBarDarkFont(true) //状态栏字体是深色，不写默认为亮色
                .statusBarAlpha(0f)
                .fitsSystemWindows(true)
                .init();
    }
}
