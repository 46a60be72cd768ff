/*
 * Holds one route step, set field by field through setters: guide text, start point, street and
 * next street.
 */
package com.fenvalio.android.Engine;

import com.fenvalio.android.maps.GeoPoint;

/**
 * One turn of a driving route. The guide text is the segment's description.
 */
public class TDrivingSegment
{
    /**
     * Each field starts null and stays null until its setter runs.
     */
    private String   mGuide      = null;
    private GeoPoint mStart      = null;
    private String   mStreet     = null;
    private String   mNextStreet = null;

    public void setGuide(String guide) { mGuide = guide; }
    /**
     * Returns the text given to setGuide, or null until it is set.
     */
    public String getDescription() { return mGuide; }
    public void setStart(GeoPoint start) { mStart = start; }
    public GeoPoint getStartPoint() { return mStart; }
    public void setStreet(String street) { mStreet = street; }
    public String getStreet() { return mStreet; }
    public void setNextStreet(String street) { mNextStreet = street; }
}
