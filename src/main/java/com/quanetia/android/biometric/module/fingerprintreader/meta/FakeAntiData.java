/*
 * Reads six 32-bit little-endian integers from the start of a 24-byte buffer into fields that the
 * short-named getters return unchanged.
 */
package com.quanetia.android.biometric.module.fingerprintreader.meta;

public class FakeAntiData {
	int data1 ;
	int data2 ;
	int data3 ;
	int check1 ;
	int result1 ;
	int status ;
	
	public int getD1() {
		return  this.data1;
	}
	public int getD2() {
		return  this.data2;
	}
	public int getD3() {
		return  this.data3;
	}

	public int getC1() {
		return  this.check1;
	}

	public int getR1() {
		return  this.result1;
	}

	public int getStatus() {
		return  this.status;
	}

	/**
	 * There is no null or length check: a null buffer throws NullPointerException, and one shorter
	 * than 24 bytes throws ArrayIndexOutOfBoundsException partway, with the earlier fields already
	 * overwritten.
	 */
	public void UnPacket(byte[] buf) {
		int pos = 0;
		data1 = 0x0000FF & buf[pos++];
		data1 += 0x00FF00 & (buf[pos++] << 8);
		data1 += 0x00FF0000 & (buf[pos++] << 16);
		// The top byte lands in the sign bit, so values are signed: bytes FF FF FF FF give -1, and
		// bytes 00 00 00 80 give Integer.MIN_VALUE.
		data1 += 0xFF000000 & (buf[pos++] << 24);
		data2 = 0x0000FF & buf[pos++];
		data2 += 0x00FF00 & (buf[pos++] << 8);
		data2 += 0x00FF0000 & (buf[pos++] << 16);
		data2 += 0xFF000000 & (buf[pos++] << 24);
		data3 = 0x0000FF & buf[pos++];
		data3 += 0x00FF00 & (buf[pos++] << 8);
		data3 += 0x00FF0000 & (buf[pos++] << 16);
		data3 += 0xFF000000 & (buf[pos++] << 24);
		check1 = 0x0000FF & buf[pos++];
		check1 += 0x00FF00 & (buf[pos++] << 8);
		check1 += 0x00FF0000 & (buf[pos++] << 16);
		check1 += 0xFF000000 & (buf[pos++] << 24);
		result1 = 0x0000FF & buf[pos++];
		result1 += 0x00FF00 & (buf[pos++] << 8);
		result1 += 0x00FF0000 & (buf[pos++] << 16);
		result1 += 0xFF000000 & (buf[pos++] << 24);
		status = 0x0000FF & buf[pos++];
		status += 0x00FF00 & (buf[pos++] << 8);
		status += 0x00FF0000 & (buf[pos++] << 16);
		status += 0xFF000000 & (buf[pos++] << 24);
	}
}
