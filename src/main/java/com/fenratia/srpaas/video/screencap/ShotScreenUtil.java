/*
 * Holds screen-capture state shared across the process in one lazily created instance: the
 * projection permission result code and intent, the projection manager, the current IVideoView and
 * a flag for a pending share request. clear() resets the fields and drops the instance, so the
 * next getInstance() builds a fresh one with the flag false. It also picks the overlay window type
 * that the floating menu uses.
 */
package com.fenratia.srpaas.video.screencap;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.view.WindowManager;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.util.rom.FloatWindowManager;
import com.fenratia.srpaas.video.view.IVideoView;

public class ShotScreenUtil  {
    private static final SRLog log=new SRLog(ShotScreenUtil.class.getName(), Configure.LOG_LEVE);
    private int resultCode;
    private Intent data;
    private static ShotScreenUtil instance;
    private IVideoView videoView;
    private MediaProjectionManager mMediaProjectionManager;
    private boolean isRequestShare = false;//是否是开启请求共享

    /**
     * Only creation is synchronized; the setters and getters are not.
     */
    public static synchronized ShotScreenUtil getInstance() {
        if (instance == null) {
            instance = new ShotScreenUtil();
        }
        return instance;
    }

    public int getResult() {
        return resultCode;
    }

    public void setResult(int result) {
        resultCode = result;
    }

    public Intent getIntent() {
        return data;
    }

    public void setIntent(Intent intent) {
        data = intent;
    }

    public IVideoView getVideoView() {
        return videoView;
    }

    public void setVideoView(IVideoView videoView) {
        this.videoView = videoView;
    }

    public MediaProjectionManager getMediaProjectionManager() {
        return mMediaProjectionManager;
    }

    public void setMediaProjectionManager(MediaProjectionManager mediaProjectionManager) {
        mMediaProjectionManager = mediaProjectionManager;
    }

    public boolean isRequestShare() {
        return isRequestShare;
    }

    public void setRequestShare(boolean requestShare) {
        isRequestShare = requestShare;
    }

    /**
     * Callers that still hold the old instance keep its isRequestShare value, since this method
     * does not reset that field.
     */
    public void clear() {
        resultCode = -1;
        data = null;
        videoView = null;
        mMediaProjectionManager = null;
        instance = null;
    }
    /**
     * With a null argument the method returns and leaves the type unchanged. From API 26 (O) on,
     * the type is TYPE_APPLICATION_OVERLAY. Below that, devices that match either
     * FloatWindowManager check get TYPE_TOAST, and all other devices get TYPE_SYSTEM_ERROR.
     */
    public void getWindowLayoutParamsType(Context context, WindowManager.LayoutParams wmParams) {
        if (context == null) return;
        if (wmParams == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            if (FloatWindowManager.getInstance().isOppoA37m()) {
                wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else if (FloatWindowManager.getInstance().isZTE()) {
                wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
        }
    }

}
