/*
 * Renders selectable tags as text chips in a RecyclerView. The selection flag picks both the
 * background drawable and the text color.
 */
package com.dorletro.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.DemoTagBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DensityUtil;

import java.util.List;

public class DemoTagAdapter<T extends DemoTagBean> extends CommonAdapter<T> {
	public DemoTagAdapter(Context context, List<T> datas) {
		super(context, R.layout.demo_course_subject_item_layout, datas);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void convert(ViewHolder holder, T dataBean, int position) {
		bindTagItem(holder, (T) dataBean, position);
	}

	@SuppressLint("SetTextI18n")
	public void bindTagItem(ViewHolder holder, DemoTagBean tagBean, int position) {
		TextView contentTv = holder.getView(R.id.contentTv);
		// The label comes from the bean's toString, so each DemoTagBean subtype decides its own
		// displayed text.
		contentTv.setText(tagBean.toString() +"");
		// Selected tags get the pink-outlined white background and the main color; unselected tags
		// get the gray background and gr_666 text.
		contentTv.setBackgroundResource(tagBean.isSelect() ? R.drawable.white_bg_pink_line1_shape_r20 : R.drawable.gray_bg_f7f7f9_shape_r25);
		contentTv.setTextColor(DensityUtil.getColor(mContext, tagBean.isSelect() ? R.color.main : R.color.gr_666));
	}
}
