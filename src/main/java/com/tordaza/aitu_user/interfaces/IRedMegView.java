/*
 * View contract exposing one TextView, returned by get_tvMsg.
 */
package com.tordaza.aitu_user.interfaces;

import android.widget.TextView;

public interface IRedMegView {
    public TextView get_tvMsg();
}
