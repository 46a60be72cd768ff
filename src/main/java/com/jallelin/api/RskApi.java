/*
 * Drives a receipt printer, and exposes native entry points for power, card and scanner hardware,
 * through static methods that pick one of two back ends on every call. A call goes to the serial
 * path (PrinterCommands/PrinterBuffer) when GetDevice() returns DEVICE_TTY_MSM2 or DEVICE_TTY_S0,
 * or when mode is 1; otherwise it goes to the JNI functions of the library loaded at class init.
 * checkDevice probes the HSL1 device to choose mode and reports the version string to
 * statusHandler, so it belongs before printOpen. printOpen opens the port or posts a native init
 * task, and printClose releases it. Most print and setup calls then block the caller with a fixed
 * or computed sleep that grows with the amount printed.
 */
package com.jallelin.api;

import printer.style.Alignment;
import printer.style.TextSize;
import printer.PrinterBuffer;
import printer.PrinterCommands;
import app.device.PrinterInitTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

public class RskApi {
	static {
		new ReentrantLock();
		// If the library cannot be loaded, class initialization fails and none of the members
		// below can be used.
		System.loadLibrary("RskApi");
	}

	/**
	 * Filled by checkDevice from the raw serial status bytes or the native version call, and sent
	 * as the object of the HANDLER_GET_VERSION message.
	 */
	public static String version = "";
	// JNI 接口
	public static native int nativeZGOpenPower();

	public static native int nativeZGClosePower();
	
	public static native int GetDevice();

	public static native int nativePrintOpen();

	public static native int nativePrintClose();

	public static native int nativePrintChars(byte buf[], int len);

	public static native int nativePrintQR(byte buf[], int len);

	public static native int nativePrintBarcode(byte buf[], byte len);

	public static native int nativePrintSetLayout(byte layout);

	public static native int nativePrintSetCharMode(byte charMode, byte cmcount);

	public static native int nativePrintSetBarcode(byte Bmode);

	public static native int nativePrintSetSpeed(byte Speed);

	public static native int nativePrintSetGray(byte Gray);

	public static native int nativePrintQRWidth(int WidthDots);

	public static native int nativePrintBlackSerch(byte stat);

	public static native int nativePrintBackLines(byte Blackline);

	public static native int nativePrintSetDotLine(byte dotline);
	
	public static native int ZGGetVersion(byte[] version, int[] len);

	public static native int ICardOpenPower();
	
	public static native int ICardClosePower();
	
	public static native int ICardFind();
	
	public static native int ICardSelect();
	
	public static native int ICardRead(byte[] data, int[] len);
	
    public static native int ScannerOpenPower();
	
	public static native int ScannerClosePower();
	
	public static native int ScannerStart();

	public static native int ScannerStop();
	
	public static native int ScannerRead(byte[] data, int size);
	
	/**
	 * Assigned only by printOpen when it gets a non-null context; setQrWidth dereferences it, so a
	 * context must have been passed before any QR width is set.
	 */
	public static Context mContext;

	/**
	 * Starts at 0 and only checkDevice sets it to 1; nothing in this class sets it back.
	 */
	public static int mode;  // 1: 使用java方式打印 0：jni

	/**
	 * True when every byte is zero, and also for an empty array; it returns false at the first
	 * non-zero byte.
	 */
	public static boolean isBlank(byte[] src) {
		boolean isBlank = false;
		for (int i = 0; i < src.length; i++) {
			if (src[i] != 0x00)
				return isBlank;
		}
		return true;
	}

	/**
	 * Counts matching positions over the first header.length bytes instead of stopping early.
	 * Example: src {0x33,0x30,0x31} with header {0x33,0x30} gives k=2, so true; an empty header
	 * always gives true.
	 */
	public static boolean startsWithHeader(byte[] src, byte[] header) {
		if (src.length < header.length){
			return false;
		}else {
			int k = 0;
			for(int i = 0;i<header.length;i++){
				if(header[i] == (src[i])){
					k++;
				}
			}

			if(k == header.length){
				return true;
			}
			return false;
		}

	}
	
