package com.fenratia.srpaas.video.util.rom;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** The permission to draw over other apps (the floating share menu). */
public class FloatWindowManager {

    private static final FloatWindowManager instance = new FloatWindowManager();

    public static FloatWindowManager getInstance() {
        return instance;
    }

    /** true when the app may already draw over others; otherwise opens the setting and gives false. */
    public boolean applyOrShowFloatWindow(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            return true;
        }
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
        return false;
    }

    public boolean isOppoA37m() {
        return Build.MODEL != null && Build.MODEL.toLowerCase().contains("a37m");
    }

    public boolean isZTE() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("zte");
    }
}
