/*
 * Styles one time-slot entry by whether it is free: free slots get a green outline and the theme
 * color, and others a grey background with grey text.
 */
package com.dorletro.booking.adapter;

import com.dorletro.R;
import com.dorletro.bean.TeacherClassTimeBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.base.AppConfig;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.weight.UnicodeTextView;

/**
 * @描述: 自主选择老师预约 -- 时间列表
 */
public class SelectTimeAdapter extends CommonAdapter<TeacherClassTimeBean> {
    @Override
    public void convert(ViewHolder holder, TeacherClassTimeBean data, int position) {
        UnicodeTextView textTv = (UnicodeTextView) holder.getView(R.id.textView);
        if(data.isIsFree()){
            textTv.setBackgroundResource(R.drawable.green_stroke_bg_shape_r8);
            textTv.setTextColor(DensityUtil.getColor(mContext, AppConfig.themeColorRes));
        }else {
            textTv.setBackgroundResource(R.drawable.white_gr_bg_shape_r8);
            textTv.setTextColor(DensityUtil.getColor(mContext, R.color.gr_666));
        }
        // A null text shows as "null" because of the "" prefix.
        textTv.setText(""+data.getText());
    }

    /**
     * Only subclasses and classes in this package can call this constructor, which passes no
     * context, layout id 0 and no data to CommonAdapter.
     */
    protected SelectTimeAdapter() {
        super(null, 0, null);
    }
}
