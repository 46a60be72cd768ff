/*
 * Helpers around the external storage root: checking that it is mounted, measuring how full it is,
 * forming timestamp names and joining directory paths under it. Every path builder starts from
 * createRootFile, which wraps the folder name in separators. createRootFile and createFilePath
 * results therefore end with a separator, while createFile ends with the file name. filenameToTime
 * reverses the yyyyMMddHHmmss naming produced by filename. None of these methods creates a
 * directory or file; they only return strings.
 */
package cn.com.solvitro.standardzgt_v3.file;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MediaFunctions {
    /**
     * 获取当前SD卡的路径
     * @return：SD卡路径
     */
    public static String getSDCardPath()
    {
        File path = Environment.getExternalStorageDirectory();
        return path.getPath();
    }

    /**
     * 判断是否有SD卡存在
     * @return：true=存在；false=不存在
     */
    public static boolean isExistSDcard()
    {
        Log.i("1111111","**********3*********");
        boolean rt = false;
        // Only the MEDIA_MOUNTED state counts, so a read-only mount or missing card returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            Log.i("1111111","**********4*********");
           String sdcardpath =getSDCardPath();
            Log.i("SDcardpath is@@@@@@@@",sdcardpath);
            rt = true;
        }
        return rt;
    }

    /**
     * 获取SD卡已用空间比例
     * @return：SD卡已用空间比例
     */
    public static double spareCard()
    {
        Log.i("1111111","**********5*********");
        // Returns the used fraction from 0 to 1. For example, 1000 total blocks with 250 available
        // gives (1000-250)/1000 = 0.75. Zero total blocks gives 0/0.0, which is NaN.
        StatFs statfs = new StatFs(getSDCardPath());
// 获取SDCard上BLOCK总数
        long totalblocks = statfs.getBlockCount();
// 获取可供程序使用的Block的数量
        long availableblocks = statfs.getAvailableBlocks();
        // 计算已用块/总块的比例
        return (totalblocks - availableblocks)/(double)totalblocks;
    }

    /**
     * 获取唯一文件名，以创建时间命名
     * @return:文件名
     */
    public static String filename()
    {
        Calendar c = Calendar.getInstance();
        // Uses the default locale and time zone, and only resolves to the second, so two calls in
        // the same second return the same name.
        SimpleDateFormat df=new SimpleDateFormat("yyyyMMddHHmmss");
        Date date =  c.getTime();
        return df.format(date);
    }
    public static String filenameToTime(String fileName){
        String systime = "";
        // With no dot the index is -1, the substring below throws, and the empty result is
        // returned.
        int index =  fileName.indexOf('.');
        try{
           // Takes the 14 characters just before the first dot. For example, x12345678901234.jpg
           // becomes 1234-56-78 90:12:34. Fewer than 14 characters before the dot throws, and the
           // empty catch leaves "".
           final String fileNameString = fileName.substring(index-14,index);
           systime = fileNameString.substring(0,4) + "-"
                   +fileNameString.substring(4,6) + "-"
                   +fileNameString.substring(6,8) + " "
                   +fileNameString.substring(8,10) + ":"
                   +fileNameString.substring(10,12) + ":"
                   +fileNameString.substring(12,14);
        } catch (Exception e){
        }
        return systime;
    }
    /**
     * 获取照片路径名，以当前日期命名
     * @return:照片路径名
     */
    public static String filepathName()
    {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df=new SimpleDateFormat("yyyyMMdd");
        Date date =  c.getTime();
        return df.format(date);
    }

    /**
     * 拼接文件全路径（采用两级目录，类型+日期）
     * @param appname：应用程序文件名
     * @param type1:第一层文件类型--照片、视频、音频
     * @param type2：第二层文件类型--日期
     * @param filename：文件名
     * @return:文件全路径
     */
    public static String createFile(String appname,String type1,String type2,String  filename)
    {
        String filepath = createRootFile(appname);
        // For example, appname app, type1 photo, type2 day and filename a.jpg give
        // <sdcard>/app/photo/day/a.jpg.
        return filepath+type1+File.separator+type2+File.separator+filename;
    }
    public static String createFilePath(String appname,String filetype)
    {
        String filepath = createRootFile(appname);
        return filepath+filetype+File.separator;
    }

    /**
     * 获取SD卡根目录下指定文件夹的路径
     * @param appname:文件夹名称
     * @return:目录路径
     */
    public static String createRootFile(String appname)
    {
        String sdcardpath =getSDCardPath();
        // The result always ends with a separator, so callers append the next segment directly.
        return sdcardpath + File.separator+appname+File.separator;
    }

}
