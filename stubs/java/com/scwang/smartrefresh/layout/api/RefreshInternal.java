// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): what a header or footer gives the layout.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    /** The view the layout shows above (header) or below (footer) its content. */
    @NonNull
    View getView();

    /** Told on every state change, so the view can show what is going on. */
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
