/*
 * View contract to show and hide a progress indicator and supply the launch Intent.
 */
package com.tordaza.aitu_user.interfaces;

import android.content.Intent;

public interface SPlashlView {
    public void goneProgress();
    public void showProgress();
    public Intent getMyIntent();

}
