/*
 * View contract that pairs progress show and hide calls with the widgets other code fills. It
 * exposes an ImageView, five TextViews, a LinearLayout, a Button and a Spinner, plus the launch
 * Intent.
 */
package com.tordaza.aitu_user.interfaces;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public interface SToreView {
    public void goneProgress();
    public void showProgress();
    public Intent getMyIntent();
    public ImageView getiv_car();
    public TextView getTv_tv_mony();
    public TextView getTv_tv_junj();
    public TextView getTv_tv_zuow();
    public TextView getTv_tv_pail();

    public TextView getTv_tv_type();
    public LinearLayout getll_cardec();

    public Button getBt_carZu();
    public Spinner getMySpinner();





}
