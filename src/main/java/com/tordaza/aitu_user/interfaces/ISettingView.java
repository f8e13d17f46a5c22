/*
 * View contract for a settings view. It exposes the launch Intent, one ImageView, and seven
 * TextViews for name, account, email, binding status and two other contact fields.
 */
package com.tordaza.aitu_user.interfaces;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

public interface ISettingView {
    public Intent getMyIntent();

    public TextView gettv_tv_telegram();

    public TextView gettv_tv_potato();

    public TextView gettv_email();

    public TextView gettv_isbangd();

    public ImageView getiv_touxiang();

    public TextView getTv_name();

    public TextView getTv_zhangh();
}
