package cn.com.solvitro.standardzgt_v3.picture;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class UriUtils {
    /** Lets the media store index a new picture so that galleries show it. */
    public static void refreshPicFiles(Context context, String dir, String fileName) {
        MediaScannerConnection.scanFile(context, new String[]{new File(dir, fileName).getPath()}, null, null);
    }
}
