/*
 * Shows products with a cover image, a name, a price and a summary of the included class types.
 * bind loads the cover through ImageLoadBuilder with caching enabled, shows the price as "¥"
 * followed by StringUtils.double2String, and builds the summary text from getClassTypeList.
 */
package com.dorletro.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.ProductListBean;
import com.dorletro.utils.StringUtils;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

import java.util.List;

public class ProductListAdapter extends CommonAdapter {

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, Object o, int i) {
        bind(holder, (ProductListBean.RdataBean) o,i);
    }
    public ProductListAdapter(Context context, List<ProductListBean.RdataBean> data) {
        super(context, R.layout.product_list_item_layout, data);
    }

    @SuppressLint("SetTextI18n")
    public void bind(ViewHolder holder, ProductListBean.RdataBean data, int position) {

        ImageView imageView = (ImageView) holder.getView(R.id.imageView);
        TextView nameTv = (TextView) holder.getView(R.id.nameTv);
        TextView priceTv = (TextView) holder.getView(R.id.priceTv);
        TextView contentTv = (TextView) holder.getView(R.id.contentTv);

        ImageLoadBuilder imageLoadBuilder = new ImageLoadBuilder(mContext);
        imageLoadBuilder
                .load(data.getCover())
                .setCacheEnabled(true)
                .setImageView(imageView)
                .into();
        nameTv.setText(data.getName()+"");
        priceTv.setText("¥"+ StringUtils.double2String(data.getPrice()));

        StringBuilder builder = new StringBuilder();
        // An empty class type list leaves contentTv with an empty string.
        for (ProductListBean.RdataBean.ClassTypeListBean classTypeListBean:data.getClassTypeList()){
            // Limited types append "name×quantity  " and unlimited ones append "name×∞  "; a
            // limited "Group" of 3 followed by an unlimited "Solo" gives "Group×3  Solo×∞  ".
            builder.append(classTypeListBean.getClassTypeName()).append("×").append(classTypeListBean.isIsLimit() ? classTypeListBean.getQuantity() + "  " : "∞  ");
        }
        contentTv.setText(builder.toString());
    }
}
