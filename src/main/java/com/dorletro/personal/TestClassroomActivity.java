/*
 * Shows a screen whose two tappable layouts both open a classroom through ClassroomEntryPresenter.
 * initView delegates to createPresenter, which styles the status bar, sets the title and returns
 * the presenter. onClick later casts the inherited presenter field back to
 * ClassroomEntryPresenter, so that cast only holds while the returned presenter is of that type.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.personal.presenter.ClassroomEntryPresenter;
import com.dorletro.personal.view.BlankView;
import com.syvaNo.mvp.BasePresenter;

public class TestClassroomActivity extends SyvaNoActivity implements BlankView {

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    /**
     * Needs titleTv already bound when it runs, since it writes the title. The status bar gets
     * dark icons, a fully transparent background, and content laid out below it.
     */
    public ClassroomEntryPresenter createPresenter(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0f)
                .fitsSystemWindows(true)
                .init();
        titleTv.setText(R.string.my_test);
        return new ClassroomEntryPresenter(this);
    }

    @BindView(R.id.titleTv)
    TextView titleTv;

    @OnClick({R.id.testLayout, R.id.proLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            // This case falls through, so a tap on either layout does the same thing.
            case R.id.proLayout:
            case R.id.testLayout:
                ((ClassroomEntryPresenter) presenter).enterClassroom();
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_test_classroom;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

}