	/**
	 * Only an HSL1 device is probed; every device ends with one HANDLER_GET_VERSION message, arg1
	 * 0 for the serial path and 1 for the native path.
	 */
	public static void checkDevice(){
		Log.e("degub", "-debug--checkDevice--");
		Log.e("degub", "---checkDevice-0-");
	   if(GetDevice() == DEVICE_TTY_HSL1){
		   Log.e("degub", "---checkDevice-1-");
		   int open = PrinterCommands.getInstance().openPower();
		   Log.e("degub", "---checkDevice-1-00-"+open);
           // 打开串口
		   int state = PrinterCommands.getInstance().open("/dev/ttyHSL1", 115200);
		   boolean result = state == 0;
		   Log.e("degub", "---checkDevice-1-01-"+result);
		   // Waits half a second after opening before reading the 50-byte status reply.
		   SystemClock.sleep(500);
           byte data[] = new byte[50];
		   PrinterCommands.getInstance().readStatus(data);
			// All 50 bytes are decoded, so unused trailing zero bytes stay in version as NUL
			// characters.
			version = new String(data);
           PrinterCommands.getInstance().clear();
           PrinterCommands.getInstance().close();

		   byte []header = signature;
			byte []header1 = versionPrefix;
			byte[] headSub = new byte[header.length];
			byte[] headSub2 = new byte[header1.length];

			// Both copies rely on the 50-byte buffer being longer than the 12-byte signature and
			// the 2-byte versionPrefix.
			System.arraycopy(data, 0, headSub, 0, header.length);
			System.arraycopy(data, 0, headSub2, 0, header1.length);
			Log.e("degub", "---checkDevice-4-1-"+Arrays.toString(headSub));

		   // Non-blank reply matching neither prefix: mode is left unchanged. Non-blank reply
		   // matching either prefix: mode becomes 1. Blank reply: the native version is read, and
		   // mode becomes 1 unless that version starts with "V".
		   if(!isBlank(data) && !startsWithHeader(headSub, header) && !startsWithHeader(headSub2, header1)){
				Log.e("degub", "---checkDevice-3-");
			}else{
			   Log.e("degub", "---checkDevice-2-");
			   if (isBlank(data)) {
					Log.e("degub", "---checkDevice-2-0-");
					nativeZGOpenPower();
					Log.e("degub", "-debug--getversion--");
					byte data1[] = new byte[20];
					int len[] = new int[1];
					// The reported length is ignored; the whole 20-byte buffer becomes the version
					// string.
					ZGGetVersion(data1, len);
					version = new String(data1);
					nativeZGClosePower();
					Log.e("degub", "---checkDevice-2-1-" + version);
					if (!TextUtils.isEmpty(version) && version.startsWith("V")) {
						Log.e("degub", "---checkDevice-2-3-");
					} else {
						Log.e("degub", "---checkDevice-2-4-");
						mode = 1;
					}
				}else{
					mode = 1;
				}

			}
       }
       // statusHandler is never assigned in this class, so the caller must set it first.
       // removeMessages drops any pending version message so only this result is queued.
       if(GetDevice() == DEVICE_TTY_MSM2 || GetDevice() == DEVICE_TTY_S0 || mode == 1){
    	   statusHandler.removeMessages(HANDLER_GET_VERSION);
    	   Message msg = new Message();
    	   msg.what = HANDLER_GET_VERSION;
    	   msg.arg1 = 0;
    	   msg.obj = version;
    	   statusHandler.sendMessage(msg);
       }else{
    	   statusHandler.removeMessages(HANDLER_GET_VERSION);
    	   Message msg = new Message();
    	   msg.what = HANDLER_GET_VERSION;
    	   msg.arg1 = 1;
    	   msg.obj = version;
    	   statusHandler.sendMessage(msg);
       }
       
	}

	/**
	 * 走纸指定行数
	 */
	public static int printBackLines(byte Blackline){
		// On the serial path the byte is used as a dot count for feedDots. Either way the call
		// sleeps 200 ms and returns 0.
		Log.e("degub", "-debug--PrintBackLines--");
		if(GetDevice() == DEVICE_TTY_MSM2 || GetDevice() == DEVICE_TTY_S0 || mode == 1)
		{
			Log.e("debug", "--doPrintBackLines--0-"+Blackline);
			PrinterCommands.getInstance().feedDots(Blackline);
		}else{
			nativePrintBackLines(Blackline);
		}


		SystemClock.sleep(200);
		return	0;
	}

	/**
	 * 查找黑标
	 */
	public static int printBlackSearch(byte stat){
		Log.e("degub", "-debug--PrintBlackSerch--");
		// Zero or negative values do nothing. The serial path ignores the value of stat and sends
		// setup followed by a form feed.
		if(stat > 0 ){
		Log.e("degub", "-debug--doPrintBlackSerch--");
			if(GetDevice() == DEVICE_TTY_MSM2 || GetDevice() == DEVICE_TTY_S0 || mode == 1)
			{
				PrinterCommands.getInstance().sendSetup();
				PrinterCommands.getInstance().formFeed();

			}else{
				nativePrintBlackSerch(stat);

			}
			SystemClock.sleep(500);
		}

		return 0;
	}

