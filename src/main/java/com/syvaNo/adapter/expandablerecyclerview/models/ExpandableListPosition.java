/*
 * Describes what one flat row is: type 2 for a group header with childPos -1, or type 1 for a
 * child with its index in the group, plus the group index and the flat position. Instances come
 * from obtain, which takes a pooled object when the shared pool has one and otherwise allocates a
 * new one. equals and hashCode compare all four fields, so two lookups of the same row are equal
 * even when they are different objects.
 */
package com.syvaNo.adapter.expandablerecyclerview.models;

import java.util.ArrayList;

public class ExpandableListPosition {

    /**
     * Shared by all callers; every access goes through a lock on the list itself.
     */
    private static ArrayList<ExpandableListPosition> mPool = new ArrayList<>(5);

    public int groupPos;
    public int childPos;
    int flatListPos;

    public int type;

    private ExpandableListPosition() {
    }

    private void reset() {
        groupPos = 0;
        childPos = 0;
        flatListPos = 0;
        type = 0;
    }

    /**
     * Every field is set here after acquire, so a reused instance keeps nothing from its earlier
     * use.
     */
    public static ExpandableListPosition obtain(int type, int groupPos, int childPos, int flatListPos) {
        ExpandableListPosition elp = acquire();
        elp.type = type;
        elp.groupPos = groupPos;
        elp.childPos = childPos;
        elp.flatListPos = flatListPos;
        return elp;
    }

    /**
     * Takes the first pooled instance and resets it, all under the pool lock, so two threads
     * cannot take the same object.
     */
    private static ExpandableListPosition acquire() {
        synchronized (mPool) {
            if (mPool.size() > 0) {
                ExpandableListPosition expandableListPosition = mPool.remove(0);
                expandableListPosition.reset();
                return expandableListPosition;
            } else {
                return new com.syvaNo.adapter.expandablerecyclerview.models.ExpandableListPosition();
            }

        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExpandableListPosition that = (ExpandableListPosition) o;

        if (groupPos != that.groupPos) return false;
        if (childPos != that.childPos) return false;
        if (flatListPos != that.flatListPos) return false;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        int result = groupPos;
        result = 31 * result + childPos;
        result = 31 * result + flatListPos;
        result = 31 * result + type;
        return result;
    }

    @Override
    public String toString() {
        return "ExpandableListPosition{" +
                "groupPos=" + groupPos +
                ", childPos=" + childPos +
                ", flatListPos=" + flatListPos +
                ", type=" + type +
                '}';
    }
}
