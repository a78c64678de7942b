/*
 * Groups a titled list of course entries for an expandable list and adds a flag for whether the
 * title is shown.
 */
package com.dorletro.bean;

import com.syvaNo.adapter.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class UnitCourseBean extends ExpandableGroup {
    public boolean showTitle;

    /**
     * The title and items go to the superclass, and each item is a nested course-list bean.
     */
    public UnitCourseBean(boolean showTitle, String title, List<JuniorCourseListBean.DataBean.CourseListBean> items) {
        super(title, items);
        this.showTitle = showTitle;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }
}
