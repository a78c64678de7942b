package com.syvaNo.adapter.base.recyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Item click and long click of a CommonAdapter list. parent is the RecyclerView, view the item
 * view and itemData the item's data.
 */
public interface OnItemClickListener<T> {

    void onItemClick(ViewGroup parent, View view, T itemData, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T itemData, int position);
}
