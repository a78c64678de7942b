// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): the default pull-up footer, a spinner and a text
// that says when there is no more data.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics implements RefreshFooter {
    protected String mTextPulling = "Pull up to load more";
    protected String mTextRelease = "Release to load more";
    protected String mTextLoading = "Loading...";
    protected String mTextNothing = "No more data";
    protected boolean mNoMoreData = false;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        show(mTextPulling, false);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        show(noMoreData ? mTextNothing : mTextPulling, false);
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (mNoMoreData) {
            show(mTextNothing, false);
            return;
        }
        switch (newState) {
            case ReleaseToLoad:
                show(mTextRelease, false);
                break;
            // The footer stays in this text until finishLoadMore; the library's footer also shows
            // a short finished message first, and this stub has no state for it.
            case Loading:
                show(mTextLoading, true);
                break;
            default:
                show(mTextPulling, false);
                break;
        }
    }
}
