package com.fenvalio.maps;

import android.content.Context;

public class DeviceInfo
{
    // Screen density scale: 1 for mdpi, 1.5 for hdpi, 2 for xhdpi, 3 for xxhdpi.
    public static float getResDensity(Context context)
    {
        return context.getResources().getDisplayMetrics().density;
    }

    // Asset folder holding the images for the density, e.g. "hdpi/".
    public static String getAssetPath(float density)
    {
        if (density <= 1.0f)
            return "mdpi/";
        if (density <= 1.5f)
            return "hdpi/";
        if (density <= 2.0f)
            return "xhdpi/";
        return "xxhdpi/";
    }
}
