/*
 * Exposes system operations of an ISystemUid service fetched through SDKFactory through one shared
 * instance: time, APN, power rails, package install, key shielding, backup battery, USB gadget
 * I/O, device identifiers, wireless policies and the status bar. Except for getSystemTime, each
 * method first checks that the service handle exists. When it is missing, or the remote call
 * fails, the method returns a sentinel (false, null or a negative number) instead of throwing.
 * setSystemTime throws on invalid input. getSystemTime falls back to the local clock.
 */
package com.evretec.p999.sdk.aidl.system;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.evretec.p999.android.common.service.SDKFactory;
import com.evretec.p999.exception.SDKException;
import com.evretec.sdk.aidl.system.ISystemUid;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Calendar;
import java.util.Locale;

public class SysUser {

	public static final int KEY_FLAG_MENU = 0;
	public static final int KEY_FLAG_HOME = 1;
	public static final int KEY_FLAG_POWER = 2;

	public static final int KEY_STATUS_SHIELD = 0;
	public static final int KEY_STATUS_SHIELD_APP = 1;
	public static final int KEY_STATUS_UNSHIELED = 2;

	public static final int POWER_FLAG_PRINTER = 0x00;

	public static final int POWER_FLAG_IDCARD = 0x01;

	public static final int POWER_FLAG_VPDT1 = 0x02;

	public static final int POWER_FLAG_VPDT2 = 0X03;

	public static final int POWER_FLAG_FINGER = 0X04;

	/**
	 * getInstance rebinds this shared object on every call and stores the caller's application
	 * context.
	 */
	private static SysUser INSTANCE = new SysUser();

	private String TAG = "SystemManager";

	private ISystemUid mService;

	private Context context;

	private SysUser() {

	}

	public static SysUser getInstance(Context context) {
		INSTANCE.bindService(context);
		return INSTANCE;
	}

	private void bindService(Context context) {
		// The application context is stored so the singleton does not hold on to a shorter-lived
		// context such as an Activity.
		this.context = context.getApplicationContext();
		try {
			mService = SDKFactory.getISystemService(context);
		} catch (Exception | Error e) {
			e.printStackTrace();
			Log.e(TAG, "bind SystemService failed");
		}
	}

