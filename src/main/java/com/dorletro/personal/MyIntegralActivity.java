/*
 * Sets up the score page. initView titles it and creates an IntegralPresenter with the activity as
 * its SettingsView, and initData then asks that presenter to load. The presenter is stored by the
 * base class, which is why initData casts it back.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.personal.presenter.IntegralPresenter;
import com.dorletro.personal.view.SettingsView;
import com.syvaNo.mvp.BasePresenter;

public class MyIntegralActivity extends SyvaNoActivity implements SettingsView {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.turnoverRv)
    RecyclerView turnoverRv;

    /**
     * Runs from initView. titleTv has to be bound already, because its text is set before the
     * presenter is built.
     */
    public IntegralPresenter initPresenter(Bundle savedInstanceState) {
        titleTv.setText(R.string.my_scores);
        return new IntegralPresenter(this);
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return initPresenter(savedInstanceState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_integral;
    }

    @Override
    public void initData() {
        ((IntegralPresenter) presenter).loadData();
    }


    @Override
    public void initEvent() {

    }
}
