/*
 * Reads little-endian binary fields from a byte array through a cursor, m_ipos; each Get call
 * advances it by the number of bytes it consumed, and the map header parsers call them in file
 * order.
 */
package com.fenvalio.maps.offline.DownLoaded;

import java.io.UnsupportedEncodingException;

public class ByteArrayParse
{
    byte[] m_data = null;
    int m_ipos = 0;
    
    public ByteArrayParse( byte[] data )
    {
        m_data = data;
        m_ipos = 0;
    }
    public short GetShort()
    {
        // Low byte first: bytes 0x34, 0x12 give 0x1234 (4660); values above 32767 wrap to negative
        // in the cast.
        short nRet = (short) ( ( m_data[m_ipos] & 0xFF ) + 
                ( ( m_data[m_ipos+1] & 0xFF ) * 256 ) );
        m_ipos += 2;
        return nRet;
    }
    public byte GetByte()
    {
        return m_data[m_ipos++];
    }
    public void GetByte( byte[] Buffe, int iLen )
    {
        for( int i=0; i<iLen; ++i )
        {
            Buffe[i] = GetByte();
        }
    }
    public int Getint()
    {
        
        // Java evaluates the operands left to right, so the four increments read the bytes in
        // order, low byte first.
        return ( m_data[m_ipos++]&0xFF ) +
        ( (m_data[m_ipos++]&0xFF)<<8 ) +
        ((m_data[m_ipos++]&0xFF)<<16 ) +
        ((m_data[m_ipos++]&0xFF)<<24 );
    }
    public float GetFloat()
    {
        int value = ((m_data[m_ipos+3]&0xff)<<24) +
        ((m_data[m_ipos+2]&0xff)<<16) +
        ((m_data[m_ipos+1]&0xff)<<8) +
        (m_data[m_ipos]&0xff); 
        m_ipos += 4;
        return Float.intBitsToFloat( value );
    }
    public String GetString( int max_len )
    {
        // 以gb2312解码，遇到0结束
        String value = null;
        // Decodes up to the first zero byte within max_len, then skips the whole field: "TDTVMap"
        // plus a zero in an 8-byte field decodes 7 bytes and moves the cursor 8.
        int ilen = GetStringLen( m_data, max_len );
		try
		{
			value = new String(m_data,m_ipos,ilen, "gb2312" );
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
        m_ipos += max_len;
        return value;
    }
    private int GetStringLen( byte[] buffe, int maxlen )
    {
    	int iLen = 0;
        for( int i=0; i<maxlen; i++ )
        {
            if( i >= m_data.length ||
              	m_data[m_ipos+i] == 0 )
            {
                break;
            }
            iLen++;
        }
        return iLen;
    }
    public String GetUnicodeString( int max_len )
    {
        // Reads max_len/2 two-byte units and so consumes max_len bytes; the unused half of ch
        // stays '\0', which trim removes.
        char[] ch = new char[max_len];
        int index = 0;
        for( int i=0; i<max_len; i+=2 )
        {
            short ii = GetShort();
            ch[index++] = (char)ii;
        }
        return String.copyValueOf(ch).trim();
    }
}
