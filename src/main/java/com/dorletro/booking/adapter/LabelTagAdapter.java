/*
 * Shows LabelBean items as TextViews with each label's name, drawn in gray on a light gray
 * background. Selecting a label switches it to the main color with a pink outline, and deselecting
 * it restores exactly the style createLabelView gave it.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.LabelBean;
import com.syvaNo.adapter.TagAdapter;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.weight.FlowLayout;

import java.util.List;

public class LabelTagAdapter extends TagAdapter {
    private final Context context;

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        // Items are cast to LabelBean, so the list must hold only LabelBean objects.
        return createLabelView(parent,position,(LabelBean) o);
    }

    public LabelTagAdapter(Context context,List<LabelBean> datas) {
        super(datas);
        this.context=context;
    }

    public View createLabelView(final FlowLayout parent, final int position, LabelBean o) {
        // The root of the inflated layout must be a TextView, because this cast and the ones in
        // the selection callbacks depend on it.
        final TextView textTv = (TextView) LayoutInflater.from(context).inflate(R.layout.book_junior_tag_text_layout, parent, false);
        textTv.setText(o.getName());
        textTv.setTextColor(DensityUtil.getColor(context,R.color.gr_666));
        textTv.setBackgroundResource(R.drawable.gray_bg_f7f7f9_shape_r25);
        return textTv;
    }

    @Override
    public void onSelected(int position, View textView) {
        super.onSelected(position, textView);
        // The view passed in is the TextView built by createLabelView, so it can be restyled
        // directly.
        TextView textTv = (TextView)textView;
        textTv.setTextColor(DensityUtil.getColor(context,R.color.main));
        textTv.setBackgroundResource(R.drawable.white_bg_pink_line1_shape_r20);
    }

    @Override
    public void unSelected(int position, View textView) {
        super.unSelected(position, textView);
        TextView textTv = (TextView)textView;
        textTv.setTextColor(DensityUtil.getColor(context, R.color.gr_666));
        textTv.setBackgroundResource(R.drawable.gray_bg_f7f7f9_shape_r25);
    }
}
