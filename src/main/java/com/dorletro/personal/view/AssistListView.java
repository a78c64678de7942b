/*
 * Receives one page of assist-list entries, its page number, and whether it is the last page.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.MyAssistListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface AssistListView extends SyvaNoView {

    void showAssistList(int page, boolean isLastPage, List<MyAssistListBean.RdataBean.ListBean> list);
}
