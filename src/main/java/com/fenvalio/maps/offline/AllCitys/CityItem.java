/*
 * Holds one city entry of the offline catalogue. parse fills it from an XmlPullParser start tag,
 * then the city's maps are added one by one through addItem, and getItem looks a map up by type,
 * returning the first match.
 */
package com.fenvalio.maps.offline.AllCitys;

import com.fenvalio.android.maps.GeoPoint;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * A city of offline.xml: &lt;city name="..." level="10" center="lon,lat"&gt; holding one &lt;url&gt;
 * per map type.
 */
public class CityItem
{
    public String             mCityName  = null;
    public int                mMapLevel  = 0;
    public GeoPoint           mMapCenter = new GeoPoint(0, 0);
    public ArrayList<MapItem> mMapList   = new ArrayList<MapItem>();

    public void parse(XmlPullParser parser, int eventType)
    {
        // Other events (text, end tag) are ignored, so the caller may pass every event of the
        // element.
        if (eventType != XmlPullParser.START_TAG)
            return;
        mCityName = parser.getAttributeValue(null, "name");
        String level = parser.getAttributeValue(null, "level");
        if (level != null)
            mMapLevel = Integer.parseInt(level.trim());
        String center = parser.getAttributeValue(null, "center");
        if (center != null)
        {
            String[] lonLat = center.split(",");
            // The center reads "lon,lat" but latitude goes into the GeoPoint first, each scaled by
            // a million: "116.5,40.25" gives GeoPoint(40250000, 116500000).
            mMapCenter = new GeoPoint((int)(Double.parseDouble(lonLat[1]) * 1000000),
                    (int)(Double.parseDouble(lonLat[0]) * 1000000));
        }
    }

    public void addItem(MapItem item)
    {
        mMapList.add(item);
    }

    // The city's map of the type (1 image, 2 vector), or null.
    public MapItem getItem(int type)
    {
        for (MapItem item : mMapList)
        {
            if (item.mMapType == type)
                return item;
        }
        return null;
    }
}
