/*
 * Static helpers for string checks, display metrics and the height of a vendor-specific bottom
 * bar.
 */
package com.fenratia.srpaas.base.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public class CommonUtils {

    public static boolean isEmpty(String str) {
        // Blank strings and the literal text null in any case count as empty, so "  NULL " returns
        // true. The string is trimmed before both checks.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /** "true"/"1" (any case) is true, anything else false. */
    public static boolean StrToBoolean(String str) {
        return str != null && ("true".equalsIgnoreCase(str.trim()) || "1".equals(str.trim()));
    }

    public static DisplayMetrics getDM(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Fills a new DisplayMetrics from the activity's default display, while the Context
        // overload returns the resources' own metrics object.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static DisplayMetrics getDM(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    /** Height of Flyme's smart bar (0 elsewhere). */
    public static int getSmartBarHeight(Context context) {
        if (!isFlyme()) {
            return 0;
        }
        // The dimension is looked up by name in the android package at run time. An id of 0 means
        // no such resource exists, and then the height is 0.
        int id = context.getResources().getIdentifier("mz_action_button_min_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
