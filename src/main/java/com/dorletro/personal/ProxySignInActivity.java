package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.config.UserSession;
import com.dorletro.personal.presenter.ProxyUserPresenter;
import com.dorletro.personal.view.RefreshView;
import com.dorletro.utils.Util;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.SpUtils;

/**
 * 代理登录
 * Signs in as another user by that user's id, or, while signed in that way, back to the own
 * account. Either switch stores the new identity and restarts the main screen.
 */
public class ProxySignInActivity extends SyvaNoActivity implements RefreshView {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.userIdEt)
    EditText userIdEt;
    @BindView(R.id.signInBtn)
    TextView signInBtn;
    @BindView(R.id.signOutBtn)
    TextView signOutBtn;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    public ProxyUserPresenter createPresenter(Bundle savedInstanceState) {
        titleTv.setText(R.string.proxy_sign_in);
        return new ProxyUserPresenter(this);
    }

    /**
     * Going back to the own account is offered only while signed in as another user.
     */
    @Override
    public void initData() {
        signOutBtn.setVisibility(UserSession.getInstance().isProxy() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.signInBtn, R.id.signOutBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.signInBtn:
                String lookUserId = userIdEt.getText().toString().trim();
                if (TextUtils.isEmpty(lookUserId)) {
                    showToast(R.string.input_proxy_user_id);
                    return;
                }
                ((ProxyUserPresenter) presenter).loadProxyUserInfo(lookUserId);
                break;
            case R.id.signOutBtn:
                ((ProxyUserPresenter) presenter).signOutProxy();
                break;
        }
    }

    /**
     * The presenter has stored the other user's account: this session is now a proxy one.
     */
    @Override
    public void onProxyLoggedIn() {
        switchAccount(true);
    }

    /**
     * The presenter has stored the own account again.
     */
    @Override
    public void onOwnAccountRestored() {
        switchAccount(false);
    }

    private void switchAccount(boolean isProxy) {
        SpUtils.getInstance("user").put("isProxy", isProxy);
        UserSession.loadFromPreferences();
        // The settings screen started this one for a result and closes on RESULT_OK.
        setResult(RESULT_OK);
        Util.closeAllActivity();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_proxy_sign_in;
    }
}
