/*
 * Keeps the catalogue of downloadable offline maps, read from an offline.xml file, and answers
 * lookups over it. setPath must come first: it fixes the folder and copies the file from the app's
 * assets when it is absent. searchAllCitys parses the file on a worker thread, hands the result to
 * the listener through mHandler, and downloads a new file from the offline map service when the
 * local one is older than 30 days; updateAllCitys forces that download. mMapList and the single
 * pending mListener are shared by these paths, and each delivery clears mListener, so a listener
 * hears at most one result.
 */
package com.fenvalio.maps.offline.AllCitys;

import android.content.Context;
import android.os.Handler;

import com.fenvalio.android.core.LoadServicesURL;
import com.fenvalio.maps.Utils.UtilsAssetsFile;
import com.fenvalio.maps.Utils.UtilsFile;
import com.fenvalio.maps.Utils.UtilsURLToFile;

import java.io.File;
import java.util.ArrayList;

public class OfflineCitys
{
	public interface OnGetMapsResult
	{
		//错误代码  0：获取成功
		public void onGetResult( ArrayList<ProvinceItem> mapList, int iErrorCode );
	}
	private static final String OFFLINE_FILE_NAME = "offline.xml";
    private String              mPath             = null;
    private ArrayList<ProvinceItem>    mMapList          = null;
    private OnGetMapsResult     mListener         = null;
    /**
     * Built with the Looper of the thread that constructs this object, and every result is posted
     * there, so the object must be constructed on a thread with a Looper, such as the main thread.
     */
    private Handler             mHandler          = new Handler();

    //设置路径
    public void setPath( final String strPath, Context context )
    {
        mPath = strPath;
        // strPath is joined by plain concatenation, so it must end with a separator:
        // "/sdcard/maps/" gives "/sdcard/maps/offline.xml".
        final String strFile = mPath + OFFLINE_FILE_NAME;   //offline.xml文件路径为strPath + OFFLINE_FILE_NAME
        File file = new File( strFile );
        if ( !file.exists() )
        {
            UtilsFile.createFolder( strPath );  //strPath不存在就创建目录
            // Only a missing file is seeded; an existing file, possibly a downloaded one, is left
            // in place.
            UtilsAssetsFile.exportAssetFile( context, OFFLINE_FILE_NAME, strFile, true ); //将assets中的offline.xml导出到strFile
        }
    }

    //检索所有的离线地图
    public void searchAllCitys( final OnGetMapsResult listener )
    {
        // Only one listener is held: a call made while an earlier search or update is still
        // pending replaces the earlier listener, which then gets no result.
        mListener = listener;   //OnGetMapsResult接口，提供获取离线地图列表的结果
        Thread thread = new Thread()
        {
            public void run()
            {
                // loadXMLFile returns null both when the file is missing and when it yields no
                // provinces.
                final ArrayList<ProvinceItem> arrList = loadXMLFile( mPath );    //获取mapList中数据
                mHandler.post( new Runnable()
                {
                    public void run()
                    {
                        // With a parsed list the listener is answered at once and cleared; with no
                        // list it stays set so that the age check below can still answer it.
                        if ( mListener != null && arrList != null )
                        {
                            mMapList = arrList;     //mapList中有数据
                            mListener.onGetResult( arrList, 0 );   

                            mListener = null;
                        }
                        //获取xml文件
                        String strFile = mPath + OFFLINE_FILE_NAME;
                        //本地xml超过30天就需要更新
                        if ( UtilsURLToFile.isNeedsUpdateFile( strFile, 30 ) == false )
                        {
                            // Reached with a listener only when the parse gave nothing; the
                            // listener then gets mMapList, which may be null or a list kept from
                            // an earlier load, with code 0.
                            if ( mListener != null )
                            {
                                mListener.onGetResult( mMapList, 0 );

                                mListener = null;
                            }   
                        }
                        else
                        {
                            // Runs even after the listener was answered above; the download then
                            // only refreshes mMapList, because updateXMLFile finds mListener null.
                            updateXMLFile( strFile );   //更新xml文件
                        }
                    }
                } );
            }
        };
        thread.start();
    }

    //线程异步更新xml文件
    public void updateAllCitys( OnGetMapsResult listener )
    {
        // Replaces any pending listener; setPath must have run first, or the path becomes
        // "nulloffline.xml".
        mListener = listener;
        String strFile = mPath + OFFLINE_FILE_NAME;
        updateXMLFile( strFile );
    }

