/**
 * Stand-in for play-services-cast's CastRemoteDisplayLocalService (not served by any registry
 * here), only so that the two first-commit files zzaa.java and zzy.java in this package compile:
 * they call the obfuscated member zzdo and the accessors access$7800/access$6100 of one
 * play-services-cast build, declared here as ordinary methods. Nothing in the app starts this
 * service. zzdo logs, access$6100 keeps the notification settings, access$7800 keeps its argument.
 */
package com.google.android.gms.cast;

import android.app.Service;
import android.util.Log;

public abstract class CastRemoteDisplayLocalService extends Service {

    private static final String TAG = "CastRemoteDisplayLocalService";

    /** Settings of the notification shown while the remote display runs. */
    public static class NotificationSettings {
    }

    private NotificationSettings notificationSettings;
    private Object lastCompletion;

    /** Logs a message about the remote display. */
    void zzdo(String message) {
        Log.d(TAG, message);
    }

    /** Keeps what the stop callback hands over (null once stopping completed). */
    static void access$7800(CastRemoteDisplayLocalService service, Object value) {
        service.lastCompletion = value;
    }

    /** Keeps the notification settings. */
    static void access$6100(CastRemoteDisplayLocalService service, NotificationSettings settings) {
        service.notificationSettings = settings;
    }
}
