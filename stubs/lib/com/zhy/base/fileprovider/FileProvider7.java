/**
 * Stand-in for com.zhy's FileProvider7 helper (not served by any registry here). The app calls
 * setIntentDataAndType to point an install Intent at a downloaded APK: this sets the Intent's data
 * to the file's Uri with the given type and grants the receiver read (and, if asked, write) access.
 */
package com.zhy.base.fileprovider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class FileProvider7 {

    private FileProvider7() {
    }

    public static void setIntentDataAndType(Context context, Intent intent, String type, File file,
                                            boolean writeAble) {
        intent.setDataAndType(Uri.fromFile(file), type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (writeAble) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
