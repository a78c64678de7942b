/*
 * Shows a titled group of filter tags. setData copies the caller's items behind a synthetic "all"
 * tag at position 0. The click handler keeps "all" exclusive: clicking it, or emptying the
 * selection, leaves only position 0 selected, while picking any other tag drops position 0. The
 * initial selection comes from each item's isSelected flag, and enterSelect writes the adapter's
 * checked positions back into those items and returns their values. The RefreshCallback hooks
 * rebuild the list or reset it to "all".
 */
package com.dorletro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.TagBean;
import com.dorletro.callback.RefreshCallback;
import com.dorletro.curriculum.adapter.CourseTagAdapter;
import com.syvaNo.adapter.TagAdapter;
import com.syvaNo.weight.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CourseFilterItemView<T extends TagBean> extends LinearLayout implements RefreshCallback {

    private TextView titleTv;
    private TagFlowLayout tagFlowLayout;
    /**
     * This is the same list instance handed to the adapter, so it is changed in place and followed
     * by notifyDataChanged rather than being replaced.
     */
    private List<T> beanList = new ArrayList<>();
    /**
     * The caller's list, without the "all" tag; enterSelect writes the selection back into these
     * objects.
     */
    private List<T> dataBeans;
    private TagAdapter tagAdapter;
    private boolean hasReset = false;

    public CourseFilterItemView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CourseFilterItemView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CourseFilterItemView(Context context, List<T> dataBeans) {
        super(context);
        init(context);
        setData(dataBeans);
    }

    private void init(Context context) {
        inflate(context, R.layout.filter_item_layout, this);

        titleTv = findViewById(R.id.typeTitleTv);
        tagFlowLayout = findViewById(R.id.tagFlowLayout);
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            Set<Integer> selectedList = tagFlowLayout.getSelectedList();
            // Clicking "all", or leaving nothing selected, collapses the selection to position 0
            // alone.
            if (position == 0 || selectedList == null || selectedList.size() == 0) {
                tagAdapter.setSelectedList(new int[]{0});
            } else {
                // Set.remove takes an Object, so 0 is boxed and removes the element 0 (the "all"
                // tag), not an index. For example, {0, 3} becomes {3}.
                selectedList.remove(0);
                tagAdapter.setSelectedList(selectedList);
            }
            return false;
        });
        // The adapter is created over the still-empty beanList; setData fills it in later.
        tagAdapter = new CourseTagAdapter<T>(context, beanList);
        tagFlowLayout.setAdapter(tagAdapter);
    }

    public void setData(List<T> dataBeans) {
        // A null list is ignored, and the previous data stays.
        if (dataBeans == null) return;
        this.dataBeans = dataBeans;
        this.beanList.clear();
        this.beanList.addAll(dataBeans);
        TagBean tagBean = new TagBean();
        tagBean.setAll(true);
        // After this line position 0 always holds the "all" tag, and data item k sits at position
        // k + 1.
        beanList.add(0, (T) tagBean);
        tagAdapter.notifyDataChanged();
        initSelect();
    }

    /**
     * Rebuilds from the stored items, so the selection comes back from their isSelected flags. It
     * does nothing while no data has been set.
     */
    public void refreshData() {
        setData(dataBeans);
    }

    @SuppressLint("SetTextI18n")
    public void setTitle(String title) {
        titleTv.setText(title + "");
    }

    public void setTitle(@StringRes int stringId) {
        titleTv.setText(stringId);
    }

    /**
     * Passing false leaves the current limit unchanged; the same holds for setUniterming.
     */
    public void setMultiple(boolean canMultiple) {
        if (canMultiple) {
            tagFlowLayout.setMaxSelectCount(-1);
        }
    }

    public void setUniterming(boolean isUniter) {
        if (isUniter) {
            tagFlowLayout.setMaxSelectCount(1);
        }
    }

    /**
     * The indices are beanList positions. For example, if data items 1 and 3 are selected, the set
     * is {2, 4}; with none selected, only "all" (0) is chosen.
     */
    private void initSelect() {
        Set<Integer> hashSet = new HashSet<>();
        for (int i = 0; i < beanList.size(); i++) {
            TagBean bean = beanList.get(i);
            if (bean.isSelected()) {
                hashSet.add(i);
            }
        }
        if (hashSet.size() == 0) {
            tagAdapter.setSelectedList(new int[]{0});
        } else {
            tagAdapter.setSelectedList(hashSet);
        }

    }

    public List<String> enterSelect() {
        List<String> selelist = new ArrayList<>();
        if (dataBeans == null) return selelist;
        // Reads the adapter's checked positions. For example, {0, 2} marks only data item 1 as
        // selected and clears every other item, and a selection of only "all" returns an empty
        // list.
        HashSet<Integer> preCheckedList = tagAdapter.getPreCheckedList();
        // 位置 0 是“全部”标签，数据项的位置要加 1
        for (int i = 0; i < dataBeans.size(); i++) {
            TagBean tagBean = dataBeans.get(i);
            boolean selected = preCheckedList.contains(i + 1);
            tagBean.setSelected(selected);
            if (selected) {
                selelist.add(tagBean.getValue());
            }
        }
        return selelist;
    }

    @Override
    public void onRefresh(Object o) {
        // The argument must be a List<T>; the cast is unchecked.
        setData((List<T>) o);
    }

    @Override
    public void onReSet() {
        // Only the adapter's selection changes here; the items' isSelected flags stay as they were
        // until enterSelect runs.
        hasReset = true;
        tagAdapter.setSelectedList(new int[]{0});
    }

    @Override
    public void reStore() {

    }
}
