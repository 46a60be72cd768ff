package com.evretec.p999.sdk.aidl.printer;

/**
 * 打印机状态码
 * <p>
 * 将返回值处理成int，根据不同数字位表达打印机不同状态  <br>
 *  1)0和1 表示成功，成功是0，成功告警是1  <br>
 *  2)-1表示失败，-2表示没有任何内容  <br>
 *  3)大于1的时候转二进制 <br>
 *  |256 |128     |64  |32  |16          |8   |4       |2     |1         | <br>
 *  |未知|电量过低|繁忙|过热|纸张类型错误|没纸|内容过宽|没字库|电量低警告 <br>
 */
public class PrintRespCode {

    /**
     * 成功
     */
    public static final int Print_Success = 0;

    /**
     * 电量低警告
     */
    public static final int Printer_Vol_LowWarning = 1;

    /**
     * 打印失败
     */
    public static final int Printer_Fail = -1;

    /**
     * 没有字库
     */
    public static final int Printer_NO_TTF = 1 << 1;

    /**
     * 打印内容过宽
     */
    public static final int Printer_Bitmap_TooWide = 1 << 2;

    /**
     * 没纸
     */
    public static final int Printer_PaperLack = 1 << 3;

    /** 指定打印机类型与系统现有打印机类型不匹配 */
    public static final int Printer_PaperTypeError = 1 << 4;

    /**
     * 过热
     */
    public static final int Printre_TooHot = 1 << 5;

    /**
     * 电量过低
     */
    public static final int Printer_Vol_TooLow = 1 << 7;

    /** 打印机繁忙*/
    public static final int Printer_Busy = 1 << 6;

    /**
     * 未知错误
     */
    public static final int print_Unknow = 1 << 8;

    /**
     * 没有打印内容
     */
    public static final int Print_NO_CONTENT = -2;

}
