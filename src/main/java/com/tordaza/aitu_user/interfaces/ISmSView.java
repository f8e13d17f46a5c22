/*
 * Contract for a code-verification view. It supplies phone, country, code, Intent and Activity,
 * plus hooks to start the timer and go to the next step.
 */
package com.tordaza.aitu_user.interfaces;

import android.app.Activity;
import android.content.Intent;

public interface ISmSView {
    public  void setstartTime();
    public Intent getMyIntent();

    public String getPhone();
    public String getcountry();
    public String getyanzCode();
    public void  starNextNew();
    public Activity getaActivity();

}
