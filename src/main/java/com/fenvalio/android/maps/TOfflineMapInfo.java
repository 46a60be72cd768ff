/*
 * Describes one offline map, built from whichever source is at hand: a catalog entry, an already
 * downloaded map, or a download in progress. Each constructor copies city, size, type, version and
 * location data from its source. The last two constructors let the catalog city entry set level
 * and center when one is given. mState summarises progress as 0 for catalog only, 1 for
 * downloading, 2 for waiting or paused, and 3 for done.
 */
package com.fenvalio.android.maps;

import com.fenvalio.maps.GeoPointEx;
import com.fenvalio.maps.offline.AllCitys.CityItem;
import com.fenvalio.maps.offline.AllCitys.MapItem;
import com.fenvalio.maps.offline.DownLoaded.MapInfo;
import com.fenvalio.maps.offline.Downloading.MapDownloadItem;

public class TOfflineMapInfo
{
    private String      mCity               = null;          //所属城市
    private int			mType		     	    = 0;          //地图类型
    private int		    mVersion			= 0;             //版本
    private int         mSize               = 0;             //数据大小
    private GeoPoint    mCenter             = new GeoPoint(0, 0);        //地图中心
    private int         mMapLevel;
    private int         mDownloadedSize     = 0;
    private int         mState              = 0;
    private String      mUrl                = null;
    private String      mMapName            = null;
    private String      mMapPath            = null;
    
    
    TOfflineMapInfo(CityItem cityItem, MapItem mapItem)
    {
        mCity       = cityItem.mCityName;     //所属城市
        mMapLevel   = cityItem.mMapLevel;
        mCenter     = cityItem.mMapCenter;
        
        // The file size is cast to int; versions are parsed with Integer.valueOf, which throws
        // NumberFormatException for non-numeric text.
        mSize       = (int)mapItem.mFileSize;              //数据大小
        mType       = mapItem.mMapType;    //地图类型
        mVersion    = Integer.valueOf(mapItem.mMapVersion); //版本
        mUrl        = mapItem.mMapUrl;
    }
    
    TOfflineMapInfo(MapInfo mapInfo, CityItem cityItem, MapItem mapItem, String mapPath)
    {
        mCity 		= mapInfo.mCityName;				//所属城市
        mSize 		= (int) mapInfo.mFileSize;							//数据大小
        mType 		= mapInfo.mMapType;		//地图类型
        mMapLevel   = mapInfo.mMapLevel;
        mCenter     = GeoPointEx.PointF2GeoPoint(mapInfo.mMapCenter);
        mMapName    = mapInfo.mFileName;
        mVersion 	= Integer.valueOf(mapInfo.mMapVersion);
        // A map already on disk is always reported as done.
        mState = 3;
        
        // The city entry, when present, replaces the level and center taken from mapInfo.
        if (cityItem != null)
        {
            mMapLevel   = cityItem.mMapLevel;
            mCenter     = cityItem.mMapCenter;
        }
        if (mapItem != null)
        {
            // Only the download URL is taken from the catalog entry here.
            mUrl        = mapItem.mMapUrl;
            int version = Integer.valueOf(mapItem.mMapVersion);
            
        }
        mMapPath = mapPath;
    }
    
    TOfflineMapInfo(MapDownloadItem loadItem, CityItem cityItem, MapItem mapItem)
    {
        mCity          = loadItem.mCityName;     //所属城市
        mSize          = (int)loadItem.mFileSize;              //数据大小
        mType          = loadItem.mMapType;    //地图类型
        mVersion       = Integer.valueOf(loadItem.mMapVersion); //版本
        mUrl           = loadItem.mMapUrl;
        mDownloadedSize= (int)loadItem.mDownedSize;
        mState         = getStatus(loadItem.getStatus());
        mMapName       = loadItem.getFileName();

        // Without a city entry the level stays 0 and the center stays at (0, 0).
        if (cityItem != null)
        {
            mMapLevel   = cityItem.mMapLevel;
            mCenter     = cityItem.mMapCenter;
        }
        
    }
    
    /**
     * Maps the download status to the state codes; any status not listed is treated as done.
     */
    private int getStatus(MapDownloadItem.DownLoadStatus eStatus)
    {
        switch(eStatus)
        {
            case STATUS_DONE:    // 下载完成
                return  3;
            case STATUS_WAIT:
            case STATUS_PAUSE:        // 暂停下载
                return  2;
            case STATUS_LOADING:
                return  1;
            default:
                return 3;  
        }
    }
    

    public String getCity()
    {
        return mCity;
    }
    
    public int getType()
    {
        return mType;
    }
    
    public int getVersion()
    {
        return mVersion;
    }

    public int getSize()
    {
        return mSize;
    }
    
    public GeoPoint getCenter()
    {
        return mCenter;
    }

    public int getLevel()
    {
        return mMapLevel;
    }
    
    /**
     * The zoom range is fixed at 1 to 16 for every map.
     */
    public int getMaxLevel()
    {
        return 16;
    }
    
    public int getMinLevel()
    {
        return 1;
    }
    
    public int getDownloadedSize()
    {
        return mDownloadedSize;
    }
    
    public int getState()
    {
        return mState;
    }
    
    String getUrl()
    {
        return mUrl;
    }
    
    String getMapName()
    {
        return mMapName;
    }
    
    String getMapPath()
    {
        return mMapPath;
    }
}
