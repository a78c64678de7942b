/*
 * Receives the rdata part of a product detail response for display.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.ProductDetailBean;
import com.dorletro.common.SyvaNoView;

public interface ProductDetailView extends SyvaNoView {

    void showProductDetail(ProductDetailBean.RdataBean rdata);
}
