/*
 * Shows course types as chips, each labelled with getCname when LanguageUtils.isChinese reports
 * Chinese and with getEname otherwise. Each chip's style follows the item's own isCheck flag: the
 * pink outline and theme colour when checked, grey otherwise. Selection lives in the beans, so
 * toggling means updating the bean and rebinding the row.
 */
package com.dorletro.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dorletro.R;
import com.dorletro.bean.CourseTypeBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.base.AppConfig;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.LanguageUtils;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class CourseTypeLitAdapter extends CommonAdapter {

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, Object o, int i) {
        bind(holder, (CourseTypeBean.DataBean.CourseTypesBean) o,i);
    }
    public CourseTypeLitAdapter(Context context, List<CourseTypeBean.DataBean.CourseTypesBean> data) {
        super(context, R.layout.course_type_list_item_layout, data);
    }

    @SuppressLint("SetTextI18n")
    public void bind(ViewHolder holder, CourseTypeBean.DataBean.CourseTypesBean data, int position) {

        UnicodeTextView textView = (UnicodeTextView) holder.getView(R.id.textView);
        // The language is checked on every bind, so a language switch shows once rows are rebound.
        boolean isZh = LanguageUtils.isChinese(mContext);
        if(isZh){
            textView.setText(data.getCname()+"");
        }else{
            textView.setText(data.getEname()+"");
        }

        // Both branches set background and text colour, so recycled chips always reflect their
        // current bean.
        if(data.isCheck()){
            textView.setBackgroundResource(R.drawable.white_bg_pink_line2_shape_r40);
            textView.setTextColor(DensityUtil.getColor(mContext, AppConfig.themeColorRes));
        }else{
            textView.setBackgroundResource(R.drawable.white_gr_bg_shape_r30);
            textView.setTextColor(DensityUtil.getColor(mContext, R.color.gr_333));
        }
    }
}
