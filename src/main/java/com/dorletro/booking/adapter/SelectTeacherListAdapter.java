/*
 * Lists teachers to choose from. Each row shows the teacher's photo, type and name, score stars
 * and level. A marker appears only when the teacher has a free slot soon, set by hasNearFree.
 */
package com.dorletro.booking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.SelectTeacherListBean;
import com.dorletro.utils.ImageUtil;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @描述: 选课老师列表适配器
 */
public class SelectTeacherListAdapter extends CommonAdapter<SelectTeacherListBean.DataBean.ListBean> {

    public SelectTeacherListAdapter(Context context, List<SelectTeacherListBean.DataBean.ListBean> data) {
        super(context, R.layout.select_teacher_list_item_layout, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, SelectTeacherListBean.DataBean.ListBean data, int position) {
        ImageView headIv = (ImageView) holder.getView(R.id.headIv);
        EvaluationStarView starView = (EvaluationStarView) holder.getView(R.id.starView);
        TextView nameTv = (TextView) holder.getView(R.id.nameTv);
        TextView levelTypeNameTv = (TextView) holder.getView(R.id.levelTypeNameTv);
        TextView haveTimeTv = (TextView) holder.getView(R.id.haveTimeTv);
        ImageUtil.defaultImageRelace(data.getPhoto(),headIv, mContext,true);
        // Type and English name are joined by a hyphen, so "A" and "B" give "A-B", and a null part
        // shows as "null".
        nameTv.setText(data.getTeacherTypeName()+"-"+data.getEName());
        starView.setScore(data.getEvaluationScore());
        levelTypeNameTv.setText(""+data.getLevelTypeName());
        // Both branches set visibility, so a recycled row never keeps the marker from an earlier
        // teacher.
        if(data.isHasNearFree()){
            haveTimeTv.setVisibility(View.VISIBLE);
        }else {
            haveTimeTv.setVisibility(View.GONE);
        }
    }

}