	/**
	 * 设置字号大小（倍数）
	 */
	public static int setFontMagnify(byte cmcount) {
		Log.e("degub", "-debug--PrintFontMagnify--");
		// Values outside 1..4 are ignored without a sleep. On the serial path 2 is double height,
		// 3 double width and 4 both.
		if(cmcount >= 1 && cmcount <= 4){  //1、2、3、4   倍
			if(GetDevice() == DEVICE_TTY_MSM2 || GetDevice() == DEVICE_TTY_S0 || mode == 1){

				TextSize size = TextSize.NORMAL;
				switch (cmcount){
					case 1:
						size = TextSize.NORMAL;
						break;
					case 2:
						size = TextSize.HEIGHT_DOUBLE;
						break;
					case 3:
						size = TextSize.WIDTH_DOUBLE;
						break;
					case 4:
						size = TextSize.HEIGHT_WIDTH_DOUBLE;
						break;
				}
				PrinterCommands.getInstance().setTextSize(size);

			}else {
				Log.e("degub", "-debug--PrintSetCharMode--");
				if(GetDevice() == DEVICE_TTY_MSM2 || GetDevice() == DEVICE_TTY_S0 || mode == 1){

				}else{
					// Here the device is on the native path, so char mode is fixed at 1 and the
					// magnification is passed through unchanged.
					nativePrintSetCharMode((byte)1, cmcount);
				}

			}
			SystemClock.sleep(100);
		}

		return	0;
	}

	/**
	 * 行间距设置
	 */
	public static int setDotLine(byte dotline) {
		Log.e("degub", "-debug--PrintSetDotLine--");
		// Both paths pass the byte on as is, then sleep 800 ms.
		if(GetDevice() == DEVICE_TTY_MSM2 || GetDevice() == DEVICE_TTY_S0 || mode == 1){

			PrinterCommands.getInstance().setLineSpacing(dotline);

		}else{

			nativePrintSetDotLine(dotline);
		}
		SystemClock.sleep(800);
		return	0;
	}

	/**
	 * 打印设置灰度
	 */
	public static int setGray(byte Gray){
		Log.e("degub", "-debug--PrintSetGray--");
		// Only the native path applies gray; on the serial path this returns 0 without sending
		// anything.
		if(GetDevice() == DEVICE_TTY_MSM2 || GetDevice() == DEVICE_TTY_S0 || mode == 1){

		}else{
			nativePrintSetGray(Gray);

		}
		return	0;
	}

	/**
	 * 设置打印版面，控制打印字是靠纸的左边、中间还是右边打印,
	 * 0x48为左边，0x49为中间，0x4A为右边
	 */
	public static int setLayout(byte layout) {
		Log.e("degub", "-debug--PrintSetLayout--");
		Log.e("rskapi", "--doPrintSetLayout--"+layout);
		// The serial path maps the three layout constants to an alignment and treats any other
		// byte as LEFT, while the native path receives the raw byte.
		if(GetDevice() == DEVICE_TTY_MSM2 || GetDevice() == DEVICE_TTY_S0 || mode == 1){
			Log.e("rskapi", "--doPrintSetLayout-1-");
			Alignment alignment = Alignment.LEFT;
			if(layout ==  LAYOUT_NORMAL){
				Log.e("rskapi", "--doPrintSetLayout-2-");
				alignment = Alignment.LEFT;
			}else if(layout ==  LAYOUT_CENTER){
				Log.e("rskapi", "--doPrintSetLayout-3-");
				alignment = Alignment.CENTER;
			}else if(layout ==  LAYOUT_RIGHT){
				Log.e("rskapi", "--doPrintSetLayout-4-");
				alignment = Alignment.RIGHT;
			}else{
				Log.e("rskapi", "--doPrintSetLayout-5-");
				alignment = Alignment.LEFT;
			}
			Log.e("rskapi", "--doPrintSetLayout-6-"+alignment);
			PrinterCommands.getInstance().setAlignment(alignment);
		}else{
			Log.e("rskapi", "--doPrintSetLayout-7-");
			nativePrintSetLayout(layout);
		}
		return	0;
	}

	/**
	 * 设置打印速度
	 */
	public static int setSpeed(byte speed){
		Log.e("degub", "-debug--PrintSetSpeed--");

			// Speed is applied only on the native path; the serial path ignores it.
			if(GetDevice() == DEVICE_TTY_MSM2 || GetDevice() == DEVICE_TTY_S0 || mode == 1){

			}else{
				nativePrintSetSpeed(speed);

			}


		return	0;
	}

	public static Listener listener;

	public static interface Listener {

	}

