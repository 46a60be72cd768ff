/*
 * Holds a bitmap's width, height and byte data as public fields; the constructor stores the given
 * array reference as it is.
 */
package com.evretec.p999.utils;

public class PrinterBitmap 
{
	public int width = 0;
	public int height = 0;
	public byte[] data = null;
	public PrinterBitmap(int width, int height, final byte[] data)
	{
		this.width = width;
		this.height = height;
		this.data = data;
	}
	
}
