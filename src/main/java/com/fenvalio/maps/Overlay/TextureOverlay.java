package com.fenvalio.maps.Overlay;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.fenvalio.android.maps.GeoPoint;
import com.fenvalio.android.maps.MapView;
import com.fenvalio.android.maps.Overlay;
import com.fenvalio.maps.Texture.UtilTextureBase;
import com.fenvalio.maps.Texture.UtilTextureDrawable;

import javax.microedition.khronos.opengles.GL10;

/**
 * 该类为纹理贴图层，用于显示纹理图片
*/
public class TextureOverlay extends Overlay {
	//=============================
	// public 成员函数
	//=============================
	public TextureOverlay() {
		// Field initializers run before this body, so mFlags starts at 0 and only tapping is on by
		// default. Long press, drag and rotate stay off until set.
		mFlags = MASK_TAP_FLAG;
	}

	/**
     * 设置Overlay形状资源.
     * @param drawable
     * Drawable对象
     * @param type
     * 覆盖物纹理中心位置类型
     */	
	public void setTexture(Context context, Drawable drawable, UtilTextureBase.BoundType type) {
		// The old texture's native handles are freed before the new one is built. The new texture
		// starts with zero offset and its default deflat.
		onReleaseDrawable();
		mDrawable = new UtilTextureDrawable(context, drawable, type);
	}

	/**
     * 设置Overlay形状资源.
     * @param context
     * 环境        
     * @param file
     * Assets文件名，带后缀,如："marker_start.png"
     * @param type
     * 覆盖物纹理中心位置类型
	 * 例子：textureOverlay.setTexture(MapActivity.this, "marker_start.png", BoundType.BOUND_TYPE_BOTTOM_CENTER);
     */	 
	public void setTexture(Context context, String file, UtilTextureBase.BoundType type) {
		onReleaseDrawable();
		mDrawable = new UtilTextureDrawable(context, file, type);
	}
	
	/**
     * 设置Overlay形状资源.
     * @param context
     * 环境
     * @param iResID
     * 资源ID
     * @param type
     * 覆盖物纹理中心位置类型
     */	
	public void setTexture(Context context, int iResID, UtilTextureBase.BoundType type) {
		onReleaseDrawable();
		mDrawable = new UtilTextureDrawable(context, iResID, type);
	}

	/**
     * 设置覆盖物位置偏移量.
     * @param offsetX
     * 覆盖物位置偏移量X
     * @param offsetY
     * 覆盖物位置偏移量Y
     */
	public void setOffset(int offsetX, int offsetY) {
		// Offset and deflat are stored on the current texture. Calling this before setTexture does
		// nothing, and a later setTexture drops the value.
		UtilTextureDrawable drawable = getTexture();
		if (drawable != null) {
			drawable.setOffset(offsetX, offsetY);
		}
	}

	/**
     * 设置覆盖物点击区域的边界扩展值（单位:屏幕像素）.
     * @param l 左偏移量
     * @param t 上偏移量
     * @param r 右偏移量
     * @param b 下偏移量
     */
	public void setDeflat(int l, int t, int r, int b) {
		UtilTextureDrawable drawable = getTexture();
		if (drawable != null) {
			drawable.setDeflat(l, t, r, b);
		}
	}

	/**
     * Overlay形状资源释放.
     */	 
	private void onReleaseDrawable() {
		if (mDrawable != null) {
			mDrawable.Release();
			mDrawable = null;
		}
	}

	/**
     * 图层被移除时调用，释放纹理资源.
     */
	@Override
	public void onRemoved() {
		// Only the native handles are freed and mDrawable is kept, so a later draw would create
		// the textures again on demand.
		if (mDrawable != null) {
			mDrawable.Release();
		}
		super.onRemoved();
	}
	
	/**
     * 实现直接绘制图层的函数.
     * @param gl
     * 绘制OpenGL的环境
     * @param mapview
     * OpenGL View,即MapView对象
     * @param shadow
     * 绘制阴影信息为true，其它为false
     */
	@Override
	public void draw(GL10 gl, MapView mapview, boolean shadow) {
		// Only the non-shadow pass draws.
		if (shadow) {
			return;
		}
		UtilTextureDrawable drawable = getTexture();
		if (drawable != null) {
			Point ptCenter = getCenterPoint(mapview);
			// mRotate is passed even when rotation is disabled; it is 0 until setRotate is called.
			drawable.DrawTexture(gl, ptCenter, mRotate);
		}
	}

