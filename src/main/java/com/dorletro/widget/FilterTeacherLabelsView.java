/*
 * Stacks one FilterTeacherLabelsItemView per label category inside contentLayout and also keeps
 * them in itemViewList. Selection and reset are forwarded through that list: getSelectedList
 * merges the ids from every item, and onReSet clears each item in turn.
 */
package com.dorletro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dorletro.R;
import com.dorletro.callback.RefreshCallback;
import com.dorletro.bean.TeacherLabelListBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class FilterTeacherLabelsView extends LinearLayout implements RefreshCallback {

    /**
     * Same order as the child views added to contentLayout.
     */
    private List<FilterTeacherLabelsItemView> itemViewList = new ArrayList<>();
    private LinearLayout contentLayout;

    public FilterTeacherLabelsView(Context context, List<TeacherLabelListBean.DataBean> teacherLabelsList) {
        super(context);
        initView(context);
        setData(teacherLabelsList);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.filter_teacher_labels_layout, this);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
    }

    /**
     * Null input adds no items; each call appends new views, so items only accumulate.
     */
    private void setData(List<TeacherLabelListBean.DataBean> teacherLabelsBeans) {
        if (teacherLabelsBeans == null) {
            return;
        }
        for (int i = 0; i < teacherLabelsBeans.size(); i++) {
            FilterTeacherLabelsItemView itemView = new FilterTeacherLabelsItemView(getContext(), teacherLabelsBeans.get(i));
            contentLayout.addView(itemView);
            itemViewList.add(itemView);
        }
    }

    /**
     * Concatenates ids category by category in display order; an id selected in two categories
     * appears twice.
     */
    public List<Integer> getSelectedList() {
        List<Integer> selectList = new ArrayList<>();
        for (FilterTeacherLabelsItemView itemView : itemViewList) {
            selectList.addAll(itemView.getSelectedList());
        }
        return selectList;
    }

    @Override
    public void onRefresh(Object o) {

    }

    @Override
    public void onReSet() {
        for (FilterTeacherLabelsItemView itemView : itemViewList) {
            itemView.onReSet();
        }
    }

    @Override
    public void reStore() {

    }
}
