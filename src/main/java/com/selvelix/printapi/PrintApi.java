/*
 * Static printing facade over one shared PrintController held in mIPrint. InitPrint must run
 * first; until then, and after DestoryPrint, almost every call does nothing or returns a default.
 * Content and setting calls do not print directly: each wraps an action string and its value in a
 * PrintData and enqueues it on the controller's driver, so commands run in the order they are
 * called, and DoPrintOver queues the closing step. DoPrintReset and CheckDevcie bypass the queue,
 * the latter working without InitPrint by wiring static callbacks and starting a PrintCloseTask
 * thread.
 */
package com.selvelix.printapi;

import app.print.contract.PrintContract;
import app.print.controller.PrintCloseTask;
import app.print.controller.PrintController;
import app.print.data.PrintData;
import app.print.manager.PrintManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.jallelin.api.RskApi;

/**
 * 打印接口
 * 1.文本打印部分 2.图片打印部分
 */

public final class PrintApi {

	/**
	 * Set by InitPrint and kept statically until a later InitPrint call; DestoryPrint does not
	 * clear it.
	 */
	public static Context m_context;
	/**
	 * Declared as PrintContract, but every method casts it to PrintController; InitPrint is the
	 * only place it is assigned, always with a PrintController.
	 */
	public static PrintContract mIPrint = null;
	public static final String TAG = PrintApi.class.getName();
	
	/**
	 * 初始化打印机
	 */
	public static void InitPrint(final Context context,final ICallback printCallback)
	{
		Log.d("debug","--InitPrint--"+mIPrint);
		// A second call replaces the controller; later calls, including DestoryPrint, act only on
		// the one held now.
		m_context = context;
		mIPrint = new PrintController(context,printCallback);
	}
	
	/**
	 * 销毁打印机
	 */
	public static void DestoryPrint() 
	{
		Log.d("debug","--DestoryPrint--"+mIPrint);
		if (mIPrint != null) {
			PrintController ptc = (PrintController) mIPrint;
			PrintManager manager = ptc.driver;
			if (manager != null) {
				manager.close();
			}
			// printCallback is static on PrintController, so clearing it detaches the ICallback
			// given to InitPrint from every controller.
			if (PrintController.printCallback != null) {
				PrintController.printCallback = null;
			}
			// Turns off the controller's receiver before the reference is dropped; a later
			// InitPrint builds a fresh controller.
			ptc.setReceiverEnabled(false);
			mIPrint = null;
		}

	}

	/**
	 * 设置打印浓度
	 * @param PrintSetGray 
	 */
	public static void DoPrintSetGray(final byte PrintSetGray)
	{
		if (mIPrint != null) 
		{
			PrintController ptc = (PrintController) mIPrint;
			if (ptc.driver != null) 
			{
				// The setters in this class all follow this pattern: the byte or int is queued
				// untouched, with no range check, except in DoPrintSetDotLine.
				ptc.driver.enqueue(new PrintData("PRINT_AC_SET_GRAY", PrintSetGray)); 
			}
		}
	}

	/**
	 * 设置空白行数
	 * @param DoPrintBackLines
	 */
	public static void DoPrintBackLines(final byte DoPrintBackLines)
	{
		if (mIPrint != null) 
		{
			PrintController ptc = (PrintController) mIPrint;
			if (ptc.driver != null) 
			{
				ptc.driver.enqueue(new PrintData("PRINT_AC_BACK_LINES", DoPrintBackLines));
			}
		}
	}
	
	/**
	 * 设置是否加粗
	 * @param DoPrintSetBold
	 */
	public static void DoPrintSetBold(final int DoPrintSetBold) 
	{

		if (mIPrint != null) 
		{
			PrintController ptc = (PrintController) mIPrint;
			if (ptc.driver != null) 
			{
				ptc.driver.enqueue(new PrintData("PRINT_AC_SET_BOLD", DoPrintSetBold));
			}
		}

	}
	
	/**
	 * 设置打印速度
	 * @param DoPrintSetSpeed
	 */
	public static void DoPrintSetSpeed(final byte DoPrintSetSpeed)
	{
		if (mIPrint != null) 
		{
			PrintController ptc = (PrintController) mIPrint;
			if (ptc.driver != null) 
			{
				ptc.driver.enqueue(new PrintData("PRINT_AC_SET_SPEED", DoPrintSetSpeed));
			}
		}
	}	

	/**
	 * 设置字体放大倍数
	 * @param DoPrintSetFontMagnify
	 */
	public static void DoPrintSetFontMagnify(final byte DoPrintSetFontMagnify)
	{
		
		if (mIPrint != null) 
		{
			PrintController ptc = (PrintController) mIPrint;
			if (ptc.driver != null) 
			{
				ptc.driver.enqueue(new PrintData("PRINT_AC_SET_FONT_MAGNIFY", DoPrintSetFontMagnify));
			}
		}
	}
	/**
	 * 打印一维码
	 * @param content
	 */
	public static void DoPrintBar(final String content)
	{
		if (mIPrint != null) 
		{
			// null or "" content is dropped before anything is queued; DoPrintQrc does the same,
			// while DoPrintMsg has no such check.
			if (TextUtils.isEmpty(content))
				return;
			PrintController ptc = (PrintController) mIPrint;
			if (ptc.driver != null) 
			{
				ptc.driver.enqueue(new PrintData("PRINT_AC_BAR", content));
			}
		} 

	}

