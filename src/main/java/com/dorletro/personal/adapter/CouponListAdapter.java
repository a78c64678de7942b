/*
 * Renders coupons as cards showing amount, coupon id, expiry date and an optional radio button for
 * picking one coupon. bind reads the cardStyle and selectedPosition fields, which setters change.
 * Changing those fields does not redraw rows that are already bound, so the caller has to refresh
 * the list afterwards. A tap on the radio button forwards the row position to the inherited item
 * click listener.
 */
package com.dorletro.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.CouponListBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.DensityUtil;

import java.util.List;

public class CouponListAdapter extends CommonAdapter {
    /**
     * Set once in the constructor; it shows or hides the radio button on every row.
     */
    private final boolean showCheck;
    /**
     * 1 selects the voucher drawables, and any other value selects the dream card drawables, both
     * for usable and unusable coupons.
     */
    private int cardStyle = 1;
    /**
     * -1 means no coupon is selected, so no radio button is checked.
     */
    private int selectedPosition = -1;

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, Object o, int i) {
        bind(holder, (CouponListBean.DataBean) o,i);
    }

    public CouponListAdapter(Context context, List<CouponListBean.DataBean> data,boolean showCheck) {
        super(context, R.layout.coupon_list_item_layout, data);
        this.showCheck = showCheck;
    }

    @SuppressLint("SetTextI18n")
    public void bind(ViewHolder holder, CouponListBean.DataBean data, int position) {

        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.layout);
        RadioButton checkBtn = (RadioButton) holder.getView(R.id.checkBtn);
        TextView amountTv = (TextView) holder.getView(R.id.amountTv);
        TextView codeTv = (TextView) holder.getView(R.id.codeTv);
        TextView timeTv = (TextView) holder.getView(R.id.timeTv);
        TextView stateTv = (TextView) holder.getView(R.id.stateTv);

        amountTv.setText("¥"+data.getDenomination());
        codeTv.setText(data.getCouponId()+"");
        // The end time is parsed with the full date-time pattern and shown date-only, so the
        // hours, minutes and seconds are dropped.
        long endTime = DateUtils.stringToMillis(data.getEndTime(), "yyyy-MM-dd HH:mm:ss");
        timeTv.setText(DensityUtil.getString(mContext,R.string.valid_until)+"："+DateUtils.millisToString(endTime, "yyyy-MM-dd"));
        checkBtn.setVisibility(showCheck?View.VISIBLE:View.GONE);
        // Only the row whose position equals selectedPosition is checked; with -1, every row is
        // unchecked.
        boolean checked = selectedPosition != -1 && selectedPosition == position;
        checkBtn.setChecked(checked);
        // The listener is attached again on each bind, so it carries this row's current position.
        checkBtn.setOnClickListener(v -> onCheckClick(position,v));

        //可用
        layout.setBackgroundResource(cardStyle == 1 ? R.drawable.voucher_bg : R.drawable.dream_card_bg);

        // Unusable coupons replace the background set just above, and show couponStatus only when
        // it is non-empty.
        if(!data.isCanUse()){ //不可用
            layout.setBackgroundResource(cardStyle == 1 ?R.drawable.coupon_invalid_bg : R.drawable.coupon_dream_invalid_bg);


            if(TextUtils.isEmpty(data.getCouponStatus())){
                stateTv.setVisibility(View.GONE);
            }else{
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(data.getCouponStatus()+"");
            }

        }else{
            // Usable coupons always hide stateTv, so a recycled row does not keep an old status.
            stateTv.setVisibility(View.GONE);
        }
    }

    private void onCheckClick(int position,View v) {
        // Only the position carries data; the other three arguments are null, so the receiving
        // listener must not use them.
        mOnItemClickListener.onItemClick(null,null,null,position);
    }

    public void setCardStyle(int cardStyle) {
        this.cardStyle = cardStyle;
    }

    /**
     * Stores the index only; call a list refresh so bind re-evaluates the checked state.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }
}
