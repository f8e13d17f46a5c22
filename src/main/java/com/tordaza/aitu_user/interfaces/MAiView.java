/*
 * View contract that exposes a RecyclerView, a RefreshLayout and the launch Intent; startLongin
 * returns a boolean result.
 */
package com.tordaza.aitu_user.interfaces;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface MAiView {
    public boolean startLongin();
    public RecyclerView getRecyclerView();
    public Intent getMyIntent();

    public RefreshLayout getSwipeRefreshLayout();

}
