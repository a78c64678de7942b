/*
 * Binds course entries to RecyclerView rows, each showing one cover image and one name. convert
 * hands every row to bindCourseItem, which loads the cover with rounded corners and then sets the
 * name text.
 */
package com.dorletro.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.DemoCourseListBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

import java.util.List;

public class DemoCourseListAdapter extends CommonAdapter<DemoCourseListBean.RdataBean.ListBean> {
	public DemoCourseListAdapter(Context context, List<DemoCourseListBean.RdataBean.ListBean> datas) {
		super(context, R.layout.demo_course_list_item_layout, datas);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void convert(ViewHolder holder, DemoCourseListBean.RdataBean.ListBean dataBean, int position) {
		bindCourseItem(holder, dataBean, position);
	}

	@SuppressLint("SetTextI18n")
	public void bindCourseItem(ViewHolder holder, DemoCourseListBean.RdataBean.ListBean courseBean, int position) {
		ImageView courseCoverIv = holder.getView(R.id.courseCoverIv);
		TextView courseNameTv = holder.getView(R.id.courseNameTv);

		// The 20dp corner radius is converted to pixels and applied to all four corners; the logo
		// drawable is shown if loading fails.
		new ImageLoadBuilder(mContext).load(courseBean.getCover()).setRoundedCorners(DensityUtil.dip2px(mContext, 20f), true, true, true, true).setImageView(courseCoverIv).setErrorId(R.drawable.logo).setCacheEnabled(true).into();
		// Appending "" makes a null name show as the text "null" instead of passing null to
		// setText.
		courseNameTv.setText(courseBean.getName() + "");
	}
}
