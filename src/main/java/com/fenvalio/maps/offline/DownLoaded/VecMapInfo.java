/*
 * Reads the 96-byte header of a vector map file, marked TDTVMap, into its public fields; parseFile
 * returns false when the file is absent, shorter than the header or unmarked.
 */
package com.fenvalio.maps.offline.DownLoaded;

import android.graphics.PointF;
import android.graphics.RectF;

import java.io.File;
import java.io.RandomAccessFile;

public class VecMapInfo
{
	private final static int	FILEFLAG_LENGTH			= 8;
	private final static int	FILEVERSION_LENGTH		= 16;
	private final static int	MAPVERSION_LENGTH		= 16;
	private final static int	CITYNAME_LENGTH			= 32;
	private final static int	VEC_MAP_HEADER_LEN		= 96;

	public long	mFileSize;											// 文件大小 单位字节

	public String	mFileFlag;											// 文件标识信息
	public String	mFileVersion;										// 文件版本号
	public String	mMapVersion;										// 数据日期(版本号)
	public String	mCityName;											// 城市名称
	public PointF	mMapCenter	= new PointF();							// 地图中心点 X Y经度 纬度
	public RectF	mMapBound	= new RectF();

	protected boolean parseFile( String strFile )
	{
		File file = new File( strFile );
		if ( file.exists() == false )
		{
			return false;
		}
		// Unlike the tile header, the size here comes from the file itself.
		mFileSize = file.length();
		if ( mFileSize < VEC_MAP_HEADER_LEN )
		{
			return false;
		}
		try
		{
			byte[] bytes = new byte[VEC_MAP_HEADER_LEN];
			RandomAccessFile randomFile = new RandomAccessFile( strFile, "r" );
			randomFile.read( bytes );
			ByteArrayParse parse = new ByteArrayParse( bytes );
			// FileFlag
			mFileFlag = parse.GetString( FILEFLAG_LENGTH );
			if( mFileFlag.equals( "TDTVMap" ) == false )
			{
				randomFile.close();
				return false;
			}
			mFileVersion = parse.GetString( FILEVERSION_LENGTH );
			mMapVersion = parse.GetString( MAPVERSION_LENGTH );
			mCityName = parse.GetString( CITYNAME_LENGTH );
			mMapCenter.x = parse.GetFloat();
			mMapCenter.y = parse.GetFloat();
			// Bounds are read in left, bottom, right, top order.
			mMapBound.left = parse.GetFloat();
			mMapBound.bottom = parse.GetFloat();
			mMapBound.right = parse.GetFloat();
			mMapBound.top = parse.GetFloat();
			randomFile.close();
			return true;
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		return false;
	}
}
