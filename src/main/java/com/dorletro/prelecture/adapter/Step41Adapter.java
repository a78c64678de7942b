/*
 * A RecyclerView adapter that shows one UnicodeButtonView per entry of labels and remembers which
 * positions have been clicked. A click first notifies the optional listener. It then adds the
 * position to markedPositions and shows that row's mark image and selected state straight away.
 * Rows are recycled, so onBindViewHolder rebuilds the mark state for every row from
 * markedPositions. Each holder reads the mark's hidden visibility from the inflated layout, so
 * unmarked rows go back to what item_step41 declares.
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
public class Step41Adapter extends RecyclerView.Adapter {

    private OnItemClickListener listener;
    private LayoutInflater inflater;
    private String[] labels;
    /**
     * Positions clicked so far. Nothing here removes an entry, so a mark stays once set, and
     * repeat clicks on one position are absorbed by the set.
     */
    private final Set<Integer> markedPositions = new HashSet<>();

    public Step41Adapter(Context context, String[] labels) {
        this.inflater = LayoutInflater.from(context);
        this.labels = labels;
    }

    public void setOnClickedListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Step41Holder(inflater.inflate(R.layout.item_step41, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final UnicodeButtonView button = ((Step41Holder) holder).button;
        button.setText(labels[position]);
        // The state is reapplied on every bind because a recycled holder still shows the previous
        // position's mark.
        boolean marked = markedPositions.contains(position);
        ((Step41Holder) holder).markView.setVisibility(marked ? View.VISIBLE : ((Step41Holder) holder).markHiddenVisibility);
        button.setSelected(marked);
        // The click listener is replaced on each bind so it captures this row's position. The
        // holder and button are passed along so a click can update the visible row without a
        // notifyItemChanged.
        button.setOnClickListener(v -> onItemClicked(position, holder, button, v));
    }

    /**
     * The listener runs before the mark is recorded, so during its callback the position is not
     * yet in markedPositions.
     */
    private void onItemClicked(int position, RecyclerView.ViewHolder holder, UnicodeButtonView button, View v) {
        if (listener != null) {
            listener.onItemClick(v, position);
        }
        markedPositions.add(position);
        ((Step41Holder) holder).markView.setVisibility(View.VISIBLE);
        button.setSelected(true);
    }

    @Override
    public int getItemCount() {
        // The item count follows labels directly, so labels must not be null.
        return labels.length;
    }

    public class Step41Holder extends RecyclerView.ViewHolder {

        public UnicodeButtonView button;
        public ImageView markView;
        /**
         * Read once, before any bind changes the visibility, to keep the layout's own hidden
         * state.
         */
        final int markHiddenVisibility;

        public Step41Holder(@NonNull View itemView) {
            super(itemView);
            button = (UnicodeButtonView) itemView.findViewById(R.id.bt_item);
            markView = (ImageView) itemView.findViewById(R.id.iv_mark);
            markHiddenVisibility = markView.getVisibility();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
