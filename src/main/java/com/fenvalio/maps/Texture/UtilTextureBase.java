package com.fenvalio.maps.Texture;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.fenvalio.maps.AndroidJni;
import com.fenvalio.maps.Label.MapLabelMan;

import javax.microedition.khronos.opengles.GL10;

/**
* 用于OpenGL绘制图像的抽象类.
*/
abstract public class UtilTextureBase extends UtilTexture {
	/**
	 * Selects which point of the texture sits on the center point. BOUND_TYPE_INIT matches no case
	 * in getTopLeft, so the top-left corner lands on the center point.
	 */
	public enum BoundType {	
		BOUND_TYPE_INIT,					// 无效值
		BOUND_TYPE_LEFTTOP,					// 纹理中心点在 左上角
		BOUND_TYPE_LEFTCENTER,				// 纹理中心点在 中左
		BOUND_TYPE_LEFTBOTTOM,				// 纹理中心点在 左下角
		BOUND_TYPE_RIGHTTOP,				// 纹理中心点在 右上角
		BOUND_TYPE_RIGHTCENTER,				// 纹理中心点在 中右
		BOUND_TYPE_RIGHTBOTTOM,				// 纹理中心点在 右下角				
		BOUND_TYPE_CENTER,					// 纹理中心点在 中心
		BOUND_TYPE_TOP_CENTER,				// 纹理中心点在 上中
		BOUND_TYPE_BOTTOM_CENTER,			// 纹理中心点在 下中
	}	
	//=============================
	// public 成员函数
	//=============================
	public UtilTextureBase() {
		this(BoundType.BOUND_TYPE_CENTER);
	}
	
	public UtilTextureBase(BoundType type) {
		mBoundType = type;
		mWidth = 0;
		mHeight = 0;
		mTexture = null;
		mState = 0;
		mOffsetX = 0;
		mOffsetY = 0;
	}
	
	/**
     * 判断纹理是否装载完成.
     * @param iState
     * 状态值
     * @return
     * 是否装载完成
     * @return
     * See also:loadTexture
     */
	protected boolean isLoadTexture(int iState) {
		// A slot holding 0 means the state has no native texture yet.
		if (mTexture == null) {
			return false;
		}
		int size = mTexture.length;
		if (iState < 0 || iState >= size) {
			return false;
		} 
		if (mTexture[iState] == 0) {
			return false;
		}
		return true;
	}
			
	/**
     * 用Bitmap装载指定状态的纹理.
     * @param bmp
     * 装载的Bitmap对象
     * @param iState
     * 状态值
     * @return
     * 是否装载完成
     * @return
     * See also:loadTexture
     */
	protected boolean loadTexture(Bitmap bmp, int iState) {
		if (mTexture == null) {
			// There is one slot per state from 0 to TEXTURE_STATE_FOCUSED, four in all, each 0
			// until loaded.
			mTexture = new long[TEXTURE_STATE_FOCUSED + 1];
			int size = mTexture.length;
			for (int i=0; i<size; i++) {
				mTexture[i] = 0;
			}
		}
		int size = mTexture.length;
		if (iState < 0 || iState >= size) {
			return false;
		}
		// Only the converted bitmap is uploaded, and it is recycled right after. The stored long
		// is the native handle.
		Bitmap bmpEx = MapLabelMan.create2NBitmap(bmp);
		if (bmpEx == null) {
			return false;
		}
		mTexture[iState] = AndroidJni.CreateTexture(bmpEx);
		bmpEx.recycle();
		bmpEx = null;
		return true;
	}

	/**
     * 纹理绘制类释放.
     */
	@Override
	public void Release() {
		if (mTexture == null) {
			return;
		}
		int size = mTexture.length;
		// Slots are zeroed after release so a later draw loads the state again. The array itself
		// is kept.
		for (int i=0; i<size; i++) {
			if (mTexture[i] != 0) {
				AndroidJni.ReleaseTexture(mTexture[i]);
				mTexture[i] = 0;
			}
		}
	}

	/**
     * 获取纹理的宽度.
     * @return
     * 纹理的宽度
     * @return
     * See also:getHeight
     */
	public int getWidth() {
		return mWidth;
	}

	/**
     * 获取纹理的高度.
     * @return
     * 纹理的高度
     * @return
     * See also:getWidth
     */
	public int getHeight() {
		return mHeight;
	}

