package com.quanetia.android.biometric.module.fingerprintreader;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.quanetia.android.biometric.FingerprintExceptionListener;
import com.quanetia.android.biometric.core.device.BiometricDevice;
import com.quanetia.android.biometric.core.device.TransportType;
import com.quanetia.android.biometric.core.device.usb.ZKUSBHOSTAPIService;
import com.quanetia.android.biometric.core.exception.BiometricTransportException;
import com.quanetia.android.biometric.core.utils.LogHelper;
import com.quanetia.android.biometric.core.utils.ToolUtils;
import com.quanetia.android.biometric.module.fingerprintreader.exception.FingerprintException;
import com.quanetia.biometric.SlkIDCap;
import com.quanetia.zkfinger.FingerprintService;
import com.quanetia.zkfinger.ZKFingerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to provide basic application programming interface for
 * finger print sensor.
 */
public class FingerprintSensor extends BiometricDevice implements FingerprintInterface {

	/**
	 * This string constant defines the key used to save fingerprint capture listener.
	 * */
	public static final String KEY_CAPTURE_LISTENER_PREFIX = "key.working.listener.";

	private ZKFPCallBack zkfpCallBack = null;
	// Image width
	private int imageWidth = 0;
	// Image height
	private int imageHeight = 0;
	// The latest fingerprint template length
	private int lastTempLen = 0;
	// The latest fingerprint template Base64
	private String lastTempBase64 = "";
	// Check whether User manual release ZKFinger
	private boolean bManualReleaseZKFinger = false;
	// Quanetia fingerprint reader handler
	private long mhDevice = 0;
	// fingerprint reader status
	private int FingerFakeStatus = 0;
	// fingerprint exception status
	private int mExceptStatus = 0;
	// Check whether fingerprint fake function is on
	private int checkFakeFunOn = 0;
	private boolean mbLibusb = false;

	/**
	 * This string constant defines the sdk version.
	 */
	private static final String SDK_Version = "2.1.24\t20201209";

	private int MajorVer = 0;
	private int MinorVer = 0;
	private int captureMode = 0; // 0: TIME SLICE 1: FULL FRAME

	/**
	 * quality of the latest fingerprint template
	 */
	private int lastQuality = 0;

	/**
	 * fingerprint exception listener object.<br>
	 * this object must be valid if you want to receive some exceptions from
	 * read fingerprint thread
	 */
	private FingerprintExceptionListener fingerprintExceptionListener = null;


	/**
	 * fingerprint capture listener object.<br>
	 * this object must be valid if you want to receive fingerprint image and
	 * template.<br>
	 * when a fingerprint image and template has completed, the object's method
	 * named captureOK will be invoked with image in parameter.
	 */

	private Map<String, FingerprintCaptureListener> fingerprintCaptureListenerList = new HashMap<String, FingerprintCaptureListener>();

	/**
	 * This is the default constructor with no argument.
	 */
	public FingerprintSensor() {
		super();
	}

	/**
	 * This is an overloaded constructor.
	 * @param context the context of application from a ContextWrapper
	 * @param transportType transport type
	 * @param param a hash map which contains some additional parameters
	 *              about finger reader,such as config file name,serial number,etc...
	 */
	public FingerprintSensor(Context context, TransportType transportType, Map<String, Object> param) {
		super(context, transportType, param);
	}

	public void setLibusbFlag(boolean blibUsb) {
		this.mbLibusb = blibUsb;
	}

	public void setCaptureMode(int mode) {
		// Other values are ignored and the previous mode stays.
		if (mode == 0 || mode == 1)//0: TIME SLICE 1: FULL FRAME
		{
			this.captureMode = mode;
		}
	}

	/**
	 * Set the fingerprint exception listener<br>
	 * This listener must be set before open fingerprint sensor
	 * @param listener The fingerprint exception listener
	 */
	@Override
	public void SetFingerprintExceptionListener(FingerprintExceptionListener listener) {
		this.fingerprintExceptionListener = listener;
	}

	/**
	 * This method is used to get the fingerprint exception listener
	 * @return The fingerprint exception listener<br>
	 * fingerprint exception listener object.
	 */
	public FingerprintExceptionListener getFingerprintExceptionListener() {
		return this.fingerprintExceptionListener;
	}


