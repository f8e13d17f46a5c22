/**
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (1.0.x naming; not served by any
 * registry here), with the members this app calls on it (screens keep it as a field type and the
 * listeners receive it), plus autoRefresh/autoLoadmore, the ways to start a refresh or a load-more
 * without a drag gesture.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    /** The layout's own view. */
    ViewGroup getLayout();

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    /** Ends the refresh in progress. */
    RefreshLayout finishRefresh();

    /** Ends the load-more in progress. */
    RefreshLayout finishLoadmore();

    /** Ends the load-more in progress and stops further load-mores until resetNoMoreData(). */
    RefreshLayout finishLoadmoreWithNoMoreData();

    /** Allows load-more again after finishLoadmoreWithNoMoreData(). */
    RefreshLayout resetNoMoreData();

    /** Starts a refresh as a pull-down would; false when refresh is off or one is in progress. */
    boolean autoRefresh();

    /** Starts a load-more as a pull-up would; false when load-more is off, in progress or no more data. */
    boolean autoLoadmore();
}
