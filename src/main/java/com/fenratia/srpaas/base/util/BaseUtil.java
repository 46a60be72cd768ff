package com.fenratia.srpaas.base.util;

import android.os.Environment;

public class BaseUtil {

    /** The external storage root, or null while it is not mounted. */
    public static String getSDPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getPath();
    }
}