	/**
     * 设置纹理状态.
     * @param iState
     * 纹理状态
     * @return
     * See also:getState
     */
	public void setState(int iState) {
		// Unknown values fall back to normal, so mState always indexes a valid slot.
		switch (iState) {
		case UtilTextureBase.TEXTURE_STATE_NORMAL:
		case UtilTextureBase.TEXTURE_STATE_PRESSED:
		case UtilTextureBase.TEXTURE_STATE_SELECTED:
		case UtilTextureBase.TEXTURE_STATE_FOCUSED:
			mState = iState;
			break;
		default:
			mState = UtilTextureBase.TEXTURE_STATE_NORMAL;
			break;
		}
	}
	
	/**
     * 获取纹理状态.
     * @return
     * 纹理状态
     * @return
     * See also:setState
     */
	public int getState() {
		return mState;
	}

	/**
     * 绘制当前状态的纹理.
     * @param ptCenter
     * 在图中的中心点,方便计算角度
     * @param rotate
     * 旋转角度，默认为0，不旋转
     */
	@Override
	public void DrawTexture(GL10 gl, Point ptCenter, float rotate) {
		if (ptCenter == null) {
			return;
		}
		// Each state is loaded lazily on its first draw. If loading fails nothing is drawn, and
		// loading is tried again on the next draw.
		if (!isLoadTexture(mState) && !loadTexture(mState)) {
			return;
		}		
		Point ptLeftTop = getTopLeft(ptCenter);
		// The center point is passed to the native call together with the corner, for computing
		// the rotation.
		AndroidJni.DrawTexture(mTexture[mState], ptLeftTop.x,
				ptLeftTop.y, ptCenter.x, ptCenter.y, rotate);
	}
	
	/**
     * 绘制当前状态的纹理.
     * @param xMap
     * 在图中的中心点x
     * @param yMap
     * 在图中的中心点y
     * @param rotate
     * 旋转角度，默认为0，不旋转
     */
	@Override
	public void DrawTexture(GL10 gl, int xMap, int yMap, float rotate) {
		if (!isLoadTexture(mState) && !loadTexture(mState)) {
			return;
		}
		Point ptCenter = new Point(xMap, yMap);
		Point ptLeftTop = getTopLeft(ptCenter);
		AndroidJni.DrawTexture(mTexture[mState], ptLeftTop.x,
				ptLeftTop.y, ptCenter.x, ptCenter.y,
				rotate);
	}
	
	/**
     * 判断纹理区域与用户点击的位置是否重合.
     * @param ptCenter
     * 纹理中心点
     * @param ptTest
     * 用户点击的位置
     * @return
     * 是否重合
     * @return
     * See also:getBound
     */
	@Override
	public boolean isTap(Point ptCenter, Point ptTest) {
		Rect rcBound = getDeflatBound(ptCenter);
		// Rect.contains excludes the right and bottom edges.
		if (rcBound.contains(ptTest.x, ptTest.y)) {
			return true;
		}
		return false;
	}

	/**
     * 获取纹理绘制的区域.
     * @param ptCenter
     * 纹理中心点
     * @return
     * 纹理绘制区域
     * @return
     * See also:getDeflatBound
     */
	public Rect getBound(Point ptCenter) {
		Rect rcBound = new Rect();
		Point pt = getTopLeft(ptCenter);
		rcBound.left = pt.x;
		rcBound.top = pt.y;
		rcBound.right = pt.x + getWidth();
		// Width and height stay 0 until a subclass sets them. That gives an empty rectangle that
		// no tap hits.
		rcBound.bottom = pt.y + getHeight();
		return rcBound;
	}
	
	/**
     * 返回纹理点击区域(包括边界放大).
     * @param ptCenter
     * 纹理中心点
     * @return
     * 纹理点击区域(包括边界放大)
     * @return
     * See also:getBound
     */	
	public Rect getDeflatBound(Point ptCenter) {
		Rect rcBound = getBound(ptCenter);
		// Positive deflat values grow the area outward on each side; negative values shrink it.
		// Each call returns a new Rect.
		rcBound.left -= mDeflatLeft;
		rcBound.top -= mDeflatTop;
		rcBound.right += mDeflatRight;
		rcBound.bottom += mDeflatBottom;
		return rcBound;
	}
	
