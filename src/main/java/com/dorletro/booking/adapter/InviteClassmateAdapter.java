/*
 * Binds classmate rows for an invite list. Each row shows a check button mirroring the item's
 * check flag, the photo, the English name and a flow of hashtag labels. A tap on the check button
 * does not change the item's flag here. It only forwards the row position to the base class's item
 * click listener.
 */
package com.dorletro.booking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.ClassmateBean;
import com.dorletro.utils.ImageUtil;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.weight.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class InviteClassmateAdapter extends CommonAdapter {
    public InviteClassmateAdapter(Context mContext, List<ClassmateBean> mData) {
        super(mContext, R.layout.invite_classmate_list_item_layout, mData);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(ViewHolder holder, Object item, int position) {
        bindClassmate(holder, (ClassmateBean) item, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindClassmate(ViewHolder holder, ClassmateBean classmate, int position){
        RadioButton checkBtn = holder.getView(R.id.checkBtn);
        ImageView headIv = holder.getView(R.id.headIv);
        TextView nameTv = holder.getView(R.id.nameTv);
        TagFlowLayout tagFlowLayout = holder.getView(R.id.tagFlowLayout);

        checkBtn.setChecked(classmate.isCheck());
        // The lambda captures the position at bind time, and it is replaced each time the row is
        // bound again.
        checkBtn.setOnClickListener((v) -> onCheckClick(position, v));

        // 同学头像
        ImageUtil.defaultImageRelace(classmate.getPhoto(), headIv, mContext, true);

        // 同学名称
        nameTv.setText(classmate.getEName()+"");

        // Already invited classmates keep their shown check state, but the disabled button
        // delivers no click.
        checkBtn.setEnabled(!classmate.isInvitation());

        // 标签
        List<String> labels = classmate.getLabels();
        // A null label list hides the tag row, while an empty list still shows it with no tags.
        // Each label gets a # prefix, so reading becomes #reading, and a new tag adapter is built
        // on every bind.
        if (labels != null) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            List<String> tempLabels = new ArrayList<>();
            for (int i=0 ; i<labels.size() ; i++) {
                tempLabels.add("#"+labels.get(i));
            }
            TextTagAdapter<String> tagAdapter = new TextTagAdapter<>(tempLabels, R.layout.invite_tag_text_layout,mContext,R.drawable.white_bg_shape,R.drawable.white_bg_shape);
            tagFlowLayout.setAdapter(tagAdapter);

        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }
    }

    private void onCheckClick(int position,View view) {
        if (mOnItemClickListener != null) {
            // Only the position carries information; the other three arguments are passed as null,
            // so a listener must not rely on them.
            mOnItemClickListener.onItemClick(null, null, null, position);
        }
    }
}
