/*
 * Loads an image asset into a Bitmap through BitmapFactory, turning any open or read failure into
 * a logged stack trace and a null result.
 */
package com.fenvalio.maps.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class UtilsBitmap
{
    // Decodes an image asset; null when it is missing or no image.
    public static Bitmap decodeAssetFile(Context context, String strAsset)
    {
        try
        {
            InputStream input = context.getAssets().open(strAsset);
            // decodeStream gives null for data it can't decode.
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
