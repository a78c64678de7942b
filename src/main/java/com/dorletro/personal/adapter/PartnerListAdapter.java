/*
 * Shows partners with an avatar, a name and a mobile number, and routes row taps and delete taps
 * to a PartnerItemListener. bind attaches new click lambdas on every call, each capturing the
 * position at bind time. Taps made before setOnItemClickListener is called are ignored, because
 * both handlers check the listener for null.
 */
package com.dorletro.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.PartnerBean;
import com.dorletro.utils.ImageUtil;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

public class PartnerListAdapter extends CommonAdapter {

    /**
     * Null until setOnItemClickListener is called; onItemClick and onDeleteClick both skip the
     * callback while it is null.
     */
    private PartnerItemListener listener;

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, Object o, int i) {
        bind(holder, (PartnerBean) o,i);
    }

    public PartnerListAdapter(Context context, List<PartnerBean> data) {
        super(context, R.layout.my_partner_list_item_layout, data);
    }

    @SuppressLint("SetTextI18n")
    public void bind(ViewHolder holder, PartnerBean data, int position) {

        ViewGroup layout = (ViewGroup) holder.getView(R.id.layout);
        ImageView headIv = (ImageView) holder.getView(R.id.imageView);
        TextView nameTv = (TextView) holder.getView(R.id.nickNameTv);
        TextView mobileTv = (TextView) holder.getView(R.id.mobileTv);
        TextView deleteTv = (TextView) holder.getView(R.id.deleteTv);

        nameTv.setText(data.getEName()+"");
        mobileTv.setText(data.getMobile()+"");
        ImageUtil.defaultImageRelace(data.getPhoto(), headIv, mContext, true);

        // The position passed is the one captured when this row was last bound, so the list must
        // be rebound after items are removed or moved.
        layout.setOnClickListener(v -> onItemClick(position,v));
        deleteTv.setOnClickListener(v -> onDeleteClick(position,v));
    }

    private void onItemClick(int position, View v) {
        if(listener != null){
            listener.onItemClick(position);
        }
    }

    private void onDeleteClick(int position, View v) {
        if(listener != null){
            listener.onDeleteClick(position);
        }
    }

    public void setOnItemClickListener(PartnerItemListener listener){
        this.listener = listener;
    }

    /**
     * Receives the bound position for a tap on the row layout or on its deleteTv.
     */
    public interface PartnerItemListener {
        void onItemClick(int position);

        void onDeleteClick(int position);
    }
}
