/*
 * Receives the whole coupon data list for display, with no paging information.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.CouponListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface CouponView extends SyvaNoView {

    void showCoupons(List<CouponListBean.DataBean> dataBeans);
}
