package com.dorletro.home.view;

import com.dorletro.common.SyvaNoView;

/**
 * Shows an order's unit price together with its discount and coupon fee.
 */
public interface OrderPaymentView extends SyvaNoView {
    void showPrice(double unitPrice, String discount, String couponFee);
}
