/*
 * Holds one parsed driving route: the shape points, the center, total distance and duration, the
 * requested style, the turn-by-turn segments and the raw response text. parser walks the XML
 * response with a pull parser and converts "longitude,latitude" text into GeoPoint values in
 * millionths of a degree. It collects each item element as a segment and stores everything through
 * the package setters. The public getters then read those fields, and the segment accessors index
 * into the list built by the last parse.
 */
package com.fenvalio.android.maps;

import android.util.Xml;

import com.fenvalio.android.Engine.TDrivingSegment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class TDrivingRouteResult
{
    /**
     * Stays null until a latlons element is parsed.
     */
    private ArrayList<GeoPoint>   mPoints = null;                   // 线形点集合
    /**
     * Starts empty, so getSegmentCount returns 0 before parsing; parser replaces this list.
     */
    private ArrayList<TDrivingSegment> mSegs = null; // 路段
    private GeoPoint                 mCenter = null;                 // 中心点
    private int                      mDistance = 0;                 // 距离
    private int                      mDuration = 0;                 // 预计花费时间
    private int                      mType = 0;                     // 提取规则类型
    /**
     * Raw response text, returned unchanged by toString.
     */
    private String                   mResult = null;                // 返回的字符串

    /**
     * Package-private, so results come from TDrivingRoute or from toObject.
     */
    TDrivingRouteResult()                                    
    {
        mSegs = new ArrayList<TDrivingSegment>();
    }
    
    /************************************** Public methods *****************************************/    
    public ArrayList<GeoPoint> getShapePoints()
    {
        return mPoints;
    }
    
    public int getLength()
    {
        return mDistance; 
    }
    
    public int getCostTime()
    {
        return mDuration; 
    }
    
    public int getSegmentCount()
    {
        return mSegs.size();
    }
    
    public GeoPoint getCenterPoint()
    {
        return mCenter;
    }
    
    /**
     * index must be between 0 and getSegmentCount() - 1; the same range applies to getStartPoint
     * and getStreetName.
     */
    public String getSegDescription(int index)
    {
        return mSegs.get(index).getDescription();
    }
    
    public GeoPoint getStartPoint(int index)
    {
        return mSegs.get(index).getStartPoint();
    }
    
    public String getStreetName(int index)
    {
        return mSegs.get(index).getStreet();
    }
    

    /************************************** package methods *****************************************/
    void setPoints(ArrayList<GeoPoint> points)
    {
        mPoints = points;
    }
    
    void setSegments(ArrayList<TDrivingSegment> segs)
    {
        mSegs = segs;
    }

    void setLength(int l)
    {
        mDistance = l;
    }

    void setDuration(int dur)
    {
        mDuration = dur;
    }
    
    void setCenterPoint(GeoPoint point)
    {
        mCenter = point;
    }
    
    void setType(int type)
    {
        mType = type; 
    }
    
    public int getType()
    { 
        return mType;
    }
    
    final void setResult(String result) 
    {
    	mResult = result;
    }
    
    public String toString() 
    {
    	return mResult;
    }
    
    /**
     * Returns null for null or empty text; otherwise it parses the text and returns the object
     * whatever parser returned, so a missing shape shows up as getShapePoints() returning null.
     */
    public static final TDrivingRouteResult toObject(String result) throws Exception
    {
        if (result == null || result.length() == 0) {
			return null;
		}
        TDrivingRouteResult routeResult = new TDrivingRouteResult();
        routeResult.parser(result);
        return routeResult;
    }
    
    /**
     * 结果解析
     */
    int parser(String result) throws Exception
    {
        // The raw text is saved first, so toString works even if parsing later returns early or
        // throws.
        setResult(result);
    	
        InputStream   xml = new ByteArrayInputStream(result.getBytes());
        XmlPullParser parser  = Xml.newPullParser();                  // 得到Pull解析器

        int eventType    = 0;
        TDrivingSegment curSeg = null;
        ArrayList<TDrivingSegment> Segs = new ArrayList<TDrivingSegment>();
        
        parser.setInput(xml , "UTF-8");
        ArrayList<GeoPoint> Points = new ArrayList<GeoPoint>();                       // 保存路线点的集合
        eventType    = parser.getEventType();
        
        
        while(eventType != XmlPullParser.END_DOCUMENT) {
            switch(eventType) {
                case XmlPullParser.START_DOCUMENT:   // 文档开始事件,可以进行数据初始化处理
                    break;
                case XmlPullParser.START_TAG:        // 开始元素事件
                {
                    String name = parser.getName();
                    if(name.equals("latlons")) {
                        String content = parser.nextText();
                        ArrayList<GeoPoint> ps = ParseRouteLatlons(content);
                        if(ps == null) {
                            return -1;
                        }
                        // Points from every latlons element accumulate in one list, which is
                        // stored again after each element.
                        Points.addAll(ps);
                        setPoints(Points); 
                    }
                    if(name.equals("center")) {
                        String content = parser.nextText();
                        // The text is "longitude,latitude": "116.5,39.25" gives GeoPoint(39250000,
                        // 116500000), with latitude first and each value scaled by 1,000,000 and
                        // truncated toward zero.
                        String strTmp = content.substring(content.indexOf(',') + 1);
                        String xTmp = content.substring(0, content.indexOf(','));
                        double y = Double.parseDouble(strTmp);            // 纬度
                        double  x = Double.parseDouble(xTmp);            // 经度
                        setCenterPoint(new GeoPoint((int)(y * 1000000), (int)(x * 1000000)));
                    }
                    if(name.equals("distance")) {
                        String content = parser.nextText();
                        if(content == null) 
                            content = "0.0";
                        double dis = Double.parseDouble(content);
                        // Scaled by 1000 and truncated, so "12.5" becomes 12500.
                        setLength((int)(dis*1000));
                    }
                    if(name.equals("duration")) {
                        String content = parser.nextText();
                        if(content == null) 
                            content = "0";
                        // Parsed as a double and truncated, so "95.8" becomes 95.
                        int dura = (int)Double.parseDouble(content);
                        setDuration(dura);
                    }
                    if(name.equals("item")) {
                        // Opens a segment; the strguide, turnlatlon, streetName and nextStreetName
                        // handlers below write into it, so those tags are expected inside an item.
                        curSeg = new TDrivingSegment();
                    }
                    if(name.equals("strguide")) {
                        String content = parser.nextText();
                        curSeg.setGuide(content);
                    }
                    if(name.equals("turnlatlon")) {
                        String content = parser.nextText();
                        if(content != null) {
                            // Uses the same "longitude,latitude" layout as center and is converted
                            // the same way.
                            String strTmp1 = content.substring(content.indexOf(",") + 1);
                            String strTmp2 = content.substring(0, content.indexOf(","));
                            int longitude = (int)(Double.parseDouble(strTmp2)*1000000);
                            int latitude = (int)(Double.parseDouble(strTmp1)*1000000);
                            curSeg.setStart(new GeoPoint(latitude, longitude));
                        }
                    }
                    if(name.equals("streetName")) {
                        String content = parser.nextText();
                        curSeg.setStreet(content);
                    }                    
                    if(name.equals("nextStreetName")) {
                        String content = parser.nextText();
                        curSeg.setNextStreet(content);
                    }
                }
                    break;
                case XmlPullParser.END_TAG:          // 结束元素事件
                {
                    String name = parser.getName();
                    // A closing item commits the open segment and clears it, so a later field tag
                    // cannot alter a segment that is already committed.
                    if(name.equals("item")) {
                        if(curSeg != null)
                            Segs.add(curSeg);
                        curSeg = null;
                    }
                }
                    break;
                default:
                    break;
            }
            // After nextText the parser sits on that element's end tag, so this call steps past it
            // and the END_TAG case never sees text elements; only item end tags reach it.
            eventType = parser.next();
        }
        setSegments(Segs);
        xml.close();
        return  0;
    }

    /*
     * 解析线路点列表
     */
    static ArrayList<GeoPoint> ParseRouteLatlons(String cmd)
    {
        if(cmd == null || cmd.length() == 0)
            return null;

        String strTmp = cmd;
        ArrayList<GeoPoint> Points = new ArrayList<GeoPoint>();
        while(strTmp.length() != 0) {
            // 取出latlon对
            String latlon = strTmp.substring(0, strTmp.indexOf(';'));
            String strTmp2 = latlon.substring(latlon.indexOf(',') + 1);
            String xTmp = latlon.substring(0, latlon.indexOf(','));
            double y = Double.parseDouble(strTmp2);            // 纬度
            double  x = Double.parseDouble(xTmp);            // 经度
            Points.add(new GeoPoint((int)(y * 1000000), (int)(x * 1000000)));
            // 跳到下一个指令
            strTmp = strTmp.substring(strTmp.indexOf(';') + 1);
        }
        
        if(Points.size() == 0) {
            return null;
        }
        return Points;
    }
}
