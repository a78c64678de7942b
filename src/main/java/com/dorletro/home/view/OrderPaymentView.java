package com.dorletro.home.view;

import com.dorletro.common.SyvaNoView;

/**
 * Shows a coupon's denomination together with its id and end time.
 */
public interface OrderPaymentView extends SyvaNoView {
    void showPrice(double denomination, String couponId, String endTime);
}
