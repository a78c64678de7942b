/*
 * Shows one collapsible teacher-label category: a title row and a three-column grid of labels
 * whose selected flags are toggled by taps. The constructor inflates the views before setData
 * builds the adapter over the category's label list and wires the events, so the selection state
 * lives in those label beans. getSelectedList reports the ids of flagged labels, onReSet clears
 * every flag, and tapping the header row shows or hides the grid.
 */
package com.dorletro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.callback.RefreshCallback;
import com.dorletro.bean.TeacherLabelListBean;
import com.dorletro.bean.TeacherLabelListBean.DataBean.LabelsBean;
import com.dorletro.booking.adapter.RecycleViewSimpleAdapter;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.weight.RecyclerViewForScrollView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class FilterTeacherLabelsItemView extends LinearLayout implements RefreshCallback {

    private TextView titleTv;
    private LinearLayout labelLayout;
    private ImageView stateIconTv;
    private RecyclerViewForScrollView labelRv;
    /**
     * The category's label list as returned by getLabels, shared with the adapter; each bean's
     * selected flag is the selection state.
     */
    private List<TeacherLabelListBean.DataBean.LabelsBean> labelList;
    private RecycleViewSimpleAdapter adapter;

    public FilterTeacherLabelsItemView(Context context, TeacherLabelListBean.DataBean labelData) {
        super(context);
        initView(context);
        setData(labelData);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.filter_teacher_labels_item_layout, this);
        titleTv = (TextView) findViewById(R.id.titleTv);
        labelLayout = (LinearLayout) findViewById(R.id.labelLayout);
        stateIconTv = (ImageView) findViewById(R.id.stateIconTv);
        labelRv = (RecyclerViewForScrollView) findViewById(R.id.labelRv);
    }

    @SuppressLint("SetTextI18n")
    private void setData(TeacherLabelListBean.DataBean labelData) {
        if (labelData == null) {
            return;
        }
        this.labelList = labelData.getLabels();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        labelRv.setLayoutManager(layoutManager);
        adapter = new RecycleViewSimpleAdapter<>(getContext(), R.layout.course_tag_text_layout, labelList);
        labelRv.setAdapter(adapter);
        titleTv.setText(labelData.getCName() + "");
        // Called only after the adapter exists, because setEvents registers its item listener on
        // it.
        setEvents();
    }

    private void setEvents() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int position) {
                if (labelList == null) {
                    return;
                }
                // Ignores a position past the end of the list; otherwise a tap flips that label's
                // flag and redraws the whole adapter.
                if (labelList.size() > position) {
                    LabelsBean labelsBean = labelList.get(position);
                    labelsBean.setSelected(!labelsBean.isSelected());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });
        // The arrow icon tracks the grid: right_icon when the grid is hidden, gray_down when it is
        // shown.
        labelLayout.setOnClickListener(v -> {
            if (labelRv.getVisibility() == VISIBLE) {
                labelRv.setVisibility(GONE);
                stateIconTv.setImageResource(R.drawable.right_icon);
            } else {
                labelRv.setVisibility(VISIBLE);
                stateIconTv.setImageResource(R.drawable.gray_down);
            }
        });
    }

    /**
     * Returns ids in list order; with no flagged labels the result is empty.
     */
    public List<Integer> getSelectedList() {
        List<Integer> selectList = new ArrayList<>();
        for (LabelsBean labels : labelList) {
            if (labels.isSelected()) {
                selectList.add(labels.getId());
            }
        }
        return selectList;
    }

    @Override
    public void onRefresh(Object o) {

    }

    @Override
    public void onReSet() {
        if (labelList == null) {
            return;
        }
        for (LabelsBean bean : labelList) {
            bean.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void reStore() {

    }
}
