package com.syvaNo.adapter.expandablerecyclerview.listener;

import com.syvaNo.adapter.expandablerecyclerview.models.ExpandableGroup;

/**
 * The adapter reports a toggle here only when the group has at least one child; empty groups
 * toggle without a call.
 */
public interface GroupExpansionListener {
    /**
     * Called by the adapter when a group is expanded.
     *
     * @param group Group that was expanded
     *-----Description 组展开监听 |
     *------------------------------
     */
    void onGroupExpanded(ExpandableGroup group);

    /**
     * Called by the adapter when a group is collapsed.
     *
     * @param group Group that was collapsed
     * -----Description 组收起监听 |
     * ------------------------------
     */
    void onGroupCollapsed(ExpandableGroup group);
}
