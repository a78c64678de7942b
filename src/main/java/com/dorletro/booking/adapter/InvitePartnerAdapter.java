/*
 * Binds partner rows for an invite list with a check button, photo, English name and mobile
 * number. A check tap leaves the item unchanged and forwards only the row position to the base
 * class's item click listener, with the other arguments null.
 */
package com.dorletro.booking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.PartnerBean;
import com.dorletro.utils.ImageUtil;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DensityUtil;

import java.util.List;

public class InvitePartnerAdapter extends CommonAdapter {
    public InvitePartnerAdapter(Context mContext, List<PartnerBean> mData) {
        super(mContext, R.layout.invite_partner_list_item_layout, mData);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(ViewHolder holder, Object item, int position) {
        bindPartner(holder, (PartnerBean) item, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindPartner(ViewHolder holder, PartnerBean partner, int position){
        RadioButton checkBtn = holder.getView(R.id.checkBtn);
        ImageView headIv = holder.getView(R.id.headIv);
        TextView nameTv = holder.getView(R.id.nameTv);
        TextView phoneTv = holder.getView(R.id.phoneTv);

        // The listener is set before setChecked, which is harmless because setChecked does not
        // invoke an OnClickListener, so binding reports no click.
        checkBtn.setOnClickListener((v) -> onCheckClick(position, v));

        // 伙伴头像
        ImageUtil.defaultImageRelace(partner.getPhoto(), headIv, mContext, true);

        checkBtn.setChecked(partner.isCheck());

        // Partners already invited are disabled, so their check button sends no click.
        checkBtn.setEnabled(!partner.isInvite());

        // 伙伴名称
        nameTv.setText(partner.getEName()+"");

        // 手机号
        phoneTv.setText(DensityUtil.getString(mContext, R.string.mobile)+"："+partner.getMobile());
    }

    private void onCheckClick(int position,View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(null, null, null, position);
        }
    }
}
