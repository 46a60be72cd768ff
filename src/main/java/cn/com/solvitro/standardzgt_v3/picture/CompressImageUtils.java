package cn.com.solvitro.standardzgt_v3.picture;

import android.content.Context;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

/**
 * 压缩图片工具类
 */

public class CompressImageUtils {
    /**
     * Compresses the source image into desFolderName and deletes the source only if compression
     * throws no IOException. Returns whether the compressed file was written.
     */
    public static boolean compressFile(Context context, String originFileFullName, String desFolderName, String desFileName) {
        File actualImage = new File(originFileFullName) ;
        String fileName = desFileName ;
        if (desFileName == null) {
            fileName = actualImage.getName();
        }

        try {
            // A null desFileName keeps the source file's own name.
            new Compressor(context).setDestinationDirectoryPath(desFolderName).compressToFile(actualImage,fileName);
            actualImage.delete() ;
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
