/*
 * Binds star teacher entries to rows with a photo, English name, a fans line and a follow heart.
 * The heart icon follows the bean's isFollow flag. Taps on the heart's container are registered
 * through addViewClickListener with the row position.
 */
package com.dorletro.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.StarTeacherInfoBean;
import com.dorletro.utils.ImageUtil;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DensityUtil;

import java.util.List;

public class StarTeacherAdapter extends CommonAdapter<StarTeacherInfoBean> {
	public StarTeacherAdapter(Context context, List<StarTeacherInfoBean> datas) {
		super(context, R.layout.star_teacher_list_item_layout, datas);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void convert(ViewHolder holder, StarTeacherInfoBean dataBean, int position) {
		bindStarTeacherItem(holder, dataBean, position);
	}

	@SuppressLint("SetTextI18n")
	public void bindStarTeacherItem(ViewHolder holder, StarTeacherInfoBean teacherInfoBean, int position) {
		ImageView imageView = holder.getView(R.id.imageView);
		TextView teacherNameTv = holder.getView(R.id.teacherNameTv);
		//粉丝
		TextView fansNumTv = holder.getView(R.id.fansNumTv);
		//收藏
		LinearLayout ll_heart = holder.getView(R.id.ll_heart);
		ImageView heartTv = holder.getView(R.id.heartTv);

		ImageUtil.defaultImageRelace(teacherInfoBean.getTeacherPhoto(), imageView, mContext, true);
		// A null or empty English name shows as an empty string.
		teacherNameTv.setText(TextUtils.isEmpty(teacherInfoBean.getTeacherEName()) ? "" : teacherInfoBean.getTeacherEName());
		// The localized fans label, two spaces, then the star count; for example, a count of 12
		// ends in "  12".
		fansNumTv.setText(DensityUtil.getString(mContext, R.string.fans) + "  " + teacherInfoBean.getStarCount());

		// The icon is set from the current flag on each bind, so it changes only when the row is
		// bound again.
		heartTv.setImageResource(teacherInfoBean.isFollow() ? R.drawable.heart_pink_deep : R.drawable.heart_pink);
		// The listener is set on the ll_heart container rather than the icon, so taps anywhere in
		// that container are caught.
		addViewClickListener(ll_heart, position);
	}

}
