/*
 * Routes each printer call either to a system printer service obtained from a Context or, when
 * that service is unavailable, to X5PrinterLocal. init must run first for the service path to be
 * used; until it succeeds, mService stays null and every call falls back to the local
 * implementation. The chosen service is held in one static field, so all callers in the process
 * share it. Every print, power and open method checks mService on each call rather than once, so
 * results follow whichever path is active at that moment.
 */
package com.alneza.x5printer;

import android.app.X5printerManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

public class X5Printer {

	private static final String TAG        = "X5PrinterClient";
	public static final String VER         = "V3.0.0";
	public static final String DATE        = "20180719";

	public static final int ALIGN_LEFT     = 0;
	public static final int ALIGN_CENTER   = 1;
	public static final int ALIGN_RIGHT    = 2;
	public static final int TEXT_SIZE      = 24;

	/**
	 * Shared by all static methods; null means the X5PrinterLocal fallback handles calls.
	 */
	private static X5printerManager mService = null;

	// Initialize
	public static boolean init(final Context context)
	{
		Log.w(TAG, "X5Printer.init()");
		
		// The lookup is retried on each init while the field is null; once set, it is kept.
		if (mService == null) {
			try {
				mService = (X5printerManager)context.getSystemService("x5printer_service");
			}
			
			// The system printer service class may be missing on this device
			catch (NoClassDefFoundError e) {
				Log.w(TAG, "X5Printer.init() Exception.");
				e.printStackTrace();
			}
		}

		// Returns true even when the lookup failed, so the result does not show which path later
		// calls will take.
		return true;
	}

	// Release
	public static boolean release(Context context)
	{
		Log.w(TAG, "X5Printer.release()");
		// Only logs; mService is kept, so later calls still use the service.
		return true;
	}
	
	// Power-on
	public static void powerOn(boolean on)
	{
		Log.w(TAG, "X5Printer.powerOn() on=" + on);
		if(mService != null) {
			mService.powerOn(on);
		} else {
			Log.w(TAG, "  mService is null");
			X5PrinterLocal.powerOn(on);
		}
	}
	
	// Open
	public static int open()
	{
		Log.w(TAG, "X5Printer.open()");
		int ret = -1;
		if(mService != null) {
			ret = mService.open();
		} else {
			Log.w(TAG, "  mService is null");
			ret = X5PrinterLocal.open();
		}
		return ret;
	}
	
	// Close
	public static boolean close()  
	{
		Log.w(TAG, "X5Printer.close()");
		boolean ret = false;
		if(mService != null) {
			ret = mService.close();
		} else {
			Log.w(TAG, "  mService is null");
			ret = X5PrinterLocal.close();
		}
		return ret;
	}

	// Set the text size 
	public static void setTextSize(int size)
	{
		Log.w(TAG, "X5Printer.setTextSize()");
		if(mService != null) {
			mService.setTextSize(size);
		} else {
			Log.w(TAG, "  mService is null");
			X5PrinterLocal.setTextSize(size);
		}
	}

	// Print string
	public static int printString(final Context context, String str, int size, int align)
	{
		Log.w(TAG, "X5Printer.printString()");

		int ret;
		if(mService != null) {
			// The context parameter is not passed to either path; the local fallback receives null
			// in its place.
			ret = mService.printString(str, size, align);
		} else {
			Log.w(TAG, "  mService is null");
			ret = X5PrinterLocal.printString(null, str, size, align);
		}
		return ret;
	}

	// Print BlankLine  
	public static int printBlankLine(final Context context)
	{
		Log.w(TAG, "X5Printer.printBlankLine()");

		int ret;
		if(mService != null) {
			ret = mService.printBlankLine();
		} else {
			Log.w(TAG, "  mService is null");
			// As in printString, null is passed instead of the context argument.
			ret = X5PrinterLocal.printBlankLine(null);
		}
		return ret;
	}

	// Print bitmap 
	public static int printBitmap(Bitmap bm, int align)
	{
		Log.w(TAG, "X5Printer.printBitmap()");

		int ret;
		if(mService != null) {
			ret = mService.printBitmap(bm, align);
		} else {
			Log.w(TAG, "  mService is null");
			ret = X5PrinterLocal.printBitmap(bm, align);
		}
		return ret;
	}
}
