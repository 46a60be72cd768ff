package com.fenvalio.maps;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the map engine's native GL bridge. Textures are kept as bitmaps under counted
 * handles, each draw is recorded, and navigation and GPS-follow are off unless set.
 */
public class AndroidJni
{
    public static boolean sNaviOnline = false;
    public static boolean sGPSFollow = false;
    public static final Map<Long, Bitmap> sTextures = new HashMap<Long, Bitmap>();
    // One entry per draw: {handle, x, y, cx, cy, rotate}.
    public static final List<float[]> sDraws = new ArrayList<float[]>();
    private static long sNextHandle = 1;

    public static boolean NaviOnlineIsRun()
    {
        return sNaviOnline;
    }

    public static boolean GPSFollowIsRun()
    {
        return sGPSFollow;
    }

    public static synchronized long CreateTexture(Bitmap bmp)
    {
        long handle = sNextHandle++;
        sTextures.put(handle, bmp.copy(Bitmap.Config.ARGB_8888, false));
        return handle;
    }

    public static synchronized void ReleaseTexture(long handle)
    {
        sTextures.remove(handle);
    }

    public static synchronized void DrawTexture(long handle, int x, int y, int cx, int cy, float rotate)
    {
        sDraws.add(new float[] {handle, x, y, cx, cy, rotate});
    }
}
