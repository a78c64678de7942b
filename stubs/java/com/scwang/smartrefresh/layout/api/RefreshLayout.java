// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): the calls the app makes on a refresh layout.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorRes;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends a running refresh: the header goes away. */
    RefreshLayout finishRefresh();

    /** Ends a running load-more: the footer goes away. */
    RefreshLayout finishLoadMore();

    /** true: the list has no more pages, pulling up no longer loads and the footer says so. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Background colour of the header and footer, from colour resources (the first one is used). */
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);

    /** Starts a refresh as if the user had pulled down. */
    boolean autoRefresh();

    /** Starts a load-more as if the user had pulled up. */
    boolean autoLoadMore();

    RefreshState getState();
}
