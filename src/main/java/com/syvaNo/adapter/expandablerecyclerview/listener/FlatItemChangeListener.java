/*
 * Receives the flat rows added or removed by a toggle: the first affected row and how many rows
 * there are.
 */
package com.syvaNo.adapter.expandablerecyclerview.listener;

public interface FlatItemChangeListener {

    void onFlatItemsInserted(int flatPos, int itemCount);

    void onFlatItemsRemoved(int flatPos, int itemCount);
}
