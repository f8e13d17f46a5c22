/*
 * Wraps a service and its notification settings in a Runnable, so that access$6100 can be called
 * with both later on whatever thread or queue runs it.
 */
package com.google.android.gms.cast;

final class zzy implements Runnable {
    private CastRemoteDisplayLocalService zzemo;
    private CastRemoteDisplayLocalService.NotificationSettings zzemr;

    zzy(CastRemoteDisplayLocalService service, CastRemoteDisplayLocalService.NotificationSettings settings) {
        this.zzemo = service;
        this.zzemr = settings;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.access$6100(this.zzemo, this.zzemr);
    }
}
