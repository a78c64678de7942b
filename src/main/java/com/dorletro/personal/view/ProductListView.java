/*
 * Receives the product list as a list of rdata entries, without any paging values.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.ProductListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface ProductListView extends SyvaNoView {

    void showProducts(List<ProductListBean.RdataBean> rdata);
}
