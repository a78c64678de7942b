package com.syvaNo.adapter.expandablerecyclerview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvaNo.adapter.expandablerecyclerview.listener.OnGroupClickListener;

/**
 * The whole item view is the click target; clicks go to the listener the adapter sets in
 * onCreateViewHolder.
 */
public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private OnGroupClickListener clickListener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until setOnGroupClickListener has been called.
        if (clickListener != null) {
            // The adapter position is the flat index, which the adapter maps back to a group.
            clickListener.onGroupClick(getAdapterPosition());
        }
    }

    /**
     * Sets the listener that is called on the view's click event
     *
     * @param onGroupClickListener listener to be called on a view's click event
     */
    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        this.clickListener = onGroupClickListener;
    }

    /**
     * Called when an expanded group's view is bound.
     */
    public void expand() {
    }

    /**
     * Called when a collapsed group's view is bound.
     */
    public void collapse() {
    }
}
