/*
 * Screen that binds one BookingTimeLayout from R.layout.activity_test and fills it with setData in
 * initData; initView creates no presenter and initEvent registers nothing.
 */
package com.dorletro.common;

import android.os.Bundle;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.widget.BookingTimeLayout;
import com.syvaNo.mvp.BasePresenter;

public class TestActivity extends SyvaNoActivity implements SyvaNoView {
    @BindView(R.id.bookingTimeLayout)
    BookingTimeLayout bookingTimeLayout;

    @Override
    public void initData() {
        bookingTimeLayout.setData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_test;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return null;
    }
}
