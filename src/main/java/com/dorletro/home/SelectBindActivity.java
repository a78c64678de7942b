/*
 * Offers two account-binding buttons, and each one only shows a toast naming its account type.
 * After the base onCreate it sets a transparent status bar with dark icons, and initView supplies
 * an AdPresenter. The countdown callback and the data and event hooks have empty bodies here.
 */
package com.dorletro.home;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.home.presenter.AdPresenter;
import com.dorletro.home.view.ProgressView;
import com.syvaNo.mvp.BasePresenter;

public class SelectBindActivity extends SyvaNoActivity implements ProgressView {

    @Override
    public int getLayoutRes() {
        return R.layout.activity_select_bind;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void showCountdown(int limit) {

    }


    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    /**
     * The presenter receives this activity as its ProgressView.
     */
    public AdPresenter createPresenter(Bundle savedInstanceState) {
        return new AdPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Both buttons come through here and are told apart by view id.
     */
    @OnClick({R.id.ivb_bind_we, R.id.ivb_bind_qq,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivb_bind_we:
                showToast("绑定微信");
                break;
            case R.id.ivb_bind_qq:
                showToast("绑定QQ");
                break;
        }
    }
}
