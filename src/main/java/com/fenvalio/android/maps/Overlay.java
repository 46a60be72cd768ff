package com.fenvalio.android.maps;

import javax.microedition.khronos.opengles.GL10;

/**
 * Something drawn over the map. The map view draws it each frame and offers it taps and long presses;
 * by default it draws nothing and handles no touch.
 */
public abstract class Overlay
{
    public void onRemoved()
    {
    }

    public void draw(GL10 gl, MapView mapView, boolean shadow)
    {
    }

    public boolean onTap(GeoPoint p, MapView mapView)
    {
        return false;
    }

    public boolean onLongPress(GeoPoint p, MapView mapView)
    {
        return false;
    }
}
