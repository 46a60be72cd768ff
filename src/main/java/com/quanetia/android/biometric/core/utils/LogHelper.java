package com.quanetia.android.biometric.core.utils;

import android.util.Log;

/**
 * The SDK's log, filtered by a level set with the android.util.Log priorities.
 */
public class LogHelper {
	private static final String TAG = "ZKBiometric";
	private static int level = Log.VERBOSE;
	// Level for the sensor library's own log; the library in stubs/ writes none.
	private static int ndkLevel = Log.ASSERT;

	public static void setLevel(int logLevel) {
		level = logLevel;
	}

	public static void setNDKLogLevel(int logLevel) {
		ndkLevel = logLevel;
	}

	public static void d(String msg) {
		if (level <= Log.DEBUG) {
			Log.d(TAG, msg);
		}
	}

	public static void i(String msg) {
		if (level <= Log.INFO) {
			Log.i(TAG, msg);
		}
	}

	public static void e(String msg) {
		if (level <= Log.ERROR) {
			Log.e(TAG, msg);
		}
	}
}
