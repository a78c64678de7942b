/*
 * Shows a titled group of tags in a TagFlowLayout, where position 0 holds a synthetic "All" tag
 * once data is set. setData copies the caller's beans in behind that tag and restores the
 * highlighted tags from each bean's selected flag. Taps keep "All" and the specific tags mutually
 * exclusive. enterSelect writes the on-screen selection back into the caller's beans and returns
 * their values, so refreshData or onRefresh can later rebuild the same selection.
 */
package com.dorletro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.callback.RefreshCallback;
import com.dorletro.bean.TagBean;
import com.dorletro.curriculum.adapter.CourseTagAdapter;
import com.syvaNo.adapter.TagAdapter;
import com.syvaNo.weight.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterLabelsItemView<T extends com.dorletro.bean.TagBean> extends LinearLayout implements RefreshCallback {

    private TextView titleTv;
    private ImageView replaceTv;
    private TagFlowLayout tagFlowLayout;
    /**
     * Adapter-backed list holding the All tag at index 0 followed by the beans of dataBeans, so
     * index i here is index i - 1 in dataBeans.
     */
    private List<T> beanList = new ArrayList<>();
    /**
     * The caller's own list, kept by reference; enterSelect writes the selected flags into these
     * beans.
     */
    private List<T> dataBeans;
    private TagAdapter tagAdapter;
    private boolean hasReset;//是否重置

    public FilterLabelsItemView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterLabelsItemView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private IOnReplaceListener replaceClickListener;

    public interface IOnReplaceListener {
        void onReplaceClick();
    }

    public void setOnReplaceClickListener(IOnReplaceListener replaceClickListener) {
        this.replaceClickListener = replaceClickListener;
    }

    public FilterLabelsItemView(Context context, List<T> dataList) {
        super(context);
        init(context);
        setData(dataList);
    }

    private void init(Context context) {
        inflate(context, R.layout.filter_item_layout, this);
        titleTv = (TextView) findViewById(R.id.typeTitleTv);
        replaceTv = (ImageView) findViewById(R.id.replaceTv);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.tagFlowLayout);
        replaceTv.setVisibility(VISIBLE);
        // Keeps All and specific tags exclusive: tapping All selects only index 0, tapping another
        // tag drops index 0 from the selection, and an empty selection falls back to All.
        tagFlowLayout.setOnTagClickListener((v, position, parent) -> {
            Set<Integer> selectedList = tagFlowLayout.getSelectedList();
            if (position == 0) {//全部按钮
                tagAdapter.setSelectedList(0);
            } else {
                if (selectedList != null && selectedList.size() != 0) {
                    selectedList.remove(0);//移除全部
                    tagAdapter.setSelectedList(selectedList);
                } else {
                    tagAdapter.setSelectedList(0);
                }
            }
            return false;
        });
        // The adapter shares beanList, so setData only changes that list and calls
        // notifyDataChanged instead of creating a new adapter.
        tagAdapter = new CourseTagAdapter<>(context, beanList);
        tagFlowLayout.setAdapter(tagAdapter);
        replaceTv.setOnClickListener((v) -> {
            if (replaceClickListener != null) {
                replaceClickListener.onReplaceClick();
            }
        });
    }

    public void setData(List<T> dataList) {
        if (dataList == null) {
            return;
        }
        this.dataBeans = dataList;
        beanList.clear();
        beanList.addAll(dataList);
        // Adds a fresh TagBean flagged as All at index 0 on each call; beanList was cleared just
        // before, so repeated calls do not stack several All tags.
        TagBean tagBean = new TagBean();
        tagBean.setAll(true);
        beanList.add(0, (T) tagBean);
        tagAdapter.notifyDataChanged();
        // Runs after the list is rebuilt so the indices it computes match the new positions.
        initSelect();
    }

    /**
     * Rebuilds from dataBeans, and the selection comes back from the beans' flags as enterSelect
     * last wrote them; before any data is set this does nothing, since setData ignores null.
     */
    public void refreshData() {
        setData(dataBeans);
    }

    @SuppressLint("SetTextI18n")
    public void setTitle(String title) {
        titleTv.setText(title + "");
    }

    public void setTitle(@StringRes int titleInt) {
        titleTv.setText(titleInt);
    }

    /**
     * Only acts when true; false leaves the current maximum selection count as it was.
     */
    public void setMultiple(boolean multiple) {
        if (multiple) {
            tagFlowLayout.setMaxSelectCount(-1);
        }
    }

    /**
     * Limits selection to one tag when true; false changes nothing.
     */
    public void setUniterming(boolean uniterming) {
        if (uniterming) {
            tagFlowLayout.setMaxSelectCount(1);
        }
    }

    /**
     * Collects the positions of beans whose selected flag is set; if no bean is flagged, only All
     * is selected.
     */
    private void initSelect() {
        Set<Integer> selectList = new HashSet<>();
        for (int i = 0; i < beanList.size(); i++) {
            T bean = beanList.get(i);
            if (bean.isSelected()) {//选中
                selectList.add(i);
            }
        }
        if (selectList.size() == 0) {
            tagAdapter.setSelectedList(0);
        } else {
            tagAdapter.setSelectedList(selectList);
        }
    }

    /**
     * Maps adapter positions back to dataBeans with a shift of one, because position 0 is All.
     * Example: pre-checked {2, 3} marks dataBeans[1] and dataBeans[2] selected, clears every other
     * bean and returns their two values; pre-checked {0} clears all beans and returns an empty
     * list.
     */
    public List<String> enterSelect() {
        List<String> selectList = new ArrayList<>();
        if (dataBeans == null) {
            return selectList;
        }
        HashSet<Integer> preCheckedList = tagAdapter.getPreCheckedList();
        for (int i = 0; i < dataBeans.size(); i++) {
            T bean = dataBeans.get(i);
            boolean isSelect = preCheckedList.contains(i + 1);
            bean.setSelected(isSelect);
            if (isSelect) {
                selectList.add(bean.getValue());
            }
        }
        return selectList;
    }

    @Override
    public void onRefresh(Object o) {
        // Expects a List of T; an object that is not a List fails the cast, and null is ignored by
        // setData.
        setData((List<T>) o);
    }

    @Override
    public void onReSet() {
        this.hasReset = true;
        tagAdapter.setSelectedList(0);
    }

    @Override
    public void reStore() {

    }
}
