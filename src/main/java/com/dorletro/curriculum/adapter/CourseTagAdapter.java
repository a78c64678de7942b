/*
 * Supplies tag chips for a FlowLayout from TagBean items, inflating a new chip on each call. A
 * bean marked isAll shows the localized "all" string; any other bean shows its string form. The
 * selection callbacks restyle the chip before passing it to the base class.
 */
package com.dorletro.curriculum.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.TagBean;
import com.syvaNo.adapter.TagAdapter;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.weight.FlowLayout;

import java.util.List;

public class CourseTagAdapter<T extends TagBean> extends TagAdapter<T> {

    private Context context;

    public CourseTagAdapter(Context context, List<T> list) {
        super(list);
        this.context = context;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(FlowLayout parent, int position, T bean) {
        return createTagView(parent, position, bean);
    }

    @SuppressLint("SetTextI18n")
    public View createTagView(FlowLayout parent, int position, T bean) {
        // Inflated with attachToRoot false, so the view comes back unattached, with layout params
        // taken from parent.
        View tagView = LayoutInflater.from(context).inflate(R.layout.course_filter_tag_item_layout, parent, false);
        TextView textView = (TextView) tagView.findViewById(R.id.textView);
        if (bean.isAll()) {
            textView.setText(DensityUtil.getString(context, R.string.all));
        } else {
            // The label text comes from the bean's toString.
            textView.setText(bean + "");
        }
        return tagView;
    }

    @Override
    public void onSelected(int position, View tagView) {
        TextView textView = (TextView) tagView.findViewById(R.id.textView);
        // A selected chip gets the pink-outlined white background and the main text color;
        // unSelected applies the gray background and dark text instead.
        tagView.setBackgroundResource(R.drawable.white_bg_pink_line1_shape_r20);
        textView.setTextColor(DensityUtil.getColor(context, R.color.main));
        super.onSelected(position, tagView);
    }

    @Override
    public void unSelected(int position, View tagView) {
        TextView textView = (TextView) tagView.findViewById(R.id.textView);
        tagView.setBackgroundResource(R.drawable.gray_bg_f8f8f8_shape_r20);
        textView.setTextColor(DensityUtil.getColor(context, R.color.black_31404c));
        super.onSelected(position, tagView);
    }

}
