/*
 * Binds public class entries to rows with a course cover, teacher avatar and name, class type,
 * subject, star rating, English course title, start time and an action button. The constructor's
 * isCompact flag decides whether rows get shared full-width params with side margins and top
 * padding, or keep the layout's own params. Each bind first sets the title, inner layout, tag area
 * and button back to visible, and only then applies the booking state. This way a recycled row
 * starts from a known state.
 */
package com.dorletro.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.PublicClassListBean;
import com.dorletro.utils.ImageUtil;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PublicClassAdapter extends CommonAdapter<PublicClassListBean.DataBean.ListBean> {
	/**
	 * When true, rows keep the layout's own params and padding.
	 */
	private boolean isCompact;
	/**
	 * Built once, only when not compact, and shared by every row: match-parent width, wrap-content
	 * height, and 7.5dp left and right margins converted to pixels.
	 */
	private LinearLayout.LayoutParams itemLayoutParams;

	public PublicClassAdapter(Context context, List<PublicClassListBean.DataBean.ListBean> datas, boolean isCompact) {
		super(context, R.layout.public_class_item_layout, datas);
		this.isCompact = isCompact;

		if (!isCompact) {
			itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			itemLayoutParams.setMargins(DensityUtil.dip2px(context, 7.5f), 0, DensityUtil.dip2px(context, 7.5f), 0);
		}
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void convert(ViewHolder holder, PublicClassListBean.DataBean.ListBean dataBean, int position) {
		bindPublicClassItem(holder, dataBean, position);
	}

	@SuppressLint("SetTextI18n")
	public void bindPublicClassItem(ViewHolder holder, PublicClassListBean.DataBean.ListBean listBean, int position) {
		FrameLayout ll_item = holder.getView(R.id.ll_item);
		TextView titleTv = holder.getView(R.id.titleTv);
		FlowLayout courseTagLayout = holder.getView(R.id.courseTagLayout);
		ImageView teacherIv = holder.getView(R.id.teacherIv);
		ImageView courseCoverIv = holder.getView(R.id.courseCoverIv);
		TextView teacherNameTv = holder.getView(R.id.teacherNameTv);
		//进入
		TextView enterBtn = holder.getView(R.id.enterBtn);
		//时间
		TextView tv_time = holder.getView(R.id.tv_time);
		TextView overTv = holder.getView(R.id.overTv);
		TextView subjectNameTv = holder.getView(R.id.subjectNameTv);
		TextView classTypeTv = holder.getView(R.id.classTypeTv);
		EvaluationStarView starView = holder.getView(R.id.starView);
		ViewGroup layout = holder.getView(R.id.layout);

		// Non-compact rows get 12dp top padding and the shared margins on every bind.
		if (!isCompact) {
			if (itemLayoutParams != null) {
				ll_item.setPadding(0, DensityUtil.dip2px(mContext, 12f), 0, 0);
				ll_item.setLayoutParams(itemLayoutParams);
			}
		}

		// The cover has 20dp rounded corners on all sides and falls back to the logo drawable on
		// error.
		new ImageLoadBuilder(mContext).load(listBean.getCourseCover()).setRoundedCorners(DensityUtil.dip2px(mContext, 20f), true, true, true, true).setImageView(courseCoverIv).setCacheEnabled(true).setErrorId(R.drawable.logo).into();
		//头像和名字
		ImageUtil.defaultImageRelace(listBean.getTeacherPhoto(), teacherIv, mContext, true);
		// Type name and English name joined by a hyphen; a null part shows as "null".
		teacherNameTv.setText(listBean.getTeacherTypeName() + "-" + listBean.getTeacherEName());
		//类型、科目和星级
		classTypeTv.setText(TextUtils.isEmpty(listBean.getClassTypeName()) ? "" : listBean.getClassTypeName());
		subjectNameTv.setText(TextUtils.isEmpty(listBean.getCourseSubjectCName()) ? "" : listBean.getCourseSubjectCName());
		starView.setScore(listBean.getTeacherEvalutionScore());
		//课程英文名
		titleTv.setText(TextUtils.isEmpty(listBean.getCourseEName()) ? "" : listBean.getCourseEName());

		// Restored on every bind because an earlier item shown in this recycled row may have
		// hidden enterBtn.
		titleTv.setVisibility(View.VISIBLE);
		layout.setVisibility(View.VISIBLE);
		courseTagLayout.setVisibility(View.VISIBLE);
		enterBtn.setVisibility(View.VISIBLE);

		//是否可以预约
		if (listBean.isBook()) {
			enterBtn.setText(R.string.bookable);
			overTv.setVisibility(View.GONE);
		} else if (listBean.isVideo()) { //是否直播回放或者结束
			enterBtn.setVisibility(View.GONE);
			overTv.setVisibility(View.VISIBLE);
		} else {
			enterBtn.setText(R.string.in_classroom);
			overTv.setVisibility(View.GONE);
		}
		// Registered on every bind with the row position, including when the button is hidden.
		addViewClickListener(enterBtn, position);

		//时间
		tv_time.setText(DateUtils.format(DateUtils.parse(listBean.getBeginTime()), new SimpleDateFormat("MM-dd EEE HH:mm", Locale.ENGLISH)));
	}

}
