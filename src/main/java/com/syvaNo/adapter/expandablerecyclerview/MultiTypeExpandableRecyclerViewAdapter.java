/*
 * Gives subclasses a no-argument constructor, which passes null as the group list to the parent
 * constructor, and the parent hands it straight to ExpandableList.
 */
package com.syvaNo.adapter.expandablerecyclerview;

import com.syvaNo.adapter.expandablerecyclerview.viewholders.ChildViewHolder;
import com.syvaNo.adapter.expandablerecyclerview.viewholders.GroupViewHolder;

public abstract class MultiTypeExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder> extends ExpandableRecyclerViewAdapter<GVH, CVH> {
    protected MultiTypeExpandableRecyclerViewAdapter() {
        super(null);
    }
}
