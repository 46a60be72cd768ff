/*
 * Holds one text run's print format and moves it across a Parcel. The setters for alignment, font,
 * width and height multipliers, and margins accept only the listed values; any other input is
 * ignored and the old value is kept. Line spacing and the three flags are stored exactly as given.
 * clone copies every field, which is how TextEntity keeps independent snapshots per run. The
 * Parcel constructor reads seven ints and then three bytes, matching writeToParcel.
 */
package com.evretec.p999.sdk.aidl.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <li>打印文字类的文字解析参数
 */
public class TextParameters implements Parcelable {

    /**
     * The values match Printer2's alignment constants, and PrinterManager takes its constants from
     * these.
     */
    public static final int ALIGN_TYPE_LEFT = 0x1;
    public static final int ALIGN_TYPE_CENTER = 0x2;
    public static final int ALIGN_TYPE_RIGHT = 0x3;

    /**
     * The only font codes setFontSize accepts; any other value keeps the current font.
     */
    public static final int FONT_HZ16ST_ASC8x16E = 1;   // 16CYS字体
    public static final int FONT_HZ24ST_ASC12x24E = 2;  // 24CYS字体
    public static final int FONT_HZ32ST_ASC16x32E = 3;  // 32CYS字体
    public static final int FONT_HZ48ST_ASC24x48E = 4;  // 48CYS字体

    /**
     * These defaults are what new TextParameters() and TextEntity.reset give: left aligned, font
     * code 2, no magnification, no margins, line spacing 10 and all flags off.
     */
    private int align = ALIGN_TYPE_LEFT; // 对齐模式
    private int fontSize = FONT_HZ24ST_ASC12x24E; // 字体类型
    private int mulWidth = 1; // 宽度放大倍数，取值：1/2
    private int mulHeigh = 1; // 高度放大倍数，取值：1/2

    private int leftMargin = 0; // 行首空格数，取值[0-384)

    private int rightMargin = 0; // 行尾空格数，取值[0-384)
    /**
     * Unlike the margins, this field goes through a setter that stores any int as given.
     */
    private int lineSpace = 10; // 行间距，取值[0-255]
    private boolean isReverse = false; // 是否反白
    private boolean isBold = false; // 是否加粗
    private boolean isUnderLine = false; // 是否添加下划线

    public TextParameters() {
    }

    /**
     * Field order must stay identical to writeToParcel, because a Parcel is read back strictly in
     * sequence.
     */
    protected TextParameters(Parcel in) {
        align = in.readInt();
        fontSize = in.readInt();
        mulWidth = in.readInt();
        mulHeigh = in.readInt();
        leftMargin = in.readInt();
        rightMargin = in.readInt();
        lineSpace = in.readInt();
        // Any nonzero byte reads as true. writeToParcel writes only 1 or 0.
        isReverse = in.readByte() != 0;
        isBold = in.readByte() != 0;
        isUnderLine = in.readByte() != 0;
    }

    public int getAlign() {
        return align;
    }

    /**
     * <li>设置文字对齐格式
     *
     * @param align TextParameters.ALIGN_TYPE_LEFT,    <br>
                   TextParameters.ALIGN_TYPE_CENTER,  <br>
                   TextParameters.ALIGN_TYPE_RIGHT    <br>
     */
    public void setAlign(int align) {
        // Other values are ignored. For example, setAlign(0) keeps the current alignment.
        if (align == ALIGN_TYPE_LEFT || align == ALIGN_TYPE_CENTER || align == ALIGN_TYPE_RIGHT)
            this.align = align;
    }

    public int getFontSize() {
        return fontSize;
    }

    /**
     * <li>设置打印字体
     *
     * @param fontSize TextParameters.FONT_HZ16ST_ASC8x16E，TextParameters.FONT_HZ24ST_ASC12x24E……等常量
     */
    public void setFontSize(int fontSize) {
        // For example, setFontSize(5) is ignored and the font stays at its previous code.
        if (fontSize == FONT_HZ16ST_ASC8x16E || fontSize == FONT_HZ24ST_ASC12x24E
                || fontSize == FONT_HZ32ST_ASC16x32E || fontSize == FONT_HZ48ST_ASC24x48E)
            this.fontSize = fontSize;
    }

    public int getMulWidth() {
        return mulWidth;
    }

