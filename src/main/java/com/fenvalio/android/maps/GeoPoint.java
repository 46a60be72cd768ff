package com.fenvalio.android.maps;

import java.util.Locale;

/**
 * A geographic point in millionths of a degree.
 */
public class GeoPoint
{
    private int mLatitudeE6;
    private int mLongitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6)
    {
        mLatitudeE6 = latitudeE6;
        mLongitudeE6 = longitudeE6;
    }

    public int getLatitudeE6()
    {
        return mLatitudeE6;
    }

    public int getLongitudeE6()
    {
        return mLongitudeE6;
    }

    /**
     * "lon,lat" in degrees, the order the services use, e.g. "116.500000,39.500000".
     */
    public String toDoubleString()
    {
        return String.format(Locale.US, "%.6f,%.6f", mLongitudeE6 / 1e6, mLatitudeE6 / 1e6);
    }
}
