/*
 * Lists network node names and marks the one named by setCurrentNetnodeName as selected, in the
 * main color; the other rows use text_666.
 */
package com.dorletro.platform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorletro.platform.R;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Network node names of the node picker (item_optimal_net rows). The node in use is shown
 * selected, in the main color.
 */
public class OptimalNetAdapter extends CommonAdapter<String> {

    private String mCurrentNetnodeName;

    public OptimalNetAdapter(Context context, List<String> list) {
        super(context, R.layout.item_optimal_net, list);
    }

    public void setCurrentNetnodeName(String currentNetnodeName) {
        // Every row is redrawn so the mark moves to the new node.
        mCurrentNetnodeName = currentNetnodeName;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, String name, int position) {
        TextView textView = holder.getView(R.id.tv_net_name);
        textView.setText(name);
        // Empty names never match: with current "B" and rows "A" and "B", only "B" is selected.
        boolean isCurrent = !TextUtils.isEmpty(name) && name.equals(mCurrentNetnodeName);
        textView.setSelected(isCurrent);
        textView.setTextColor(mContext.getResources().getColor(isCurrent ? R.color.color_main : R.color.text_666));
    }
}
