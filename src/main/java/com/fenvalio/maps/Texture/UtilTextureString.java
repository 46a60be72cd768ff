package com.fenvalio.maps.Texture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
* 字符串 OpenGL 绘制类.
*/
public class UtilTextureString extends UtilTextureBase {
	//=============================
	// public 成员函数
	//=============================
	/**
     * 字符串纹理绘制构造函数.
     * @param font 字体
     * @param iFontSize 字体大小
     * @param color 字体前景色数组，每个纹理状态对应一个颜色值
     * @param bkcolor 字体背景色数组，每个纹理状态对应一个颜色值
     * @param maxWidth 最大宽度
     * @param maxLines 最大行数
     * @param type 纹理类型
     * @return
     * See also:BoundType
     */
	public UtilTextureString(Typeface font, int iFontSize, int[] color, int[] bkcolor, 
			int maxWidth, int maxLines, BoundType type) {
		super(type);
		mFont = font;
		mFontSize = iFontSize;
		mColor = color;
		mBKColor = bkcolor;
		mMaxWidth = maxWidth;
		mMaxLines = maxLines;
	}
	
	/**
     * 字符串纹理绘制构造函数.
     * @param font 字体
     * @param iFontSize 字体大小
     * @param color 字体前景色数组，每个纹理状态对应一个颜色值
     * @param bkcolor 字体背景色数组，每个纹理状态对应一个颜色值
     * @param maxWidth 最大宽度
     * @param maxLines 最大行数
     * @param type 纹理类型
     * @param strokewidth 描边宽度
     * @param strokecolor 描边颜色数组，每个纹理状态对应一个颜色值
     * @return
     * See also:BoundType
     */
	public UtilTextureString(Typeface font, int iFontSize, int[] color, int[] bkcolor, 
			int maxWidth, int maxLines, BoundType type, int strokewidth, int[] strokecolor) {
		super(type);
		mFont = font;
		mFontSize = iFontSize;
		mColor = color;
		mBKColor = bkcolor;
		mMaxWidth = maxWidth;
		mMaxLines = maxLines;
		mStrokeWidth = strokewidth;
		mStrokeColor = strokecolor;
	}
	
	/**
     * 字符串纹理绘制装载.
     * @param title 装载的字符串
     * @return
     * See also:Release
     */
	public void setTitle(String title) {
		// An unchanged title, null included, keeps the loaded textures. Any change first releases
		// all states and clears the size.
		if (mTitle == null && title == null) {
			return;
		}
		if (mTitle != null && title != null && mTitle.equals(title)) {
			return;
		}
		Release();
		
		// The fill paint is built once from the constructor's font settings and is shared by
		// measuring and by every state.
		if (mPaint == null) {
			mPaint = new Paint();
			mPaint.setTypeface(mFont);
			mPaint.setAntiAlias(true);
			mPaint.setFakeBoldText(true);
			mPaint.setTextSize(mFontSize);
			mPaint.setTextAlign(Paint.Align.LEFT);
		}
		
		if(mStrokeWidth!=0){
			mStrokePaint = new Paint();
			mStrokePaint.setTypeface(mFont);
			mStrokePaint.setStyle(Paint.Style.STROKE);
			mStrokePaint.setFakeBoldText(true);
			mStrokePaint.setTextSize(mFontSize);
			mStrokePaint.setStrokeWidth(mStrokeWidth);
		}
		
		mTitle = title;
		if (title == null) {
			return;
		}
		Rect rcText = new Rect();
		mPaint.getTextBounds(title, 0, title.length(), rcText);
		// Size comes from the fill paint's text bounds only, without the stroke width. A null
		// title leaves it at 0.
		mWidth = rcText.width();
		mHeight = rcText.height();
	}
	
	/**
     * 纹理绘制类释放.
     */	
	@Override
	public void Release() {
		// Size and title are cleared along with the textures, so loadTexture needs setTitle, even with
		// the same title, to measure again.
		super.Release();
		mWidth = 0;
		mHeight = 0;
		mTitle = null;
	}

