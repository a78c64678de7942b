/*
 * Shows a count loaded by an IntegralDetailPresenter. initView sets the title and creates the
 * presenter, initData starts the load, and the presenter reports back through showTotal, which
 * writes the value into currNumTv.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.personal.presenter.IntegralDetailPresenter;
import com.dorletro.personal.view.PageIndexView;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.weight.UnicodeTextView;

public class MyUCoinActivity extends SyvaNoActivity implements PageIndexView {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.currNumTv)
    UnicodeTextView currNumTv;
    @BindView(R.id.totalNumTv)
    UnicodeTextView totalNumTv;
    @BindView(R.id.monthTv)
    UnicodeTextView monthTv;
    @BindView(R.id.stateTv)
    UnicodeTextView stateTv;


    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    public IntegralDetailPresenter createPresenter(Bundle savedInstanceState) {
        titleTv.setText(R.string.my_u_coin);
        return new IntegralDetailPresenter(this);
    }

    /**
     * Starts the load once during data setup; nothing else in this class triggers it again.
     */
    @Override
    public void initData() {
        ((IntegralDetailPresenter) presenter).loadData();
    }

    @Override
    public void initEvent() {

    }


    @Override
    public void showTotal(int total) {
        // Concatenating with "" turns the int into text, so 120 becomes "120".
        currNumTv.setText(total + "");
    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_ucoin;
    }
}
