/*
 * Shows a full-screen network problem notice and reports back to the screen that opened it. The
 * intent extras pick between a disconnect layout and a generic error layout, and can supply
 * replacement text. The screen closes with RESULT_OK when the user taps refresh or when
 * connectivity returns, and that result asks the opener to reload. It closes with no result when
 * the user taps back.
 */
package com.dorletro.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.syvaNo.mvp.BasePresenter;

public class NetErrorActivity extends SyvaNoActivity {
    /**
     * Static, so one flag is shared by every screen. SyvaNoFragment sets it when it starts this
     * activity, and onDestroy clears it however the screen closes.
     */
    public static boolean isShow = false;
    @BindView(R.id.stateTipsTv)
    TextView stateTipsTv;
    @BindView(R.id.refreshBtn)
    Button refreshBtn;

    /**
     * Only styles the status bar. Returning null means this screen runs without a presenter.
     */
    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0)
                .fitsSystemWindows(true)
                .init();
        return null;
    }

    @Override
    public void initData() {
        // When isDisconnect is true, the refresh button is hidden and the disconnect text is used.
        // SyvaNoFragment always passes true, so its users can leave only by going back or by
        // getting the connection back. A non-empty msg replaces either default text.
        boolean isDisconnect = getIntent().getBooleanExtra("isDisconnect", false);
        String msg = getIntent().getStringExtra("msg");
        refreshBtn.setVisibility(isDisconnect ? View.GONE : View.VISIBLE);
        stateTipsTv.setText(isDisconnect ? getText(R.string.network_disconnect_tips) : getText(R.string.network_error_tips));
        if (!TextUtils.isEmpty(msg)) {
            stateTipsTv.setText(msg);
        }
    }

    @Override
    public void initEvent() {

    }

    /**
     * Back finishes without setting a result, so the caller gets RESULT_CANCELED and does not
     * reload. Refresh returns RESULT_OK, which the caller treats as a reload request.
     */
    @OnClick({R.id.backTv, R.id.refreshBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.refreshBtn:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetStateChange(boolean isConnect, boolean isWifi) {
        super.onNetStateChange(isConnect, isWifi);
        if (isConnect) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShow = false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_net_error;
    }
}
