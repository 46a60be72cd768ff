/*
 * Wraps android.util.Log with a tag for each instance. Output is gated by the shared
 * DebugType.isDebug switch, which is on by default, so setSRLog(false) silences every SRLog at
 * once.
 */
package com.fenratia.srpaas.base.util.log;

import android.util.Log;

/**
 * The module's logger: one per class, written to logcat while the debug switch is on.
 */
public class SRLog {

    private final String tag;
    private final int level;

    public SRLog(String tag) {
        this(tag, 0);
    }

    public SRLog(String tag, int level) {
        this.tag = tag;
        this.level = level;
    }

    public void E(String msg) {
        // String.valueOf turns a null message into the text null instead of passing null to Log.
        if (DebugType.isDebug) Log.e(tag, String.valueOf(msg));
    }

    public void I(String msg) {
        // Only info messages also check level. The one-argument constructor gives 0, so they
        // print, while a level of 5 or more drops them and E and W still print.
        if (DebugType.isDebug && level < 5) Log.i(tag, String.valueOf(msg));
    }

    public void W(String msg) {
        if (DebugType.isDebug) Log.w(tag, String.valueOf(msg));
    }

    public static class DebugType {
        static boolean isDebug = true;

        public static void setSRLog(boolean isOpenLog) {
            isDebug = isOpenLog;
        }
    }
}
