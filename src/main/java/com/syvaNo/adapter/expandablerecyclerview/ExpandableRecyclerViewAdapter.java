/*
 * Base RecyclerView adapter that shows groups and their children as one flat list, leaving
 * subclasses only to create and bind the two kinds of holders. Row count and view types come from
 * the ExpandableList. A click on a group holder reaches onGroupClick, which asks the
 * ExpandCollapseController to flip the group. The controller then calls back onFlatItemsInserted
 * or onFlatItemsRemoved, which send the matching RecyclerView notifications and tell an optional
 * GroupExpansionListener. The controller and the adapter share the same ExpandableList, so no
 * separate row count has to be kept in step.
 */
package com.syvaNo.adapter.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syvaNo.adapter.expandablerecyclerview.listener.FlatItemChangeListener;
import com.syvaNo.adapter.expandablerecyclerview.listener.GroupExpansionListener;
import com.syvaNo.adapter.expandablerecyclerview.listener.OnGroupClickListener;
import com.syvaNo.adapter.expandablerecyclerview.models.ExpandableGroup;
import com.syvaNo.adapter.expandablerecyclerview.models.ExpandableList;
import com.syvaNo.adapter.expandablerecyclerview.models.ExpandableListPosition;
import com.syvaNo.adapter.expandablerecyclerview.viewholders.ChildViewHolder;
import com.syvaNo.adapter.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder> extends RecyclerView.Adapter
        implements FlatItemChangeListener, OnGroupClickListener {

    protected ExpandableList expandableList;
    private GroupExpansionListener groupExpandListener;
    private ExpandCollapseController expandCollapseController;

    private OnGroupClickListener onGroupClickListener;

    /**
     * Builds the ExpandableList with every group collapsed and gives the controller this adapter
     * as its change listener.
     */
    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        expandableList = new ExpandableList(groups);
        this.expandCollapseController = new ExpandCollapseController(expandableList, this);
    }

    /**
     * viewType is the type code from getItemViewType. Only group holders get this adapter as their
     * click listener, so only header rows toggle.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        // 1: child, 2: group
        switch (viewType) {
            case 1:
                holder = onCreateChildViewHolder(parent, viewType);
                break;
            case 2:
                GVH gvh = onCreateGroupViewHolder(parent, viewType);
                gvh.setOnGroupClickListener(this);
                holder = gvh;
                break;
            default:
                throw new IllegalArgumentException("viewType is not valid");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unknown type codes fall through without binding. After the subclass binds a header,
        // expand or collapse is called so the holder shows the current state, which is why the
        // header row is marked changed on every toggle.
        ExpandableListPosition elp = expandableList.getExpandableListPosition(position);
        ExpandableGroup group = expandableList.getGroup(elp);
        // 1: child, 2: group
        switch (elp.type) {
            case 1:
                // childPos is the child's index inside its group, not a flat position.
                onBindChildViewHolder((CVH) holder, position, group, elp.childPos);
                break;
            case 2:
                GVH gvh = (GVH) holder;
                onBindGroupViewHolder(gvh, position, group);
                if (isGroupExpanded(group)) {
                    gvh.expand();
                } else {
                    gvh.collapse();
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Example: a group of 2 children that is expanded and a group of 3 that is collapsed give
        // 3 + 1 = 4 rows.
        return expandableList.getFlatItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return expandableList.getExpandableListPosition(position).type;
    }

    /**
     * flatPos is the first child row, so flatPos - 1 is the group header, which is rebound to show
     * its new state even when the group has no children. Only when there are children does it
     * insert rows and report the group, found from flatPos, which by now maps to that group's
     * first child.
     */
    @Override
    public void onFlatItemsInserted(int flatPos, int count) {
        notifyItemChanged(flatPos - 1);
        if (count > 0) {
            notifyItemRangeInserted(flatPos, count);
            if (groupExpandListener != null) {
                int groupPosition = expandableList.getExpandableListPosition(flatPos).groupPos;
                groupExpandListener.onGroupExpanded(getItems().get(groupPosition));
            }
        }
    }

    /**
     * Here the children are already gone from the flat list, so the group is found from the header
     * at flatPos - 1.
     */
    @Override
    public void onFlatItemsRemoved(int flatPos, int count) {
        notifyItemChanged(flatPos - 1);
        if (count > 0) {
            notifyItemRangeRemoved(flatPos, count);
            if (groupExpandListener != null) {
                int groupPosition = expandableList.getExpandableListPosition(flatPos - 1).groupPos;
                groupExpandListener.onGroupCollapsed(getItems().get(groupPosition));
            }
        }
    }

    @Override
    public boolean onGroupClick(int flatPos) {
        if (onGroupClickListener != null) {
            onGroupClickListener.onGroupClick(flatPos);
        }
        return expandCollapseController.toggleGroup(flatPos);
    }

    /**
     * Toggles from code the same way a click does, without telling the click listener.
     */
    public boolean toggleGroup(int flatPos) {
        return expandCollapseController.toggleGroup(flatPos);
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition,
                                               ExpandableGroup group, int childIndex);

    public boolean isExpandedAtPosition(int flatPos) {
        return expandCollapseController.isFlatPositionExpanded(flatPos);
    }

    /**
     *-----Description 判断组是否展开 |
     *------------------------------
     */
    public boolean isGroupExpanded(ExpandableGroup group) {
        return expandCollapseController.isGroupExpanded(group);
    }

    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        this.onGroupClickListener = onGroupClickListener;
    }

    public void setOnGroupExpandCollapseListener(GroupExpansionListener listener) {
        this.groupExpandListener = listener;
    }

    /**
     * Returns the list held by ExpandableList, so group indices here match the ones used in the
     * callbacks.
     */
    public List<? extends ExpandableGroup> getItems() {
        return expandableList.groups;
    }
}
