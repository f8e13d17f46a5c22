/**
 * Stand-in for SmartRefreshLayout's OnLoadmoreListener (1.0.x naming; not served by any registry
 * here): told when the user pulls up at the end of the list to load more.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
