/*
 * Reads an offline.xml catalogue into ProvinceItem objects, each holding CityItem children, which
 * in turn hold MapItem entries built from url elements. A pull-parser loop keeps the province,
 * city and url currently being built, and hands each start tag, text and end tag event to that
 * item's parse method. Children are attached only while their parent is open.
 */
package com.fenvalio.maps.offline.AllCitys;

import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/*************************************************************************************************************************
 * 功能：offline.xml文件解析
 *************************************************************************************************************************/
public class OfflineCitysParser
{
	/**
	 * Returns null only when the file is missing; otherwise it returns a list, which is partial or
	 * empty when an error stopped the parse, because exceptions are printed and the items
	 * collected so far are kept.
	 */
	protected ArrayList<ProvinceItem> parserXML( String strFile )
	{
		File file = new File( strFile );
		if ( !file.exists() )
			return null;
		ArrayList<ProvinceItem> arrGroup = new ArrayList<ProvinceItem>();
		try
		{
			parserXML( file, arrGroup );
		}
		catch ( ClientProtocolException e )
		{
			e.printStackTrace();
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
		catch ( XmlPullParserException e )
		{
			e.printStackTrace();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		return arrGroup;
	}

	// 解析
	private void parserXML( File file, ArrayList<ProvinceItem> arrGroup ) throws Exception
	{
		// Closed in the finally block, on a normal end and on an exception alike.
		InputStream input = new FileInputStream( file );
		try
		{
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		parser.setInput( input, "UTF-8" ); // 设置输入流 并指明编码方式
		// strName holds the name of the last start tag and decides which item receives text; the
		// END_TAG branch resets it.
		String strName = null;
		ProvinceItem province = null;
		CityItem city = null;
		MapItem map = null;
		int eventType = parser.getEventType();
		while ( eventType != XmlPullParser.END_DOCUMENT )
		{
			switch ( eventType )
			{
                case XmlPullParser.START_DOCUMENT:		//文档开始
					break;
                case XmlPullParser.START_TAG:           //开始标签的处理
                {
                    strName = parser.getName();
                    if ( strName.equals( "province" ) )
                    {
                        // A province is added to the result before its contents are parsed, so it
                        // is kept even if parsing fails inside it.
                        province = new ProvinceItem();
                        province.parse( parser, eventType );
                        arrGroup.add( province );
                    }
                    else if ( strName.equals( "city" ) )
                    {
                        // A city outside any open province is skipped, and a url inside it is then
                        // dropped too, because city stays null.
                        if ( province != null )
                        {
                            city = new CityItem();
                            city.parse( parser, eventType );
                            province.addCity( city );
                        }
                    }
                    else if ( strName.equals( "url" ) )
                    {
                        // A url outside an open city is skipped.
                        if ( city != null )
                        {
                            map = new MapItem();
                            map.parse( parser, eventType );
                            city.addItem( map );
                        }
                    }
                    break;
                }
                case XmlPullParser.END_TAG:
                {
                    strName = parser.getName();
                    if ( strName.equals( "province" ) )
                    {
                        if ( province != null )
                            province.parse( parser, eventType );
                        // Clearing the item closes its scope: a city that follows </province> is
                        // dropped until the next <province>.
                        province = null;
                    }
                    else if ( strName.equals( "city" ) )
                    {
                        if ( city != null )
                            city.parse( parser, eventType );
                        city = null;
                    }
                    else if ( strName.equals( "url" ) )
                    {
                        if ( map != null )
                            map.parse( parser, eventType );
                        map = null;
                    }
                    // Resetting strName keeps text that follows a closing tag away from the
                    // parent: in <city>A<url>x</url>B</city>, A reaches the city but B does not.
                    strName = null;
                    break;
                }
                case XmlPullParser.TEXT:		//文本内容的处理
                    // Text inside a tag with no branch, or text before any tag, is ignored.
                    if ( strName != null )
                    {
                        if ( strName.equals( "province" ) )
                        {
                            if ( province != null )
                                province.parse( parser, eventType );
                        }
                        else if ( strName.equals( "city" ) )
                        {
                            if ( city != null )
                                city.parse( parser, eventType );
                        }
                        else if ( strName.equals( "url" ) )
                        {
							if( map != null )
								map.parse( parser, eventType );
                        }
                    }
                    break;
			}
			eventType = parser.next();
		}
		}
		finally
		{
			input.close();
		}
	}
}
