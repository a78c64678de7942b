/*
 * Shows course subjects as tags labeled with the name and the completed/total count, styled by
 * completion and by selection.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.OverseasCourseSubjectListBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.base.AppConfig;
import com.syvaNo.util.DensityUtil;

import java.util.List;

/**
 * @描述: 课程科目列表
 */
public class OverseasSubjectAdapter extends CommonAdapter<OverseasCourseSubjectListBean.DataBean> {


    public OverseasSubjectAdapter(Context context, List<OverseasCourseSubjectListBean.DataBean> data) {
        super(context, R.layout.course_tag_text_layout, data);
    }

    @Override
    public void convert(ViewHolder holder, OverseasCourseSubjectListBean.DataBean data, int position) {
        TextView textTv = (TextView) holder.getView(R.id.textTv);
        // A fully completed subject always gets the grey look even when selected; only unfinished
        // subjects switch to the pink outline and theme color on isSelect.
        if(data.getComplete()==data.getTotal()){
            textTv.setBackgroundResource(R.drawable.white_gr_bg_shape_r30);
            textTv.setTextColor(DensityUtil.getColor(mContext, R.color.gr_999));
        }else{
            textTv.setBackgroundResource(data.isSelect()?R.drawable.white_bg_pink_line2_shape_r40:R.drawable.white_gr_bg_shape_r30);
            textTv.setTextColor(DensityUtil.getColor(mContext, data.isSelect()? AppConfig.themeColorRes :R.color.gr_333));
        }
        // Name and counts are joined with no space, so "Math" with 2 of 5 done shows "Math2/5".
        textTv.setText(data.getCourseSubjectName()+data.getComplete()+"/"+data.getTotal());
    }
}
