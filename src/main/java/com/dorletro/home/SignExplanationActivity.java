/*
 * Shows a static explanation page for punching in. initView sets the title and the back icon
 * closes the screen. No presenter is used, so initView returns null.
 */
package com.dorletro.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.syvaNo.mvp.BasePresenter;

/**
 * 打卡说明页面
 */
public class SignExplanationActivity extends SyvaNoActivity {
    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.backTv)
    ImageView backTv;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.punch_explanation);
        // Setting the title here relies on titleTv already being bound when initView runs.
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_sign_explanation;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        // Tapping the back icon simply finishes the activity.
        backTv.setOnClickListener(view -> onBackClick(view));
    }

    private void onBackClick(View view) {
        finish();
    }
}
