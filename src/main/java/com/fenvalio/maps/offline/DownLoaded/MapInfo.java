/*
 * Describes a map file already on the device, built from either a tile header or a vector header.
 */
package com.fenvalio.maps.offline.DownLoaded;

import android.graphics.PointF;

/**
 * A map file found on this device, from its tile (*_w.map) or vector header.
 */
public class MapInfo
{
    public String mCityName   = null;
    public int    mMapType    = 0;       // 1 影像 2 矢量
    public String mFileName   = null;
    public long   mFileSize   = 0;
    public int    mMapLevel   = 0;
    public PointF mMapCenter  = new PointF();
    public String mMapVersion = null;

    public MapInfo(TileMapInfo info, String fileName)
    {
        mCityName = info.getCityName();
        mMapType = info.mMapType;
        mFileName = fileName;
        mFileSize = info.mFileSize;
        // For tile maps the level is the header's minimum scale.
        mMapLevel = info.mMinScale;
        // set copies the coordinates, so this PointF stays independent of the header's.
        mMapCenter.set(info.mMapCenter);
        mMapVersion = info.mMapVersion;
    }

    public MapInfo(VecMapInfo info, String fileName)
    {
        mCityName = info.mCityName;
        // Vector maps always get type 2; mMapLevel is not set and stays 0.
        mMapType = 2;
        mFileName = fileName;
        mFileSize = info.mFileSize;
        mMapCenter.set(info.mMapCenter);
        mMapVersion = info.mMapVersion;
    }
}
