/*
 * One downloadable map of a city, filled from the parser events of its url element: attributes
 * come from the start tag, the address from its text.
 */
package com.fenvalio.maps.offline.AllCitys;

import org.xmlpull.v1.XmlPullParser;

/**
 * A map of offline.xml: &lt;url type="1|2" size="bytes" version="20140101"&gt;file address&lt;/url&gt;.
 */
public class MapItem
{
    public long   mFileSize   = 0;
    public int    mMapType    = 0;       // 1 影像 2 矢量
    public String mMapVersion = null;
    public String mMapUrl     = null;

    public void parse(XmlPullParser parser, int eventType)
    {
        if (eventType == XmlPullParser.START_TAG)
        {
            // type and size must be present and numeric, or parsing throws.
            mMapType = Integer.parseInt(parser.getAttributeValue(null, "type").trim());
            mFileSize = Long.parseLong(parser.getAttributeValue(null, "size").trim());
            mMapVersion = parser.getAttributeValue(null, "version");
        }
        else if (eventType == XmlPullParser.TEXT && parser.getText().trim().length() > 0)
        {
            // Whitespace-only text is skipped so indentation around the address can't overwrite
            // it.
            mMapUrl = parser.getText().trim();
        }
    }
}
