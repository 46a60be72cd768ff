/*
 * Collects text runs for printing, each paired with its own format, and carries them across a
 * Parcel. Every append stores the text and a private copy of its TextParameters in two parallel
 * lists. It also makes that format the default for later plain appends, so a style stays in effect
 * until another is given. The Parcel constructor must read fields in the same order writeToParcel
 * writes them.
 */
package com.evretec.p999.sdk.aidl.printer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印文字类
 */
public class TextEntity implements Parcelable {
    private TextParameters parameters; // 文本的默认格式
    /**
     * Parallel to mTextParameters: entry i of each list describes the same run, and every append
     * adds to both.
     */
    private List<String> texts = new ArrayList<>(); // 待打印的文本列表（此处的文本列表功能用于支持不同格式排列在一行的情况）
    private List<TextParameters> mTextParameters = new ArrayList<>();
    private int grayDeep = 3;  // 灰度等级 取值1-6

    public TextEntity() {
        parameters = new TextParameters();
    }

    /**
     * Reads the default format, texts, formats, then gray level. Changing this order without
     * changing writeToParcel breaks unparcelling.
     */
    protected TextEntity(Parcel in) {
        parameters = in.readParcelable(TextParameters.class.getClassLoader());
        texts = in.createStringArrayList();
        mTextParameters = in.createTypedArrayList(TextParameters.CREATOR);
        grayDeep = in.readInt();
    }


    /**
     * <li>追加一段文字
     *
     * @param text 文字内容
     */
    public void append(String text) {
        // Uses the format of the last append. For example, after append("A", bold), append("B") is
        // also printed bold.
        append(text, parameters);
    }

    /**
     * <li>追加一段自定义的文字
     *
     * @param text       文字内容
     * @param parameters 解析参数
     */
    public void append(String text, TextParameters parameters) {
        // Copying means later changes to the caller's object affect neither the default nor the
        // stored entry.
        this.parameters = parameters.clone();
        texts.add(text);
        // A second copy keeps the stored entry separate from the default, which the next styled
        // append replaces.
        mTextParameters.add(this.parameters.clone());
    }

    /**
     * <li>追加空白行的方法，可以在任意时候追加任意行
     * <li>ps:只要被提交就会追加，不论有无内容都不会相互覆盖
     *
     * @param lines 添加的空行数
     */
    public void appendBlankLines(int lines) {
        String EMPTY_LINE = "\n";
        // The underline-off copy becomes the new default through append, so later plain appends
        // are not underlined either. When lines is zero or negative, nothing is added and the
        // default is unchanged.
        TextParameters parameters = this.parameters.clone();
        parameters.setUnderLine(false);
        for (int i = 0; i < lines; i++) {
            append(EMPTY_LINE, parameters);
        }
    }

    /**
     * <li>获取当前灰度等级
     *
     * @return 灰度等级 1-6 3为默认, 数值越大灰度越明显打印越黑
     */
    public int getGrayDeep() {
        return grayDeep;
    }

    /**
     * <li>设置灰度等级
     *
     * @param grayDeep 灰度等级
     */
    public void setGrayDeep(int grayDeep) {
        // Values outside 1 to 6 are silently ignored. For example, setGrayDeep(7) leaves the
        // previous level in place.
        if (grayDeep > 0 && grayDeep < 7) this.grayDeep = grayDeep;
    }

    /**
     * Returns the internal list itself, so edits made through it change what gets parcelled.
     */
    public List<String> getTexts() {
        return texts;
    }

    public List<TextParameters> getTextParameters() {
        return mTextParameters;
    }

    /**
     * <li>重置所有参数
     */
    public void reset() {
        // Restores the same state a new TextEntity has: default format, empty lists and gray level
        // 3.
        parameters = new TextParameters();
        texts.clear();
        mTextParameters.clear();
        grayDeep = 3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract for the Parcel constructor.
        dest.writeParcelable(this.parameters, flags);
        dest.writeStringList(this.texts);
        dest.writeTypedList(this.mTextParameters);
        dest.writeInt(this.grayDeep);
    }

    public static final Parcelable.Creator<TextEntity> CREATOR = new Parcelable.Creator<TextEntity>() {
        @Override
        public TextEntity createFromParcel(Parcel source) {
            return new TextEntity(source);
        }

        @Override
        public TextEntity[] newArray(int size) {
            return new TextEntity[size];
        }
    };
}
