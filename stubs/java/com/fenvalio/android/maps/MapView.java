package com.fenvalio.android.maps;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.fenvalio.maps.Map.MapLayer;

/**
 * Stand-in for the engine's GL map view: a plain View with a linear projection around a center
 * point and a layer table.
 */
public class MapView extends View
{
    private final GeoPoint mCenter = new GeoPoint(0, 0);
    private final double mPixelsPerDegree = 1000;
    private MapLayer mMapLayer = new MapLayer();

    public class Projection
    {
        // The center point is at the view's middle; north is up.
        public Point toPixels(GeoPoint p, Point out)
        {
            if (out == null)
                out = new Point();
            out.x = getWidth() / 2 + (int)Math.round((p.getLongitudeE6() - mCenter.getLongitudeE6()) / 1e6 * mPixelsPerDegree);
            out.y = getHeight() / 2 - (int)Math.round((p.getLatitudeE6() - mCenter.getLatitudeE6()) / 1e6 * mPixelsPerDegree);
            return out;
        }
    }

    public MapView(Context context)
    {
        super(context);
    }

    public Projection getProjection()
    {
        return new Projection();
    }

    public MapLayer getMapLayer()
    {
        return mMapLayer;
    }

    public void setMapLayer(MapLayer layer)
    {
        mMapLayer = layer;
    }
}