	/**
     * 获得纹理绘制区域左上角的值.
     * @param ptCenter
     * 纹理中心点
     * @return
     * 纹理绘制区域左上角的值
     */
	private Point getTopLeft(Point ptCenter) {
		return getTopLeft(ptCenter.x, ptCenter.y);
	}

	/**
     * 获得纹理绘制区域左上角的值.
     * @param x
     * 中心点x
     * @param y
     * 中心点y
     * @return
     * 纹理绘制区域左上角的值
     */
	private Point getTopLeft(int x, int y) {
		Point ptLeftTop = new Point(x, y);
		// Example: a 40x30 texture with BOUND_TYPE_BOTTOM_CENTER at (100,200) gets top-left
		// (80,170) before the offset. Odd sizes round down, so a width of 41 shifts x by 20.
		switch (mBoundType) {
		case BOUND_TYPE_LEFTTOP:
		case BOUND_TYPE_LEFTCENTER:
		case BOUND_TYPE_LEFTBOTTOM:
			ptLeftTop.x = x + 0;
			break;
		case BOUND_TYPE_RIGHTTOP:
		case BOUND_TYPE_RIGHTCENTER:
		case BOUND_TYPE_RIGHTBOTTOM:
			ptLeftTop.x = x - getWidth();
			break;
		case BOUND_TYPE_CENTER:
		case BOUND_TYPE_TOP_CENTER:
		case BOUND_TYPE_BOTTOM_CENTER:
			ptLeftTop.x = x - getWidth() / 2;
			break;
		default:
			break;
		}
		switch (mBoundType) {
		case BOUND_TYPE_LEFTTOP:
		case BOUND_TYPE_RIGHTTOP:			
		case BOUND_TYPE_TOP_CENTER:
			ptLeftTop.y = y + 0;
			break;
		case BOUND_TYPE_LEFTCENTER:
		case BOUND_TYPE_RIGHTCENTER:
		case BOUND_TYPE_CENTER:
			ptLeftTop.y = y - getHeight() / 2;
			break;
		case BOUND_TYPE_LEFTBOTTOM:
		case BOUND_TYPE_RIGHTBOTTOM:
		case BOUND_TYPE_BOTTOM_CENTER:
			ptLeftTop.y = y - getHeight();
			break;
		default:
			break;
		}
		// The offset is applied after the anchor, in screen pixels, and affects drawing and hit
		// testing alike.
		ptLeftTop.x += mOffsetX;
		ptLeftTop.y += mOffsetY;
		return ptLeftTop;
	}

	/**
     * 获取边界类型.
     * @return
     * 边界类型
     */
	public BoundType getBoundType() {
		return mBoundType;
	}

	/**
     * 设置纹理偏移值.
     * @param x
     * 距左上角X
     * @param y
     * 距左上角y
     * @return
     * See also:setDeflat
     */
	public void setOffset(int x, int y) {
		mOffsetX = x;
		mOffsetY = y;
	}
	
	/**
     * 设置点击区域的边界扩展值（单位:屏幕像素）.
     * @param l 左偏移量
     * @param t 上偏移量
     * @param r 右偏移量
     * @param b 下偏移量
     */
	public void setDeflat(int l, int t, int r, int b) {
		mDeflatLeft = l;
		mDeflatTop = t;
		mDeflatRight = r;
		mDeflatBottom = b;
	}
	
	public static final int TEXTURE_STATE_NORMAL = 0;		// 普通
	public static final int TEXTURE_STATE_PRESSED = 1;		// 按下
	public static final int TEXTURE_STATE_SELECTED = 2;		// 选中
	public static final int TEXTURE_STATE_FOCUSED = 3;		// 焦点获得
	//=============================
	// protected 成员变量
	//=============================
	protected long[] mTexture;			// 纹理ID
	protected BoundType mBoundType;		// 纹理中心点位置类型		
	protected int mWidth;				// 宽度
	protected int mHeight;				// 高度
	protected int mState;				// 纹理状态
	protected int mOffsetX;				// 纹理偏移量
	protected int mOffsetY;				// 纹理偏移量
	protected int mDeflatLeft;			// 左偏移量
	protected int mDeflatTop;			// 上偏移量
	protected int mDeflatRight;			// 右偏移量
	protected int mDeflatBottom;		// 下偏移量
	//=============================
	// public 成员函数
	//=============================
	public abstract boolean loadTexture(int iState);
}
