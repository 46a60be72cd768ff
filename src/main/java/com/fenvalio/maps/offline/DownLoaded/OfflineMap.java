/*
 * Finds the offline map files already in a folder and keeps one MapInfo for each city and map
 * type. After setMapPath, searchMapFiles rebuilds mMapList from the folder; the search methods
 * only read that list, and deleteMapInfo removes a file and its entry together.
 */
package com.fenvalio.maps.offline.DownLoaded;

import com.fenvalio.maps.Utils.UtilsFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OfflineMap
{
	private ArrayList<MapInfo>	mMapList = null;
	private String 				mMapPath;		//离线地图路径

	public OfflineMap()
	{
		if ( mMapList == null )
			mMapList = new ArrayList<MapInfo>();
	}

	public void setMapPath( String strPath )
	{
		mMapPath = strPath;
	}

	public String getMapPath()
	{
		return mMapPath;
	}

	public ArrayList<MapInfo> getMapList()
	{
		return mMapList;
	}

	/*******************************************************************************************
	 * 获取mapPath路径下所有的离线地图文件
	 * 
	 * @return 地图数量，为0即没有地图
	 */
	public int searchMapFiles()
	{
		// mMapPath is joined with file names by concatenation, so it must end with a separator.
		if ( mMapPath == null )
			return 0;
		// Cleared first, so each call rebuilds the list instead of adding to it; a listing error
		// keeps whatever was added before it.
		mMapList.clear();
		List<String> arrList;
		try
		{
			arrList = UtilsFolder.getListFile( mMapPath, String.CASE_INSENSITIVE_ORDER );
			if ( arrList != null )
			{
				for ( String str : arrList )
				{
					// The suffix test is case-sensitive: "x.MAP" is skipped.
					if ( str.endsWith( ".map" ) == true
									|| str.endsWith( ".data" ) == true )			//影像与矢量地图不同格式
					{		
						addMapInfo( str );
					}
				}
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		return mMapList.size();	//返回mMapList中的数量
	}

	/*******************************************************************************************
	 * 在mapList中检索城市名包含key的所有城市信息
	 * 
	 * @param key 检索关键字
	 * @return 返回地图列表,列表size为0即没有匹配地图
	 */
	public ArrayList<MapInfo> searchMap( String key )
	{
		// Null for a missing or empty key; otherwise a list, which is empty when no city name
		// contains key.
		if ( mMapList == null || key == null|| key.length() == 0 )
			return null;
		ArrayList<MapInfo> mapList = new ArrayList<MapInfo>();
		for ( MapInfo mapInfo : mMapList )
		{
			String name = mapInfo.mCityName;
			if ( name.contains( key ) == true )
			{
				mapList.add( mapInfo );
			}
		}
		return mapList;
	}

	/*******************************************************************************************
	 * 检索指定城市地图信息
	 * 
	 * @param city 城市名称
	 * @param mapType 地图类型，1=影像地图  2=矢量地图
	 * @return 返回地图信息，值为null即没有匹配地图
	 */
	public MapInfo searchMap( String city, int mapType )
	{
		// Matches the same way as getMapInfo, except that an empty city name also returns null.
		if ( mMapList == null || city == null || city.length() == 0 )
			return null;
		for ( MapInfo mapInfo : mMapList )
		{
			String name = mapInfo.mCityName;
			if ( name.equals( city ) == true && mapInfo.mMapType == mapType )
				return mapInfo;
		}
		return null;
	}
	private boolean addMapInfo( String filename )
	{
		// The tile header is tried first and the vector header only when that fails, whatever the
		// file's extension.
		TileMapInfo tileMapInfo = new TileMapInfo();
		MapInfo mapInfo = null;
		if ( tileMapInfo.parseFile( mMapPath + filename ) == true )
		{
			mapInfo = new MapInfo( tileMapInfo, filename );
		}
		else
		{
			VecMapInfo vecMapInfo = new VecMapInfo();
			if ( vecMapInfo.parseFile( mMapPath + filename ) == true )
			{
				mapInfo = new MapInfo( vecMapInfo, filename );
			}
		}
		if ( mapInfo != null )
		{
			// For a given city and type, the first file in listing order wins; later duplicates
			// are not added and return false.
			if ( getMapInfo( mapInfo.mCityName, mapInfo.mMapType ) == null )   //同名称同类型地图只添加一次
			{
				mMapList.add( mapInfo );
				return true;
			}
		}
		return false;
	}
	public MapInfo getMapInfo( String city, int type )
	{
		if ( mMapList == null || city == null )
			return null;
		for ( MapInfo mapInfo : mMapList )
		{
			String name = mapInfo.mCityName;
			if ( name.equals( city ) == true && mapInfo.mMapType == type )
				return mapInfo;
		}
		return null;
	}
	public boolean deleteMapInfo( MapInfo item )			//删除地图文件及mapList中的数据
	{
		String filename = mMapPath + item.mFileName;
		File file = new File( filename );
		// The entry leaves the list only when the file is deleted, so a failed delete keeps both.
		if ( file.delete() == true )
		{
			if ( mMapList != null )
				mMapList.remove( item );
			return true;
		}
		return false;
	}
}