	/**
	 * Returns 0 on success or -1 when a serial port fails to open. For MSM2 and S0 it still sets
	 * buffer mode 1 and a QR width of 80 after a failed open. That width call needs mContext, so
	 * pass a context at least once. HSL1 with mode 1 sets buffer mode only and returns early. The
	 * native path returns 0 before PrinterInitTask has run.
	 */
	public static int printOpen(Context context) {  //打印机上电
		Log.e("degub", "-debug--PrintOpen-1-");
		if (context != null) {
			mContext = context;
		}
		Log.e("degub", "-debug--PrintOpen--");
		int ret = 0;
		if (GetDevice() == DEVICE_TTY_MSM2) {
			boolean result = PrinterCommands.getInstance().open("/dev/ttyMSM2", 115200) == 0;
			if (result) {
				ret = 0;
			} else {
				ret = -1;
			}
		} else if(GetDevice() == DEVICE_TTY_S0){
			boolean result = PrinterCommands.getInstance().open("/dev/ttyS0", 115200) == 0;
			if (result) {
				ret = 0;
			} else {
				ret = -1;
			}
		}else {
			Log.e("f", "----ret-8-3-"+mode);
			if(mode == 1){
				if (PrinterCommands.getInstance().open("/dev/ttyHSL1", 115200) != 0) {
					return -1;
				}
				PrinterCommands.getInstance().setBufferMode(1);
				return ret;

			}else{
				// The "Print" thread is created once and reused by later opens; printClose posts
				// to its handler but does not stop it.
				if (printThread == null) {
					printThread = new HandlerThread("Print");
					printThread.start();
					printHandler = new Handler(printThread.getLooper());
				}

				printHandler.post(new PrinterInitTask());
				return ret;
			}
		}
		PrinterCommands.getInstance().setBufferMode(1);
		setQrWidth(80);
		return ret;
	}

	public static HandlerThread printThread = null;
	public static Handler printHandler = null;
	public static Handler statusHandler;
 
	/**
	 * On the native path the close is only queued on printHandler, so printOpen must have created
	 * it. The call returns -251 at once, before the close has run. The serial path returns the
	 * close result.
	 */
	public static int printClose(){ //打印机下电
		Log.e("degub", "-debug--PrintClose--");
		int ret = 0;
		if (GetDevice() != DEVICE_TTY_MSM2
				&& GetDevice() != DEVICE_TTY_S0
				&& mode != 1) {
			printHandler.post(new Runnable() {
				@Override
				public void run() {
					nativePrintClose();

				}
			});

			ret = -251;
		} else {
			int state = PrinterCommands.getInstance().close();

			ret = state;
		}

		return ret;
	}

	/**
	 * 打印文本
	 */
	public static int printChars(String data){
		// Null or empty text prints nothing. The result is always 0; the remaining work is the
		// blocking sleep, estimated from countLines.
		Log.e("degub", "-debug--PrintChars--");
		int ret = 0;
		int sleep = 10;
		if (data != null && !data.equals("") && !data.equals("")) {
			byte[] btStr = null;
			try {
				// GBK bytes are used only by the native path; the serial path passes the String to
				// writeGbkText.
				btStr = data.getBytes("gbk");
			} catch (UnsupportedEncodingException e1) {
			}
			Log.e("f", "----ret-8-2-"+mode);
			if (GetDevice() == DEVICE_TTY_MSM2
					|| GetDevice() == DEVICE_TTY_S0
					|| mode == 1) {
				PrinterCommands.getInstance().writeGbkText(data);
				int lines = countLines(data);
				// Each getVersion call does two fresh status reads, so this sleep estimate costs
				// several extra device reads per print.
				if (getVersion().startsWith("3013")) {
					if (lines >= 3) {
						// modelCode is never changed from -1 in this class, so this test holds.
						// Example: a "3013" version with 4 lines sleeps 4*280 = 1120 ms.
						if (modelCode <= 11) {
							sleep = lines * 280;
						} else {
							sleep = lines * 220;
						}
					} else {
						sleep = lines * 14 + 20;
					}
				} else {
					if (lines >= 3) {
						if(getVersion().startsWith("3027")){
							sleep = lines * 320;
						}else if(getVersion().startsWith("3025")){
							sleep = lines * 210;
						}else if(getVersion().startsWith("3037")){
							sleep = lines * 90;
						}else{
							sleep = lines * 210;
						}
					} else {
						// Example: an unrecognized version with 2 lines sleeps 2*14+10 = 38 ms.
						if(getVersion().startsWith("3037")){
							sleep = lines * 5;
						}else{
							sleep = lines * 14;
						}
						sleep+=10;
					}
				}

			} else {
				int lines = countLines(data);
				SystemClock.sleep(10);
				nativePrintChars(btStr, btStr.length);

				if (lines < 5) {
					sleep = lines * 240;
				} else {
					sleep = lines * 150;
				}

			}
			SystemClock.sleep(sleep);
		}
		return ret;
	}

