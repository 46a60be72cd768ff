/*
 * Wraps the scanner service handle obtained through SDKFactory in one shared instance, and every
 * read method returns null when no handle was obtained or the remote call fails. The read methods
 * open the device before each read. The timed scan polls QRCode(1) while a volatile flag stays
 * set, and close() clears that flag, so calling it from another thread stops a running poll.
 */
package com.evretec.p999.sdk.aidl.scanner;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.evretec.p999.android.common.service.SDKFactory;
import com.evretec.p999.exception.SDKException;
import com.evretec.sdk.aidl.scanner.IScannerManager;

public class ScannerManager {

	/**
	 * Created eagerly; each getInstance call rebinds it, so all callers share the most recently
	 * fetched handle.
	 */
	private static final ScannerManager INSTANCE = new ScannerManager();

	private final String TAG = "ScannerManager";

	private IScannerManager mService;

	/**
	 * Volatile so that a close() on another thread is seen by the polling loop in scan(int).
	 */
	private volatile boolean scan = false;

	private ScannerManager() {

	}

	public static ScannerManager getInstance(Context context) {
		INSTANCE.bindService(context);
		return INSTANCE;
	}

	private void bindService(Context context) {
		try {
			mService = SDKFactory.getISDKService(context).getScannerService();
		} catch (Exception | Error e) {
			e.printStackTrace();
			Log.e(TAG, "bind ScannerService failed");
		}
	}

	public byte[] scan() {
		if (mService == null) {
			Log.e(TAG, "Not found ScannerService");
			return null;
		}
		try {
			mService.open();
			return mService.scan();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	public byte[] scan2() {
		if (mService == null) {
			Log.e(TAG, "Not found ScannerService");
			return null;
		}
		try {
			mService.open();
			return mService.QRCode(1);
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The timeout is in seconds, e.g. 3 gives an end time 3000 ms after now; zero or negative
	 * returns null without opening the device.
	 */
	public byte[] scan(int timeout) {
		if (mService == null) {
			Log.e(TAG, "Not found ScannerService");
			return null;
		}
		if (timeout <= 0) {
			return null;
		}
		try {
			mService.open();
			byte[] bData = null;
			long endTime = SystemClock.elapsedRealtime() + (timeout * 1000);
			scan = true;
			// Poll until data is read, the timeout passes or close() stops the scan
			while (scan) {
				bData = mService.QRCode(1);
				if ((bData != null && bData.length > 0) || endTime <= SystemClock.elapsedRealtime()) {
					break;
				}
			}
			// After a timeout or a close(), this is the last poll result, which may be null or
			// empty.
			return bData;
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}


	public boolean close() {
		if (mService == null) {
			Log.e(TAG, "Not found ScannerService");
			return false;
		}

		try {
			scan = false;
			return mService.close();
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}


	public byte[] QRCode( int type ){
		byte[] bData = null;
		if (mService == null) {
			Log.e(TAG, "Not found ScannerService");
			return null;
		}
		try {
			mService.open();
			bData = mService.QRCode(type);
		} catch (RemoteException e) {
			bData = null;
			e.printStackTrace();
		}
		return bData;
	}

	/**
	 * Throws NOT_SUPPORTED unless a handle exists and the SDK version is above "1.0.9"; any
	 * Exception or Error from the call becomes ERROR_UNKNOWN.
	 */
	public byte[] getVersion() throws SDKException  {
		if (mService == null || !SDKFactory.checkVersionNameGreaterThan("1.0.9", 0)) {
			throw new SDKException(SDKException.NOT_SUPPORTED);
		}

		byte[] version = null;
		try {
			version=mService.getVersion();
		} catch (Exception | Error e) {
			e.printStackTrace();
			throw new SDKException(SDKException.ERROR_UNKNOWN);
		}
		return version;
	}
}
