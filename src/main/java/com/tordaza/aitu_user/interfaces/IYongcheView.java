/*
 * View contract that supplies a request URL and launch Intent, plus a Button, two RelativeLayouts
 * and three TextViews for other code to fill or respond to.
 */
package com.tordaza.aitu_user.interfaces;

import android.content.Intent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public interface IYongcheView {
    public String getHttpUrl();
    public Intent getMyIntent();
    public Button getyongche_bt();

    public TextView getTv_xiachedd();

    public RelativeLayout getrl_shang();

    public RelativeLayout getrl_xia();

    public TextView getTv_dd();

    public TextView getTv_shangchedd();
}
