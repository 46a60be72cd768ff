/*
 * One province of the offline catalogue: parse takes its name from the start tag, and addCity
 * appends cities in the order given.
 */
package com.fenvalio.maps.offline.AllCitys;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * A province of offline.xml: &lt;province name="..."&gt; holding its &lt;city&gt; elements.
 */
public class ProvinceItem
{
    public String              mProvinceName = null;
    public ArrayList<CityItem> mCityList     = new ArrayList<CityItem>();

    public void parse(XmlPullParser parser, int eventType)
    {
        // Other events leave the name unchanged.
        if (eventType == XmlPullParser.START_TAG)
            mProvinceName = parser.getAttributeValue(null, "name");
    }

    public void addCity(CityItem city)
    {
        mCityList.add(city);
    }
}
