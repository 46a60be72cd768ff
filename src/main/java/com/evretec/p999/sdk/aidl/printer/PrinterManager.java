package com.evretec.p999.sdk.aidl.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;

import com.evretec.p999.android.common.service.SDKFactory;
import com.evretec.p999.sdk.aidl.system.SysUser;
import com.evretec.sdk.aidl.printer.IPrinterManager;

/**
 * 打印机
 */
public class PrinterManager {

    /**
     * 居左
     */
    public final static int ALIGN_TYPE_LEFT = TextParameters.ALIGN_TYPE_LEFT;
    /**
     * 居中
     */
    public final static int ALIGN_TYPE_CENTER = TextParameters.ALIGN_TYPE_CENTER;
    /**
     * 居右
     */
    public final static int ALIGN_TYPE_RIGHT = TextParameters.ALIGN_TYPE_RIGHT;
    private final String TAG = "PrinterManager";

    private IPrinterManager mService = null;
    /**
     * One eager instance is shared by all callers. The last getInstance() call decides both
     * mService and context.
     */
    private static final PrinterManager INSTANCE = new PrinterManager();

    private Context context;

    private PrinterManager() {
    }

    public static PrinterManager getInstance(Context context) {
        INSTANCE.bindService(context);
        return INSTANCE;
    }

    private void bindService(Context context) {
        // Stores the application context so the singleton does not hold the caller's context. A
        // null context throws here, outside the try.
        this.context = context.getApplicationContext();
        try {
            mService = SDKFactory.getISDKService(context).getPrinterService();
        } catch (Error | Exception e) {
            e.printStackTrace();
            Log.e(TAG, "bind PrinterService failed");
        }
    }

    /**
     * 上电打印机电源
     *
     * @return 是否上电成功
     */
    public boolean powerOn() {
        // Power goes through SysUser, not the printer service, so it works even when mService is
        // null. getInstance() must have run first so that context is set.
        return SysUser.getInstance(context).setPowerStatus(true, 0);
    }

    /**
     * 关闭打印机电源
     *
     * @return 是否下电成功
     */
    public boolean powerOff() {
        return SysUser.getInstance(context).setPowerStatus(false, 0);
    }

    /**
     * 初始化打印机
     *
     * @return -1 打印机过热,休眠中              <br>
     * 1   未上电，或未初始化成功，或不在上电后使用 <br>
     * 0   上电成功                            <br>
     */
    public int initPrinter() {
        if (mService == null) {
            Log.e(TAG, "Not found PrinterService");
            // When unbound this returns print_Unknow (256), which lies outside the -1/0/1 values
            // documented for this method.
            return PrintRespCode.print_Unknow;
        }
        try {
            return mService.initPrinter();
        } catch (RemoteException e) {
            e.printStackTrace();
            return PrintRespCode.print_Unknow;
        }

    }

    /**
     * 获取打印机状态
     *
     * @return 返回说明   <br>
     *          打印成功返回 {@link PrintRespCode#Print_Success}; <br><br>
     *          打印失败返回 {@link PrintRespCode#Printer_Fail}; <br><br>
     *          无内容返回 {@link PrintRespCode#Print_NO_CONTENT}; <br><br>
     *          没有字库返回 {@link PrintRespCode#Printer_NO_TTF}<br><br>
     *          打印内容过宽 {@link PrintRespCode#Printer_Bitmap_TooWide}<br><br>
     *          没有纸张返回 {@link PrintRespCode#Printer_PaperLack}<br><br>
     *          指定打印机类型与系统现有打印机类型不匹配 {@link PrintRespCode#Printer_PaperTypeError}<br><br>
     *          打印内容过热 (暂停打印)  {@link PrintRespCode#Printre_TooHot}<br><br>
     *          打印暗库繁忙 (暂停打印)  {@link PrintRespCode#Printer_Busy}<br><br>
     *          电量太低不够业务使用 {@link PrintRespCode#Printer_Vol_TooLow}<br><br>
     *          其他状态 {@link PrintRespCode#print_Unknow}<br><br>
     */
    public int getPrinterStatus() {
        if (mService == null) {
            Log.e(TAG, "Not found PrinterService");
            return PrintRespCode.print_Unknow;
        }
        try {
            // Values above 1 are an OR of PrintRespCode bits. For example, 40 = 8 | 32 means no
            // paper and overheated, and 129 = 128 | 1 means voltage too low plus the low-voltage
            // warning.
            return mService.getPrinterStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
            return PrintRespCode.print_Unknow;
        }
    }

