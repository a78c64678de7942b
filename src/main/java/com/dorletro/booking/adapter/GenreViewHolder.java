/*
 * Group-row holder for an expandable list. The package-private setExpanded sets the title and
 * shows or collapses the row's inner layout by changing its height. The expandable-list base class
 * calls expand and collapse, which only switch the arrow icon between down and right.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.R;
import com.syvaNo.adapter.expandablerecyclerview.viewholders.GroupViewHolder;
import com.syvaNo.util.DensityUtil;

public class GenreViewHolder extends GroupViewHolder {

    private final Context context;
    private final ViewGroup layoutView;
    private final TextView titleView;
    private final ImageView moreIconView;

    GenreViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        titleView = itemView.findViewById(R.id.titleTv);
        layoutView = itemView.findViewById(R.id.layout);
        moreIconView = itemView.findViewById(R.id.more_icon);
    }

    /**
     * The flag sizes the layout, not the arrow. True gives a height of 62.5dp converted to pixels.
     * False gives zero height, so the row takes no space while the holder stays bound.
     */
    void setExpanded(boolean isExpanded, String genreTitle) {
        titleView.setText(genreTitle);
        if (isExpanded) {
            // The existing layout params are modified and set back, because only setLayoutParams
            // makes the view request a new layout with the changed height.
            ViewGroup.LayoutParams params = layoutView.getLayoutParams();
            params.height = DensityUtil.dp2px(context, 62.5F);
            layoutView.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = layoutView.getLayoutParams();
            params.height = 0;
            layoutView.setLayoutParams(params);
        }
    }

    /**
     * Show when parent Genre is Expanded.
     */
    @Override
    public void expand() {
        showArrowDown();
    }

    /**
     * Show when parent Genre is Collapsed.
     */
    @Override
    public void collapse() {


        showArrowRight();
    }

    /**
     * 显示向下的箭头图标
     */
    private void showArrowDown() {
        moreIconView.setImageResource(R.drawable.gray_down);
    }

    /**
     * 显示向右的箭头图标
     */
    private void showArrowRight() {
        moreIconView.setImageResource(R.drawable.right_icon);
    }
}
