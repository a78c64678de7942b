/*
 * Generic tag list for any TagBean type, using a caller-supplied layout that must contain a textTv
 * view. Each tag is styled by its selection and labeled with its toString.
 */
package com.dorletro.booking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.TagBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DensityUtil;

import java.util.List;

public class RecycleViewSimpleAdapter<T extends TagBean>  extends CommonAdapter<T> {

    public RecycleViewSimpleAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, T data, int position) {
        TextView textTv = (TextView) holder.getView(R.id.textTv);
        // isSelected switches background and text color together: a pink outline with the main
        // color, or a grey fill with dark text.
        textTv.setBackgroundResource(data.isSelected() ? R.drawable.white_bg_pink_line1_shape_r20
                : R.drawable.gray_bg_f8f8f8_shape_r20);
        textTv.setTextColor(DensityUtil.getColor(mContext, data.isSelected() ? R.color.main : R.color.black_31404c));
        // The label is whatever the bean's toString returns, so subclasses choose their display
        // text there.
        textTv.setText(""+data.toString());
    }
}
