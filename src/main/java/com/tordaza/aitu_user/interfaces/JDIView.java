/*
 * Form contract. Six String getters return values entered in the view, and a Spinner with its
 * ArrayAdapter and two TextViews are exposed as widgets.
 */
package com.tordaza.aitu_user.interfaces;

import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public interface JDIView {
    public String get_beizhu();
    public String get_fj_nub();
    public String get_ruzhutime();
    public String get_lidtime();
    public String get_etname();
    public String get_etphone();

    public Spinner get_Spinner_type();


    public ArrayAdapter getMyadapter();


    public TextView get_fdec();
    public TextView get_ftype();
}
