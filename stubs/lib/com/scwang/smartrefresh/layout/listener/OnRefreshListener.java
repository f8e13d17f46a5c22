/**
 * Stand-in for SmartRefreshLayout's OnRefreshListener (1.0.x naming; not served by any registry
 * here): told when the user pulls the list down to refresh it.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