	public int getDeviceStatus(int index) {
		synchronized(deviceLock) {
			if (0 == this.mhDevice) {
				return -1;
			}

			int ret = SlkIDCap.status(this.mhDevice);
			// Native status 0 is reported as 1. -1 means no device is open, and any other value is
			// the native code unchanged.
			if (ret == 0) {
				return 1;
			} else {
				return ret;
			}
		}
	}


	/**
	 * This method is used to get fingerprint exception status.
	 * The default status is 0, it is reset to 0 when the device is opened or closed.
	 * @return result <br>
	 * return fingerprint exception status
	 */
	public int getExceptStatus() {
		return this.mExceptStatus;
	}


	public void wdtEnable(int index, int timesecond) {
		synchronized(deviceLock) {
			if (0 != this.mhDevice) {
				SlkIDCap.wdtEnable(this.mhDevice, timesecond);
			}
		}
	}


	public boolean wdtReset(int index) {
		synchronized(deviceLock) {
			// True only when a device is open and the native reset returns 0 or more.
			if ((0 != this.mhDevice) && (SlkIDCap.wdtReset(this.mhDevice) >= 0)) {
				return true;
			} else {
				return false;
			}
		}
	}

	public void rebootDevice(int index) throws FingerprintException {
		synchronized(deviceLock) {
			// On a closed sensor this raises the open failure with code -1.
			if (0 == this.mhDevice) {
				throw  FingerprintException.openFingerprintSensorFailed(-1);
			} else {
				int ret = SlkIDCap.reboot(this.mhDevice);
				if (ret < 0) {
					throw FingerprintException.SetGPIOFail(ret);
				}
			}
		}
	}

	public void setManualReleaseZKFinger(boolean bManual){
		this.bManualReleaseZKFinger = bManual;
	}

	public void setImageDPI(int index, float fDPI) {
		// A non-positive DPI or a closed device is ignored and leaves the cached sizes unchanged.
		if(fDPI <= 0)
		{
			return;
		}
		if(0 == this.mhDevice)
		{
			return;
		}
		synchronized(deviceLock) {
			// The DPI is truncated to an int, so 500.7 becomes 500, and is sent as 4 little-endian
			// bytes.
			SlkIDCap.setParameter(this.mhDevice, 3, int2ByteArray((int)fDPI), 4);
			byte[] bufValue = new byte[4];
			int[] retSize = {4};
			// Width and height are read back right after the DPI is set, so the cached sizes
			// follow the last DPI written.
			SlkIDCap.getParameter(this.mhDevice, 1, bufValue, retSize);
			this.imageWidth = byteArray2Int(bufValue, 0);
			retSize[0] = 4;
			SlkIDCap.getParameter(this.mhDevice, 2, bufValue, retSize);
			this.imageHeight = byteArray2Int(bufValue, 0);
		}
	}


	/**
	 * This method is used to query the SDK version
	 * @return String
	 */
	public String getSDK_Version() {
		return SDK_Version;
	}

	/**
	 * This method is used to get the image width of fingerprint reader
	 * @return int The image width of fingerprint reader
	 */
	@Override
	public int getImageWidth() {
		return imageWidth;
	}

	/**
	 * This method is used to get the image height of fingerprint reader
	 * @return int The image height of fingerprint reader
	 */
	@Override
	public int getImageHeight() {
		return imageHeight;
	}

	/**
	 * This method is used to query the fake status of the latest captured fingerprint
	 * @return int<br>
	 * 0 if the latest capture failed
	 */
	public int getFakeStatus() {
		return this.FingerFakeStatus;
	}

	/**
	 * This method is used to get the latest fingerprint image template length<br>
	 * you may call it in captureOK method of FingerprintCaptureListener,
	 * @return int value<br>
	 * > 0-template length.<br>
	 * <=0-capture template fail
	 * @see FingerprintSensor#setFingerprintCaptureListener(int,
	 * FingerprintCaptureListener)
	 */
	@Override
	public int getLastTempLen() {
		return this.lastTempLen;
	}

	/**
	 * This method is used to set fake function,call it to turn on or turn off
	 * fingerprint fake function.<br>
	 * @param fakeFunOn 1-turn on;0-turn off
	 * */
	public void setFakeFunOn(int fakeFunOn) {
		// The flag is stored even while closed, and it is written to the device under parameter
		// 2002 on the next open.
		checkFakeFunOn = fakeFunOn;
		synchronized(deviceLock) {
			if (0 != this.mhDevice) {
				SlkIDCap.setParameter(this.mhDevice, 2002, int2ByteArray(fakeFunOn), 4);
			}
		}
	}

