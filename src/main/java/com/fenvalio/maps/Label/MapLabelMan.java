package com.fenvalio.maps.Label;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class MapLabelMan
{
    /**
     * A new bitmap whose sides are powers of two, with bmp at its top-left corner, as GL textures need.
     * The caller owns and recycles it.
     */
    public static Bitmap create2NBitmap(Bitmap bmp)
    {
        if (bmp == null || bmp.getWidth() <= 0 || bmp.getHeight() <= 0)
            return null;
        Bitmap bmpNew = Bitmap.createBitmap(pow2(bmp.getWidth()), pow2(bmp.getHeight()), Bitmap.Config.ARGB_8888);
        new Canvas(bmpNew).drawBitmap(bmp, 0, 0, null);
        return bmpNew;
    }

    private static int pow2(int n)
    {
        int size = 1;
        while (size < n)
            size <<= 1;
        return size;
    }
}
