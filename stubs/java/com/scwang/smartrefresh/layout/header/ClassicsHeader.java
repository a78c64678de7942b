// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): the default pull-down header, a spinner and a text.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics implements RefreshHeader {
    /**
     * No last-update time line is shown, unlike the library's ClassicsHeader, which shows one
     * under the title by default.
     */
    protected String mTextPulling = "Pull down to refresh";
    protected String mTextRelease = "Release to refresh";
    protected String mTextRefreshing = "Refreshing...";

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        show(mTextPulling, false);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case ReleaseToRefresh:
                show(mTextRelease, false);
                break;
            case Refreshing:
                show(mTextRefreshing, true);
                break;
            default:
                show(mTextPulling, false);
                break;
        }
    }
}