	/**
	 * This method is used to get fake function status
	 * @return int <br>
	 * 1-turn on;0-turn off
	 * @see FingerprintSensor#setFakeFunOn(int)
	 */
	public int getFakeFunOn() {
		return checkFakeFunOn;
	}

	/**
	 * This method is used to set the latest fingerprint image template length<br>
	 * this method is invoked automatically by fingerprint capture thread.
	 * @param templen new fingerprint image template length
	 */
	protected void setLastTempLen(int templen) {
		this.lastTempLen = templen;
	}

	/**
	 * This method is used to set the latest fingerprint image template
	 * Base64<br>
	 * this method is invoked automatically by fingerprint capture thread.
	 * @param strTemplate new fingerprint image template Base64
	 */
	protected void setLastTempBase64(String strTemplate) {
		this.lastTempBase64 = strTemplate;
	}

	/**
	 * This method is used to get the latest fingerprint image template
	 * Base64<br>
	 * you may call it in captureOK method
	 * @return String fingerprint image template Base64
	 * @see FingerprintSensor#getLastTempLen()
	 */
	public String getLastTempBase64() {
		return this.lastTempBase64;
	}

	public int getLastQuality() {
		return lastQuality;
	}

	/**
	 * This method is used to get the serial number of fingerprint reader
	 * device.<br>
	 * @return String The serial number of ZK finger reader.
	 */
	@Override
	public String getStrSerialNumber() {
		return transportDevice.getSerialNumber(0);
	}

	/**
	 * This method is used to get the firmware version of fingerprint reader
	 * device.<br>
	 * @return String The firmware version of fingerprint reader.
	 */
	@Override
	public String getFirmwareVersion(){

		return String.valueOf(MajorVer)+ "."+String.valueOf(MinorVer);
	}

	public Map<String, FingerprintCaptureListener> getFingerprintCaptureListenerList() {
		return fingerprintCaptureListenerList;
	}

	/**
	 * This method is used to open and reboot fingerprint sensor device.
	 * @throws FingerprintException This exception will be thrown when open fingerprint sensor
	 * device failed or reboot failed.
	 */
	public void openAndReboot(int index) throws FingerprintException {
		try {
			transportDevice.init();
			transportDevice.open(index);
			// The transport is closed before the result is checked, so the sensor ends up closed
			// either way and needs a fresh open.
			int ret = SlkIDCap.rebootEx(transportDevice.getConnectionService());
			transportDevice.close(index);
			if (ret < 0) {
				throw FingerprintException.SetGPIOFail(ret);
			}
		} catch (BiometricTransportException e) {
			throw FingerprintException.openFingerprintSensorFailed(e.getErrorCode());
		}

	}