	/**
	 * 打印条形码
	 */
	public static int printBarCode(String str_barcode){
		Log.e("degub", "-debug--PrintBarCode--");
	    int ret = 0;
		// The serial path prints Code 128 with module width 2; the native path sets barcode mode
		// 0x14 first. Both then sleep 1800 ms.
		if(GetDevice() == DEVICE_TTY_MSM2 || GetDevice() == DEVICE_TTY_S0 || mode == 1){
			Log.e("degub", "-debug--PrintBarCode-0-");
			PrinterCommands.getInstance().setBarcodeWidth(2);
			PrinterCommands.getInstance().printCode128(str_barcode);
		}else{
			Log.e("degub", "-debug--PrintBarCode-1-");
			byte[] qrCodeByte;
			try {
				qrCodeByte = str_barcode.getBytes("utf-8");
				nativePrintSetBarcode((byte)0x14);
				nativePrintBarcode(qrCodeByte,(byte)qrCodeByte.length);
			} catch (UnsupportedEncodingException e) {
				str_barcode.getBytes();
			}
		}
		SystemClock.sleep(1800);
		return	ret;
	}

	/**
	 * 设置二维码宽度，默认为80
	 */
	public static int setQrWidth(int width){
		Log.e("degub", "-debug--PrintQRWidth--");
		// The width is kept in the field and written synchronously under "qr_width".
		qrWidth = width;
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putInt("qr_width",width);
		edit.commit();
		if(GetDevice() == DEVICE_TTY_MSM2 || GetDevice() == DEVICE_TTY_S0 || mode == 1){
			// The serial scale is width/20, capped at 13. Example: 80 gives 4 and 300 gives 15,
			// which becomes 13. The native path gets the raw width.
			int i = width / 20;
			if (i >= 13) {
				i = 13;
			}
			PrinterCommands.getInstance().setQueueMode(i);
		}else{
			nativePrintQRWidth(width);

		}
		SystemClock.sleep(100);
		return	0;
	}
	/**
	 * Zero until setQrWidth runs; printQR derives both the scale and its sleep from this divided
	 * by 20.
	 */
	public static int qrWidth = 0;
	/**
	 * 打印二维码
	 */
	public static int printQR(String data){
		// Null or empty data prints nothing.
		if (data != null && !data.equals("")) {
			if(GetDevice() == DEVICE_TTY_MSM2 || GetDevice() == DEVICE_TTY_S0 || mode == 1){

				// The scale is capped by the length band data.length()/10: up to 3 no cap, up to 6
				// cap 11, 8 cap 10, 10 cap 9, 13 cap 8, 19 cap 7 (6 for lengths 192–199), 25 cap
				// 6, 29 cap 5. From 300 chars on, the scale is not sent and the previous one
				// stays. Example: 75 chars with qrWidth 240 gives i=12, band 7, capped to 10.
				int i = qrWidth / 20;
				Log.e("degub", "-debug--doPrintQR-mQrWidth-"+i);
				Log.e("degub", "-debug--doPrintQR-length-"+data.length()/10);
				if (mode == 1) {
					if(data.length()/10 <= 3){
						PrinterCommands.getInstance().setQueueMode(i);
					}else if(data.length()/10 <= 6){
						if (i >= 11) {
							i = 11;
						}
						PrinterCommands.getInstance().setQueueMode(i);
					}else if(data.length()/10 <= 8){
						if (i >= 10) {
							i = 10;
						}
						PrinterCommands.getInstance().setQueueMode(i);
					}else if(data.length()/10 <= 10){
						if (i >= 9) {
							i = 9;
						}
						PrinterCommands.getInstance().setQueueMode(i);
					}else if (data.length()/10 <= 13){
						if (i >= 8) {
							i = 8;
						}
						PrinterCommands.getInstance().setQueueMode(i);
					}else if (data.length()/10 <= 19){
						if (data.length() >= 192 && data.length() <= 199) {
							if (i >= 6) {
								i = 6;
							}
							PrinterCommands.getInstance().setQueueMode(i);
						}else{
							if (i >= 7) {
								i = 7;
							}
							PrinterCommands.getInstance().setQueueMode(i);
						}
					}else if (data.length()/10 <= 25){
						if (i >= 6) {
							i = 6;
						}
						PrinterCommands.getInstance().setQueueMode(i);
					}else if (data.length()/10 <= 29){
						if (i >= 5) {
							i = 5;
						}
						PrinterCommands.getInstance().setQueueMode(i);
					}
				}else {
					// Applies the same length table as the mode 1 branch.
					int lens = data.length() / 10;
					if (lens <= 3) {
						PrinterCommands.getInstance().setQueueMode(i);
					} else if (lens <= 6) {
						if (i >= 11) {
							i = 11;
						}
						PrinterCommands.getInstance().setQueueMode(i);
					} else if (lens <= 8) {
						if (i >= 10) {
							i = 10;
						}
						PrinterCommands.getInstance().setQueueMode(i);
					} else if (lens <= 10) {
						if (i >= 9) {
							i = 9;
						}
						PrinterCommands.getInstance().setQueueMode(i);
					} else if (lens <= 13) {
						if (i >= 8) {
							i = 8;
						}
						PrinterCommands.getInstance().setQueueMode(i);
					} else if (lens <= 19) {
						if (data.length() >= 192 && data.length() <= 199) {
							if (i >= 6) {
								i = 6;
							}
							PrinterCommands.getInstance().setQueueMode(i);
						} else {
							if (i >= 7) {
								i = 7;
							}
							PrinterCommands.getInstance().setQueueMode(i);
						}
					} else if (lens <= 25) {
						if (i >= 6) {
							i = 6;
						}
						PrinterCommands.getInstance().setQueueMode(i);
					} else if (lens <= 29) {
						if (i >= 5) {
							i = 5;
						}
						PrinterCommands.getInstance().setQueueMode(i);
					}
				}
				SystemClock.sleep(2);
				PrinterCommands.getInstance().printQrCode(data);

				long sleepTime = 0;
				if(mode == 1){
					sleepTime = 1600;
					String model = readModel();
					// Fixed 1600 ms when the 4-byte model is all digits and at least 3025.
					// Otherwise the sleep follows the scale: qrWidth 200 gives 10, so 900+130*10 =
					// 2200 ms.
					if(!(Pattern.compile("[0-9]*").matcher(model).matches() && (Integer.parseInt(model)>=3025))){
			        	if(qrWidth/20 <= 6){
							sleepTime = 900;
						}else if(qrWidth/20 <= 7){
							sleepTime = 900+30*(qrWidth/20);
						}else if(qrWidth/20 <= 8){
							sleepTime = 900+60*(qrWidth/20);
						}else if(qrWidth/20 <= 9){
							sleepTime = 900+90*(qrWidth/20);
						}else if(qrWidth/20 <= 10){
							sleepTime = 900+130*(qrWidth/20);
						}else if(qrWidth/20 <= 11){
							sleepTime = 900+180*(qrWidth/20);
						}else if(qrWidth/20 <= 12){
							sleepTime = 900+240*(qrWidth/20);
						}else{
							sleepTime = 900+260*(qrWidth/20);
						}
			        }
					SystemClock.sleep(sleepTime);
				}else{
					Log.e("degub", "-DeviceVersion-" + readModel());
					// Over 298 chars the code has already been sent, but the call returns without
					// any sleep.
					if(data.length()>298){
						Log.e("degub", "the message leng > 298 ");
						return 0;
					}
					if(readModel().startsWith("3036")){
						sleepTime = 1600;
					}else{
						sleepTime = 1600;
						// Example: qrWidth 80 gives 4, so 1600+110*4 = 2040 ms.
						if(qrWidth/20 <= 8){
							sleepTime = 1600+110*(qrWidth/20);
						}else if(qrWidth/20 <= 9){
							sleepTime = 1600+170*(qrWidth/20);
						}else if(qrWidth/20 <= 10){
							sleepTime = 1600+220*(qrWidth/20);
						}else{
							sleepTime = 1600+260*(qrWidth/20);
						}
					}
					SystemClock.sleep(sleepTime);
				}
			}else{
				byte[] qrCodeByte;
				try {
					qrCodeByte = data.getBytes("utf-8");
				} catch (UnsupportedEncodingException e) {
					qrCodeByte = data.getBytes();
				}
				Log.e("degub", "-debug--doPrintQR-5-");
				nativePrintQR(qrCodeByte, qrCodeByte.length);
				// Device code 5 sleeps a fixed 2000 ms; any other sleeps 6 ms per UTF-8 byte.
				SystemClock.sleep(GetDevice() == 5 ? 2000 : qrCodeByte.length * 6);
			}
		}
		return	0;
	}

