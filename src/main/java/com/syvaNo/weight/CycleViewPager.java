/*
 * Makes a ViewPager loop, expecting the adapter to hold the items with a copy of the last one at
 * position 0 and a copy of the first at the end, as wrapItems builds. When the pager goes idle on
 * either copy, it jumps without animation to the matching real page. The listener is given
 * positions in the unwrapped list. Optional auto play schedules a TimerHelper task after the
 * interval, which posts a one-page advance to the UI thread, and each page selection schedules the
 * task again. The page-change code reads the adapter, so an adapter must be set before pages
 * change.
 */
package com.syvaNo.weight;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.syvaNo.util.TimerHelper;

import java.util.List;
import java.util.TimerTask;

public class CycleViewPager<T> extends ViewPager {

    private boolean autoPlay = false;
    private long interval = 3000;
    private OnChangeListener changeListener;
    private TimerHelper autoScrollTimer;
    private TimerHelper pageTimer;

    public interface OnChangeListener {
        void onChange(int pos);
    }


    public CycleViewPager(@NonNull Context context) {
        super(context);
        initPager();
    }

    public CycleViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPager();
    }

    private void initPager() {
        addOnPageChangeListener(new OnPageChangeListener() {

            // The last selected position. It is read when scrolling goes idle to decide whether to
            // jump off a copy.
            private int page;

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                if (autoScrollTimer != null){
                    autoScrollTimer.cancel();
                }
                // Position 0 is the copy of the last item, so it reports count-3, the last
                // unwrapped index. With 3 items, count is 5 and it reports 2. It also schedules an
                // animated scroll to count-2 after 1000 and returns without restarting auto
                // scroll.
                int count = getAdapter().getCount();
                page = position;
                if (position == 0) {
                    scheduleScrollTo(count - 2);
                    if (changeListener != null) changeListener.onChange(count - 3);
                    return;
                } else if (position == count - 1) {
                    // The final position is the copy of the first item, so it reports index 0.
                    if (changeListener != null) changeListener.onChange(0);
                } else if (position > 0 && position < count - 1) {
                    // Real pages sit one place after their unwrapped index.
                    if (changeListener != null) changeListener.onChange(position - 1);
                }
                startAutoScroll();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    // Idle on the end copy jumps to position 1, the first real item. Idle on
                    // position 0 jumps to count-2, the last real item.
                    if (page == getAdapter().getCount() - 1) {
                        setCurrentItem(1, false);
                    } else if (page == 0) {
                        setCurrentItem(getAdapter().getCount() - 2, false);
                    }
                } else if (state == SCROLL_STATE_DRAGGING) {
                    // Dragging cancels the pending advance, and settling schedules a new one.
                    if (autoScrollTimer != null) autoScrollTimer.cancel();
                } else if (state == SCROLL_STATE_SETTLING) {
                    startAutoScroll();
                }
            }
        });
        // autoPlay is still false during construction, so this returns at once.
        startAutoScroll();
    }

    /**
     * Cancels and replaces the timer on every call, so at most one advance is pending.
     */
    private void startAutoScroll() {
        if (!autoPlay) return;
        if (autoScrollTimer != null) autoScrollTimer.cancel();
        autoScrollTimer = new TimerHelper();
        autoScrollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer task runs off the UI thread, so the page change is posted to the view.
                post(new Runnable() {
                    @Override
                    public void run() {
                        int currentItem = getCurrentItem();
                        // With count 5, the advance moves 1 to 2 and 2 to 3. From 3 (count-2) it
                        // moves onto the copy at 4 and schedules an animated scroll to 1. From any
                        // other position it goes straight to 1.
                        if (currentItem < getAdapter().getCount() - 2) {
                            setCurrentItem(currentItem + 1);
                        } else if (currentItem == getAdapter().getCount() - 2) {
                            setCurrentItem(currentItem + 1);
                            scheduleScrollTo(1);
                        } else {
                            setCurrentItem(1);
                        }
                    }
                });
            }
        }, interval);
    }

    /**
     * A single pageTimer is created once and reused for every delayed scroll, always with a delay
     * of 1000.
     */
    private void scheduleScrollTo(final int position) {
        if (pageTimer == null){
            pageTimer = new TimerHelper();
        }
        pageTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Position is checked against the current count before scrolling.
                        if (position < getAdapter().getCount()) {
                            setCurrentItem(position, true);
                        }
                    }
                });
            }
        }, 1000);
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        super.setAdapter(adapter);
        // With more than one page, the pager starts on position 1, the first real item.
        if (getAdapter() != null && getAdapter().getCount() > 1) {
            setCurrentItem(1);
        }
    }

    /**
     * Mutates and returns the same list. [A, B, C] becomes [C, A, B, C, A], because after the
     * first insert, index 1 holds the original first item. A single [A] becomes [A, A, A]. A null
     * or empty list is returned unchanged.
     */
    public List<T> wrapItems(List<T> items) {
        if (items != null && items.size() > 0) {
            items.add(0, items.get(items.size() - 1));
            items.add(items.get(1));
        }
        return items;
    }

    public void resetPosition() {
        // Needs an adapter. It returns to the first real item when there is more than one page.
        if (getAdapter().getCount() > 1) {
            setCurrentItem(1);
        }
    }

    /**
     * The flag must be set before startAutoScroll, which returns early while it is false.
     */
    public void startAutoPlay() {
        autoPlay = true;
        startAutoScroll();
    }

    public void stopAutoPlay() {
        autoPlay = false;
        if (autoScrollTimer != null) autoScrollTimer.cancel();
    }

    public void setInterval(long value) {
        // Used as the delay the next time the advance is scheduled. An advance already pending
        // keeps its old delay.
        interval = value;
    }

    public void setChangeListener(OnChangeListener listener) {
        changeListener = listener;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the spec size for exact and at-most specs and 0 for
        // unspecified specs. Children are then measured at exactly that size, so the pager fills
        // the space it is offered.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childViewWidth = getMeasuredWidth();
        int childViewHeight = getMeasuredHeight();
        super.onMeasure(MeasureSpec.makeMeasureSpec(childViewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childViewHeight, MeasureSpec.EXACTLY));
    }
}
