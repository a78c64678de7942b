/*
 * Lists service contacts from MyServiceBean.DataBean, showing an avatar, a name, a mobile number
 * and an email. A type line joining the pline type name and the user type name appears only for
 * entries where isSa is true. convert casts the raw item and delegates to bind.
 */
package com.dorletro.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.MyServiceBean;
import com.dorletro.utils.ImageUtil;
import com.dorletro.widget.DrawableUnicodeBtn;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

public class MyServiceListAdapter extends CommonAdapter {

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, Object o, int i) {
        bind(holder, (MyServiceBean.DataBean) o,i);
    }
    public MyServiceListAdapter(Context context, List<MyServiceBean.DataBean> data) {
        super(context, R.layout.my_service_list_item_layout, data);
    }

    @SuppressLint("SetTextI18n")
    public void bind(ViewHolder holder, MyServiceBean.DataBean data, int position) {

        ImageView headIv = (ImageView)holder.getView(R.id.headIv);
        TextView nameTv = (TextView)holder.getView(R.id.nameTv);
        DrawableUnicodeBtn typeTv = (DrawableUnicodeBtn)holder.getView(R.id.typeTv);
        DrawableUnicodeBtn mobileTv = (DrawableUnicodeBtn)holder.getView(R.id.mobileTv);
        DrawableUnicodeBtn emailTv = (DrawableUnicodeBtn)holder.getView(R.id.emailTv);

        ImageUtil.defaultImageRelace(data.getPhoto(), headIv, mContext, true);
        nameTv.setText(data.getEName()+"");

        // typeTv shows the type when isSa() is true and is cleared otherwise, including on
        // recycled rows.
        if(data.isSa()){
            // For example, pline type "A" and user type "B" give "A-B"; a null part shows as
            // "null".
            typeTv.setText(data.getPlineTypeName()+"-"+data.getUserTypeName());
        } else {
            typeTv.setText("");
        }
        // The + "" concatenation renders a null mobile or email as the text "null".
        mobileTv.setText(data.getMobile()+"");
        emailTv.setText(data.getEmail()+"");
    }

}
