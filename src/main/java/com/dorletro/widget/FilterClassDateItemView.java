/*
 * Builds a two-level time filter: a grid of days headed by an "all" day that offers 24 hourly
 * slots, and a grid of the chosen day's hours, each list headed by an "all" hour. Data arrives
 * through the list constructor or onRefresh, and setData prepares both lists, builds the adapters
 * and then wires the click handlers. A day tap swaps the tapped day's hours into hoursList. Hour
 * beans stay attached to their day, so each day keeps its own hour choice. getSelectDay and
 * getSelectHour return "" for the all entries, and onReSet reselects them.
 */
package com.dorletro.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorletro.R;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.booking.adapter.RecycleViewSimpleAdapter;
import com.dorletro.callback.RefreshCallback;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.weight.RecyclerViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class FilterClassDateItemView extends LinearLayout implements RefreshCallback {
    private RecyclerViewForScrollView dayRv, hourRv;
    private LinearLayout dayLayout, hourLayout;
    private ImageView dayStateIconTv, hourStateIconTv;

    private RecycleViewSimpleAdapter dayAdapter, hourAdapter;
    /**
     * After setData, holds the prepended all day followed by the caller's day beans; addAll adds
     * the same bean references, so selection flags live on the caller's objects.
     */
    private List<FilterTimeListBean> dayList = new ArrayList<>();
    /**
     * Always mirrors the hours of the currently selected day; hourAdapter displays this list, so
     * it is refilled in place and never reassigned.
     */
    private List<FilterTimeListBean.HoursBean> hoursList = new ArrayList<>();

    /**
     * Layout-inflated instances only find their views; the lists stay empty and the adapters null
     * until onRefresh supplies data.
     */
    public FilterClassDateItemView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        intView(context);
    }

    public FilterClassDateItemView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intView(context);
    }

    public FilterClassDateItemView(Context context, List<FilterTimeListBean> data) {
        super(context);
        intView(context);
        setData(data);

    }

    private void intView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.filter_class_date_item_layout, this);
        dayRv = findViewById(R.id.dayRv);
        hourRv = findViewById(R.id.hourRv);
        dayLayout = findViewById(R.id.dayLayout);
        hourLayout = findViewById(R.id.hourLayout);
        dayStateIconTv = findViewById(R.id.dayStateIconTv);
        hourStateIconTv = findViewById(R.id.hourStateIconTv);
    }

    private void setData(List<FilterTimeListBean> data) {
        // Null or empty input leaves the view unchanged and setEvents is never reached, so no
        // click or toggle handlers get attached.
        if (data == null || data.size() == 0)
            return;

        dayList.clear();
        dayList.addAll(data);
        FilterTimeListBean allTimeBean = new FilterTimeListBean();
        allTimeBean.setSelected(true);
        // Flagged as all, so getSelectDay returns "" while it is selected and onReSet selects it
        // again.
        allTimeBean.setAll(true);
        allTimeBean.setText(DensityUtil.getString(getContext(), R.string.all));
        List<FilterTimeListBean.HoursBean> allHoursBeanList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            FilterTimeListBean.HoursBean bean = new FilterTimeListBean.HoursBean();
            // Zero-pads single digits: 5 gives name "05:00" and value "5", while 14 gives "14:00"
            // and "14".
            String hourText = (i >= 10 ? i : "0" + i) + ":" + "00";
            bean.setValue("" + i);
            bean.setName(hourText);
            allHoursBeanList.add(bean);
        }
        allTimeBean.setHours(allHoursBeanList);
        // Inserted at index 0, so the first grid cell and dayList.get(0) are the all day.
        dayList.add(0, allTimeBean);

        // Each day's hours list gets a selected all hour at its front, so every incoming bean must
        // carry a non-null hours list.
        for (int i = 0; i < dayList.size(); i++) {
            FilterTimeListBean bean = dayList.get(i);
            if (i == 0)
                bean.setSelected(true);
            List<FilterTimeListBean.HoursBean> hourBeanList = bean.getHours();
            FilterTimeListBean.HoursBean hourBean = new FilterTimeListBean.HoursBean();
            hourBean.setName(DensityUtil.getString(getContext(), R.string.all));
            hourBean.setValue(DensityUtil.getString(getContext(), R.string.all));
            hourBean.setAll(true);
            hourBean.setSelected(true);
            hourBeanList.add(0, hourBean);
        }
        hoursList.clear();
        // Starts by showing the all day's hours: the all hour followed by 00:00 to 23:00, 25
        // entries in total.
        hoursList.addAll(dayList.get(0).getHours());

        // Both grids use three columns.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        dayRv.setLayoutManager(manager);
        dayAdapter = new RecycleViewSimpleAdapter<FilterTimeListBean>(getContext(), R.layout.course_tag_text_layout, dayList);
        dayRv.setAdapter(dayAdapter);

        GridLayoutManager hourManager = new GridLayoutManager(getContext(), 3);
        hourRv.setLayoutManager(hourManager);
        hourAdapter = new RecycleViewSimpleAdapter<FilterTimeListBean.HoursBean>(getContext(), R.layout.course_tag_text_layout, hoursList);
        hourRv.setAdapter(hourAdapter);


        // Must follow adapter creation, because setEvents registers listeners on both adapters.
        setEvents();
    }

    private void setEvents() {
        dayAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Ignores a position outside the current list.
                if (dayList == null || dayList.size() <= position)
                    return;
                for (FilterTimeListBean dayBean : dayList) {
                    dayBean.setSelected(false);
                }
                FilterTimeListBean bean = dayList.get(position);
                bean.setSelected(true);
                // Clears and refills the same list object, so hourAdapter, which was built on
                // hoursList, shows the new day's hours after notifyDataSetChanged.
                hoursList.clear();
                if (bean.getHours() != null)
                    hoursList.addAll(bean.getHours());
                hourAdapter.notifyDataSetChanged();
                dayAdapter.notifyDataSetChanged();

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        hourAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                if (hoursList == null || hoursList.size() <= position)
                    return;
                // Only the visible day's hours are deselected; other days keep their own choice.
                for (FilterTimeListBean.HoursBean hoursBean : hoursList) {
                    hoursBean.setSelected(false);
                }
                hoursList.get(position).setSelected(true);
                hourAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        // Tapping a header toggles its grid and swaps the arrow icon between right when collapsed
        // and down when expanded.
        dayLayout.setOnClickListener(v -> {
            if (dayRv.getVisibility() == View.VISIBLE) {
                dayRv.setVisibility(View.GONE);
                dayStateIconTv.setImageResource(R.drawable.right_icon);
            } else {
                dayRv.setVisibility(View.VISIBLE);
                dayStateIconTv.setImageResource(R.drawable.gray_down);
            }
        });
        hourLayout.setOnClickListener(v -> {
            if (hourRv.getVisibility() == View.VISIBLE) {
                hourRv.setVisibility(View.GONE);
                hourStateIconTv.setImageResource(R.drawable.right_icon);

            } else {
                hourRv.setVisibility(View.VISIBLE);
                hourStateIconTv.setImageResource(R.drawable.gray_down);
            }
        });
    }

    public String getSelectDay() {
        for (FilterTimeListBean bean : dayList) {
            // The all day is skipped, so selecting it yields "", the same as having no selection.
            if (bean.isSelected() && !bean.isAll()) {
                return bean.getValue();
            }
        }
        return "";
    }

    public String getSelectHour() {
        for (FilterTimeListBean.HoursBean bean : hoursList) {
            if (bean.isSelected()) {
                // Selecting the all hour also yields "", matching the convention for days.
                if (bean.isAll())
                    return "";
                return bean.getValue();
            }
        }
        // Reached only when no hour is selected; after setData the first entry is the all hour,
        // whose value is the all text rather than "".
        return hoursList != null && hoursList.size() > 0 ? hoursList.get(0).getValue() : "";
    }

    @Override
    public void reStore() {

    }

    @Override
    public void onRefresh(Object obj) {
        // obj is expected to be a List of FilterTimeListBean, and any other object fails the cast.
        setData((List<FilterTimeListBean>) obj);
    }

    @Override
    public void onReSet() {
        // There is nothing to reset before data arrives, and returning here also keeps the
        // still-null adapters from being touched.
        if (dayList.size() == 0)
            return;
        for (FilterTimeListBean bean : dayList) {
            // Only entries flagged as all end up selected, so the all day is chosen again and
            // every day reverts to its all hour.
            bean.setSelected(bean.isAll());
            for (FilterTimeListBean.HoursBean hoursBean : bean.getHours()) {
                hoursBean.setSelected(hoursBean.isAll());;
            }
        }
        dayAdapter.notifyDataSetChanged();
        hoursList.clear();
        // Shows the all day's hours again, matching the reselected all day.
        hoursList.addAll(dayList.get(0).getHours());
        hourAdapter.notifyDataSetChanged();
    }
}