	private void tryOpenDevice(int paramCode, UsbDevice usbDevice) throws FingerprintException {
		synchronized(deviceLock) {
			try {
				// Exception status restarts at 0 on every open attempt.
				this.mExceptStatus = 0;
				// A given UsbDevice is opened directly. Otherwise the transport is initialized and
				// opened by paramCode.
				if (null != usbDevice) {
					transportDevice.open(usbDevice);
				} else {
					transportDevice.init();
					transportDevice.open(paramCode);
				}

				// The transport's connection service must be a ZKUSBHOSTAPIService; any other type
				// throws ClassCastException here.
				ZKUSBHOSTAPIService zkusbService = (ZKUSBHOSTAPIService) (transportDevice.getConnectionService());
				// setLibusbFlag picks the path. The libusb path opens by file descriptor, bus
				// address and endpoints; the other passes the whole host service to the native
				// side.
				if (mbLibusb) {
					this.mhDevice = SlkIDCap.openDeviceByFD(zkusbService.getVendorID(), zkusbService.getProductID(), zkusbService.getBusNum(), zkusbService.getDevAddr(), zkusbService.getFD(), zkusbService.getInEndPointAddr(), zkusbService.getOutEndPointAddr());
				} else {
					this.mhDevice = SlkIDCap.openDeviceByAndroidHost(zkusbService);
				}

				// A zero handle means the native open failed. Every other method treats 0 as not
				// open.
				if (0 == this.mhDevice) {
					transportDevice.close(paramCode);
					transportDevice.free(paramCode);
					throw FingerprintException.openFingerprintSensorFailed(-1);
				}
				// Replays a flag set before open. While mhDevice was 0, setFakeFunOn only stored
				// it.
				setFakeFunOn(this.checkFakeFunOn);
				//set parameter: 3/IMAGE_DPI ,1/IMGWIDTH and 2/IMGHEIGHT
				setImageDPI(paramCode, 500F);

				// Any captureMode other than 0 selects full frame. setCaptureMode only ever stores
				// 0 or 1.
				if (this.captureMode == 0) {
					SlkIDCap.setParameter(this.mhDevice, 5, int2ByteArray(0), 4);//0: TIME SLICE
				} else {
					SlkIDCap.setParameter(this.mhDevice, 5, int2ByteArray(1), 4);//1: FULL FRAME
				}

				byte[] paramvalue = new byte[4];
				int[] retSize = {4};
				SlkIDCap.getParameter(this.mhDevice, 202, paramvalue, retSize);
				// Byte 1 holds the major and byte 0 the minor number; bytes {3, 2, ...} give the
				// version "2.3".
				MajorVer = paramvalue[1];
				MinorVer = paramvalue[0];

				// In capture-only mode the engine is skipped entirely, so no callback is
				// registered and no license is checked.
				if (!ZKFingerConfig.isOnlyCapture()) {
					// The callback is registered once and kept across opens until close or destroy
					// clears it.
					if (this.zkfpCallBack == null) {
						this.zkfpCallBack = new ZKFPCallBack(this);
						FingerprintService.SetCallBack(this.zkfpCallBack);
					}

					// Returns 0 at once if the engine is already initialized, so reopening does
					// not initialize it again.
					int ret = ZKFingerService.init();
					if (ret != 0) {
						LogHelper.e("Init zkfinger10 fail");
						// On this failure the native handle and the transport are released before
						// throwing, so mhDevice is back at 0 as for a closed sensor.
						SlkIDCap.closeDevice(this.mhDevice);
						this.mhDevice = 0;
						transportDevice.close(paramCode);
						transportDevice.free(paramCode);
						throw FingerprintException.initFpServiceFailed(ret);
					}

					if (ZKFingerService.getLicenseType() == ZKFingerService.LIC_TYPE_LIMIT) {
						LogHelper.e("Init zkfinger10 fail, because no license");
						// A limited license counts as a failed open. Unlike the branch above, the
						// engine that init just set up is also freed.
						SlkIDCap.closeDevice(this.mhDevice);
						this.mhDevice = 0;
						transportDevice.close(paramCode);
						transportDevice.free(paramCode);
						ZKFingerService.free();
						throw FingerprintException.initFpServiceFailed(ret);
					}

					byte[] version = new byte[128];
					ZKFingerService.setParameter(1, 50);
					FingerprintService.version(version);
					System.out.println("version="+new String(version).trim());
				}

			} catch (BiometricTransportException e) {
				LogHelper.e("Open fingerprint sensor " + paramCode + " failed!" + "Reason: " + e.getMessage()
						+ "Internal error code: " + e.getErrorCode());
				throw FingerprintException.openFingerprintSensorFailed(e.getInternalErrorCode());
			}
		}
	}

	/**
	 * This method is used to open fingerprint sensor device.
	 * @throws FingerprintException This exception will be thrown when open fingerprint sensor
	 * device failed.
	 */
	@Override
	public void open(int index) throws FingerprintException {
		tryOpenDevice(index, null);
	}

	public void open(UsbDevice usbDevice) throws FingerprintException {
		tryOpenDevice(0, usbDevice);
	}

