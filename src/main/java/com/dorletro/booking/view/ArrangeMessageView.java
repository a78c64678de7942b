/*
 * View callbacks for course-arrangement messages: a page of messages with paging data, a single
 * message, and a translation for the message at a given list position.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.ArrangeCourseMsgBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface ArrangeMessageView extends SyvaNoView {

    void showArrangeMsgs(List<ArrangeCourseMsgBean> arrangeCourseMsgBeanList,boolean isLastPage,int pageNum,int totalSize);

    void showArrangeMsg(ArrangeCourseMsgBean arrangeCourseMsgBean);

    void showTranslation(String original, int position, String translation);
}
