/*
 * View contract for a paged public-class list, given the page number, a last-page flag and the
 * items.
 */
package com.dorletro.home.view;

import com.dorletro.bean.PublicClassListBean;
import com.dorletro.booking.view.MessageView;

import java.util.List;

public interface PublicClassView extends MessageView {
    void showPublicClassList(int pageNum, boolean isLastPage, List<PublicClassListBean.DataBean.ListBean> data);
}
