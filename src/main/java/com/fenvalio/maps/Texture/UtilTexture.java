package com.fenvalio.maps.Texture;

import android.graphics.Point;

import javax.microedition.khronos.opengles.GL10;

/**
 * A texture drawn on the map at a screen point, which can tell whether a tap hits it.
 */
public abstract class UtilTexture {
	public abstract void Release();

	public abstract void DrawTexture(GL10 gl, Point ptCenter, float rotate);

	public abstract void DrawTexture(GL10 gl, int xMap, int yMap, float rotate);

	public abstract boolean isTap(Point ptCenter, Point ptTest);
}
