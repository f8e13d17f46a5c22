/**
 * Stand-in for MobTech's MobSDK (share service core; not served by any registry here). A plain
 * stand-in: init records the application context that OnekeyShare-style sharing runs in.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static volatile Context context;

    private MobSDK() {
    }

    public static void init(Context ctx) {
        // Only the context is stored here; MobSDK's own init also reads the app key from the
        // manifest.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
}
