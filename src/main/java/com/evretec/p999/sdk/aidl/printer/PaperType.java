package com.evretec.p999.sdk.aidl.printer;

/**
 * 指定打印机托纸后的纸张类型
 */
public class PaperType {
    /**
     * 指定托纸后纸张为需要正常走纸的热敏纸
     */
    public final static int FEEDING_PAPER = 0;

    /**
     * <li>指定托纸后纸张为需要正常走纸的针式打印纸
     */
    public final static int FEEDING_PAPER_DOT_MATRIX = 1;
}
