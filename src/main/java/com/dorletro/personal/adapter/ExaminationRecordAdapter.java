/*
 * Lists examination records, writing each ListBean's creation time, level name and pline name into
 * three UnicodeTextViews of examination_record_list_item_layout. convert casts the raw item and
 * delegates to bind.
 */
package com.dorletro.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dorletro.R;
import com.dorletro.bean.ExaminationRecordListBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class ExaminationRecordAdapter extends CommonAdapter {

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, Object o, int i) {
        bind(holder, (ExaminationRecordListBean.DataBean.ListBean) o,i);
    }
    public ExaminationRecordAdapter(Context context, List<ExaminationRecordListBean.DataBean.ListBean> data) {
        super(context, R.layout.examination_record_list_item_layout, data);
    }

    @SuppressLint("SetTextI18n")
    public void bind(ViewHolder holder, ExaminationRecordListBean.DataBean.ListBean data, int position) {

        UnicodeTextView levelTypeNameTv = (UnicodeTextView) holder.getView(R.id.levelTypeNameTv);
        UnicodeTextView typeTv = (UnicodeTextView) holder.getView(R.id.typeTv);
        UnicodeTextView timeTv = (UnicodeTextView) holder.getView(R.id.timeTv);

        // The + "" concatenation shows a null field as the text "null".
        timeTv.setText(data.getCreateTime()+"");
        levelTypeNameTv.setText(data.getLevelName()+"");
        typeTv.setText(data.getPlineName()+"");
    }
}
