/*
 * View contract that supplies a load URL, a launch Intent, a ViewPager and a LinearLayout.
 */
package com.tordaza.aitu_user.interfaces;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

public interface IVpView {
    public String getLoadUrl();
    public Intent getMyIntent();

    public ViewPager getViewPager();
    public LinearLayout getLL_IV();
}
