// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): the view shown while pulling down to refresh.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
