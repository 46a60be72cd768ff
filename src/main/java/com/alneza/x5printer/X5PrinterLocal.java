/*
 * Drives a 384-dot serial thermal printer through shared static state. powerOn switches the
 * printer supply and records the time. open waits out the power-up delay, builds a shared Paint, a
 * one-line ARGB bitmap and its Canvas, and opens the SerialPort. printString splits text into
 * lines that fit the page, printLine renders each line into the shared bitmap, and printBitmap
 * turns any bitmap into 1-bit rows and sends them in strips with a status request appended. Every
 * print call returns -1 until open has succeeded, and close waits until 1.5 s after the last send
 * before releasing the port.
 */
package com.alneza.x5printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class X5PrinterLocal {
	private final static String TAG = "X5PrinterLocal";

	public final static String VER = "V2.0.0";
    public final static String DATE = "20180709";

//  打印对齐模式
    public final static int ALIGN_LEFT = 0;
    public final static int ALIGN_CENTER = (ALIGN_LEFT + 1);
	public final static int ALIGN_RIGHT = (ALIGN_CENTER + 1);

//  默认字号
	public final static int TEXT_SIZE = 24;
	
//  最大打印宽度(像素)
   private final static int PAGE_WIDTH = 384;

//  串口操作超时时间
	private final static int TIME_OUT = -1000;

//  灰色边界值,小于此值则认为是应该打印的点(黑色)
	private final static int GRAY_EDGE = 85;

//  缺纸应答值
	private final static int NO_PAPER = 4;
	
//  图像数据发送分段高度
	private final static int STRIP_HEIGHT = 36;
	
//  打印字符串对象
	private static Paint mPaint = null;
	private static Canvas mCanvas = null;
	private static Bitmap mLineBitmap = null;
	/**
	 * mFontTop is the negated FontMetrics.top and serves as the drawText baseline, so the tallest
	 * glyph starts at row 0 of the line bitmap; mLineHeight, the bitmap height, is descent −
	 * ascent + leading.
	 */
	private static float mFontTop = 0;
	private static float mLineHeight = 0;

//  串口对象
	private static SerialPort mSerialPort = null;

//  上电时间
	private static long mPoweronTime = 0;
	
//  上次打印的时间
	private static long mLastPrintTime = 0;
	
//  串口打开标志
	private static boolean mOpened = false;
	
//  获取状态的指令
    private final static byte[] cmdGetStatus = new byte[] {(byte)0x1B, (byte)0x76};

    //******************************************************************************************
	private X5PrinterLocal() {
	}

	//**************************************************************
	// 打开串口
	//**************************************************************
	public static int open() {
		// Returns 0 once a SerialPort is held and -1 when SerialPort.open reports false; objects
		// built by an earlier call are reused.
		final String METHOD = TAG + ".open() ";
		int ret = -1;
		
		Log.d(TAG, TAG + ".open()");

		// 等待通电操作完成
        if (System.currentTimeMillis() - mPoweronTime < 500){
            // Reached only when powerOn ran less than 500 ms ago; mPoweronTime starts at 0, so
            // without powerOn there is no wait. The sleep is a full 500 ms, not the remainder.
            Log.d(TAG, "  waiting..."); 
            try {
                Thread.sleep(500);
            } 
            catch (InterruptedException e) {
                Log.e(TAG, "  exception="+e.toString()); 
                e.printStackTrace();
            }
            Log.d(TAG, "  waiting...ok"); 
        }
        
//      新建绘制字符串对象
		if (mPaint == null){
			mPaint = new Paint();
			mPaint.setAntiAlias(true);
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setTypeface(Typeface.SANS_SERIF); 
			mPaint.setColor(Color.BLACK);
			mPaint.setAlpha(255);
			mPaint.setTextSize(TEXT_SIZE);
			mPaint.setStrokeWidth(0.01f);
		}

//      新建行位图对象
		if (mLineBitmap == null){
    	    Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
    	    mFontTop = fontMetrics.top;
    	    mFontTop *= -1;
    	    mLineHeight = fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading;  	    
    	    mLineBitmap = Bitmap.createBitmap(PAGE_WIDTH, (int)mLineHeight, Bitmap.Config.ARGB_8888);  		
		}
		
//		新建字符串绘制对象
		if (mCanvas == null) {
    	    mCanvas = new Canvas();
    	    mCanvas.setBitmap(mLineBitmap);
    	    mCanvas.drawColor(Color.WHITE);
		}
    	
//		打开串口
		if (mSerialPort == null) {
    	    mSerialPort = new SerialPort();
    	    // A failed open leaves mSerialPort null, so ret stays -1 and the next call retries.
    	    if (mSerialPort.open() == false){
    	    	mSerialPort = null;
    	    }
		}
    	
    	if (mSerialPort != null) {
    		mOpened = true;
    		ret = 0;
    	}

    	Log.d(TAG, METHOD+"ret="+ret);	
		return ret;
	}

	//**************************************************************
	// 关闭串口
	//**************************************************************
	public static boolean close() {
		Log.d(TAG, TAG + ".close()");

		// 间隔1.5秒
        if (System.currentTimeMillis() - mLastPrintTime < 1500){
            // Sleeps a full 1.5 s whenever printBitmap stamped mLastPrintTime within the last 1.5
            // s; close always returns true.
            Log.d(TAG, "  waiting...");
            try {
                Thread.sleep(1500);
            } 
            catch (InterruptedException e) {
                Log.e(TAG, "  exception="+e.toString()); 
                e.printStackTrace();
            }
            Log.d(TAG, "  waiting...ok"); 
        }
    	
    	if (mSerialPort != null) {
    		mSerialPort.close();
    		mSerialPort = null;
    	}
    	
    	mOpened = false;
    	
    	boolean ret = true;
        Log.d(TAG, "  ret="+ret);  
        
		return ret;			
	}

	//**************************************************************
	// 设置字体大小,只影响后面的打印函数
	//    size 字体大小
	//**************************************************************
    public static void setTextSize(int size) {
        final String METHOD = TAG + ".setTextSize() ";
    
		Log.d(TAG, METHOD + "size=" + size);

//      更新字体大小并重建行位图对象
		if (mPaint != null){
			// Does nothing before open because mPaint is still null. After open it recycles the
			// old line bitmap, builds one of the new line height and rebinds mCanvas, which open
			// created along with mPaint.
			mPaint.setTextSize((float) size);
            Bitmap bmp = mLineBitmap;
            if (bmp != null)
                bmp.recycle();
    	    Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
    	    mFontTop = fontMetrics.top;
    	    mFontTop *= -1;
    	    mLineHeight = fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading;    
    	    mLineBitmap = Bitmap.createBitmap(PAGE_WIDTH, (int)mLineHeight, Bitmap.Config.ARGB_8888);
    	    mCanvas.setBitmap(mLineBitmap);
    	    mCanvas.drawColor(Color.WHITE);
		}
    }

	//**************************************************************
	// 批量打印字符串并走纸
    //    if(str == null || str.isEmpty()) 无效
	//    align 对齐模式
	//    返回 0     打印成功
	//        -1     打印出错
	//**************************************************************
	public static int printString(Context context, String str, int size, int align) {
        final String METHOD = TAG + ".printString() ";
    
	    Log.d(TAG, TAG + ".printString()");

        // Null or empty text returns -1 even before the open check.
        if(str == null || str.isEmpty()) 
        	return -1;

    	int ret = -1;
    	
        if (!mOpened)
        	return -1;

        // The string prints at its own size, which then stays for the prints after it.
        if (mPaint.getTextSize() != size)
        	setTextSize(size);

        // Each pass either prints a blank line for a '\n' at posIndex or prints the longest prefix
        // that fits PAGE_WIDTH, cut at the next '\n'. ret holds the last line's result, and the
        // first -1 ends the walk.
        int posIndex = 0;
        int strLen = str.length();    	
        while(posIndex < strLen) {
        	// 处理回车换行
        	if (str.charAt(posIndex) == '\n'){
        		ret = printBlankLine(context);
        		if (ret == -1)
        			break;
        		posIndex += 1;
        		continue;
        	}
        	
       		int is_forced_line_feed = 0; 
	    	
        	// 按可见宽度计算本次可打印的字符数
    		int chr_num = mPaint.breakText(str, posIndex, strLen, true, PAGE_WIDTH, null);    		
        	// Zero means not even one character fits; the loop ends and ret keeps its previous
        	// value, -1 if nothing was printed yet.
        	if (chr_num < 1)
        		break;

        	// 找到换行回车,并调整本次可打印的字符数
        	int lf_pos = str.indexOf('\n', posIndex);        	
        	// Example "ab\ncd", all of it fitting: chr_num is 5 and lf_pos is 2, so chr_num
        	// becomes 2, "ab" prints, and posIndex steps past the '\n' to 3 so the next pass
        	// prints "cd" without a blank line.
        	if (lf_pos != -1) {
        		int lf_num = lf_pos - posIndex;
        		if (lf_num < chr_num){
    	    	    chr_num = lf_num;
    	    	    is_forced_line_feed = 1;
        		}
        	}

    	    // 打印当前行
        	ret = printLine(context, str.substring(posIndex, posIndex+chr_num), align);
        	if (ret == -1)
        		break;

        	// 处理回车换行
        	posIndex += chr_num;
        	if (is_forced_line_feed == 1) {
        		posIndex += 1;
        	}
        }        
    	
	    Log.d(TAG, METHOD+"ret="+ret);	
		return ret;			
	}

	//**************************************************************
	// 打印字符串一行
    //    align 对齐模式
	//    返回 0     打印成功
	//        -1     打印出错
	//**************************************************************
	private static int printLine(Context context, String str, int align) {
        int ret = -1;

        if(mCanvas != null) {
        	float strWidth = mPaint.measureText(str);
        	float startPos = 0;
        	
        	// With strWidth 100, right alignment starts at 284 and centre at 142, while left stays
        	// at 0; the whole 384-wide bitmap is then sent left-aligned.
        	if (align == ALIGN_RIGHT) 
                startPos = PAGE_WIDTH - strWidth;
        	else if (align == ALIGN_CENTER) 
                startPos = (PAGE_WIDTH - strWidth)/2;

    	    // The same bitmap is reused for every line, so the previous line's pixels must be
    	    // cleared first.
    	    mCanvas.drawColor(Color.WHITE);
    	    mCanvas.drawText(str, startPos, mFontTop, mPaint);
        }
        
        if (mLineBitmap != null) 
        	ret = printBitmap(mLineBitmap, ALIGN_LEFT);
	    	
		return ret;			
	}
	
	//**************************************************************
	// 打印空行
	//    返回 0     打印成功
	//        -1     打印出错
	//**************************************************************
	public static int printBlankLine(Context context) {
        // A single space draws nothing visible, so this sends one all-white strip of the current
        // line height.
        return printLine(context, " ", ALIGN_LEFT);
	}
    
	//**************************************************************
	// 打印图像
    //    bitmap == null          无效
    //    align 对齐模式
	//    返回 0     打印成功
	//        -1     打印出错
	//**************************************************************
	public static int printBitmap(Bitmap bitmap, int align) {
		// Returns 0 on success and -1 in four cases: a null bitmap, the printer not opened, a
		// TIME_OUT or NO_PAPER reply, or any exception while sending.
		final String METHOD = TAG + ".printBitmap() ";
		
//      每列像素在字节中对应的位掩码
        final byte[] BIT_MASK = {-128, 64, 32, 16, 8, 4, 2, 1};
        // Each strip has 8 header bytes before the image rows and 2 status-request bytes after
        // them.
        final int HEAD_LEN = 8;
    
		Log.d(TAG, TAG + ".printBitmap()");
		
        int ret = 0;

        if(bitmap == null) {
            return -1;
        }

        if (!mOpened)
        	return -1;
    			
//		获取输出图像信息
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Log.d(TAG, "  width="+width+",height="+height);
		
		if (width > PAGE_WIDTH)
			width = PAGE_WIDTH;
		
//      计算打印数据内容宽度
		int print_width = width;
		// print_width includes the left margin. For a width of 200, left alignment gives 200,
		// centre gives 200 + 92 = 292, and right gives 384.
		if (align == ALIGN_RIGHT){
			print_width = PAGE_WIDTH;
		}
		else if (align == ALIGN_CENTER){
			print_width += (PAGE_WIDTH - width)/2;
		}
		
//		获取输出图像 ARGB 数据
		int len = print_width * height;
		int[] pixels = new int[len];
		// Pixels outside the copied area keep 0xFFFFFF, which is white, so margins print no dots.
		Arrays.fill(pixels, 0xFFFFFF);
		// Offset print_width − width with stride print_width places each source row flush right
		// within print_width, leaving the margin on the left: 92 px in the centre example, 184 for
		// right alignment.
		bitmap.getPixels(pixels, print_width - width, print_width, 0, 0, width, height);

//      计算图像宽度为 8 倍整数(字节)的位长度
        int y_width = (print_width + 7) / 8;

//      转化为黑白位图压缩方式
		len = y_width * height;
		byte[] bins = new byte[len];
		Arrays.fill(bins, (byte) 0);
		int index = 0; 
		// A pixel becomes a dot when its darkest colour channel is below GRAY_EDGE; alpha is
		// ignored. Bits are packed most significant first, so column j sets BIT_MASK[j % 8] in
		// byte j/8 of its row.
		for (int i=0; i<height; ++i){
    		for (int j=0; j<print_width; ++j){
    			int value = pixels[i * print_width + j];
                int red   = (value >> 16) & 0xFF;
                int green = (value >> 8) & 0xFF;
                int blue  = value & 0xFF;
                int gray = red;
                
                if (green < gray)
                    gray = green;
                
                if (blue < gray)
                	gray = blue;

                index = (i * y_width) + (j >> 3);
                
                if (gray < GRAY_EDGE)
                    bins[index] |= BIT_MASK[j % 8];
    		}
    	}

        // 分段打印位图
        int strip_pos = 0;
        int job_len = 0;
        int job_height = 0;
        byte[] job_buf = null;
    	try  {
        	// Strips are up to STRIP_HEIGHT rows each; a 100-row image goes out as 36, 36 and 28
        	// rows.
        	while (strip_pos < height) {
        		// 计算本次打印的数据长度
        		job_height = strip_pos + STRIP_HEIGHT;
        		if (job_height > height)
        			job_height = height;
        		job_height -= strip_pos;
            	// A 36-row strip of 37-byte rows is 8 + 1332 + 2 = 1342 bytes. Width in bytes and
            	// strip height follow the prefix, low byte first.
            	job_len = HEAD_LEN + y_width * job_height + 2;
    	    	job_buf = new byte[job_len];

    	    	// 添加位图数据格式头
    	    	job_buf[0] = 29;
    	    	job_buf[1] = 'v';
    	    	job_buf[2] = 48;
    	    	
    	    	job_buf[3] = 0;
    	    	
    	    	job_buf[4] = (byte) (y_width & 0xFF);
    	    	job_buf[5] = (byte) ((y_width >> 8) & 0xFF);
    	    	job_buf[6] = (byte) (job_height & 0xFF);
    	    	job_buf[7] = (byte) ((job_height >> 8) & 0xFF);

    	    	// 添加获取状态指令及位图数据
    	    	job_buf[(y_width * job_height) + HEAD_LEN] = cmdGetStatus[0];
    	    	job_buf[(y_width * job_height) + HEAD_LEN + 1] = cmdGetStatus[1];
    	    	System.arraycopy(bins, y_width*strip_pos, job_buf, 8, y_width*job_height);
    	    	
    	    	mLastPrintTime = System.currentTimeMillis();
    	    	
            	// A return of TIME_OUT or NO_PAPER ends the job with -1; any other value moves on
            	// to the next strip.
            	int write_len = mSerialPort.sendCommand(job_buf, 2000);

            	if (write_len == TIME_OUT || write_len == NO_PAPER) {
    				ret = -1;
    				break;
    			} 
            	
        		strip_pos += STRIP_HEIGHT;
        	}
    	} 
    	catch (Exception e) {
            Log.e(TAG, METHOD+"exception="+e.toString()); 
            e.printStackTrace();
            ret = -1;
    	}
		
		Log.d(TAG, METHOD+"ret="+ret);	
		return ret;			
	}
	
	//**************************************************************
	// 打印机上下电操作
	//    on true:上电; false:下电 
	//**************************************************************
	public static void powerOn(boolean on) {
		final String METHOD = TAG + ".powerOn() ";
		
		Log.d(TAG, METHOD+"on="+on);
	
		FileOutputStream fos = null;
		
		// 记录上电时间,准备打开串口时要检查离出上电时间不小于 500 ms
		mPoweronTime = System.currentTimeMillis();
        try {
			// The time is stamped for both on and off, even if the write fails, and open measures
			// its delay from it.
			fos = new FileOutputStream("/proc/finger_sfz");
			// Writes "print_on" to switch on and "pwr_off" to switch off; errors are only logged.
			String cmd = (on) ? "print_on" : "pwr_off";
			fos.write(cmd.getBytes());
			fos.flush();
		} 
        catch (FileNotFoundException e) {
            Log.e(TAG, METHOD+"Exception="+e.toString()); 
			e.printStackTrace();
		} 
        catch (IOException e) {
            Log.e(TAG, METHOD+"Exception="+e.toString()); 
			e.printStackTrace();
		}
        if(fos != null){
			try {
				fos.close();
			} 
	        catch (IOException e) {
	            Log.e(TAG, METHOD+"Exception="+e.toString()); 
				e.printStackTrace();
			}
        }
	}

	//**************************************************************
	// 读串口测试
	//    返回 -3      串口未打开
	//    其他         串口读测试结果
	//**************************************************************
    public static int readTest() {
    	// Returns -3 when no port is held; otherwise returns SerialPort.readTest's own result.
    	return (mSerialPort != null) ? mSerialPort.readTest() : -3;
    }

	//**************************************************************
	// 写串口测试
	//**************************************************************
    public static void writeTest() {
        if (mSerialPort != null) {
        	mSerialPort.writeTest();
        }
    }

}
