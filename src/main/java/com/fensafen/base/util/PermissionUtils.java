/*
 * Makes sure the app may read external storage, asking for read and write storage access together
 * when it may not.
 */
package com.fensafen.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtils {

    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Below API 23, or with read access held, it returns true; otherwise it starts the request and
     * returns false, and the answer arrives later in the activity's permission callback under
     * req_code.
     */
    public static boolean isGrantExternalRW(Activity activity, int req_code) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            activity.requestPermissions(PERMISSIONS_STORAGE,
                    req_code);

            return false;
        }

        return true;
    }
}
