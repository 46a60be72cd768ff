/*
 * Static helpers that read the screen's pixel size, density and orientation from a Context's
 * resources, and set a layout's width and height from a density.
 */
package com.fenratia.srpaas.video.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;

public class ParamUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** true in landscape. */
    public static boolean getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Sizes the small video pane: 160x90 dp in landscape, 90x160 dp in portrait. */
    public static void setParamWH(ViewGroup.LayoutParams params, boolean isHor, float density) {
        // Both sides are truncated to whole pixels: density 2 gives 320 and 180 px, density 1.5
        // gives 240 and 135 px.
        int longSide = (int) (160 * density);
        int shortSide = (int) (90 * density);
        params.width = isHor ? longSide : shortSide;
        // The two ternaries swap the same two values, so the pane is wide in landscape and tall in
        // portrait.
        params.height = isHor ? shortSide : longSide;
    }
}
