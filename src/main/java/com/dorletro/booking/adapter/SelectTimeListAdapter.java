/*
 * Builds an hourly time grid whose cells are each one fifth of the screen width and 40dp tall.
 * Every cell shows a booked, requested or plain state for its hour. The second constructor can set
 * showClassTypeName, which makes booked cells show the class type name instead of the reserved
 * label.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.ClassTimeBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DensityUtil;

import java.util.List;

public class SelectTimeListAdapter extends CommonAdapter<ClassTimeBean> {

    /**
     * Computed once from the display width at construction, so a 1080 px wide screen gives 216 px
     * cells, and the width does not follow later size changes.
     */
    private final int itemWidth;
    /**
     * One LayoutParams object is shared by every row's layout view.
     */
    private LinearLayout.LayoutParams itemLayoutParams;
    private boolean showClassTypeName = false;

    public SelectTimeListAdapter(Context context, List<ClassTimeBean> data) {
        super(context, R.layout.time_select_item_layout, data);
        itemWidth = context.getResources().getDisplayMetrics().widthPixels / 5;
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth,
                DensityUtil.dip2px(context,40));
    }

    public SelectTimeListAdapter(Context context, List<ClassTimeBean> data,boolean showClassTypeName) {
        super(context, R.layout.time_select_item_layout, data);
        itemWidth = context.getResources().getDisplayMetrics().widthPixels / 5;
        this.showClassTypeName = showClassTypeName;
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth,
                DensityUtil.dip2px(context,40));
    }

    @Override
    public void convert(ViewHolder holder, ClassTimeBean data, int position) {
        ViewGroup layoutView = (ViewGroup) holder.getView(R.id.layout);
        TextView textView = (TextView) holder.getView(R.id.textView);
        layoutView.setLayoutParams(itemLayoutParams);
        // Booked takes priority over requirement, so a slot that is both is drawn as booked.
        if (data.isBook()) {
            textView.setTextColor(DensityUtil.getColor(mContext, R.color.gr_999));
            textView.setBackgroundResource(R.drawable.white_gr_bg_shape_r8);

            textView.setText(showClassTypeName?data.getClassTypeName():DensityUtil.getString(mContext, R.string.reserved));
        } else if(data.isRequirement()){
            textView.setBackgroundResource(R.drawable.yellow_bg_fdf4dd_line1_shape_r35);
            textView.setTextColor(DensityUtil.getColor(mContext, R.color.yellow_ffb31d));
            int time = data.getTime();
            // Hours below 10 get a leading zero, so 9 shows "09:00" and 14 shows "14:00".
            textView.setText(""+(time<10?"0"+time:time)+":00");
        }else {
            // Resource 0 clears any background a recycled cell kept from a booked or requested
            // slot.
            textView.setBackgroundResource(0);
            textView.setTextColor(DensityUtil.getColor(mContext, R.color.white_ddd));
            int time = data.getTime();
            textView.setText(""+(time<10?"0"+time:time)+":00");
        }
    }
}
