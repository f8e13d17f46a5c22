/*
 * View contract that lets other code reach two Spinner widgets and the ArrayAdapters backing them.
 */
package com.tordaza.aitu_user.interfaces;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

public interface IJpView {
    public Spinner getMySpinner_zjgj();
    public Spinner  getMySpinner_jitype();

    public ArrayAdapter getMyadapter_gj();

    public ArrayAdapter getMyadapter_type();


}
