/*
 * Copies a native library bundled in the app's assets into the app's private files directory and
 * reports the outcome through a callback. getInstance must run first, because it stores the
 * Context that initAssetsFile reads. initAssetsFile builds the destination path and passes it to
 * copyFilesFassets, which records that path in a static field before copying.
 */
package org.fenratia.srpaas.util;

import android.content.Context;
import android.util.Log;

import com.evretec.p999.utils.CloseUtils;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SoFileUtils {

    static SRLog log = new SRLog("SoFileUtils....class");
    private static SoFileUtils commonUtils = null;
    /**
     * Replaced on every getInstance call, so the most recent caller's Context is the one used.
     */
    private static Context mContext;
    private static final String libhwcodec_ndk = "libhwcodec_ndk.so";
    /**
     * Stays empty until a copy starts, then holds the destination path even if that copy later
     * fails.
     */
    public static String soft_hwcodec_ndkSo = "";

    public static SoFileUtils getInstance(Context ctx) {
        log.E("SoFileUtils....开始加载so.....");
        mContext = ctx;
        if (commonUtils == null) {
            commonUtils = new SoFileUtils();
        }
        return commonUtils;
    }

    public void initAssetsFile(WriteFileListener listener) {
        File cacheDir = mContext.getFilesDir();
        // The library ends up in an armeabi subfolder of the app's files directory, under its
        // original file name.
        String path = cacheDir.toString() + "/armeabi/";
        Log.e("", "SoFileUtils....开始加载: path:" + libhwcodec_ndk);
        copyFilesFassets(mContext, "so/" + libhwcodec_ndk, path + "libhwcodec_ndk.so", listener);
    }

    public void copyFilesFassets(Context context, String oldFileName,
                                 String newPath, WriteFileListener writeFileListener) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // The path is stored before the asset is opened, so it is set even when the asset is
            // missing.
            soft_hwcodec_ndkSo = newPath;
            is = context.getAssets().open(oldFileName);//获得Assets文件夹下的文件的输入流
            File file = new File(newPath);
            Log.e("", "SoFileUtils...  newPath:" + newPath);
            if (!file.exists()) { //文件不存在
                File parentFile = file.getParentFile();
                parentFile.mkdirs();//创建上级目录
                Log.e("", "SoFileUtils..文件不存在.  newPath:" + file.isDirectory());
                try {
                    boolean isCreateFile = file.createNewFile();//创建文件
                    Log.e("", "SoFileUtils..文件不存在.  isCreateFile:" + isCreateFile + "---" + file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    if (writeFileListener != null) writeFileListener.onError();
                    return;
                }
            }
            // The stream truncates any existing file, so an older copy is overwritten rather than
            // appended to.
            fos = new FileOutputStream(file);//获得文件的输出流
            byte[] buffer = new byte[1024];
            int ch;
            // read returns -1 at end of stream, and only ch bytes are written per round, so a
            // short final chunk is not padded.
            while ((ch = is.read(buffer)) != -1) {
                fos.write(buffer, 0, ch);
            }
            fos.flush();
            is.close();
            fos.close();
            if (writeFileListener != null) writeFileListener.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            if (writeFileListener != null) writeFileListener.onError();
        } finally {
            // Runs on every exit path, including the early return after a failed createNewFile.
            CloseUtils.closeIO(is, fos);
        }
    }

    /**
     * Receives the result of a copy, and callers may pass null to ignore it.
     */
    public interface WriteFileListener {
        void onComplete();

        void onError();
    }

}
