package com.dorletro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that moves a partner scroll view along with its own scrolling, so a day
 * strip and a time grid stay in line. setUnIntercept(true) stops it taking touches away from its
 * children.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private HorizontalScrollView mSyncScrollView;
    private boolean unIntercept;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The view that follows this one's horizontal scroll position.
     */
    public void setSyncScrollView(HorizontalScrollView syncScrollView) {
        this.mSyncScrollView = syncScrollView;
    }

    public void setUnIntercept(boolean unIntercept) {
        this.unIntercept = unIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (unIntercept) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // scrollTo to the same position does not call back, so two views synced to each other
        // stop after one step.
        if (mSyncScrollView != null && mSyncScrollView.getScrollX() != l) {
            mSyncScrollView.scrollTo(l, mSyncScrollView.getScrollY());
        }
    }
}