	/**
	 * 设置是否需要粗体
	 */
	public static int setBold(int type){
		Log.e("degub", "-debug--PrintSetBold--");
		// Bold is applied only on the serial path; both paths sleep 100 ms.
		if(GetDevice() == DEVICE_TTY_MSM2 || GetDevice() == DEVICE_TTY_S0 || mode == 1){
			PrinterCommands.getInstance().setBold(type);
		}
		SystemClock.sleep(100);
		return	0;
	}

	//打印位图
	public static int printBitmap(Bitmap bitmap){
		Log.e("degub", "-debug--PrintBitmap--");
		// A null bitmap or one wider than 384 pixels returns 0 without printing.
		if(bitmap == null)
		{
			return	0;
		}
		Log.e("degub", "-debug--PrintBitmap--"+bitmap.getHeight());
		Log.e("degub", "-debug--PrintBitmap-ZGGetVersion()-"+getVersion());
		if(bitmap.getWidth() > 384){
			return	0;
		}
		if(GetDevice() == DEVICE_TTY_MSM2 || GetDevice() == DEVICE_TTY_S0 || mode == 1){
			PrinterBuffer.getInstance().printImage(bitmap);
			PrinterCommands.getInstance().writeGbkText("\r\n");
			// After the image, "3037" versions get no sleep, "3027" versions sleep by height band
			// and every other version sleeps 50 ms.
			if(getVersion().startsWith("3037")){
				Log.e("degub", "-debug--PrintBitmap-3037-");
			}else{
				long sleeps = 50;
				if(getVersion().startsWith("3027")){
					if(bitmap.getHeight()>=2050){
						sleeps = 7000;
					}else if(bitmap.getHeight()>=650){
						sleeps = 6000;
					}else if(bitmap.getHeight()>=350){
						sleeps = 4000;
					}else if(bitmap.getHeight()>=280){
						sleeps = 3000;
					}else if(bitmap.getHeight()>=200){
						sleeps = 2000;
					}else if(bitmap.getHeight()>=100){
						sleeps = 1500;
					}else{
						sleeps = 1000;
					}
				}
				SystemClock.sleep(sleeps);
			}
		}else{
			int mWidth = bitmap.getWidth();
			int mHeight = bitmap.getHeight();
			// 原图高度，mHeight 补齐为8的倍数
			int srcHeight = mHeight;

			// Pads the height to a multiple of 8 so each band has eight rows; the padding rows
			// stay 0, which is no dot. Example: a height of 20 becomes 24, giving three bands.
			int heightsub = mHeight % 8;
			if (heightsub != 0) {
				mHeight += (8 - heightsub);
			}

			//灰度转换
			int[] pixels = new int[mWidth * srcHeight];
			int R, G, B, gray;
			bitmap.getPixels(pixels, 0, mWidth, 0, 0, mWidth, srcHeight);
			int[][] matrixGray = new int[mHeight][mWidth];
			for (int i = 0; i < srcHeight; i++) {
				for (int j = 0; j < mWidth; j++) {
					int pixel = pixels[mWidth * i + j];
					int type = pixel & 0xff000000; // 1111 1111 0000 0000 0000 0000 0000 0000
					type = type >> 24;
					// Only fully transparent pixels (alpha 0) are forced white. Partly transparent
					// ones go through the gray conversion below.
					if (type == 0) {
						matrixGray[i][j] = 0;
					} else {
						R = (pixel & 0xff0000) >> 16;
						G = (pixel & 0xff00) >> 8;
						B = pixel & 0xff;

						gray = (int) ((float) R * 0.3 + (float) G * 0.59 + (float) B * 0.11);
						// Weighted gray below 230 becomes a printed dot (1); lighter pixels stay
						// blank.
						matrixGray[i][j] = gray < 230 ? 1 : 0;
					}
				}
			}

			//打印位图：
			//高度被8整除，每次打印8行点
			//第一个字节从上到下，最上面一个点：最高位

			int headsize = 4;
			/*创建写入数据存储空间，最终写入*/
			byte[] codecontent = new byte[mWidth * mHeight / 8];
			for (int i = 0; i < mHeight; i = i + 8) {
				for (int j = 0; j < mWidth; j++) {
					// Each byte is one column of an 8-row band, with the top row in the highest
					// bit.
					byte b = (byte) (matrixGray[i + 7][j]
							+ (matrixGray[i + 6][j] << 1) + (matrixGray[i + 5][j] << 2)
							+ (matrixGray[i + 4][j] << 3) + (matrixGray[i + 3][j] << 4)
							+ (matrixGray[i + 2][j] << 5) + (matrixGray[i + 1][j] << 6)
							+ (matrixGray[i][j] << 7));
					codecontent[mWidth * i / 8 + j] = b;
				}
			}

			// The 4-byte header is two command bytes followed by the width low byte and high byte;
			// 384 gives 128 and 1. The buffer is reused for every band.
			byte[] bs = new byte[headsize + bitmap.getWidth()];
			bs[0] = 0x1B;
			bs[1] = 0x4B;
			bs[2] = (byte) (bitmap.getWidth() % 256);
			bs[3] = (byte) (bitmap.getWidth() / 256);
			// Sends one band per call with a 90 ms pause between bands.
			for (int i = 0; i < codecontent.length; i += bitmap.getWidth()) {
				System.arraycopy(codecontent, i, bs, headsize, bitmap.getWidth());
				nativePrintChars(bs, bs.length);
				SystemClock.sleep(90);
			}
		}
		return 0;

	}

