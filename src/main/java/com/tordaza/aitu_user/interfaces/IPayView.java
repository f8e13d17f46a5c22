/*
 * View contract that supplies a URL and launch Intent, and accepts two amount strings named for
 * RMB and USD.
 */
package com.tordaza.aitu_user.interfaces;

import android.content.Intent;

public interface IPayView {
    public  String geturl();
    public Intent getMyIntent();

    public void setrmb(String amt_rmb);
    public void seterdu(String amt_usd);

}
