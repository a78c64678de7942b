/*
 * Lists assist entries in assist_list_item_layout, giving each MyAssistListBean.RdataBean.ListBean
 * row an avatar, a name and a creation time. convert casts the raw item and delegates to the typed
 * bind.
 */
package com.dorletro.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.MyAssistListBean;
import com.dorletro.utils.ImageUtil;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class AssistListAdapter extends CommonAdapter {

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, Object o, int i) {
        bind(holder, (MyAssistListBean.RdataBean.ListBean) o,i);
    }
    public AssistListAdapter(Context context, List<MyAssistListBean.RdataBean.ListBean> data) {
        super(context, R.layout.assist_list_item_layout, data);
    }

    @SuppressLint("SetTextI18n")
    public void bind(ViewHolder holder, MyAssistListBean.RdataBean.ListBean data, int position) {

        ImageView headIv = (ImageView) holder.getView(R.id.headIv);
        UnicodeTextView nameTv = (UnicodeTextView) holder.getView(R.id.nameTv);
        UnicodeTextView timeTv = (UnicodeTextView) holder.getView(R.id.timeTv);
        UnicodeButtonView joinBtn = (UnicodeButtonView) holder.getView(R.id.joinBtn);

        // The avatar is set through ImageUtil.defaultImageRelace with the photo value, the target
        // view and the adapter context.
        ImageUtil.defaultImageRelace(data.getPhoto(), headIv, mContext, true);
        // Appending "" turns a null name or time into the text "null" instead of passing null to
        // setText.
        nameTv.setText(data.getEName()+"");
        timeTv.setText(data.getCreateTime()+"");
    }
}
