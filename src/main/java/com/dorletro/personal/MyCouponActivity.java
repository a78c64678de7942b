/*
 * Shows the user's coupons in a vertical list. A radio group switches between two coupon type
 * codes, and a header entry opens CouponIntroductionActivity. The activity serves as the
 * CouponPageView for a CouponTypePresenter. initData requests the default list, and each radio
 * button requests its own type. Every result comes back through showCouponPage, which refills
 * couponList in place, sets the adapter's card style to the returned type, and shows an
 * empty-state tip when no coupons came back. reloadData repeats the initial load.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.CouponListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.personal.adapter.CouponListAdapter;
import com.dorletro.personal.presenter.CouponTypePresenter;
import com.dorletro.personal.view.CouponPageView;
import com.syvaNo.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends SyvaNoActivity implements CouponPageView {
    @BindView(R.id.entranceTv)
    TextView entranceTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.typeRg)
    RadioGroup typeRg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CouponListAdapter couponAdapter;
    /**
     * This is the same instance the adapter was built with. It is only cleared and refilled, never
     * reassigned, so the adapter keeps pointing at the live data.
     */
    private List<CouponListBean.DataBean> couponList = new ArrayList<>();

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return initPresenter(savedInstanceState);
    }

    public CouponTypePresenter initPresenter(Bundle savedInstanceState) {
        // Makes the status bar transparent with dark icons and fits the content to the system
        // windows before the header texts are filled in.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarAlpha(0f).fitsSystemWindows(true).init();
        titleTv.setText(R.string.my_coupon);
        entranceTv.setText(R.string.instructions_for_use);
        entranceTv.setVisibility(View.VISIBLE);
        return new CouponTypePresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        couponAdapter = new CouponListAdapter(this,couponList,false);
        // The adapter is attached before the load is requested, so couponAdapter is already set
        // even if a result arrives straight away.
        recyclerView.setAdapter(couponAdapter);
        ((CouponTypePresenter) presenter).loadData();
    }

    @Override
    public void initEvent() {
        // Only the two known radio ids start a load, with type code 1 or 2. Any other checked id
        // is ignored.
        typeRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.voucherRb://抵用券
                    ((CouponTypePresenter) presenter).loadCouponsByType(1);
                    break;
                case R.id.dreamCardRb:
                    ((CouponTypePresenter) presenter).loadCouponsByType(2);
                    break;
            }
        });
    }


    @OnClick(R.id.entranceTv)
    public void onClick(View view) {
        if (view.getId() == R.id.entranceTv) {
            startActivity(new Intent(MyCouponActivity.this, CouponIntroductionActivity.class));
        }
    }

    @Override
    public void showCouponPage(int type, List<CouponListBean.DataBean> couponList) {
        this.couponList.clear();
        // A null result is treated as empty. The list then stays cleared and the empty tip is
        // shown below.
        if(couponList != null ){
            this.couponList.addAll(couponList);
        }
        if(this.couponList.size() == 0){
            showErrorTips(TipsType.empty,R.string.no_coupon_tips);
        }else{
            hideErrorTips();
        }
        // The style is set before notifyDataSetChanged, so every redrawn row uses the type of this
        // result rather than the previous one.
        couponAdapter.setCardStyle(type);
        couponAdapter.notifyDataSetChanged();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        ((CouponTypePresenter) presenter).loadData();
    }
}
