/*
 * Shows course groups as an expandable list, with a GenreViewHolder header for each UnitCourseBean
 * group and a JuniorCourseChildViewHolder row for each course item in it. Both holder kinds get
 * the context kept at construction. Clicks on a row and on its cover go to one shared
 * OnCourseClickListener, which is handed to each child holder as it is bound.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorletro.R;
import com.dorletro.bean.JuniorCourseListBean;
import com.dorletro.bean.UnitCourseBean;
import com.syvaNo.adapter.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.syvaNo.adapter.expandablerecyclerview.models.ExpandableGroup;
import com.syvaNo.adapter.expandablerecyclerview.viewholders.ChildViewHolder;
import com.syvaNo.adapter.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public class JuniorCourseListExpandableAdapter extends ExpandableRecyclerViewAdapter {

    /**
     * Passed to every holder this adapter creates, while the inflater uses the parent's own
     * context.
     */
    private Context context;

    public JuniorCourseListExpandableAdapter(Context context, List<? extends ExpandableGroup> groups) {
        super(groups);
        this.context = context;
    }

    @Override
    public GenreViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View groupView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_title_item_layout, parent, false);
        return new GenreViewHolder(context, groupView);
    }

    @Override
    public JuniorCourseChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_child_item_layout, parent, false);
        return new JuniorCourseChildViewHolder(context, itemView);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int flatPosition, ExpandableGroup group,
                                      int childIndex) {
        JuniorCourseChildViewHolder artistHolder = (JuniorCourseChildViewHolder) holder;
        // The casts expect every group to be a UnitCourseBean and every item to be a
        // CourseListBean; any other type throws ClassCastException at bind time.
        artistHolder.bindCourse(((JuniorCourseListBean.DataBean.CourseListBean) group.getItems().get(childIndex)));
        // The row click and the cover click both go to the same listener, and while it is null the
        // holder gets neither, so set it before the list binds.
        if(itemClickListener!=null){
            artistHolder.setItemClick(itemClickListener);
            artistHolder.setCoverClick(itemClickListener);
        }
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        GenreViewHolder genreHolder = (GenreViewHolder) holder;
        UnitCourseBean bean = (UnitCourseBean) group;
        String title = bean.getTitle();
        // The holder gets the group's isShowTitle flag together with its title and decides how the
        // header looks.
        genreHolder.setExpanded(bean.isShowTitle(),title);
    }


    /**
     * One listener for all child rows, null until setItemClickListenter is called.
     */
    private OnCourseClickListener itemClickListener;
    public void setItemClickListenter(OnCourseClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * Both callbacks receive the bound course item itself rather than a position.
     */
    public interface OnCourseClickListener{
        void onItemClick(JuniorCourseListBean.DataBean.CourseListBean course);
        void onCoverClick(JuniorCourseListBean.DataBean.CourseListBean course);
    }


}
