// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): the view shown while pulling up to load more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /**
     * Tells the footer whether the list has no more data, so it can say so.
     * @return true when the footer shows the no-more-data state itself
     */
    boolean setNoMoreData(boolean noMoreData);
}
