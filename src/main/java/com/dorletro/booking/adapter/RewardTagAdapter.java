/*
 * Presets TextTagAdapter for reward beans with the reward layout, a pink selected background and a
 * white-gray normal background; the text shown is each bean's toString.
 */
package com.dorletro.booking.adapter;

import android.content.Context;

import com.dorletro.R;
import com.dorletro.bean.EvaluationItemDataBean;

import java.util.List;

public class RewardTagAdapter extends TextTagAdapter {
    public RewardTagAdapter(List<EvaluationItemDataBean.DataBean.RewardsBean> datas, Context context) {
        // The base constructor takes the selected background before the normal one.
        super(datas, R.layout.reward_text_layout, context, R.drawable.pink_fca6b7_bg_shape_r20, R.drawable.white_gr_bg_shape_r30);
    }
}
