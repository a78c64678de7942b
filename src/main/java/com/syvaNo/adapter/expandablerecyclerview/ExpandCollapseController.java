/*
 * Changes whether a group's children are shown and tells a listener which flat rows appeared or
 * vanished. It writes the expanded flags of the ExpandableList it is given, which the adapter
 * shares, so the adapter's row count changes as soon as a flag flips. toggleGroup maps a flat row
 * to its group, flips the flag, then reports the range that starts just below the group's header
 * row.
 */
package com.syvaNo.adapter.expandablerecyclerview;

import com.syvaNo.adapter.expandablerecyclerview.listener.FlatItemChangeListener;
import com.syvaNo.adapter.expandablerecyclerview.models.ExpandableGroup;
import com.syvaNo.adapter.expandablerecyclerview.models.ExpandableList;
import com.syvaNo.adapter.expandablerecyclerview.models.ExpandableListPosition;

/**
 * Flips a group's flag in ExpandableList and reports the affected flat range to the listener.
 */
public class ExpandCollapseController {

    private FlatItemChangeListener listener;
    private ExpandableList expandableList;

    public ExpandCollapseController(ExpandableList expandableList,
                                    FlatItemChangeListener listener) {
        this.expandableList = expandableList;
        this.listener = listener;
    }

    /**
     * The flag is cleared before the listener is called, so the listener's lookups already see the
     * shorter list; the removed range starts one row below the header and spans every child of the
     * group.
     */
    private void collapseGroup(ExpandableListPosition elp) {
        expandableList.expanded[elp.groupPos] = false;
        if (listener != null) {
            int flatPos = expandableList.getFlatIndexOf(elp);
            int itemCount = expandableList.groups.get(elp.groupPos).getItemCount();
            listener.onFlatItemsRemoved(flatPos + 1, itemCount);
        }
    }

    /**
     * Example: a collapsed header at flat 3 with three children sets the flag, then reports
     * onFlatItemsInserted(4, 3).
     */
    private void expandGroup(ExpandableListPosition elp) {
        expandableList.expanded[elp.groupPos] = true;
        if (listener != null) {
            int flatPos = expandableList.getFlatIndexOf(elp);
            int itemCount = expandableList.groups.get(elp.groupPos).getItemCount();
            listener.onFlatItemsInserted(flatPos + 1, itemCount);
        }
    }

    /**
     * A group not found in the list gives index -1, which throws ArrayIndexOutOfBoundsException.
     */
    public boolean isGroupExpanded(ExpandableGroup group) {
        int groupIndex = expandableList.groups.indexOf(group);
        return expandableList.expanded[groupIndex];
    }

    public boolean isFlatPositionExpanded(int flatPos) {
        ExpandableListPosition expandableListPosition = expandableList.getExpandableListPosition(flatPos);
        return expandableList.expanded[expandableListPosition.groupPos];
    }

    /**
     * Returns the state before the flip: true means the group was expanded and is now collapsed. A
     * flat position on a child row toggles that child's group.
     */
    public boolean toggleGroup(int flatPos) {
        ExpandableListPosition elp = expandableList.getExpandableListPosition(flatPos);
        boolean expanded = expandableList.expanded[elp.groupPos];
        if (expanded) {
            collapseGroup(elp);
        } else {
            expandGroup(elp);
        }
        return expanded;
    }

}
