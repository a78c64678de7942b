/*
 * Shows a static coupon instructions page. initView sets up a transparent status bar with dark
 * icons and sets the title text. No presenter is created, and initData and initEvent are empty.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.syvaNo.mvp.BasePresenter;

public class CouponIntroductionActivity extends SyvaNoActivity {
    @BindView(R.id.titleTv)
    TextView titleTv;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0f)
                .fitsSystemWindows(true)
                .init();
        titleTv.setText("卡券使用说明");
        // This screen has no presenter object.
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_coupon_introduction;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {

    }
}
