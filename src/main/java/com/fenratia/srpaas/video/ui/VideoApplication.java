/*
 * Application subclass that keeps its application context in a static field for global access,
 * creates a camera presenter at startup and initialises the crash handler. As an Observer it stops
 * camera capture when a CrashEvent notifies it, and on termination it unregisters from CrashEvent
 * and stops capture. The nested Render class and the share flags are static state shared across
 * the process.
 */
package com.fenratia.srpaas.video.ui;

import android.app.Application;
import android.content.Context;

import com.fenratia.srpaas.base.crash.CrashEvent;
import com.fenratia.srpaas.base.crash.CrashHandler;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.prestener.ICameraPrestener;
import com.fenratia.srpaas.video.prestener.impl.CameraPrestenerImpl;

import java.nio.ByteBuffer;
import java.util.Observable;
import java.util.Observer;

public class VideoApplication extends Application implements Observer {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static Context instance;
    public static final String appId = "1";
    SRLog log = new SRLog(VideoApplication.class.getName(),Configure.LOG_LEVE);
    ICameraPrestener cameraPrestener;
    public static Context getInstance() {
        return instance;
    }
    public static boolean isShare = false;
    public static boolean isOtherSendShare = false;
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the presenter is built, since the presenter receives this context.
        instance = getApplicationContext();
        cameraPrestener = new CameraPrestenerImpl(instance);
        CrashHandler ch = CrashHandler.getInstance();
        ch.init(this);
        log.E("VideoApplication...............onCreate");
    }
    /**
     * Static holders for one frame's Y, U and V planes with its size and status flags, shared by
     * everything in the process.
     */
    public static class Render{
        public static int flag = 0;
        public static ByteBuffer y = null;
        public static ByteBuffer u = null;
        public static ByteBuffer v = null;
        public static int width = 0;
        public static int height = 0;
        public static boolean isEndRender = true;
        public static boolean isEndSave = true;
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Only crash notifications act; updates from other observables are ignored.
        if ( observable instanceof CrashEvent){
            log.E("CrashEvent...........");
            cameraPrestener.stopCapture();
        }
    }

    @Override
    public void onTerminate() {
        log.E("video 终止运行");
        // Unregistering first means a CrashEvent raised during shutdown no longer reaches update.
        CrashEvent.getInstance().deleteObserver(this);
        cameraPrestener.stopCapture();
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
