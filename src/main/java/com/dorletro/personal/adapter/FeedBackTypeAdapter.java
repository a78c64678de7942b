/*
 * Feeds LabelBean feedback types into a FlowLayout through TagAdapter, inflating one
 * feed_back_type_item_layout view per tag. Every tag's text view gets the same fixed width,
 * computed once in the constructor. onSelected and unSelected first call the superclass, then
 * restyle the tag: a pink outline with the theme colour when selected, a grey background with
 * gr_333 text when not.
 */
package com.dorletro.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorletro.R;
import com.dorletro.bean.LabelBean;
import com.syvaNo.adapter.TagAdapter;
import com.syvaNo.base.AppConfig;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.weight.FlowLayout;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class FeedBackTypeAdapter extends TagAdapter {
    private Context context;
    /**
     * Example: on a 1080px-wide screen where dip2px returns 300 for 100dp, the width is (1080 -
     * 300) / 2 = 390px; integer division drops any odd pixel.
     */
    private final int itemWidth;
    public FeedBackTypeAdapter(Context context,List<LabelBean> mTagDatas) {
        super(mTagDatas);
        this.context = context;
        // Half of the screen width that remains after subtracting 100dp in pixels.
        itemWidth = (context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context,100.0F))/2;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        return createView(parent, position, (LabelBean) o);
    }

    public View createView(FlowLayout parent, int position, LabelBean dataBean) {
        // The view is inflated with a null parent, so the root's XML layout params are not
        // applied; typeTv's params come from its parent inside the layout.
        View view = LayoutInflater.from(context).inflate(R.layout.feed_back_type_item_layout, null);

        UnicodeTextView textView = (UnicodeTextView) view.findViewById(R.id.typeTv);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // Only the width is overridden; the height keeps the value from the layout.
        layoutParams.width = itemWidth;
        textView.setLayoutParams(layoutParams);
        textView.setText(dataBean.getName()+"");

        return view;
    }

    @Override
    public void onSelected(int position, View view) {
        // The superclass runs first; then the background goes on the root view and the colour on
        // typeTv.
        super.onSelected(position, view);
        UnicodeTextView textView = (UnicodeTextView) view.findViewById(R.id.typeTv);
        view.setBackgroundResource(R.drawable.white_bg_pink_line2_shape_r40);
        textView.setTextColor(DensityUtil.getColor(context, AppConfig.themeColorRes));
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        UnicodeTextView textView = (UnicodeTextView) view.findViewById(R.id.typeTv);
        view.setBackgroundResource(R.drawable.white_gr_bg_shape_r30);
        textView.setTextColor(DensityUtil.getColor(context, R.color.gr_333));
    }
}
