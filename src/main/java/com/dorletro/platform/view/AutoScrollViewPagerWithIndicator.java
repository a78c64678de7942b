/*
 * Stacks a self-turning pager under a bottom-aligned row of dots and keeps the dots in step with
 * the page. The pager's page-selected callback feeds updateIndicator, which recolours the dots;
 * initIndicator has to be called with the real item count, because until then the count is zero
 * and no dots are drawn. Turning runs on a main-looper Handler: startAutoScroll posts the turn
 * runnable, each run posts itself again, and a touch, stopAutoScroll or detaching from the window
 * removes the pending run.
 */
package com.dorletro.platform.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A pager that turns its pages by itself, with a row of dots at the bottom marking the current
 * page. The adapter may report more pages than there are items (to scroll forever); the dot is
 * the page index modulo the count given to initIndicator.
 */
public class AutoScrollViewPagerWithIndicator extends RelativeLayout {

    private final AutoScrollViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    /**
     * Number of real items, used as the modulus that maps a page position to a dot; 0 or 1 means
     * no dots are drawn or coloured.
     */
    private int mIndicatorCount;

    public AutoScrollViewPagerWithIndicator(Context context) {
        this(context, null);
    }

    public AutoScrollViewPagerWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new AutoScrollViewPager(context);
        // The pager is added before the dot row, and a RelativeLayout draws later children on top,
        // so the dots stay visible over the pages.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.bottomMargin = dp(8);
        addView(mIndicatorLayout, indicatorParams);

        // Only a change of selected page recolours the dots; partial scroll offsets are ignored.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public AutoScrollViewPager getViewPager() {
        return mViewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
    }

    /**
     * Builds count dots; one page or none shows no dots.
     */
    public void initIndicator(int count) {
        mIndicatorCount = count;
        mIndicatorLayout.removeAllViews();
        // The old dots are already removed at this point, so rebuilding with one item or none
        // clears the row.
        if (count <= 1) {
            return;
        }
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half a dot of margin on each side, so with 6 dp dots two neighbours sit 6 dp apart
            // (3 + 3).
            params.setMargins(size / 2, 0, size / 2, 0);
            mIndicatorLayout.addView(dot, params);
        }
        // onPageSelected fires only when the page changes, so the dot for the current page is
        // coloured here right away.
        updateIndicator(mViewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        if (mIndicatorCount <= 1) {
            return;
        }
        // Example: with 3 items and an adapter that reports many pages, position 7 gives 7 % 3 =
        // 1, the second dot.
        int current = position % mIndicatorCount;
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            // A new drawable is built for every dot on each call: white for the current dot,
            // half-transparent white for the others.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == current ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mIndicatorLayout.getChildAt(i).setBackground(drawable);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; 6 dp at density 2.75 gives 16.5 + 0.5 = 17 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * ViewPager that moves to the next page every interval milliseconds while auto scroll runs.
     * A touch pauses it until the finger is lifted.
     */
    public static class AutoScrollViewPager extends ViewPager {

        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private long mInterval = 4000L;
        /**
         * Checked both by the turn runnable and by the touch handling, so after stopAutoScroll
         * neither a queued run nor a finger lift starts turning again.
         */
        private boolean mIsAutoScroll;

        public AutoScrollViewPager(Context context) {
            super(context);
        }

        public AutoScrollViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setInterval(long interval) {
            mInterval = interval;
        }

        /**
         * Starts turning pages; the first turn comes after delayTimeInMills.
         */
        public void startAutoScroll(int delayTimeInMills) {
            mIsAutoScroll = true;
            // Removing first keeps one pending run at most; repeated calls would otherwise stack
            // runs and turn pages more than once per interval.
            mHandler.removeCallbacks(mScrollRunnable);
            mHandler.postDelayed(mScrollRunnable, delayTimeInMills);
        }

        public void stopAutoScroll() {
            mIsAutoScroll = false;
            mHandler.removeCallbacks(mScrollRunnable);
        }

        private final Runnable mScrollRunnable = new Runnable() {
            @Override
            public void run() {
                PagerAdapter adapter = getAdapter();
                // Returning without posting again ends the loop; with one page or none it only
                // restarts through startAutoScroll or a finger lift.
                if (!mIsAutoScroll || adapter == null || adapter.getCount() <= 1) {
                    return;
                }
                int next = getCurrentItem() + 1;
                // Wraps to the first page: with 5 pages, from page 4 the next is 5, which becomes
                // 0 and is reached with an animated scroll back.
                if (next >= adapter.getCount()) {
                    next = 0;
                }
                setCurrentItem(next, true);
                // Posted after the turn, so the interval is counted from each turn.
                mHandler.postDelayed(this, mInterval);
            }
        };

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (mIsAutoScroll) {
                int action = ev.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    // A finger down cancels the pending turn so the page does not move under the
                    // user's finger.
                    mHandler.removeCallbacks(mScrollRunnable);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mHandler.removeCallbacks(mScrollRunnable);
                    // On lift or cancel the countdown starts again with a full interval.
                    mHandler.postDelayed(mScrollRunnable, mInterval);
                }
            }
            // The event is still passed on, so manual swiping works as usual.
            return super.dispatchTouchEvent(ev);
        }

        @Override
        protected void onDetachedFromWindow() {
            // Stops turns while the view is off screen; mIsAutoScroll keeps its value, so turning
            // resumes after startAutoScroll or the next finger lift.
            mHandler.removeCallbacks(mScrollRunnable);
            super.onDetachedFromWindow();
        }
    }
}
