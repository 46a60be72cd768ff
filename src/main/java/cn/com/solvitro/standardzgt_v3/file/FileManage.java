/*
 * Hands out storage directory paths and photo file names for the app. Each directory method builds
 * a MediaFileUtils for one fixed folder name and returns its directory name, while the root
 * directory comes straight from MediaFileUtils.
 */
package cn.com.solvitro.standardzgt_v3.file;

import android.content.Context;

import cn.com.solvitro.standardzgt_v3.utils.TimeUtils;

public class FileManage {

    public final static String FOLDER_PIC_NAME = "zhifa";
    public final static String FOLDER_TEMP_NAME = "temp";
    public final static String FOLDER_DOCUMENT_NAME = "document";

    public static String getPicDir(Context context){
        MediaFileUtils mediaFileUtils = new MediaFileUtils(context, FOLDER_PIC_NAME);
        return  mediaFileUtils.getFileDirname();
    }

    public static String getPicFileName(int type){
        // The type argument goes to TimeUtils together with the yyyyMMddHHmmss pattern, and .jpg
        // is appended. This matches the layout that MediaFunctions.filenameToTime reads back from
        // the 14 characters before the dot.
        return TimeUtils.getSystimeIncrement("yyyyMMddHHmmss",type)+".jpg";
    }

    //临时文件夹
    public static String getTempDir(Context context){
        MediaFileUtils mediaFileUtils = new MediaFileUtils(context, FOLDER_TEMP_NAME);
        return mediaFileUtils.getFileDirname();
    }

    //文件夹
    public static String getDocumentDir(Context context){
        MediaFileUtils mediaFileUtils = new MediaFileUtils(context, FOLDER_DOCUMENT_NAME);
        return  mediaFileUtils.getFileDirname();
    }


    public static String getAppRootDir(){
        return  MediaFileUtils.getAppRootDir();
    }


}
