/*
 * Shows each class time as a two-digit hour label on its own row.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.ClassTimeBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

public class SmallClassTimeAdapter extends CommonAdapter<ClassTimeBean> {


    public SmallClassTimeAdapter(Context context, List<ClassTimeBean> data) {
        super(context, R.layout.small_class_time_select_item_layout, data);
    }

    @Override
    public void convert(ViewHolder holder, ClassTimeBean data, int position) {
        TextView textView = (TextView) holder.getView(R.id.textView);
        // Hours below 10 get a leading zero, so 7 becomes "07:00" and 10 stays "10:00"; the value
        // is not range-checked.
        textView.setText(""+(data.getTime()<10?"0"+data.getTime():data.getTime())+":00");
    }
}