	/**
     * 字符串纹理绘制类装载.
     * @param iState 纹理状态
     * @return
     * See also:Release
     */
	@Override
	public boolean loadTexture(int iState) {
		if (mTitle == null || mTitle.length() == 0) {
			return false;
		}
		if (mColor == null) {
			return false;
		}
		int size = mColor.length;
		// A state loads only when mColor has an entry for it, so the fallback in getColor never
		// applies here. The background and stroke arrays may be shorter and then use their first
		// entry.
		if (iState < 0 || iState >= size) {
			return false;
		}
		
		Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
		// Centres the line box, from top to bottom, in the bitmap height. Example: height 20, top
		// -22 and bottom 6 give (20-6-22)/2 = -4, so the baseline is -4+22 = 18. The division is
		// integer.
		float baseline = (mHeight - fontMetrics.bottom + fontMetrics.top) / 2 + 0 - fontMetrics.top;
		Bitmap bmpNew = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmpNew);
		mPaint.setColor(getBKColor(iState));
		canvas.drawRect(0, 0, mWidth, mHeight, mPaint);
		
		if(mStrokeWidth != 0){
			mStrokePaint.setColor(getStrokeColor(iState));
			// The outline is drawn before the fill, so the fill covers its inner half.
			canvas.drawText(mTitle, 0, baseline, mStrokePaint);
		}
		
		mPaint.setColor(getColor(iState));
		canvas.drawText(mTitle, 0, baseline, mPaint);
		return loadTexture(bmpNew, iState);
	}
	
	//=============================
	// private 成员函数
	//=============================
    /**
     * 根据iState获取到具体某种状态下的前景色值
     * 如果iState未超过前景色数组长度，则获取iState处的颜色值，如[solid255,pressed-256]
     * 如果iState超过前景色数组长度，没定义这种状态的颜色，则获取第一种状态的颜色值，也就是"普通状态"
     * 当然，如果需要用户为每种状态都显式设置颜色值，用户可以自己设置每种状态的颜色值[solid255,pressed255,...]
     * @param iState
     * 纹理状态
     * @return
     * 根据iState获取到具体某种状态下的前景色值
     */
	private int getColor(int iState) {
		if (mColor != null) {
			int size = mColor.length;
			if (iState >= 0 && iState < size) {
				return mColor[iState];
			} else if (size > 0) {
				return mColor[0];
			}
		}
		// 0 is fully transparent in ARGB, so a missing color draws nothing.
		return 0;
	}
	
    /**
     * 根据iState获取到具体某种状态下的背景色值	
     * 如果iState未超过背景色数组长度，则获取iState处的颜色值，如[solid255,pressed-256]
     * 如果iState超过背景色数组长度，没定义这种状态的颜色，则获取第一种状态的颜色值，也就是"普通状态"当然如果需要用户       
     * 为每种状态都显式设置颜色值，用户可以自己设置每种状态的颜色值[solid255,pressed255,...]
     * @param iState
     * 纹理状态
     * @return
     * 根据iState获取到具体某种状态下的背景色值
     * @return
     * See also:getColor
     */
	private int getBKColor(int iState) {
		if (mBKColor != null) {
			int size = mBKColor.length;
			if (iState >= 0 && iState < size) {
				return mBKColor[iState];
			} else if (size > 0) {
				return mBKColor[0];
			}
		}
		return 0;
	}
	
	private int getStrokeColor(int iState) {
		if (mStrokeColor != null) {
			int size = mStrokeColor.length;
			if (iState >= 0 && iState < size) {
				return mStrokeColor[iState];
			} else if (size > 0) {
				return mStrokeColor[0];
			}
		}
		return 0;
	}
	
	//=============================
	// private 成员变量
	//=============================
	private String mTitle;				// 字符串标题
	private Typeface mFont;				// 字体
	private int mFontSize;				// 字体大小
	private int[] mColor = null;		// 字体前景色
	private int[] mBKColor = null;		// 字体背景色
	private Paint mPaint = null;		// 绘制类
    private int     mMaxWidth = Integer.MAX_VALUE;		// 最大宽度
	private int     mMaxLines = 1;						// 最大行数
	
	//描边属性
	private int mStrokeWidth;
	private Paint mStrokePaint;
	private int[] mStrokeColor = null;		// 字体描边色
}
