/*
 * View contract that gives other code the launch Intent, one TextView, and three Spinners, each
 * with its matching ArrayAdapter. It also exposes a LinearLayout named after the sp_db_leix_nub
 * spinner, so that row can be reached as a whole.
 */
package com.tordaza.aitu_user.interfaces;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public interface IZjdbView {

    public Intent getMyIntent();

    public TextView getMyTv_cail();
    public Spinner getMySpinner_zjgj();
    public Spinner getMySpinner_sp_db_leix_nub();
    public Spinner getMySpinner_zjmc();

    public ArrayAdapter getMyadapter_sp_db_leix_nub();
    public ArrayAdapter getMyadapter_gj();
    public ArrayAdapter getMyadapter_mc();

    public LinearLayout getll_sp_db_leix_nub();
}
