/*
 * Maps between flat RecyclerView positions and group/child positions, keeping one expanded flag
 * per group. A collapsed group takes one flat row, and an expanded one takes its header plus one
 * row per child. Every lookup walks the groups from the first, so each costs time linear in the
 * group count.
 */
package com.syvaNo.adapter.expandablerecyclerview.models;

import java.util.List;

public class ExpandableList {

    public  List<? extends ExpandableGroup> groups;
    /**
     * Indexed like groups. Its length is fixed at construction, so groups added to the list later
     * have no flag.
     */
    public  boolean[] expanded;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
        int numGroups = groups.size();
        for (int i = 0; i < numGroups; ++i) {
            expanded[i] = false;
        }
    }

    private int getGroupFlatSize(int groupIndex) {
        return (expanded[groupIndex]) ? groups.get(groupIndex).getItemCount() + 1 : 1;
    }

    public int getFlatItemCount() {
        int count = 0;
        int numGroups = groups.size();

        for (int i = 0; i < numGroups; ++i) {
            count += getGroupFlatSize(i);
        }

        return count;
    }

    /**
     * Example: a group of 2 children that is expanded, then a group of 3 that is collapsed. For
     * flat 2, 2 < 3 inside group 0, giving child 1. For flat 3, 3 is subtracted and 0 is reached
     * at group 1, giving its header. A position at or past the flat count throws.
     */
    public ExpandableListPosition getExpandableListPosition(int flatPos) {
        int remainingPosition = flatPos;
        int numGroups = groups.size();

        for (int groupIndex = 0; groupIndex < numGroups; ++groupIndex) {
            int groupSize = getGroupFlatSize(groupIndex);

            // type 2: group
            if (remainingPosition == 0) {
                return ExpandableListPosition.obtain(2, groupIndex, -1, flatPos);
            }

            // type 1: child
            if (remainingPosition < groupSize) {
                return ExpandableListPosition.obtain(1, groupIndex, remainingPosition - 1, flatPos);
            }

            remainingPosition -= groupSize;
        }
        throw new RuntimeException("Unknown state");
    }

    /**
     * Sums the flat sizes of the groups before elp.groupPos, which gives that group's header row;
     * childPos is ignored.
     */
    public int getFlatIndexOf(ExpandableListPosition elp) {
        int offsetPosition = 0;
        int numFlatPositions;
        int i = 0;
        int groupPosition = elp.groupPos;

        while (i < groupPosition) {
            numFlatPositions = getGroupFlatSize(i);
            offsetPosition += numFlatPositions;
            ++i;
        }
        return offsetPosition;
    }

    public ExpandableGroup getGroup(ExpandableListPosition elp) {
        return groups.get(elp.groupPos);
    }
}
