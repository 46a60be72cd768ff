/*
 * Captures a window or a single view as a Bitmap through the Android drawing cache, and writes a
 * bitmap to external storage as a PNG file. Both capture methods enable and build the view's
 * drawing cache, pass the cached bitmap through Bitmap.createBitmap, then destroy the cache and
 * recycle the cached bitmap, returning the createBitmap result. saveBitmap is separate from the
 * capture methods and takes any bitmap, including one they return.
 */
package com.fenratia.srpaas.video.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.fenratia.srpaas.base.util.BaseUtil;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShotScreen {
    private static SRLog log = new SRLog(ShotScreen.class.getSimpleName());

    /**
     * Captures the decor view, which covers the whole window. It returns null when no drawing
     * cache can be built. It also returns null when the cache is smaller than the display metrics
     * in either dimension.
     */
    public static Bitmap takeScreenShot(Activity activity,int vado,boolean isSship) {
        // View是你需要截图的View
        View view = activity.getWindow().getDecorView();

        //得到屏幕方向
        Display mdisplay =activity.getWindowManager().getDefaultDisplay();
        int currRotation = mdisplay.getRotation();

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();

        if(b1!=null){
            // Marks the cached bitmap opaque and asks for it to be uploaded for drawing before it
            // is passed to createBitmap.
            b1.setHasAlpha(false);
            b1.prepareToDraw();
        }

        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = 0;
        // 获取屏幕长和高
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The cache is destroyed before the early return, so a failed capture does not keep a
        // built cache around.
        if(b1==null){
            view.destroyDrawingCache();
            return null;
        }
        int viewW= b1.getWidth();
        int viewH= b1.getHeight();
        // Logs both the cache size and the display size, so a null result caused by the size check
        // below can be traced.
        log.E("onConfigurationChanged...saveBitmap..viewW:"+viewW+" viewH:"+viewH+"  width:"+width+" height: "+height+" rotation: "+currRotation);
        Bitmap b = null;

        // For example, a 1080x1920 display with a 1080x1800 cache fails here, and the method
        // returns null.
        if(viewH>=height && viewW>=width){
            if((height-statusBarHeight)%2!=0){
                height-=1;
            }
            if(width%2!=0){
                width-=1;
            }

            b = Bitmap.createBitmap(b1);
        }
        // The cache is destroyed first and its bitmap is recycled last, once createBitmap has
        // already produced the returned bitmap.
        view.destroyDrawingCache();
        if(b1!=null &&!b1.isRecycled()){
            b1.recycle();
        }
        return b;
    }

    /**
     * Returns null for a null view or when no drawing cache can be built; otherwise returns a copy
     * of the view's drawing cache.
     */
    public static Bitmap takeScreenShotView(View view) {
        // 判断View是否为空,空则不截屏直接返回为空
        if(view == null){
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();
        if(b1!=null){
            b1.setHasAlpha(false);
            b1.prepareToDraw();
        }
        Bitmap b = b1 != null ? Bitmap.createBitmap(b1) : null;
        // Turns caching off again, so the view does not go on rebuilding a cache on later draws.
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        if(b1!=null &&!b1.isRecycled()){
            b1.recycle();
        }
        return b;
    }

    // 保存bitmap为本地图片
    public static void saveBitmap(Bitmap bm, String picName) {
        // Writes into a "shotScreen" directory under BaseUtil.getSDPath(), creating it if needed.
        // PNG is lossless, so the quality value 90 has no effect. Errors, including a null bitmap,
        // are only printed, so the caller cannot tell whether the write failed.
        try {
            String path = BaseUtil.getSDPath() +"/shotScreen/";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            File f = new File(path + "/" + picName);
            FileOutputStream out = new FileOutputStream(f);
            try {
                bm.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
