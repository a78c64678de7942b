/*
 * Lets the user set or reset a password with one text field. initData reads isReset and userId
 * from the intent and sets the title and hint to match. The enter button sends the trimmed
 * password to UpdatePasswordPresenter, which calls onPasswordSet on success; that finishes the
 * activity with RESULT_OK. The back button finishes it with RESULT_CANCELED.
 */
package com.dorletro.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.home.presenter.UpdatePasswordPresenter;
import com.dorletro.home.view.RefreshView;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

public class PasswordSetActivity extends SyvaNoActivity implements RefreshView {
    @BindView(R.id.pageTitleTv)
    UnicodeTextView pageTitleTv;
    @BindView(R.id.passwordEt)
    UnicodeEditText passwordEt;
    @BindView(R.id.showPassword)
    UnicodeTextView showPassword;

    private boolean passwordVisible = false;//默认隐藏密码
    /**
     * Read from the intent and passed unchanged to the presenter with the new password.
     */
    private String userId;
    private boolean isReset = false;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {

        return createPresenter(savedInstanceState);
    }

    /**
     * The title set here is replaced in initData according to isReset.
     */
    public UpdatePasswordPresenter createPresenter(Bundle savedInstanceState) {
        pageTitleTv.setText(DensityUtil.getString(this, R.string.password_set));
        return new UpdatePasswordPresenter(this);
    }

    @Override
    public void initData() {
        isReset = getIntent().getBooleanExtra("isReset", false);
        userId = getIntent().getStringExtra("userId");
        // isReset false shows the set wording and hint; true shows the reset ones.
        pageTitleTv.setText(isReset ? R.string.password_reset : R.string.password_set);
        passwordEt.setHint(isReset ? R.string.reset_password_hint : R.string.set_password_hint);
    }

    @OnClick({R.id.backTv, R.id.showPassword, R.id.enterBtn})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.backTv:
                setResult(RESULT_CANCELED);
                finish();
                break;
            //显示隐藏密码
            case R.id.showPassword:
                // The flag flips on each tap. HideReturnsTransformationMethod shows the password
                // as plain text, PasswordTransformationMethod masks it, and the icon text follows
                // the state.
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    // 密码可见
                    showPassword.setText(R.string.show_password_icon);
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // 密码不可见
                    showPassword.setText(R.string.un_show_password_icon);
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            //确定按钮
            case R.id.enterBtn:
                submitPassword();
                break;
        }
    }

    private void submitPassword() {
        String password = passwordEt.getText().toString().trim();
        // A whitespace-only entry trims to empty and only shows the tip, so nothing is sent.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, DensityUtil.getString(this, R.string.reset_password_tips), Toast.LENGTH_SHORT).show();
        } else {
            ((UpdatePasswordPresenter) presenter).updatePassword(password,isReset,userId);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is told to tear down when the activity is destroyed.
        super.onDestroy();
        ((UpdatePasswordPresenter) presenter).onDestroy();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_password_set;
    }

    @Override
    public void onPasswordSet() {
        showToast("密码设置成功");
        setResult(RESULT_OK);
        finish();
    }
}
