package com.fenvalio.maps;

import android.graphics.PointF;

import com.fenvalio.android.maps.GeoPoint;

public class GeoPointEx
{
    // x is the longitude and y the latitude, in degrees.
    public static GeoPoint PointF2GeoPoint(PointF point)
    {
        return new GeoPoint((int)(point.y * 1000000), (int)(point.x * 1000000));
    }
}
