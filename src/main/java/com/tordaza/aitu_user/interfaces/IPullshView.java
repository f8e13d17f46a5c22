/*
 * View contract for a pull-to-refresh list. It supplies the request URL and launch Intent, plus
 * the RecyclerView, RefreshLayout, ProgressBar and no-data LinearLayout for other code to drive.
 */
package com.tordaza.aitu_user.interfaces;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface IPullshView {
    public String getHttpUrl();

    public Intent getMyIntent();

    public RecyclerView getRecyclerView();

    public RefreshLayout getSwipeRefreshLayout();

    public ProgressBar get_ProgressBar();
    public LinearLayout getNodata_view();


}
