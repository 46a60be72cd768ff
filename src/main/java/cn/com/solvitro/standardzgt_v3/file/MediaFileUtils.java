package cn.com.solvitro.standardzgt_v3.file;

import android.content.Context;

import cn.com.solvitro.standardzgt_v3.common.Constants;

import java.io.File;

/**
 * A folder of the app under the external storage root: <sdcard>/2017ZFT/<folder>/.
 */
public class MediaFileUtils {
    private String mDirname;

    public MediaFileUtils(Context context, String folder) {
        mDirname = MediaFunctions.createFilePath(Constants.MEDIA_ROOT, folder);
        new File(mDirname).mkdirs();
    }

    /** The folder's path, ending with a separator. */
    public String getFileDirname() {
        return mDirname;
    }

    public static String getAppRootDir() {
        return MediaFunctions.createRootFile(Constants.MEDIA_ROOT);
    }
}
