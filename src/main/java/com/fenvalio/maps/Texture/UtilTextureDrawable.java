/*
 * Turns an Android Drawable into textures for the base class. The Drawable is given directly,
 * decoded from an asset path chosen by screen density, or looked up by resource ID. Each
 * constructor stores the drawable's size, then calls setDefaultDeflat, which reads that size to
 * widen the tap area. Later, when the base class draws a state that has no texture yet,
 * loadTexture puts the drawable into that state, turns the current item into a bitmap and passes
 * it to the base loadTexture, which uploads it.
 */
package com.fenvalio.maps.Texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewConfiguration;

import com.fenvalio.maps.DeviceInfo;
import com.fenvalio.maps.Utils.UtilsBitmap;

/**
* Drawable资源纹理绘制类.
**/
public class UtilTextureDrawable extends UtilTextureBase {
	//=============================
	// public 成员函数
	//=============================
	/**
     * 构造函数，用于直接完成遮盖物的加载.
     * @param type
     * 纹理中心点位置类型
     */
	public UtilTextureDrawable(BoundType type) {
		super(type);
	}
	/**
     * 构造函数，用于直接完成遮盖物的加载.
     * @param drawable
     * 纹理Drawable对象
     * @param type
     * 纹理中心点位置类型
     */
	public UtilTextureDrawable(Context context, Drawable drawable, BoundType type) {
		super(type);
		// With a null drawable, width, height and tap extension stay 0, and loadTexture returns
		// false, so nothing is drawn.
		if (drawable == null) {
			return;
		}
		mDrawable = drawable;
		if (mDrawable != null) {
			mWidth = mDrawable.getIntrinsicWidth();
			mHeight = mDrawable.getIntrinsicHeight();
			setDefaultDeflat(context);
		}
	}

	/**
     * 构造函数，用于直接完成遮盖物的加载.
     * @param file
     * 资源文件名
     * @param type
     * 纹理中心点位置类型
     */
	public UtilTextureDrawable(Context context, String file, BoundType type) {
		super(type);
		float xdpi = DeviceInfo.getResDensity(context);
		// The density-specific folder prefix is put before the file name; if no bitmap is decoded,
		// mDrawable stays null.
		String dpifile = DeviceInfo.getAssetPath(xdpi) + file;
		Bitmap bitmap = UtilsBitmap.decodeAssetFile(context, dpifile);
		if (bitmap != null) {
			mDrawable = new BitmapDrawable(context.getResources(), bitmap);
			if (mDrawable != null) {
				mWidth = bitmap.getWidth();
				mHeight = bitmap.getHeight();
				setDefaultDeflat(context);
			}
		}
	}

	/**
     * 构造函数，用于直接完成遮盖物的加载.
     * @param iResID
     * 资源ID
     * @param type
     * 纹理中心点位置类型
     */
	public UtilTextureDrawable(Context context, int iResID, BoundType type) {
		super(type);
		// Resource ID 0 counts as no resource.
		if (iResID == 0) {
			return;
		}
		mDrawable = context.getResources().getDrawable(iResID);
		if (mDrawable != null) {
			mWidth = mDrawable.getIntrinsicWidth();
			mHeight = mDrawable.getIntrinsicHeight();
			setDefaultDeflat(context);
		}
	}

	// 纹理小于两倍触摸阈值时，扩展点击区域使其达到该大小
	private void setDefaultDeflat(Context context) {
		if (context == null) {
			setDeflat(0, 0, 0, 0);
			return;
		}
		ViewConfiguration vc = ViewConfiguration.get(context);
		int slop = vc.getScaledTouchSlop();
		// Example: slop 8 gives needSize 16; width 10 gives ratioX (16-10)/2 = 3 per side, so 16
		// in total. Width 9 also gives 3, since the division rounds down, so the area is 15.
		int needSize = 2 * slop;
		int width = getWidth();
		int height = getHeight();
		int ratioX = 0;
		int ratioY = 0;
		if (width < needSize) {
			ratioX = (needSize - width) / 2;
		}
		if (height < needSize) {
			ratioY = (needSize - height) / 2;
		}
		setDeflat(ratioX, ratioY, ratioX, ratioY);
	}

	/**
     * 纹理绘制类装载.
     * @param iState
     * 纹理状态
     * @return
     * See also:Release
     */	
	@Override
	public boolean loadTexture(int iState) {
		if (mDrawable == null) {
			return false;
		}
		// The row order matches TEXTURE_STATE_NORMAL through TEXTURE_STATE_FOCUSED (0 to 3); the
		// normal state uses an empty state set.
		int[][] iStateSets = new int[][] { 
				new int[] {}, new int[] { android.R.attr.state_pressed },
				new int[] { android.R.attr.state_selected },
				new int[] { android.R.attr.state_focused } };
		int size = iStateSets.length;
		if (iState < 0 || iState >= size) {
			return false;
		}
		// This changes the state of the stored drawable, and getCurrent then returns the item for
		// that state.
		mDrawable.setState(iStateSets[iState]);
		Drawable drawableCurrent = mDrawable.getCurrent();
		if (drawableCurrent == null) {
			return false;
		}
		// A BitmapDrawable supplies its bitmap directly; any other item is drawn into a new bitmap.
		Bitmap bitmap;
		if (drawableCurrent instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawableCurrent).getBitmap();
		} else {
			int w = drawableCurrent.getIntrinsicWidth();
			int h = drawableCurrent.getIntrinsicHeight();
			// A drawable without an intrinsic size reports -1, so it cannot be drawn into a
			// bitmap.
			if (w <= 0 || h <= 0) {
				return false;
			}
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawableCurrent.setBounds(0, 0, w, h);
			drawableCurrent.draw(canvas);
		}
		// The base method stores the new texture handle in mTexture[iState].
		return loadTexture(bitmap, iState);
	}

	//=============================
	// private 成员变量
	//=============================
	private Drawable mDrawable;		// 资源 Drawable
}
