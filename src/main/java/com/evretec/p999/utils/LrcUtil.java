/*
 * Computes a one-byte check value by XOR-ing every byte of a buffer, with a main that prints the
 * value for a sample frame.
 */
package com.evretec.p999.utils;

public class LrcUtil 
{
	public static byte lrc_check(byte[] buf)    
    {    
    	byte lrc;				//lrc 校验结果    
    	int iCount;				//循环变量    

    	// Starts from the first byte, so an empty array throws ArrayIndexOutOfBoundsException;
    	// main's data gives 01^05^00^00^00^01^FC = F9.
    	lrc = buf[0];    
    	iCount = 1;    
    	
    	for ( iCount = 1; iCount < buf.length; iCount++)    
    	{    
    		lrc = (byte) ( buf[iCount] ^ lrc );    
    	}    

    	return ( lrc );    
    }   
	
	public static void main(String[] args)
	{
		byte[] data = new byte[]{0x01,0x05,0x00,0x00,0x00,0x01,(byte)0xFC};
		byte lrc_result;
		lrc_result = LrcUtil.lrc_check(data);
		System.out.println("lrc = :" + StringUtil.byte2HexStr(new byte[]{lrc_result}));
	}
}
