/*
 * Base for course list adapters that routes item clicks to one optional CoverClickListener.
 * bindClickListener stores the item on the view under the postion key and sets a click handler.
 * dispatchClick reads the item back and forwards the view and item only when a listener is set.
 */
package com.dorletro.curriculum.adapter;

import android.content.Context;
import android.view.View;

import com.syvaNo.adapter.base.recyclerview.CommonAdapter;

import java.util.List;

public abstract class CourseListBaseAdapter<T> extends CommonAdapter<T> {

    protected CoverClickListener<T> coverClickListener;

    public CourseListBaseAdapter(Context context, int layoutId, List<T> list) {
        super(context, layoutId, list);
    }

    public void bindClickListener(View view, final int postion, T curriculum) {
        // 以 postion 作为 tag 的 key
        view.setTag(postion, curriculum);
        view.setOnClickListener(v -> dispatchClick(postion, v));
    }

    private void dispatchClick(int postion, View v) {
        T object = (T) v.getTag(postion);
        if (coverClickListener != null) {
            coverClickListener.onClick(v, object);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops clicks from being forwarded.
     */
    public void setCoverClickListenter(CoverClickListener<T> coverClickListener) {
        this.coverClickListener = coverClickListener;
    }

    public interface CoverClickListener<T> {
        void onClick(View v, T curriculum);
    }

}
