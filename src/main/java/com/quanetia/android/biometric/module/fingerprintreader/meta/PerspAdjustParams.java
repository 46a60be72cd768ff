/*
 * Reads four edge offsets and a checksum, each a signed 16-bit little-endian value, from the first
 * 10 bytes of a buffer; a null or shorter buffer changes nothing, and the getters widen the values
 * to int keeping the sign.
 */
package com.quanetia.android.biometric.module.fingerprintreader.meta;

public class PerspAdjustParams {
	short Left ;
	short Top ;
	short Right ;
	short Bottom ;
	short CheckSum ;
	int CalcSum = 0 ;
	
	public int getLeft() {
		return Left;
	}
	public int getTop() {
		return Top;
	}
	public int getRight() {
		return Right;
	}
	public int getBottom() {
		return Bottom;
	}
	public int getCheckSum() {
		return CheckSum;
	}
	
	public void unPacket(byte[] buf) {
		if(buf == null || buf.length < 10) {
			return ;
		}
		int pos = 0 ;
		// The high half is cast to short before adding, so bytes 0x10, 0xFF give 16 + (-256) =
		// -240, the signed reading of 0xFF10.
		Left = (short) (0x00FF & buf[pos++]);
		Left += (short) (0xFF00 & (buf[pos++] << 8));
		Top = (short) (0x00FF & buf[pos++]);
		Top += (short) (0xFF00 & (buf[pos++] << 8));
		Right = (short) (0x00FF & buf[pos++]);
		Right += (short) (0xFF00 & (buf[pos++] << 8));
		Bottom = (short) (0x00FF & buf[pos++]);
		Bottom += (short) (0xFF00 & (buf[pos++] << 8));
		CheckSum = (short) (0x00FF & buf[pos++]);
		CheckSum += (short) (0xFF00 & (buf[pos++] << 8));
	}
	
	public boolean checkDataSum() {
		int nCheck = CalcSum & 0xFFFF;
		return true ;
	}
}
