package com.printer.sdk.utils;

import android.util.Log;

/** Stand-in for the XD printer SDK's XLog (vendor jar, not served): Android's log. */
public class XLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
