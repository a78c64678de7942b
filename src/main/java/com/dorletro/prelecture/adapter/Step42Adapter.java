/*
 * A RecyclerView adapter that shows one UnicodeButtonView per label and keeps the set of clicked
 * positions. A clicked row gets its mark image and selected state at once, after the optional
 * listener has been told. Binding restores the mark from markedPositions, and unmarked rows always
 * hide the mark with GONE.
 */
package com.dorletro.prelecture.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;

/**
 * Adapter with one button per entry in labels.
 */
public class Step42Adapter extends RecyclerView.Adapter {

    private OnItemClickListener listener;
    private LayoutInflater inflater;
    private String[] labels;
    /**
     * Clicked positions. They are only ever added, so a row stays marked for the adapter's
     * lifetime.
     */
    private final Set<Integer> markedPositions = new HashSet<>();

    public Step42Adapter(Context context, String[] labels) {
        this.inflater = LayoutInflater.from(context);
        this.labels = labels;
    }

    public void setOnClickedListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Step42Holder(inflater.inflate(R.layout.item_step42, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final UnicodeButtonView button = ((Step42Holder) holder).button;
        button.setText(labels[position]);
        // Applied on every bind because recycled holders keep the last row's state. GONE also
        // frees the mark's layout space.
        boolean marked = markedPositions.contains(position);
        ((Step42Holder) holder).markView.setVisibility(marked ? View.VISIBLE : View.GONE);
        button.setSelected(marked);
        // Rebound each time so the lambda holds the current position along with this holder's
        // views.
        button.setOnClickListener(v -> onItemClicked(position, holder, button, v));
    }

    /**
     * The listener is told first, then the position is recorded and the visible row is updated
     * directly.
     */
    private void onItemClicked(int position, RecyclerView.ViewHolder holder, UnicodeButtonView button, View v) {
        if (listener != null) {
            listener.onItemClick(v, position);
        }
        markedPositions.add(position);
        ((Step42Holder) holder).markView.setVisibility(View.VISIBLE);
        button.setSelected(true);
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    public class Step42Holder extends RecyclerView.ViewHolder {

        public UnicodeButtonView button;
        public ImageView markView;

        public Step42Holder(@NonNull View itemView) {
            super(itemView);
            // These view ids differ from Step41's layout and must exist in item_step42.
            button = (UnicodeButtonView) itemView.findViewById(R.id.bt_level_0);
            markView = (ImageView) itemView.findViewById(R.id.iv_l0_mark);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
