/*
 * Lists the user's coupons and lets the user share one through the WeChat share flow, as a friend
 * share or a circle share. Coupons from the presenter arrive in showCoupons, which refills the
 * list the adapter was built over and shows an empty-state tip when none came back. Tapping a
 * coupon marks it as selected and opens a share-type popup anchored on the root layout. The chosen
 * type decides the flag passed to the presenter's inviteFriends, and the share outcome comes back
 * through onShareResult as an integer code that is turned into a toast.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.CouponListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.dialog.ShareTypeSelectWind;
import com.dorletro.personal.adapter.CouponListAdapter;
import com.dorletro.personal.presenter.CouponPresenter;
import com.dorletro.personal.view.CouponView;
import com.dorletro.manager.share.WeChatShareManager;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class GiftCardActivity extends SyvaNoActivity implements WeChatShareManager.ShareResultListener, CouponView {

    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CouponListAdapter adapter;
    /**
     * Filled by showCoupons and given to the adapter in initData; click positions index into it.
     */
    private List<CouponListBean.DataBean> coupons = new ArrayList<>();

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    public CouponPresenter createPresenter(Bundle savedInstanceState) {
        titleTv.setText(R.string.give_for_friend);
        return new CouponPresenter(this);
    }

    @Override
    public void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CouponListAdapter(this, coupons, true);
        recyclerView.setAdapter(adapter);
        ((CouponPresenter) presenter).loadData();
    }

    @Override
    public void initEvent() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                // Taps at positions past the end of the current list are ignored.
                if (coupons != null && coupons.size() > position) {
                    // The selection is stored in the adapter, and a full redraw moves the
                    // highlight before the share popup opens.
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                    shareCoupon(coupons.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return false;
            }
        });
    }

    private void shareCoupon(CouponListBean.DataBean couponBean) {
        // The listener is set after show and captures this coupon, so the type the user picks is
        // applied to it.
        new ShareTypeSelectWind().setShareCircleTitle(getString(R.string.circle_of_friends)).show(rootLayout, this).setOnSelectTypeListener(type -> shareCouponTo(couponBean, type));
    }

    private void shareCouponTo(CouponListBean.DataBean couponBean, ShareTypeSelectWind.ShareType shareType) {
        // friend passes true and circle passes false as the third argument of inviteFriends; any
        // other type does nothing.
        switch (shareType) {
            case friend:
                ((CouponPresenter) presenter).inviteFriends(this, couponBean.getCouponId(), true);
                break;
            case circle:
                ((CouponPresenter) presenter).inviteFriends(this, couponBean.getCouponId(), false);
                break;
            default:
                break;
        }
    }

    @Override
    public void showCoupons(List<CouponListBean.DataBean> coupons) {
        this.coupons.clear();
        if (coupons != null) {
            this.coupons.addAll(coupons);
        }
        // Checked after the refill, so a null list and an empty list both show the empty tip, and
        // any coupons hide it.
        if (this.coupons.size() == 0) {
            showErrorTips(TipsType.empty, R.string.no_coupon_tips);
        } else {
            hideErrorTips();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShareResult(int result) {
        // 6002 is handled without a toast, and any code outside 6000 to 6003 falls to the default
        // failure toast.
        switch (result) {
            case 6000:
                showToast("分享成功");
                break;
            case 6001:
                showToast("分享失败，请重试");
                break;
            case 6002:
                break;
            case 6003:
                showToast("您未安装微信,请先安装");
                break;
            default:
                showToast("分享失败,请重试");
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_gift_card;
    }
}
