/*
 * Hands a view one activity-center list item, with a state value and a last-page flag.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.ActivityCenterBean;
import com.dorletro.common.SyvaNoView;

public interface ActivityCenterView extends SyvaNoView {

    void showActivityItem(int currentState, boolean isLastPage, ActivityCenterBean.ListBean item);
}