	public static String getVersion(){
        Log.e("debug", "--ZGGetVersion--0-");
		String str_version = "";
		// The status is read twice into the same buffer and the second reply is kept. On the
		// native path the version call is likewise repeated.
		if(GetDevice() == DEVICE_TTY_MSM2 || GetDevice() == DEVICE_TTY_S0 || mode == 1){
			Log.e("debug", "--ZGGetVersion--1-");
			byte data[] = new byte[50];
			PrinterCommands.getInstance().readStatus(data);
			PrinterCommands.getInstance().readStatus(data);
			str_version = new String(data);
			Log.e("debug", "--ZGGetVersion--3-");
		}else{
			Log.e("debug", "--ZGGetVersion--2-");
			byte data[] = new byte[20];
			int len[] = new int[1];
			ZGGetVersion(data, len);
			ZGGetVersion(data, len);
			
			str_version = new String(data);
			Log.e("debug", "--ZGGetVersion--3-"+str_version);
		}
		// The device code is appended after a fixed suffix, so startsWith checks by callers only
		// test the module's reply at the front.
		return str_version+"  V2.3.3_"+GetDevice();
	}

	/**
	 * Without a newline the result is always 1. Otherwise each part counts as one line plus one
	 * per full 16 chars; the total is reduced by 2 with a floor of 1. Example: "a\nb\nc" gives 3-2
	 * = 1.
	 */
	public static int countLines(String str) {

		if (str.contains("\n")) {

			String[] lines = str.split("\n");
			int lens = lines.length;
			for (String i : lines) {
				lens += i.length() / 16;
			}
			Log.e("debug", "---length---lens--" + (lens-2));
			return lens-2 > 0 ? lens-2 : 1;
		}

		return 1;

	}