    /**
     * 走纸
     *
     * @param value 走纸的距离，1~100
     * @return 是否典型成功
     */
    public boolean takePaperLine(int value) {
        // The documented 1~100 range is not checked here; the value goes to the service unchanged.
        if (mService == null) {
            Log.e(TAG, "Not found PrinterService");
            return false;
        }
        try {
            return mService.takePaperLine(value);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 退纸
     *
     * @param value 退纸的距离，1~100
     * @return 是否典型成功
     */
    public boolean takeBackPaperLine(int value) {
        // The documented 1~100 range is not checked here; the value goes to the service unchanged.
        if (mService == null) {
            Log.e(TAG, "Not found PrinterService");
            return false;
        }
        try {
            return mService.takeBackPaperLine(value);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 指定打印机托纸后的纸张类型,参考
     * {@link PaperType#FEEDING_PAPER}
     * {@link PaperType#FEEDING_PAPER_DOT_MATRIX}
     *
     * @param paperUnit     纸张单元格
     * @param mLineNoToWrap 标签或针打表单蜂鸣通知撕纸距离
     * @return
     * <li>{@link PrintRespCode#Print_Success}  -- 成功
     * <li>{@link PrintRespCode#Printer_Busy}   -- 繁忙
     * <li>{@link PrintRespCode#Printre_TooHot}   -- 打印机过热
     */
    public int takePaper(int paperUnit, int mLineNoToWrap) {
        // Unbound and remote failure both give print_Unknow, which is not among the three
        // documented results.
        if (mService == null) {
            Log.e(TAG, "Not found PrinterService");
            return PrintRespCode.print_Unknow;
        }
        try {
            return mService.takePaper(paperUnit, mLineNoToWrap);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PrintRespCode.print_Unknow;
        }
    }

    /**
     * 打印自定义的文字
     *
     * @param textEntity 由本SDK中的 {@link TextEntity} 完成
     * @return 定义在 {@link PrintRespCode} 中
     */
    public int printText(TextEntity textEntity) {
        if (mService == null) {
            Log.e(TAG, "Not found PrinterService");
            return PrintRespCode.print_Unknow;
        }
        try {
            // The whole TextEntity is parcelled: default parameters, all texts, their per-text
            // parameters and grayDeep.
            return mService.printText(textEntity);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PrintRespCode.print_Unknow;
        }
    }

    /**
     * 打黑块
     *
     * @return
     * <li>{@link PrintRespCode#Print_Success}  -- 成功
     * <li>{@link PrintRespCode#Printer_Busy}   -- 繁忙
     * <li>{@link PrintRespCode#Printre_TooHot}   -- 打印机过热
     */
    public int printBlack() {
        if (mService == null) {
            Log.e(TAG, "Not found PrinterService");
            return PrintRespCode.print_Unknow;
        }
        try {
            return mService.printBlack();
        } catch (RemoteException e) {
            e.printStackTrace();
            return PrintRespCode.print_Unknow;
        }
    }

    /**
     * 打印二进制位图,
     * 每个字节，1表示不打印，产生空白部分，0表示是打印
     *
     * @param widthBytes  二进制位图的宽度（以字节为单位）
     * @param heightPixel 二进制位图的高度 （像素点）
     * @param alignType   {@link #ALIGN_TYPE_LEFT}   <br>
     *                    {@link #ALIGN_TYPE_CENTER} <br>
     *                    {@link #ALIGN_TYPE_RIGHT}  <br>
     * @param data        二进制位图
     * @return <li>{@link PrintRespCode#Print_Success}  -- 成功
     * <li>{@link PrintRespCode#Printer_Busy}   -- 繁忙
     * <li>{@link PrintRespCode#Printre_TooHot}   -- 打印机过热
     */
    public int printBitmap(int widthBytes, int heightPixel, int alignType, byte[] data) {
        if (mService == null) {
            Log.e(TAG, "Not found PrinterService");
            return PrintRespCode.print_Unknow;
        }
        try {
            // widthBytes, heightPixel and the length of data are not cross-checked here; the
            // service receives them as given.
            return mService.printBitmap(widthBytes, heightPixel, alignType, data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PrintRespCode.print_Unknow;
        }
    }

    /**
     * 打印bitmap图片（图片宽度小于等于384）
     *
     * @param alignType 对齐方式 {@link #ALIGN_TYPE_LEFT} <br>{@link #ALIGN_TYPE_CENTER} <br>{@link #ALIGN_TYPE_RIGHT} <br>
     * @param bitmap    图片信息
     * @return <li>{@link PrintRespCode#Print_Success}  -- 成功
     * <li>{@link PrintRespCode#Printer_Fail}     -- 失败
     * <li>{@link PrintRespCode#Printer_Busy}     -- 繁忙
     * <li>{@link PrintRespCode#Printre_TooHot}   -- 打印机过热
     */
    public int printBitmap(int alignType, Bitmap bitmap) {
        if (mService == null) {
            Log.e(TAG, "Not found PrinterService");
            return PrintRespCode.print_Unknow;
        }
        try {
            // The Bitmap is parcelled to the service as is. The documented width limit of 384 is
            // not enforced here.
            return mService.printBitmap2(alignType, bitmap);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PrintRespCode.print_Unknow;
        }
    }


    /**
     * 获取历史打印长度
     * (单位毫米)
     */
    public long getHistoryPrintLength() {
        if (mService == null) {
            Log.e(TAG, "Not found PrinterService");
            // When unbound this returns 0, the same as a remote failure.
            return 0;
        }
        try {
            return mService.getHistoryPrintLength();
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取打印机版本信息
     */
    public String getPrinterMasterVersion() {
        if (mService == null) {
            Log.e(TAG, "Not found PrinterService");
            // Returns the four-character string "null", not a null reference, both when unbound
            // and on remote failure.
            return "null";
        }
        try {
            return mService.getPrinterMasterVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "null";
        }
    }

    /**
     * <li>打印二维码</li>
     *
     * @param content          二维码内容
     * @param errorCorrectType 容错等级<br>
     *                         0 - 7%  <br>
     *                         1 - 15% <br>
     *                         2 - 25% <br>
     *                         3 - 30% <br>
     * @param mask             logo
     * @param align            PrinterManager.ALIGN_TYPE_LEFT,   <br>
     *                         PrinterManager.ALIGN_TYPE_CENTER, <br>
     *                         PrinterManager.ALIGN_TYPE_RIGHT   <br>
     * @return <li>{@link PrintRespCode#Print_Success}  -- 成功
     * <li>{@link PrintRespCode#Printer_Fail}     -- 失败
     * <li>{@link PrintRespCode#Printer_Busy}     -- 繁忙
     * <li>{@link PrintRespCode#Printre_TooHot}   -- 打印机过热
     */
    public int printQrCode(String content, int errorCorrectType, byte[] mask, int align) {
        if (mService == null) {
            Log.e(TAG, "Not found PrinterService");
            return PrintRespCode.print_Unknow;
        }
        try {
            // errorCorrectType (documented 0–3) and align are passed on without validation.
            return mService.printQrCode(content, errorCorrectType, mask, align);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PrintRespCode.print_Unknow;
        }
    }

    /**
     * <li>打印一维码</li>
     *
     * @param content        一维码内容
     * @param barcodeWidth   宽度 <br>
     *                       1 - 2 - 3 - 4  >4 <br>
     * @param barcodeHeight  高度 <br>
     * @param textPosition   PrinterManager.ALIGN_TYPE_LEFT,   <br>
     *                       PrinterManager.ALIGN_TYPE_CENTER, <br>
     *                       PrinterManager.ALIGN_TYPE_RIGHT   <br>
     * @return <li>{@link PrintRespCode#Print_Success}  -- 成功
     * <li>{@link PrintRespCode#Printer_Fail}     -- 失败
     * <li>{@link PrintRespCode#Printer_Busy}     -- 繁忙
     * <li>{@link PrintRespCode#Printre_TooHot}   -- 打印机过热
     */
    public int printBarCode(String content, int barcodeWidth, int barcodeHeight, int textPosition) {
        if (mService == null) {
            Log.e(TAG, "Not found PrinterService");
            return PrintRespCode.print_Unknow;
        }
        try {
            // textPosition takes the ALIGN_TYPE_* values, per the doc above, and is not validated
            // here.
            return mService.printBarCode(content, barcodeWidth, barcodeHeight, textPosition);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PrintRespCode.print_Unknow;
        }
    }


    /**
     * 黑标检测
     * @return <li>{@link PrintRespCode#Print_Success}  -- 成功
     * <li>{@link PrintRespCode#Printer_Fail}     -- 失败
     * <li>{@link PrintRespCode#Printer_Busy}     -- 繁忙
     * <li>{@link PrintRespCode#Printre_TooHot}   -- 打印机过热
     */
    public int checkBlackmark() {
        if (mService == null) {
            Log.e(TAG, "Not found PrinterService");
            return PrintRespCode.print_Unknow;
        }
        try {
            return mService.checkBlackmark();
        } catch (RemoteException e) {
            e.printStackTrace();
            return PrintRespCode.print_Unknow;
        }
    }


}