	/**
 	* 该函数用于判定用户的单击动作是否作用于Overlay
     */
	private final boolean isTap(Point ptScreen, MapView mapview) {
		UtilTextureDrawable drawable = getTexture();
		if (drawable == null) {
			return false;
		}
		Point ptCenter = getCenterPoint(mapview);
		if (ptCenter != null) {
			// With rotation on, the hit area is a square with side equal to the longer texture
			// edge, centered on the center point. It ignores the angle, bound type, offset and
			// deflat. Example: a 40x20 texture at (100,100) accepts x and y from 80 to 120
			// inclusive.
			if (isRotateEnable()) {
				Point ptLeftTop = new Point();
				int size;
				if (drawable.getWidth() > drawable.getHeight()) {
					size = drawable.getWidth();
				} else {
					size = drawable.getHeight();
				}
				ptLeftTop.x = ptCenter.x - size / 2;
				ptLeftTop.y = ptCenter.y - size / 2;
				if (ptScreen.x >= ptLeftTop.x && ptScreen.y >= ptLeftTop.y
						&& ptScreen.x <= ptLeftTop.x + size
						&& ptScreen.y <= ptLeftTop.y + size) {
					return true;
				}
			} else {
				// Without rotation the texture's deflated bound is used, which honours bound type,
				// offset and deflat.
				if (drawable != null && drawable.isTap(ptCenter, ptScreen)) {
					return true;
				}
			}
		}
		
		return false;
	}

	/**
    * 实现处理用户单击的函数.
    * @param p
    * 触摸点地理坐标对象
    * @param mapview
    * OpenGL View,即MapView对象
    * @return
    * 当前是否响应true/false
    */
	@Override
	public boolean onTap(GeoPoint p, MapView mapview) {
		// The tap is converted to screen pixels because the center point is kept in screen pixels,
		// the same coordinates draw uses.
		Point ptScreen = mapview.getProjection().toPixels(p, null);
		// The flag check short-circuits, so no hit test runs while tapping is disabled.
		return isTapEnable() && isTap(ptScreen, mapview);
	}
 	
	/**
    * 实现处理用户长按的函数.
    * @param p
    * 触摸点地理坐标对象
    * @param mapview
    * OpenGL View,即MapView对象
    * @return
    * 当前是否响应true/false
    */
	@Override
	public boolean onLongPress(GeoPoint p, MapView mapview) {
		Point ptScreen = mapview.getProjection().toPixels(p, null);
		return isLongPressEnable() && isTap(ptScreen, mapview);
	}

	/**
    * 得到当前的纹理对象.
    * @return
    * 当前的纹理对象
    * @return
    * See also:setTexture
    */
	public UtilTextureDrawable getTexture() {
		return mDrawable;
	}

	/**
    * 得到纹理的宽度.
    * @return
    * 纹理的宽度
    * @return
    * See also:getHeight
    */
	public int getWidth() {
		UtilTextureDrawable drawable = getTexture();
		if (drawable == null) {
			return 0;
		}
		return drawable.getWidth();
	}

	/**
    * 得到纹理的高度.
    * @return
    * 纹理的高度
    * @return
    * See also:getWidth
    */
	public int getHeight() {
		UtilTextureDrawable drawable = getTexture();
		if (drawable == null) {
			return 0;
		}
		return drawable.getHeight();
	}

	/**
    * 设置当前的中心点.
    * @param x
    * 中心点X
    * @param y
    * 中心点y
    * @return
    * See also:getCenterPoint
    */
	public void setCenterPoint(int x, int y) {
		mCenterPoint.x = x;
		mCenterPoint.y = y;
	}

	/**
    * 得到当前的中心点.
    * @return
    * 当前的中心点
    * @return
    * See also:setCenterPoint
    */
	public Point getCenterPoint(MapView mapview) {
		// The mapview argument is ignored. The returned Point is the overlay's own instance, so
		// changing it moves the overlay.
		return mCenterPoint;
	}

