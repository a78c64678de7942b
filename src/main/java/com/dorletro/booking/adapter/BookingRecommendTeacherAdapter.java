/*
 * Binds recommended-teacher rows. convert casts each item to a teacher list entry. bindTeacher
 * then shows the photo, a title combining type and English name, the level name, and the
 * evaluation score in the star view.
 */
package com.dorletro.booking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.TeacherListBean;
import com.dorletro.utils.ImageUtil;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

public class BookingRecommendTeacherAdapter extends CommonAdapter {
    public BookingRecommendTeacherAdapter(Context mContext, List<TeacherListBean.DataBean.ListBean>mData) {
        super(mContext, R.layout.booking_recommend_teacher_item_layout, mData);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(ViewHolder holder, Object item, int position) {
        // Items must be TeacherListBean.DataBean.ListBean instances, or this cast throws
        // ClassCastException.
        bindTeacher(holder, (TeacherListBean.DataBean.ListBean) item, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindTeacher(ViewHolder holder, TeacherListBean.DataBean.ListBean teacher, int position){
        ImageView headIv = holder.getView(R.id.headIv);
        TextView nameTv = holder.getView(R.id.nameTv);
        EvaluationStarView starView = holder.getView(R.id.starView);
        TextView levelTypeNameTv = holder.getView(R.id.levelTypeNameTv);
        // 老师头像
        ImageUtil.defaultImageRelace(teacher.getTeacherPhoto(), headIv, mContext, true);

        // 老师名称
        nameTv.setText(teacher.getTeacherTypeName()+"-"+teacher.getTeacherEName());

        // 老师等级
        levelTypeNameTv.setText(teacher.getTeacherLevelTypeName()+"");

        // 老师评价
        starView.setScore(teacher.getEvaluationScore());
        
    }

}
