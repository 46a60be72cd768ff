/*
 * Reads the fixed 744-byte header of a tile map file, which starts with the TDTM mark, and fills
 * the public fields; parseFile returns false for any file that is absent, too short, unmarked or
 * named outside the expected pattern.
 */
package com.fenvalio.maps.offline.DownLoaded;

import android.graphics.PointF;

import com.evretec.p999.utils.CloseUtils;

import java.io.File;
import java.io.RandomAccessFile;

public class TileMapInfo
{
	private final static int TILE_MAP_HEADER_LEN = 744;
	private final static int MAPNAME_LENGTH = 256;
	private final static int MAPVERSION_LENGTH = 8;

	protected byte[] mHead = new byte[4];	// 文件标识信息 TDTM	4字节

	protected int mCheckSum;					// 校验码	4字节
	public long mFileSize;					// 文件大小 单位字节

	public String mMapName;					// 地图名称
	public int mMapType;						// 地图类型 img =1 vec =2
	public PointF mMapCenter;					// 地图中心点 X Y经度 纬度

	public short mMinScale;						// 最小缩放级别
	public short mMaxScale;						// 最大缩放级别
	public String mMapVersion;					// 数据日期(版本号)

	public TileMapInfo()
	{
		mHead = new byte[4];
		mMapCenter = new PointF();
	}
	// 解析地图文件
	protected boolean parseFile( String strFile )
	{
		File file = new File( strFile );
		if ( file.exists() == false )
		{
			return false;
		}
		if ( file.length() < TILE_MAP_HEADER_LEN )
		{
			return false;
		}
		RandomAccessFile randomFile = null;
		try
		{
			byte[] bytes = new byte[TILE_MAP_HEADER_LEN];
			randomFile = new RandomAccessFile( strFile, "r" );
			randomFile.read( bytes );
			ByteArrayParse parse = new ByteArrayParse( bytes );
			// Field order: 4-byte mark, two 4-byte ints, 256-byte UTF-16 name, two shorts, two
			// 32-byte text numbers and an 8-byte version, which uses 344 of the 744 bytes read.
			parse.GetByte( mHead, mHead.length );
			// 文件标识信息 TDTM
			if ( mHead[0] != 'T' || mHead[1] != 'D' || mHead[2] != 'T' || mHead[3] != 'M' )
			{
				randomFile.close();
				return false;
			}
			// Taken from the header, not from the file's length.
			mFileSize = parse.Getint();
			mCheckSum = parse.Getint();
			mMapName = parse.GetUnicodeString( MAPNAME_LENGTH ).trim();
			if ( mMapName.endsWith( "_w.map" ) == false )
			{
				randomFile.close();
				return false;
			}
			// vec is tested first, so a name that contains both vec and img is type 2.
			if ( mMapName.indexOf( "vec" ) >= 0 )
			{
				mMapType = 2;
			}
			else if ( mMapName.indexOf( "img" ) >= 0 )
			{
				mMapType = 1;
			}
			else
			{
				randomFile.close();
				return false;
			}
			mMinScale = parse.GetShort();
			mMaxScale = parse.GetShort();
			// The center is stored as text; a value that Float.parseFloat rejects throws, and
			// parseFile then returns false.
			mMapCenter.x = Float.parseFloat( parse.GetString( 32 ) );
			mMapCenter.y = Float.parseFloat( parse.GetString( 32 ) );

			mMapVersion = parse.GetString( MAPVERSION_LENGTH );

			randomFile.close();
			return true;
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			CloseUtils.closeIO( randomFile );
		}
		return false;
	}

	protected String getCityName()
	{
		if ( mMapName == null || mMapName.length() == 0 )
			return null;
		// Returns the text before the first underscore: "abc_img_w.map" gives "abc"; null when
		// there is no underscore.
		int evpos = mMapName.indexOf( "_" );
		if ( evpos < 0 )
			return null;
		return mMapName.substring( 0, evpos );
	}
}
