/*
 * A generic word list whose row layout is chosen by the caller; each item's toString is shown in
 * wordTv. Taps on the content view go to onItemClick of a WordItemListener. When the layout has a
 * deleteTv, taps on it go to onDeleteClick. Both callbacks are skipped while no listener is set.
 */
package com.dorletro.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorletro.R;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

public class WordListAdapter<T> extends CommonAdapter<T> {

    private WordItemListener listener;

    public WordListAdapter(Context context, int layoutId, List<T> data) {
        super(context, layoutId, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, T o, int i) {

        // The lambda captures i at bind time, so the reported position is the one from the last
        // bind of this row.
        holder.getView(R.id.content).setOnClickListener(v -> onItemClick(i, v));

        TextView wordTv = (TextView) holder.getView(R.id.wordTv);
        wordTv.setText(o.toString() + "");

        TextView deleteTv = (TextView) holder.getView(R.id.deleteTv);
        // Layouts without deleteTv stop here; the word text and item click have already been set
        // up.
        if(deleteTv == null)
            return;
        deleteTv.setOnClickListener(v -> onDeleteClick(i,v));

    }

    private void onItemClick(int position, View v) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    private void onDeleteClick(int position, View v) {
        if (listener != null) {
            listener.onDeleteClick(position);
        }
    }

    public void setOnItemClickListener(WordItemListener listener) {
        this.listener = listener;
    }

    public interface WordItemListener {
        void onItemClick(int position);

        void onDeleteClick(int position);
    }
}
