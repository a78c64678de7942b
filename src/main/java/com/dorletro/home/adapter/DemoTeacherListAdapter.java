/*
 * Binds teacher entries to rows showing an avatar, a type-and-name label, a level name and a star
 * rating. convert hands every row to bindTeacherItem, which passes avatar loading to ImageUtil and
 * gives the evaluation score directly to the star view.
 */
package com.dorletro.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.DemoTeacherListBean;
import com.dorletro.utils.ImageUtil;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

public class DemoTeacherListAdapter extends CommonAdapter<DemoTeacherListBean.RdataBean.ListBean> {
	public DemoTeacherListAdapter(Context context, List<DemoTeacherListBean.RdataBean.ListBean> datas) {
		super(context, R.layout.booking_recommend_teacher_item_layout, datas);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void convert(ViewHolder holder, DemoTeacherListBean.RdataBean.ListBean dataBean, int position) {
		bindTeacherItem(holder, dataBean, position);
	}

	@SuppressLint("SetTextI18n")
	public void bindTeacherItem(ViewHolder holder, DemoTeacherListBean.RdataBean.ListBean teacherBean, int position) {
		ImageView headIv = holder.getView(R.id.headIv);
		TextView nameTv = holder.getView(R.id.nameTv);
		EvaluationStarView starView = holder.getView(R.id.starView);
		TextView levelTypeNameTv = holder.getView(R.id.levelTypeNameTv);

		ImageUtil.defaultImageRelace(teacherBean.getPhoto(), headIv, mContext, true);
		// Joins the type name and the English name with a hyphen; for example, type "X" and name
		// "Y" show as "X-Y", and a null part shows as "null".
		nameTv.setText(teacherBean.getTeacherTypeName() + "-" + teacherBean.getEName());
		// Appending "" turns a null level name into the text "null".
		levelTypeNameTv.setText(teacherBean.getLevelTypeName() + "");
		starView.setScore(teacherBean.getEvalutionScore());
	}
}
