/*
 * Builds one clickable frame per adapter item, adds the frames to the flow, and keeps the set of
 * selected positions in step with each frame's selected state. setAdapter and the adapter's change
 * callback both rebuild every frame, clear the selection and reapply the adapter's pre-checked
 * positions. A tap runs doSelect, which applies the limit in mSelectedMax, tells the adapter
 * through onSelected or unSelected, and then reports a copy of the set. A child's index equals its
 * adapter position because the frames are added in order.
 */
package com.syvaNo.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syvaNo.adapter.TagAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout of selectable tags supplied by a TagAdapter. A tap toggles the tag's selection
 * within the limit of setMaxSelectCount (-1, the default, means no limit; with 1 a tap moves the
 * selection), then tells the OnSelectListener and then the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    /**
     * Positions currently selected; the frame of each one has isSelected true.
     */
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    /**
     * Registering here makes later data changes call onChanged. The adapter is used at once, so it
     * must not be null.
     */
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    /**
     * Keeps the current selection when it is within the new limit, else clears it.
     */
    public void setMaxSelectCount(int count) {
        // Example: with {1, 3} selected, a limit of 1 unchecks both and empties the set, while a
        // limit of 2 or -1 keeps them.
        if (count >= 0 && mSelectedView.size() > count) {
            for (Integer pos : new HashSet<>(mSelectedView)) {
                setChildUnChecked(pos);
            }
            mSelectedView.clear();
        }
        mSelectedMax = count;
    }

    /**
     * A copy of the selected positions.
     */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    @Override
    public void onChanged() {
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            TagView wrapper = new TagView(getContext());
            // Lets the tag view draw the frame's selected and pressed state.
            tagView.setDuplicateParentStateEnabled(true);
            // The frame takes the tag's own params, so margins set on the tag act in the flow. A
            // tag without params gets wrap-content margin params.
            if (tagView.getLayoutParams() != null) {
                wrapper.setLayoutParams(tagView.getLayoutParams());
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                wrapper.setLayoutParams(lp);
            }
            FrameLayout.LayoutParams childLp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tagView.setLayoutParams(childLp);
            wrapper.addView(tagView);
            addView(wrapper);

            // Only the frame of a pre-checked position is marked selected, but the adapter is told
            // in both cases, so each tag starts with a known look.
            if (preChecked.contains(i)) {
                setChildChecked(i, wrapper);
            } else {
                adapter.unSelected(i, tagView);
            }
            final int position = i;
            wrapper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection changes first, so the click listener sees the new state.
                    doSelect((TagView) v, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
        }
        // Pre-checked positions join the set that the rebuild cleared, so getSelectedList reports
        // them before any tap.
        mSelectedView.addAll(preChecked);
    }

    private void setChildChecked(int position, TagView view) {
        view.setSelected(true);
        mTagAdapter.onSelected(position, view.getTagView());
    }

    /**
     * Finds the frame by position, which works because the frames are the only children and sit in
     * adapter order; a child of any other type is ignored.
     */
    private void setChildUnChecked(int position) {
        View child = getChildAt(position);
        if (child instanceof TagView) {
            child.setSelected(false);
            mTagAdapter.unSelected(position, ((TagView) child).getTagView());
        }
    }

    /**
     * Example with limit 1 and {2} selected: tapping 4 unchecks 2 and leaves {4}. With limit 3 and
     * three selected, tapping a fourth returns early and no listener is called. Tapping a selected
     * frame always unchecks it.
     */
    private void doSelect(TagView child, int position) {
        if (!child.isSelected()) {
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                Integer preIndex = mSelectedView.iterator().next();
                setChildUnChecked(preIndex);
                mSelectedView.remove(preIndex);
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                return;
            }
            setChildChecked(position, child);
            mSelectedView.add(position);
        } else {
            setChildUnChecked(position);
            mSelectedView.remove(position);
        }
        if (mOnSelectListener != null) {
            // Passes a copy, so the listener cannot change the layout's own set.
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    /**
     * Frame around one tag view that carries its click and selected state.
     */
    static class TagView extends FrameLayout {

        TagView(Context context) {
            super(context);
        }

        /**
         * The frame holds exactly one child, the adapter's view.
         */
        View getTagView() {
            return getChildAt(0);
        }
    }
}
