package com.fenvalio.maps.offline.Downloading;

/**
 * A map package being downloaded: its catalogue data, the bytes received so far and its state.
 */
public class MapDownloadItem
{
    public enum DownLoadStatus
    {
        STATUS_WAIT, STATUS_LOADING, STATUS_PAUSE, STATUS_DONE
    }

    public String mCityName   = null;
    public long   mFileSize   = 0;
    public int    mMapType    = 0;
    public String mMapVersion = null;
    public String mMapUrl     = null;
    public long   mDownedSize = 0;
    public DownLoadStatus mStatus = DownLoadStatus.STATUS_WAIT;

    public DownLoadStatus getStatus()
    {
        return mStatus;
    }

    // The file is stored under the last part of its address.
    public String getFileName()
    {
        return mMapUrl == null ? null : mMapUrl.substring(mMapUrl.lastIndexOf('/') + 1);
    }
}