    /**
     * Null until a load yields data; the field itself is returned, so callers share the list this
     * object holds.
     */
    public ArrayList<ProvinceItem> getMapList()
    {
        return mMapList;
    }

    /**
     * Returns the result for the first city whose name equals city exactly, even when its getItem
     * result is null; later provinces holding the same name are not searched.
     */
    public MapItem searchMap( String city, final int mapType )
    {
        if ( mMapList == null || mMapList.size() == 0 )
            return null;

        //统计省中所有地市
        for ( ProvinceItem provinceItem : mMapList )
        {
            if ( provinceItem.mCityList == null )
                continue;

            //统计该地市中所有地图，mapType=1为影像，2为矢量
            for ( CityItem cityItem : provinceItem.mCityList )
            {
                if( cityItem.mCityName.equals( city ) == false )
                    continue;
                return cityItem.getItem( mapType );
            }
        }
        return null;
    }  

    //检索地市信息，if result.size == 0 is not find
    public ArrayList<CityItem> searchCitys( String key )
    {
        // Null means nothing is loaded; an empty list means no city name contains key.
        if ( mMapList == null || mMapList.size() == 0 )
            return null;

        ArrayList<CityItem> cityList = new ArrayList<CityItem>();
        for ( ProvinceItem provinceItem : mMapList )
        {
            if ( provinceItem.mCityList == null )
                continue;

            for ( CityItem cityItem : provinceItem.mCityList )
            {
                if( cityItem.mCityName.contains( key ) )
                {
                    // Removes duplicates by name and keeps the first match in province order; each
                    // check scans the result list, so the cost grows with the number of matches
                    // times the number of cities.
                    if ( isCityItemExist( cityList, cityItem.mCityName ) == false ) 
                        cityList.add( cityItem );
                }
            }
        }
        if ( cityList.size() > 0 )
            return cityList;
        return cityList;
    }

    //结果列表中是否已存在该城市
    private boolean isCityItemExist( ArrayList<CityItem> cityList, String strCityName )
    {
        int size = cityList.size();
        for ( int i = 0; i<size; i++ )
        {
            if ( cityList.get( i ).mCityName.equals( strCityName ) == true ) 
                return true;
        }
        return false;
    }

    //加载xml文件数据
    private ArrayList<ProvinceItem> loadXMLFile( String strPath )
    {
        // As in setPath, strPath must end with a separator.
        String strFile = strPath + OFFLINE_FILE_NAME;
        OfflineCitysParser parser = new OfflineCitysParser();   //解析offline.xml数据
        ArrayList<ProvinceItem> mapList = parser.parserXML( strFile );
        // An empty parse, including a file that failed before its first province, is turned into
        // null, so callers test only one case.
        if ( mapList != null && mapList.size() > 0 )
            return mapList;
        return null;
    }

    //下载新的offline.xml文件并重新加载
    private void updateXMLFile( final String strFile )
    {
        // The download callback starts a new thread to parse the file, and that thread posts the
        // result to mHandler.
        UtilsURLToFile down = new UtilsURLToFile();
        //下载完成回调
        UtilsURLToFile.DownLoadToFileinterface callback = new UtilsURLToFile.DownLoadToFileinterface()
        {
            @Override
            public void DownLoadOver( final int iErrorCode, String strFileName )
            {
                //重新建立线程
                Thread thread = new Thread()
                {
                    public void run()
                    {
                        // Parses whatever file is now at mPath; with code 0 and an empty parse,
                        // mMapList becomes null.
                        final ArrayList<ProvinceItem> arrList = loadXMLFile( mPath );
                        mHandler.post( new Runnable()
                        {
                            public void run()
                            {
                                // The download's iErrorCode is passed on; a failed download leaves
                                // the file, and so its list, as it was.
                                if ( iErrorCode == 0 || arrList != null )
                                    mMapList = arrList;
                                // Null here when searchAllCitys has already answered; the refresh
                                // then updates mMapList without calling anyone.
                                if ( mListener != null ) 
                                {
                                    //列表解析完成
                                    mListener.onGetResult( mMapList, iErrorCode );
                                    mListener = null;
                                }
                            }
                        } );
                    }
                };
                thread.start();
            }
        };
        //开启一个下载线程
        String strURL = LoadServicesURL.getOfflineMapService();
        // The download target is the same offline.xml path that loadXMLFile reads.
        down.StartDownLoadThread( strURL, strFile, callback );  //strFile:strPath + OFFLINE_FILE_NAME
    }
}