	public boolean setAPN(String apn_name, String apn_address,
			String username, String password) {
		if (mService == null) {
			Log.e(TAG, "Not found ISystemService");
			return false;
		}
		try {
			return mService.setAPN(apn_name, apn_address, username, password);
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean setAPNNode(ApnNode apn) {
		if (mService == null) {
			Log.e(TAG, "Not found ISystemService");
			return false;
		}

		try {
			return mService.setAPNNode(apn);
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Has no null check: a missing service raises NullPointerException, which the catch below
	 * handles like a remote failure, returning local time.
	 */
	public String getSystemTime() {
		String time = null;
		try {
			time = mService.getSystemTime();

		} catch (Exception e) {
			e.printStackTrace();
			long currentTime = System.currentTimeMillis();
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(currentTime);
			// Fields are appended as zero-padded decimal numbers in year, month, day, hour, minute,
			// second order. Calendar months are 0-based, hence the +1.
			time = "";
			time += String.format(Locale.US, "%04d", mCalendar.get(Calendar.YEAR));
			time += String.format(Locale.US, "%02d", mCalendar.get(Calendar.MONTH) + 1);
			time += String.format(Locale.US, "%02d", mCalendar.get(Calendar.DAY_OF_MONTH));
			time += String.format(Locale.US, "%02d", mCalendar.get(Calendar.HOUR_OF_DAY));
			time += String.format(Locale.US, "%02d", mCalendar.get(Calendar.MINUTE));
			time += String.format(Locale.US, "%02d", mCalendar.get(Calendar.SECOND));
		}
		return time;
	}

	/**
	 * The service check comes first, so a missing service returns false even for invalid input.
	 * Otherwise a null string or one shorter than 14 characters throws INVALID_PARAM, and that
	 * length matches what getSystemTime produces.
	 */
	public boolean setSystemTime(String time) throws SDKException {
		if (mService == null) {
			Log.e(TAG, "Not found ISystemService");
			return false;
		}
		if (time != null && time.length() >= 14) {
			try {
				return mService.setSystemTime(time);
			} catch (RemoteException e) {
				e.printStackTrace();
				return false;
			}
		} else {
			throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_INVALID_PARAM);
		}
	}

	public void shutDown(boolean isShowTipDialog) {
		if (mService == null) {
			Log.e(TAG, "Not found ISystemService");
			return;
		}
		try {
			mService.shutDown(isShowTipDialog);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void reboot() {
		if (mService == null) {
			Log.e(TAG, "Not found ISystemService");
			return;
		}
		try {
			mService.reboot();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public boolean setPowerStatus(boolean on, @PowerFlag int flags) {
		if (mService == null) {
			Log.e(TAG, "Not found ISystemService");
			// The arguments are logged only on this missing-service path.
			Log.d(TAG, "setPowerStatus(" + on + "," + flags + ")");
			return false;
		}
		try {
			boolean ret = mService.setPowerStatus(on, flags);
			// Blocks the caller for 200 ms after every successful call, even when ret is false, so
			// avoid the UI thread.
			SystemClock.sleep(200);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns -1 when there is no service and -4 when the remote call fails, so callers can tell
	 * these apart; any other value comes from the service.
	 */
	public int getPowerStatus(@PowerFlag int flags) {
		if (mService == null) {
			Log.e(TAG, "Not found ISystemService");
			return -1;
		}
		try {
			return mService.getPowerStatus(flags);
		} catch (RemoteException e) {
			e.printStackTrace();
			return -4;
		}
	}

	/**
	 * A marker kept in class files only; it declares no allowed values, so nothing restricts which
	 * ints are passed.
	 */
	@Retention(RetentionPolicy.CLASS)
	@Target({ElementType.PARAMETER})
	public @interface PowerFlag {

	}

	public boolean installPackage(String apkPath) {
		if (mService == null) {
			Log.e(TAG, "Not found ISystemService");
			return false;
		}
		try {
			return mService.installPackage(apkPath);
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean uninstallPackage(String packageName) {
		if (mService == null) {
			Log.e(TAG, "Not found ISystemService");
			return false;
		}
		try {
			return mService.uninstallPackage(packageName);
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean setKeyStatus(int status, int flags) {
		if (mService == null) {
			Log.e(TAG, "Not found ISystemService");
			return false;
		}
		try {
			return mService.setKeyStatus(status, flags);
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns -1 both when the service is missing and when the call fails.
	 */
	public int getKeyStatus(int flags) {
		if (mService == null) {
			Log.e(TAG, "Not found ISystemService");
			return -1;
		}
		try {
			return mService.getKeyStatus(flags);
		} catch (RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}



	public boolean getBackupBatteryState() {
		if (mService == null) {
			Log.e(TAG, "Not found ISoSDKManagerService");
			return false;
		}
		try {
			return mService.getBackupBatteryState();
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Catches any Exception, not only RemoteException, so runtime errors from the call also give
	 * false.
	 */
	public boolean setBackupBatteryState(boolean state) {
		if (mService == null) {
			Log.e(TAG, "Not found ISoSDKManagerService");
			return false;
		}
		try {
			return mService.setBackupBatteryState(state);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The timeout is forwarded unchanged. Returns null if the service is missing or any Exception
	 * is thrown.
	 */
	public byte[] usb_gadget_read(int timeout) {
		if (mService == null) {
			Log.e(TAG, "Not found ISoSDKManagerService");
			return null;
		}
		try {
			return mService.usb_gadget_read(timeout);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * data and length are forwarded separately and not checked against each other here; -1 means
	 * no service or an exception.
	 */
	public int usb_gadget_write(byte[] data, int length) {
		if (mService == null) {
			Log.e(TAG, "Not found ISoSDKManagerService");
			return -1;
		}
		try {
			return mService.usb_gadget_write(data, length);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}





	/**
	 * Reads the value through ReadBatteryValue; -1 covers both a missing service and any
	 * exception.
	 */
	public int getBackupBatteryVoltage() {
		if (mService == null) {
			Log.e(TAG, "Not found ISoSDKManagerService");
			return -1;
		}
		try {
			return mService.ReadBatteryValue();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public String getIMEI() {
		if (mService == null) {
			Log.e(TAG, "Not found ISoSDKManagerService");
			return null;
		}
		try {
			return mService.getIMEI();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	public String getMEID() {
		if (mService == null) {
			Log.e(TAG, "Not found ISoSDKManagerService");
			return null;
		}
		try {
			return mService.getMEID();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getSN() {
		if (mService == null) {
			Log.e(TAG, "Not found ISoSDKManagerService");
			return null;
		}
		try {
			return mService.getSN();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getOEMversion() {
		if (mService == null) {
			Log.e(TAG, "Not found ISoSDKManagerService");
			return null;
		}
		try {
			return mService.getOEMversion();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean setWlanPolicies(int policies) {
		if (mService == null) {
			Log.e(TAG, "Not found ISoSDKManagerService");
			return false;
		}
		try {
			return mService.setWlanPolicies(policies);
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}

	public int getWlanPolicies() {
		if (mService == null) {
			Log.e(TAG, "Not found ISoSDKManagerService");
			return -1;
		}
		try {
			return mService.getWlanPolicies();
		} catch (RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * policies and whiteList are forwarded unchanged, including a null list.
	 */
	public boolean setBluetoothPolicies(int policies, String[] whiteList) {
		if (mService == null) {
			Log.e(TAG, "Not found ISoSDKManagerService");
			return false;
		}
		try {
			return mService.setBluetoothPolicies(policies, whiteList);
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}

	public String[] getBluetoothPolicies() {
		if (mService == null) {
			Log.e(TAG, "Not found ISoSDKManagerService");
			return null;
		}
		try {
			return mService.getBluetoothPolicies();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns nothing, so failures show up only in the log.
	 */
	public void setDropdownStatusBar(boolean enable) {
		if (mService == null) {
			Log.e(TAG, "Not found ISoSDKManagerService");
			return;
		}
		try {
			mService.setDropdownStatusBar(enable);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