    /**
     * <li>设置打印文字的整体宽度变大
     *
     * @param mulWidth 放大的倍数，取值 1-2
     */
    public void setMulWidth(int mulWidth) {
        // Only 1 and 2 pass. For example, setMulWidth(3) keeps the current multiplier.
        if (mulWidth == 1 || mulWidth == 2) this.mulWidth = mulWidth;
    }

    public int getMulHeigh() {
        return mulHeigh;
    }

    /**
     * <li>设置打印文字的整体高度变大
     *
     * @param mulHigh 放大的倍数，取值 1-2
     */
    public void setMulHeigh(int mulHigh) {
        if (mulHigh == 1 || mulHigh == 2) this.mulHeigh = mulHigh;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    /**
     * <li>设置该行整体左缩进距离
     *
     * @param leftMargin 左缩进的距离，取值 0到383
     */
    public void setLeftMargin(int leftMargin) {
        // Valid range is 0 to 383 inclusive. For example, 383 is stored, while 384 or -1 leaves
        // the old margin.
        if (leftMargin < 384 && leftMargin >= 0) this.leftMargin = leftMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    /**
     * <li>设置该行整体右缩进距离
     *
     * @param rightMargin 右缩进的距离，取值 0到383
     */
    public void setRightMargin(int rightMargin) {
        // Same bounds as the left margin, checked separately, so the two margins together are not
        // limited.
        if (rightMargin < 384 && rightMargin >= 0) this.rightMargin = rightMargin;
    }

    public int getLineSpace() {
        return lineSpace;
    }

    /**
     * <li>设置该行的垂直行距
     *
     * @param lineSpace 行间距，取值 0 - 255（0表示最小行距）
     */
    public void setLineSpace(int lineSpace) {
        // Stores the value without any range check, so out-of-range numbers reach the printer
        // service unchanged.
        this.lineSpace = lineSpace;
    }

    public boolean isReverse() {
        return isReverse;
    }

    /**
     * 设置该行反色打印
     *
     * @param issReverse true:反色，false：正常颜色
     */
    public void setIsReverse(boolean issReverse) {
        this.isReverse = issReverse;
    }

    public boolean isBold() {
        return isBold;
    }

    /**
     * <li>该行加粗打印
     *
     * @param isBlod 是否需要加粗打印
     */
    public void setBold(boolean isBlod) {
        this.isBold = isBlod;
    }

    public boolean isUnderLine() {
        return isUnderLine;
    }

    /**
     * <li>该行加下划线
     *
     * @param isUnderLine 是否需要下划线
     */
    public void setUnderLine(boolean isUnderLine) {
        this.isUnderLine = isUnderLine;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.align);
        dest.writeInt(this.fontSize);
        dest.writeInt(this.mulWidth);
        dest.writeInt(this.mulHeigh);
        dest.writeInt(this.leftMargin);
        dest.writeInt(this.rightMargin);
        dest.writeInt(this.lineSpace);
        // Each boolean takes one byte, 1 for true and 0 for false, read back in the same order.
        dest.writeByte((byte) (this.isReverse ? 1 : 0));
        dest.writeByte((byte) (this.isBold ? 1 : 0));
        dest.writeByte((byte) (this.isUnderLine ? 1 : 0));
    }

    @Override
    public TextParameters clone() {
        TextParameters parameters = new TextParameters();
        parameters.align = this.align;
        parameters.fontSize = this.fontSize;
        parameters.mulWidth = this.mulWidth;
        parameters.mulHeigh = this.mulHeigh;
        parameters.leftMargin = this.leftMargin;
        parameters.rightMargin = this.rightMargin;
        parameters.lineSpace = this.lineSpace;
        parameters.isReverse = this.isReverse;
        parameters.isBold = this.isBold;
        parameters.isUnderLine = this.isUnderLine;
        return parameters;
    }

    /**
     * TextEntity's Parcel constructor uses this creator to rebuild its list of per-run formats.
     */
    public static final Parcelable.Creator<TextParameters> CREATOR = new Parcelable.Creator<TextParameters>() {
        @Override
        public TextParameters createFromParcel(Parcel source) {
            return new TextParameters(source);
        }

        @Override
        public TextParameters[] newArray(int size) {
            return new TextParameters[size];
        }
    };
}
