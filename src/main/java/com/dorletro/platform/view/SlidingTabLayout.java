/*
 * Keeps mCurrentTab as the selected index, set by three paths: the pager's page-change listener on
 * a swipe, a tab click through setCurrentTab, and notifyDataSetChanged, which reads the pager's
 * current item. Each path then recolors the tabs through updateTabSelection. No tabs exist until
 * setViewPager supplies a pager with an adapter, and adapter changes show only after
 * notifyDataSetChanged runs again.
 */
package com.dorletro.platform.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs bound to a ViewPager: one tab per page, titled by the adapter's page titles; the
 * selected tab follows the pager and a click on a tab selects its page.
 */
public class SlidingTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_UNSELECTED = Color.parseColor("#999999");

    private ViewPager mViewPager;
    private int mCurrentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Moves the highlight when the page changes by swiping rather than by a tab click.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentTab = position;
                updateTabSelection();
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Clearing first means a rebuild after the adapter changes replaces the tabs rather than
        // adding to them; with no adapter the row is left empty.
        removeAllViews();
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            // Zero width with weight 1 splits the row equally: with three pages each tab takes a
            // third.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Taken from the pager so the rebuilt tabs match the page already shown.
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabSelection();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        if (mViewPager != null) {
            // When this changes the page, the pager's listener sets the same index and recolors
            // again.
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabSelection();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Exactly one child, the one at mCurrentTab, is selected; an index outside the
            // children selects none.
            child.setSelected(i == mCurrentTab);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == mCurrentTab ? COLOR_SELECTED : COLOR_UNSELECTED);
            }
        }
    }
}
