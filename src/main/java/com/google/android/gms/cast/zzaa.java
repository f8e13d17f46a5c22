/*
 * Handles the end of a request to stop the remote display: it reports success or failure through
 * the service's zzdo with a matching message, then passes the service and null to access$7800.
 */
package com.google.android.gms.cast;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class zzaa implements OnCompleteListener<Void> {
    private CastRemoteDisplayLocalService zzemo;

    zzaa(CastRemoteDisplayLocalService service) {
        this.zzemo = service;
    }

    @Override
    public final void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            this.zzemo.zzdo("remote display stopped");
        } else {
            this.zzemo.zzdo("Unable to stop the remote display, result unsuccessful");
        }
        // This runs after either branch, so the null is passed whether the stop succeeded or not.
        CastRemoteDisplayLocalService.access$7800(this.zzemo, null);
    }
}
