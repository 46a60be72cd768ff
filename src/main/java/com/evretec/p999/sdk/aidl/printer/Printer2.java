package com.evretec.p999.sdk.aidl.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import com.evretec.p999.android.common.service.SDKFactory;

/**
 * 自定义打印实现类
 */
public class Printer2 {

    /**
     * Same values as TextParameters.ALIGN_TYPE_*, so either set of constants works for
     * append(Bitmap, int).
     */
    public static final int ALIGN_TYPE_LEFT = 0x1;
    public static final int ALIGN_TYPE_CENTER = 0x2;
    public static final int ALIGN_TYPE_RIGHT = 0x3;

    private IPrinter2 mPrinter2;
    private TextParameters parameters;

    /**
     * Turns every constructor failure, including "Not Support Printer2", into a null return.
     */
    public static Printer2 newInstance(Context context) {
        try {
            return new Printer2(context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Any exception from the lookup is swallowed and then surfaces as a RuntimeException, because
     * mPrinter2 stays null.
     */
    public Printer2(Context context) {
        try {
            mPrinter2 = SDKFactory.getISDKService(context).getPrinterService().newPrinter();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mPrinter2 == null) {
            throw new RuntimeException("Not Support Printer2");
        }
        parameters = new TextParameters();
    }

    /**
     * 追加一段文字
     *
     * @param text 文字内容
     * @return 是否追加字符串成功
     */
    public boolean append(String text) {
        return append(text, parameters);
    }

    /**
     * 追加一段自定义的文字
     *
     * @param text       文字内容
     * @param parameters 解析参数
     * @return 是否追加字符串成功
     */
    public boolean append(String text, TextParameters parameters) {
        // Null or empty text is rejected before the stored parameters change, so a rejected call
        // leaves the default format untouched. A null parameters argument throws at clone().
        if (text == null || text.equals("")) return false;
        // The given parameters become the default for later append(String) calls. Because this is
        // a copy, later changes to the caller's object have no effect here.
        this.parameters = parameters.clone();
        try {
            return mPrinter2.appendText(text, this.parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean appendBlankLines(int lines) {
        String EMPTY_LINE = "\n";
        // Because append() stores its parameters as the new default, appending at least one blank
        // line leaves underline switched off for later append(String) calls.
        TextParameters parameters = this.parameters.clone();
        parameters.setUnderLine(false);
        for (int i = 0; i < lines; i++) {
            // Stops at the first failed line, and lines already appended stay. lines <= 0 appends
            // nothing and returns true.
            if (!append(EMPTY_LINE, parameters)) return false;
        }
        return true;
    }

    /**
     * 获取当前灰度等级
     *
     * @return 灰度等级  -1:获取失败; 其他为灰度等级
     */
    public int getGrayDeep() {
        try {
            return mPrinter2.getGrayDeep();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    public boolean setGrayDeep(int grayDeep) {
        try {
            return mPrinter2.setGrayDeep(grayDeep);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 重置打印内容
     *
     * @return 是否成功
     */
    public boolean reset() {
        try {
            return mPrinter2.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 追加图片
     *
     * @param bitmap 图块， 需要自行控制图片宽度在小于最大打印宽度
     * @param align  打印的位置，取值： <br>
     *               ALIGN_TYPE_LEFT -- 居左 <br>
     *               ALIGN_TYPE_CENTER -- 居中 <br>
     *               ALIGN_TYPE_RIGHT -- 居右 <br>
     * @return 是否成功追加图块内容
     */
    public boolean append(Bitmap bitmap, int align) {
        // Only RemoteException is caught here, unlike the text and gray methods, so other runtime
        // exceptions reach the caller.
        try {
            return mPrinter2.appendBitmap(bitmap, align);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * <li>追加二维码</li>
     *
     * @param content      二维码内容
     * @param errorCorrect 容错等级<br>
     *                     0 - 7%  <br>
     *                     1 - 15% <br>
     *                     2 - 25% <br>
     *                     3 - 30% <br>
     * @param mask         logo
     * @param align        PrinterManager.ALIGN_TYPE_LEFT,   <br>
     *                     PrinterManager.ALIGN_TYPE_CENTER, <br>
     *                     PrinterManager.ALIGN_TYPE_RIGHT   <br>
     * @return 是否成功追加二维码
     */
    public boolean appendQrCode(String content, int errorCorrect, byte[] mask, int align) {
        try {
            return mPrinter2.appendQrCode(content, errorCorrect, mask, align);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * <li>追加一维码</li>
     *
     * @param content       一维码内容
     * @param barcodeWidth  宽度 <br>
     *                      1 - 2 - 3 - 4  >4 <br>
     * @param barcodeHeight 高度 <br>
     * @param align         PrinterManager.ALIGN_TYPE_LEFT,   <br>
     *                      PrinterManager.ALIGN_TYPE_CENTER, <br>
     *                      PrinterManager.ALIGN_TYPE_RIGHT   <br>
     * @return 是否成功追加一维码
     */
    public boolean appendBarCode(String content, int barcodeWidth, int barcodeHeight, int align) {
        try {
            return mPrinter2.appendBarCode(content, barcodeWidth, barcodeHeight, align);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 开始打印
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
    public int startPrint() {
        try {
            return mPrinter2.startPrint();
        } catch (RemoteException e) {
            e.printStackTrace();
            // A remote failure is reported as print_Unknow (256), not Printer_Fail (-1).
            return PrintRespCode.print_Unknow;
        }
    }

}