	/**
    * 设置覆盖物旋转角度.
    * @param rotate
    * 纹理旋转角度
    * @return
    * See also:getRotate
    */
	public void setRotate(float rotate) {
		// Setting an angle also switches tap testing to the square hit area.
		setRotateEnable(true);
		mRotate = rotate;
	}

	/**
    * 得到覆盖物旋转角度.
    * @return
    * 纹理旋转角度
    * @return
    * See also:setRotate
    */
	protected float getRotate() {
		return mRotate;
	}

	/**
    * 设置覆盖物点击标记.
    * @param enable
    * 点击标记，默认为true
    * @return
    * See also:isTapEnable
    */
	public void setTapEnable(boolean enable) {
		if (enable) {
			mFlags |= MASK_TAP_FLAG;
		} else {
			// Each flag is one bit, so clearing one leaves the others unchanged.
			mFlags &= ~MASK_TAP_FLAG;
		}
	}

	/**
    * 判断覆盖物点击是否有效.
    * @return
    * 点击是否有效true/false
    * @return
    * See also:setTapEnable
    */
	public boolean isTapEnable() {
		return (mFlags & MASK_TAP_FLAG) == MASK_TAP_FLAG;
	}

	/**
    * 设置覆盖物长按标记.
    * @param enable
    * 长按标记，默认为false
    * @return
    * See also:isLongPressEnable
    */
	public void setLongPressEnable(boolean enable) {
		if (enable) {
			mFlags |= MASK_LONGPRESS_FLAG;
		} else {
			mFlags &= ~MASK_LONGPRESS_FLAG;
		}
	}

	/**
    * 判断覆盖物长按是否有效.
    * @return
    * 长按是否有效true/false
    * @return
    * See also:setLongPressEnable
    */
	public boolean isLongPressEnable() {
		return (mFlags & MASK_LONGPRESS_FLAG) == MASK_LONGPRESS_FLAG;
	}

	/**
    * 设置覆盖物拖动标记.
    * @param enable
    * 拖动标记，默认为false
    * @return
    * See also:isDragEnable
    */
	public void setDragEnable(boolean enable) {
		if (enable) {
			mFlags |= MASK_DRAG_FLAG;
		} else {
			mFlags &= ~MASK_DRAG_FLAG;
		}
	}

	/**
    * 判断覆盖物是否可拖动.
    * @return
    * 是否可拖动true/false
    * @return
    * See also:setDragEnable
    */
	public boolean isDragEnable() {
		return (mFlags & MASK_DRAG_FLAG) == MASK_DRAG_FLAG;
	}

	/**
    * 设置覆盖物是否可旋转.
    * @param enable
    * 是否可旋转，默认为false
    * @return
    * See also:isRotateEnable
    */
	public void setRotateEnable(boolean enable) {
		if (enable) {
			mFlags |= MASK_ROTATE_FLAG;
		} else {
			mFlags &= ~MASK_ROTATE_FLAG;
		}
	}

	/**
    * 判断覆盖物是否可旋转.
    * @return
    * 是否可旋转true/false
    * @return
    * See also:setRotateEnable
    */
	public boolean isRotateEnable() {
		return (mFlags & MASK_ROTATE_FLAG) == MASK_ROTATE_FLAG;
	}
	
	//=============================
	// protected 成员变量
	//=============================
	protected UtilTextureDrawable mDrawable = null;	// 纹理对象		
	protected float mRotate;				// 旋转角度
	//=============================
	// private 标志位常量
	//=============================
	private int MASK_TAP_FLAG = 0X01;		// 单击标识
	private int MASK_LONGPRESS_FLAG = 0X02;	// 长按标识
	private int MASK_DRAG_FLAG = 0X04;		// 拖动标识
	private int MASK_ROTATE_FLAG = 0X08;	// 旋转标识
	//=============================
	// private 成员变量
	//=============================
	private int mFlags = 0;					// 覆盖物标志位
	protected Point mCenterPoint = new Point();	// 覆盖物中心点
}