	/**
	 * This method is used to close fingerprint sensor device.
	 * @throws FingerprintException This exception will be thrown when close fingerprint sensor
	 * device failed.
	 */
	@Override
	public void close(int index) throws FingerprintException {
		synchronized(deviceLock) {
			try {
				// The native handle is closed before the transport it runs on, and only when one
				// is open, so close also works after a failed open.
				if (0 != this.mhDevice) {
					SlkIDCap.closeDevice(this.mhDevice);
					this.mhDevice = 0;
				}

				transportDevice.close(index);
				transportDevice.free(index);
				if (!ZKFingerConfig.isOnlyCapture()) {
					FingerprintService.ResetCallBack(this.zkfpCallBack);
					// With manual release set, the engine stays initialized after close and the
					// caller must call ZKFingerService.free itself.
					if (!bManualReleaseZKFinger) {
						ZKFingerService.free();
					}
				}

				// Cleared so the next open registers a new callback.
				this.zkfpCallBack = null;
				this.mExceptStatus = 0;

			} catch (BiometricTransportException e) {
				LogHelper.e("Close fingerprint sensor " + index + " failed!" + "Reason: " + e.getMessage()
						+ "Internal error code: " + e.getErrorCode());
				throw FingerprintException.closeFingerprintSensorFailed(e.getInternalErrorCode());
			}
		}
	}

	/**
	 * This method is used to configure the fingerprint capture listener.<br>
	 * Notice:make sure the listener is independent for each fingerprint capture thread.<br>
	 */
	@Override
	public void setFingerprintCaptureListener(int index, FingerprintCaptureListener listener) {
		// Listeners are keyed by prefix plus index, e.g. "key.working.listener.0". A second
		// call for the same code replaces the earlier listener.
		this.fingerprintCaptureListenerList.put(KEY_CAPTURE_LISTENER_PREFIX + index, listener);
	}

	/**
	 * This method is used to start fingerprint capture thread.
	 * @param index device index, must not be negative
	 * @throws FingerprintException This exception will be thrown when index is negative
	 * or no capture listener has been set.
	 */
	@Override
	public void startCapture(int index) throws FingerprintException {
		synchronized(deviceLock) {
			// Only checks that some listener exists, not one for this index.
			if (index < 0 || this.fingerprintCaptureListenerList.size() <= 0) {
				LogHelper.e("Start fingerprint capture thread failed!");
				throw FingerprintException.startCaptureThreadFailed();
			}
			FingerprintCaptureThreadPool.start(this, index);
			LogHelper.d("Start fingerprint capture thread " + index + " OK");
		}
	}

	public void setParameter(int index, int nParaValue, int nVlue) {
		synchronized(deviceLock) {
			// Ignored while closed. The value is sent as a 4-byte array.
			if (this.mhDevice == 0) {
				return;
			}
			SlkIDCap.setParameter(this.mhDevice, nParaValue, ToolUtils.intToByteArray(nVlue), 4);
		}
	}

