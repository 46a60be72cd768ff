/*
 * Copies a packaged asset out to a file path in 4 KB chunks and reports success as a boolean,
 * deleting a half-written file when copying fails.
 */
package com.fenvalio.maps.Utils;

import android.content.Context;

import com.evretec.p999.utils.CloseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UtilsAssetsFile
{
    // Copies an asset to strFile; an existing file is kept unless bCover is set.
    public static boolean exportAssetFile(Context context, String strAsset, String strFile, boolean bCover)
    {
        File file = new File(strFile);
        // A kept file counts as success, so callers can't tell it from a fresh copy.
        if (file.exists() && !bCover)
            return true;
        InputStream input = null;
        OutputStream output = null;
        try
        {
            input = context.getAssets().open(strAsset);
            output = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            int len;
            while ((len = input.read(buf)) != -1)
                output.write(buf, 0, len);
            // Output is closed and nulled before input closes: a failure in input.close() then
            // keeps the complete file, while a failure while writing or closing output still finds
            // output set and deletes the file.
            output.close();
            output = null;
            input.close();
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (output != null)
            {
                CloseUtils.closeIO(output);
                output = null;
                file.delete();
            }
        }
        finally
        {
            CloseUtils.closeIO(output, input);
        }
        return false;
    }
}