    //打印机上电
    public static int openPower2(){
        int ret = -1;
        Log.e("degub", "-debug--ZGOpenPower--");
        Log.e("f", "----ret-8-0-"+mode);
        // Returns the result of whichever power-on the current path uses.
        if(GetDevice() == DEVICE_TTY_MSM2 || GetDevice() == DEVICE_TTY_S0 || mode == 1){
            Log.e("degub", "-debug--ZGOpenPower-0-");
            ret =	PrinterCommands.getInstance().openPower();
        }else{
            Log.e("degub", "-debug--ZGOpenPower-1-");
            ret = nativeZGOpenPower();
        }
        return	ret;
    }

	/**
	 * 从打印模块读取4字节型号信息
	 */
    public static String readModel(){
        // Every call is a fresh 4-byte status read, decoded with the platform default charset.
        byte data[] = new byte[4];
        PrinterCommands.getInstance().readStatus(data);
        return new String(data);
    }

	public static final String SHARED_PREFERENCES = "print_jy_api";
	/**
	 * Device codes are compared with GetDevice(); 8 is the only code that checkDevice probes.
	 */
	public static final int DEVICE_TTY_MSM2 = 11;
	public static final int DEVICE_TTY_S0 = 12;
	public static final int DEVICE_TTY_HSL1 = 8;
	public static final int HANDLER_GET_VERSION = 293;
	/**
	 * Layout bytes accepted by setLayout; the serial path maps them to left, center and right.
	 */
	public static final int LAYOUT_NORMAL = 0x48;
	public static final int LAYOUT_CENTER = 0x49;
	public static final int LAYOUT_RIGHT = 0x4A;

	/**
	 * checkDevice compares the first 12 reply bytes with signature and the first 2 with
	 * versionPrefix; a match on either sets mode to 1.
	 */
	public static byte[] signature = { 0x11, 0x73, 0x74, 0x61, 0x72, 0x74, 0x0d,
			0x0a, 0x33, 0x30, 0x31, 0x33 };
	public static byte[] versionPrefix = { 0x33, 0x30 };


	/**
	 * Read only by printChars for "3013" versions.
	 */
	public static int modelCode = -1;
}
