/*
 * Binds sign-in ranking entries to rows with an avatar, rank number, English name and an optional
 * day count, and tints the rank badge by place. The item type is raw, so convert casts each
 * element to SignUserBean.RdataBean. The caller supplies the layout id, and the day count is only
 * set when that layout contains timesTv.
 */
package com.dorletro.home.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.SignUserBean;
import com.dorletro.utils.ImageUtil;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.base.AppConfig;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class SignRankAdapter extends CommonAdapter {

	public SignRankAdapter(Context context, int layoutId, List datas) {
		super(context, layoutId, datas);
	}

	@Override
	public void convert(ViewHolder holder, Object o, int position) {
		bindRankItem(holder, (SignUserBean.RdataBean) o, position);
	}

	public void bindRankItem(ViewHolder holder, SignUserBean.RdataBean rdataBean, int position) {
		ImageView headIv = holder.getView(R.id.headIv);
		UnicodeTextView rankTv = holder.getView(R.id.rankTv);
		UnicodeTextView nameTv = holder.getView(R.id.nameTv);
		UnicodeTextView timesTv = holder.getView(R.id.timesTv);

		ImageUtil.defaultImageRelace(rdataBean.getPhoto(), headIv, mContext, true);
		rankTv.setText(rdataBean.getOrderNum() + "");
		nameTv.setText(rdataBean.getEName() + "");

		// mutate gives this view its own drawable state, so recoloring one badge does not tint
		// other rows that share the background; the cast requires a GradientDrawable background.
		GradientDrawable projectBackground = (GradientDrawable) rankTv.getBackground().mutate();
		int color = AppConfig.themeColorRes;
		// First place keeps the app theme color, second and third get green1 and green2, and every
		// other rank, including 0 or negative values, gets bg_gr.
		switch (rdataBean.getOrderNum()) {
			case 1:
				break;
			case 2:
				color = R.color.green1;
				break;
			case 3:
				color = R.color.green2;
				break;
			default:
				color = R.color.bg_gr;
				break;
		}
		projectBackground.setColor(DensityUtil.getColor(mContext, color));
		if (timesTv != null) {
			// The count is followed directly by the localized day string, with no separator.
			timesTv.setText(rdataBean.getCount() + DensityUtil.getString(mContext, R.string.day));
		}
	}

}
