/**
 * Stand-in for JPush's JPushInterface (push service; not served by any registry here). A plain
 * stand-in: no push connection is made. init records that the service was started, and
 * getRegistrationID gives this install's registration id: a random id made on the first call and
 * kept in the app's SharedPreferences file "jpush", so it stays the same afterwards.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.SecureRandom;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS_FILE = "jpush";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private static volatile boolean debugMode;
    private static volatile boolean initialized;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Records that the push service was started for this app. */
    public static void init(Context context) {
        // Only sets a flag here: no push connection is made, unlike JPush, whose init starts its
        // push service.
        initialized = true;
        if (debugMode) {
            Log.d(TAG, "init: push stand-in started for " + context.getPackageName());
        }
    }

    /** This install's registration id (made once, then read back from the "jpush" preferences). */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null || id.isEmpty()) {
            byte[] bytes = new byte[10];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
            }
            id = sb.toString();
            prefs.edit().putString(KEY_REGISTRATION_ID, id).commit();
            if (debugMode) {
                Log.d(TAG, "new registration id " + id);
            }
        }
        return id;
    }
}
