/*
 * Lists a teacher's time slots as text cells styled by whether each slot is free. Free slots get
 * the yellow outlined background and yellow_ffb31d text. Other slots lose any background and use
 * white_ddd text.
 */
package com.dorletro.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.DemoTeacherTimeBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DensityUtil;

import java.util.List;

public class DemoTeacherTimeAdapter extends CommonAdapter<DemoTeacherTimeBean.RdataBean.TimeListBean> {
	public DemoTeacherTimeAdapter(Context context, List<DemoTeacherTimeBean.RdataBean.TimeListBean> datas) {
		super(context, R.layout.demo_time_select_item_layout, datas);
	}

	@Override
	public void convert(ViewHolder holder, DemoTeacherTimeBean.RdataBean.TimeListBean timeListBean, int position) {
		bindTimeItem(holder, timeListBean, position);
	}

	public void bindTimeItem(ViewHolder holder, DemoTeacherTimeBean.RdataBean.TimeListBean timeListBean, int position) {
		TextView timeTv = holder.getView(R.id.textView);
		//空闲时段黄色高亮，其余无背景
		if (timeListBean.isIsFree()) {
			timeTv.setBackgroundResource(R.drawable.yellow_bg_fdf4dd_line1_shape_r35);
			timeTv.setTextColor(DensityUtil.getColor(mContext, R.color.yellow_ffb31d));
			timeTv.setText(timeListBean.getText());
		} else {
			// Resource id 0 clears the background; row views are recycled, so a cell that last
			// showed a free slot would otherwise keep its yellow shape.
			timeTv.setBackgroundResource(0);
			timeTv.setTextColor(DensityUtil.getColor(mContext, R.color.white_ddd));
			timeTv.setText(timeListBean.getText());
		}
	}
}