	/**
	 * 设置二维码放大倍数
	 * @param DoPrintSetQrWidth
	 */
	public static void DoPrintSetQrWidth(final int DoPrintSetQrWidth)
	{
		if (mIPrint != null) 
		{
			PrintController ptc = (PrintController) mIPrint;
			if (ptc.driver != null) 
			{
				ptc.driver.enqueue(new PrintData("PRINT_AC_SET_QR_WIDTH", DoPrintSetQrWidth));
			}
		}
	}
	
	/**
	 * 设置排版布局
	 * @param DoSetPrintLayout
	 */
	public static void DoSetPrintLayout(final int DoSetPrintLayout)
	{
		if (mIPrint != null)
		{
			PrintController ptc = (PrintController) mIPrint;
			if (ptc.driver != null)
			{
				ptc.driver.enqueue(new PrintData("PRINT_AC_LAYOUT", DoSetPrintLayout));
			}
		}
	}

	/**
	 * 将二维码字符串数据打印为二维码(QR Code)符号
	 * @param content
	 */
	public static void DoPrintQrc(final String content)
	{
		if (mIPrint != null)
		{
			if (TextUtils.isEmpty(content))
				return;
			PrintController ptc = (PrintController) mIPrint;
			if (ptc.driver != null)
			{
				ptc.driver.enqueue(new PrintData("PRINT_AC_QRC", content));
			}
		}
	}

	/**
	 * 设置点阵行走的长度
	 * @param DoPrintSetDotLine
	 */
	public static void DoPrintSetDotLine(final byte DoPrintSetDotLine)
	{
		// Negative bytes are ignored, so only 0 to 127 is queued; for example (byte) 200 is -56
		// and gets dropped.
		if (mIPrint != null && DoPrintSetDotLine >= 0)
		{
			PrintController ptc = (PrintController) mIPrint;
			if (ptc.driver != null)
			{
				ptc.driver.enqueue(new PrintData("PRINT_AC_SET_DOT_LINE", DoPrintSetDotLine));
			}
		}
	}

	/**
	 * 打印文字信息
	 * @param content
	 */
	public static void DoPrintMsg(final String content) 
	{
		if (mIPrint != null) 
		{
			PrintController ptc = (PrintController) mIPrint;
			if (ptc.driver != null) 
			{
				// The content is queued as given, so null or empty text reaches the driver.
				ptc.driver.enqueue(new PrintData("PRINT_AC_MSG", content));
			}
		} 
	}
	
	/**
	 * 打印图片信息
	 * @param bm
	 */
	public static void DoPrintImg(final Bitmap bm) 
	{
		if (mIPrint != null&&bm!=null) 
		{
			PrintController ptc = (PrintController) mIPrint;
			if (ptc.driver != null) 
			{
				// A null bitmap is filtered out here together with the not-initialized case.
				ptc.driver.enqueue(new PrintData("PRINT_AC_IMG", bm));
			}
		} 

	}

	/**
	 * 黑标查找
	 */
	public static void DoPrintBlackSerch(final byte DoPrintBlackSerch)
	{
		
		if (mIPrint != null) 
		{
			PrintController ptc = (PrintController) mIPrint;
			if (ptc.driver != null) 
			{
				ptc.driver.enqueue(new PrintData("PRINT_AC_BLACK_SERCH", DoPrintBlackSerch));
			}
		}
		
	}
	
	/**
	 * 打印完成后做一些收尾工作
	 */
	public static void DoPrintOver() 
	{
		if (mIPrint != null) 
		{
			PrintController ptc = (PrintController) mIPrint;
			if (ptc.driver != null) 
			{
				// PRINT_AC_OVER carries no value; it is queued behind any earlier content, so it
				// runs after that content.
				ptc.driver.enqueue(new PrintData("PRINT_AC_OVER", null));
			}
		}
	}

	/**
	 * 中断前面的打印
	 */ 
	public static void DoPrintReset()
	{
		
		if (mIPrint != null) 
		{
			PrintController ptc = (PrintController) mIPrint;
			// Goes through the controller instead of the queue, and so works even when driver is
			// null.
			ptc.sendAction("sdk_action.close_other_print");
		}

	}

	
	/**
	 * 检测打印机设备状态，结果在后台线程中通过回调返回
	 * @param checkDevcieCallback
	 */
	public static void CheckDevcie(final CheckDevcieCallback checkDevcieCallback) 
	{  
		// Both assignments are static, so each call replaces the callback and handler left by any
		// earlier check.
		PrintController.deviceCallback = checkDevcieCallback;
		// Status reports from RskApi are routed to the controller's handler, which is expected to
		// deliver the result to deviceCallback on a background thread.
		RskApi.statusHandler = PrintController.callbackHandler;
		new Thread(new PrintCloseTask()).start();
	}
	
	
	/**
	* 判断是否正在打印
	* @return 
	*/ 
	public static boolean IsPrinting()
	{
		if (mIPrint != null) 
		{
			PrintController ptc = (PrintController) mIPrint;
			if (ptc.driver != null) 
			{
				// Returns false when InitPrint has not run or driver is null.
				return ptc.driver.isPrinting(); 
			}
		}
		return false;
	}

	/**
	 * Returns the controller's SDK version string, or "" when no controller has been created.
	 */
	public static String DoGetPrintVersion()
	{
		if (mIPrint != null)
		{
			PrintController ptc = (PrintController) mIPrint;
			return ptc.getSdkVersion();
		}
		return "";
	}
	
	
}
