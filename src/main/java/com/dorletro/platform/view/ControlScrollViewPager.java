/*
 * Gates a ViewPager's touch handling with one flag: while it is false, neither interception nor
 * touch handling reaches ViewPager, so swipes never turn the page, while setCurrentItem called
 * from code still works.
 */
package com.dorletro.platform.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off (so drawing on the courseware does not turn the
 * page).
 */
public class ControlScrollViewPager extends ViewPager {
    private boolean mScrollEnable = true;

    public ControlScrollViewPager(Context context) {
        super(context);
    }

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnable(boolean scrollEnable) {
        mScrollEnable = scrollEnable;
    }

    public boolean isScrollEnable() {
        return mScrollEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets child views, such as a drawing surface, receive the whole gesture.
        return mScrollEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollEnable && super.onTouchEvent(ev);
    }
}
