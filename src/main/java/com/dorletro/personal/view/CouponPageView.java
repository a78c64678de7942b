/*
 * Receives the coupon data list together with the int position it belongs to.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.CouponListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface CouponPageView extends SyvaNoView {

    void showCouponPage(int position, List<CouponListBean.DataBean> datas);
}
