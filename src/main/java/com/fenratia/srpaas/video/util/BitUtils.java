package com.fenratia.srpaas.video.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitUtils {

    /** The picture at path, scaled down by a power of two to about reqWidth x reqHeight. */
    public static Bitmap decodeSampledBitmapFromUrl(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (reqWidth > 0 && reqHeight > 0
                && (options.outWidth / (sample * 2) >= reqWidth || options.outHeight / (sample * 2) >= reqHeight)) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
