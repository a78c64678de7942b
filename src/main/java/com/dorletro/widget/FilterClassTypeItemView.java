/*
 * Shows a titled grid of tags from which one is picked. Only the four-argument constructor
 * inflates the layout, sets up a grid with the requested column count and loads the tags. setData
 * records which tag started out selected, builds the adapter and attaches the click handler. A tap
 * clears every tag, selects the tapped one, refreshes the grid and notifies the
 * IOnTypeSelectedListener, and onReSet restores the starting selection.
 */
package com.dorletro.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.TagBean;
import com.dorletro.booking.adapter.RecycleViewSimpleAdapter;
import com.dorletro.callback.RefreshCallback;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.weight.RecyclerViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class FilterClassTypeItemView<T extends TagBean> extends LinearLayout implements RefreshCallback {
    private RecyclerViewForScrollView typeRv;
    private TextView titleTv;

    private RecycleViewSimpleAdapter<T> typeAdapter;
    /**
     * Holds the same tag objects as the caller's list, so selection flags set here are the ones
     * the adapter shows.
     */
    private List<T> types = new ArrayList<>();
    private IOnTypeSelectedListener onTypeSelectedListener;
    /**
     * Index of the last tag marked selected when data arrived, or 0 if none was; onReSet restores
     * it.
     */
    private int normalTypeIndex = 0;

    /**
     * Only calls the superclass, so no layout is inflated, no data is set and typeAdapter stays
     * null.
     */
    public FilterClassTypeItemView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterClassTypeItemView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FilterClassTypeItemView(Context context, List<T> types, String title, int typeColumn) {
        super(context);
        intView(context, typeColumn);
        setData(types, title);
    }

    private void intView(Context context, int typeColumn) {
        LayoutInflater.from(context).inflate(R.layout.filter_class_type_item_layout, this);
        typeRv = findViewById(R.id.classTypeRv);
        titleTv = findViewById(R.id.titleTv);
        GridLayoutManager manager = new GridLayoutManager(getContext(), typeColumn);
        typeRv.setLayoutManager(manager);
    }

    private void setData(List<T> types, String title) {
        // Null or empty input leaves typeAdapter null with no click handler attached, a case
        // onReSet checks for.
        if (types == null || types.size() == 0)
            return;
        this.types.addAll(types);
        for (int i=0; i<types.size(); i++)
            if (types.get(i).isSelected())
                normalTypeIndex = i;

        titleTv.setText(title);
        // The adapter gets the caller's list while clicks index this.types; at this point both
        // hold the same elements in the same order.
        typeAdapter = new RecycleViewSimpleAdapter<T>(getContext(), R.layout.course_tag_text_layout, types);
        typeRv.setAdapter(typeAdapter);
        // Runs after the adapter exists, because it registers the listener on it.
        setEvents();
    }

    private void setEvents() {
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object obj, int position) {
                if (types == null || types.size() <= position)
                    return;
                // Clearing every flag before setting one leaves a single tag selected.
                for (TagBean bean : types) {
                    bean.setSelected(false);
                }
                T bean = types.get(position);
                bean.setSelected(true);
                typeAdapter.notifyDataSetChanged();
                // Called after the grid refresh; when no listener is set the call is skipped.
                if (onTypeSelectedListener != null) onTypeSelectedListener.onSelected(bean);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object obj, int position) {
                return false;
            }
        });
    }


    public T getSelectItem() {
        for (T bean : types) {
            if (bean.isSelected())
                return bean;
        }
        // With no tag selected, the first tag is returned; the result is null only when there are
        // no tags.
        return types != null && types.size() > 0 ? types.get(0) : null;
    }

    @Override
    public void reStore() {
    }

    @Override
    public void onRefresh(Object obj) {
    }

    @Override
    public void onReSet() {
        for (int i=0; i<types.size(); i++) {
            // Example: if the second tag started selected, normalTypeIndex is 1 and only index 1
            // is selected again.
            types.get(i).setSelected(i == normalTypeIndex);
        }
        if (typeAdapter != null)
            typeAdapter.notifyDataSetChanged();
    }

    /**
     * Stored as a raw IOnTypeSelectedListener, so the callback receives T without a type check.
     */
    public void setonTypeSelectedListener(IOnTypeSelectedListener onTypeSelectedListener) {
        this.onTypeSelectedListener = onTypeSelectedListener;
    }

    public interface IOnTypeSelectedListener<T extends TagBean> {
        void onSelected(T bean);
    }
}
