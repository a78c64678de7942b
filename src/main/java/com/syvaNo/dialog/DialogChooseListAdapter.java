/*
 * Adapter for a string choice list in a dialog: convert hands each string to bindText, which
 * writes it into the TextView with id btn_dialog_common_choose in the given item layout.
 */
package com.syvaNo.dialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.base.R;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 列表选择Dialog的适配器
 *
 */

public class DialogChooseListAdapter extends CommonAdapter<String> {

    public DialogChooseListAdapter(Context context, int layoutId, @Nullable List<String> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(ViewHolder holder, String s, int position) {
        bindText(holder, s, position);
    }

    /**
     * Public so subclasses can override the binding; the position is passed but unused here.
     */
    public void bindText(ViewHolder holder, String text, int position) {
        TextView btn = (TextView) holder.getView(R.id.btn_dialog_common_choose);
        btn.setText(text);
    }
}
