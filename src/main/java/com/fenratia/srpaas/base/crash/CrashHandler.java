/*
 * Installs itself as the default handler for uncaught exceptions. When a thread dies, it logs the
 * throwable, fires CrashEvent so its observers run, then passes the same thread and throwable to
 * the handler that was installed before it. Nothing takes effect until init is called.
 */
package com.fenratia.srpaas.base.crash;

import android.content.Context;

import com.fenratia.srpaas.base.util.log.SRLog;

/**
 * Uncaught-exception handler: logs, tells CrashEvent's observers (to release the camera), then
 * hands on to the handler it replaced.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();
    private static final SRLog log = new SRLog(CrashHandler.class.getName());
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Checking for this stops a repeated init from saving this handler as defaultHandler,
        // which would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        log.E("CrashHandler..." + e);
        CrashEvent.getInstance().crash(e);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