	public boolean upgrade(int index, byte[] pImgBuf, int offset) {
		synchronized(deviceLock) {
			if (this.mhDevice == 0) {
				return false;
			}
			int retVal = SlkIDCap.upgrade(this.mhDevice, pImgBuf, offset);
			// Only a native result of exactly 0 counts as success. A closed sensor returns false
			// without calling it.
			if (retVal == 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * This method is used to free all resources occupied by the SDK,such as
	 * fingerprintCaptureListener object,transportDevice
	 * object,etc...
	 */
	@Override
	public void destroy() {
		synchronized(deviceLock) {
			if (!ZKFingerConfig.isOnlyCapture()) {
				// Unlike close, destroy skips the reset when no callback is registered.
				if (null != this.zkfpCallBack) {
					FingerprintService.ResetCallBack(this.zkfpCallBack);
					this.zkfpCallBack = null;
				}
				if (!bManualReleaseZKFinger) {
					ZKFingerService.free();
				}
			}
			// Capture threads are stopped before the listeners and transport they use are cleared.
			FingerprintCaptureThreadPool.destroy();
			this.fingerprintCaptureListenerList.clear();
			transportDevice.destroy();
			// After this the lock is null, so any later method that synchronizes on deviceLock
			// throws NullPointerException, and the instance cannot be opened again.
			this.deviceLock = null;
		}
	}

	/**
	 * This method is used to stop fingerprint capture thread.
	 * @param index device index, must not be negative
	 * @throws FingerprintException This exception will be thrown when index is negative
	 * or no capture listener has been set.
	 */
	@Override
	public void stopCapture(int index) throws FingerprintException {
		if (index < 0 || this.fingerprintCaptureListenerList.size() <= 0) {
			LogHelper.e("Stop fingerprint capture thread failed!");
			throw FingerprintException.stopCaptureThreadFailed();
		}
		FingerprintCaptureThreadPool.cancel(this, index);
	}

	/**
	 * This method is used to capture one single fingerprint image.
	 * @throws FingerprintException This exception will be thrown when the device is not
	 * opened or the capture failed.
	 */
	public void capture(int index, byte[] imgBuff) throws FingerprintException {
		synchronized(deviceLock) {
			if (0 == this.mhDevice) {
				throw  FingerprintException.openFingerprintSensorFailed(-1);
			} else {
				int ret = 0;

				// imgBuff.length is passed as the capacity, so imgBuff must not be null. A result
				// of 0 or below is a failure code and clears fake status and quality.
				if ((ret = SlkIDCap.capture(this.mhDevice, imgBuff, imgBuff.length)) <= 0) {
					this.FingerFakeStatus = 0;
					this.lastQuality = 0;
					throw FingerprintException.CaptureFail(ret);
				}

				byte[] paramValue = new byte[4];
				int[] retSize = new int[1];
				retSize[0] = 4;
				// Fake status and quality are read after each successful capture, so they always
				// describe the latest one.
				SlkIDCap.getParameter(this.mhDevice, 2004, paramValue, retSize);
				this.FingerFakeStatus = byteArray2Int(paramValue, 0);
				// Restored to 4 so the second read again offers the full 4-byte buffer.
				retSize[0] = 4;
				SlkIDCap.getParameter(this.mhDevice, 1016, paramValue, retSize);
				this.lastQuality = byteArray2Int(paramValue, 0);
			}
		}
	}

	/**
	 * @param srcBuff source buff to be parse;
	 * @param pos parse begin position
	 * @return integer result
	 */
	public static int byteArray2Short(byte[] srcBuff, int pos)
	{
		if (srcBuff == null || srcBuff.length < (pos + 2))
		{
			return 0;
		}

		int sValue = 0x0000;
		// Little-endian: bytes {0x34, 0x12} give 0x1234 = 4660. The mask keeps the result in
		// 0..65535. Returns 0 when fewer than two bytes remain at pos.
		sValue = (srcBuff[pos + 0] & 0x00FF) | ((srcBuff[pos + 1] << 8) & 0xFF00);

		return sValue;
	}

	/**
	 * convert integer to byte array.
	 *
	 * @param n
	 *            - integer value to be convert
	 * @return byte array.
	 */

	public static byte[] int2ByteArray(final int n) {
		byte[] b = new byte[4];
		// Little-endian, lowest byte first: 500 gives {0xF4, 0x01, 0x00, 0x00}.
		b[0] = (byte) (n & 0xff);
		b[1] = (byte) ((n & 0xff00) >> 8);
		b[2] = (byte) ((n & 0xff0000) >> 16);
		b[3] = (byte) ((n & 0xff000000) >> 24);
		return b;
	}

	/**
	 * @param srcBuff source buff to be parse;
	 * @param pos parse begin position
	 * @return integer result
	 */
	public static int byteArray2Int(byte[] srcBuff, int pos) {
		if (srcBuff == null || srcBuff.length < (pos + 4)) {
			return 0;
		}

		int iValue = 0x00000000;
		// Inverse of int2ByteArray: {0xF4, 0x01, 0x00, 0x00} gives 500. Each byte is masked so its
		// sign does not spread. Returns 0 when fewer than four bytes remain at pos.
		iValue = (srcBuff[pos + 0] & 0x000000FF) | ((srcBuff[pos + 1] << 8) & 0x0000FF00) | ((srcBuff[pos + 2] << 16) & 0x00FF0000) | ((srcBuff[pos + 3] << 24) & 0xFF000000);

		return iValue;
	}

	/**
	 * Callback through which the engine queries the open sensor.
	 */
	class ZKFPCallBack implements FingerprintService.CBInterface {
		FingerprintSensor fingerprintSensor = null;

		ZKFPCallBack(FingerprintSensor fingerprintSensor) {
			this.fingerprintSensor = fingerprintSensor;
		}

		@Override
		public int CheckSensor(int i) {
			int result = 0;

			// Returns 0 while no device is open, without calling the native side.
			if (0 != mhDevice) {
				result = SlkIDCap.checkSensor(mhDevice, i);
			}

			return result;
		}
	}
}
