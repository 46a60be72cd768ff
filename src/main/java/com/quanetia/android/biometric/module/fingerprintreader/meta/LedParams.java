/*
 * Keeps nine LED setting bytes and a one-byte checksum, copied unchanged from a 10-byte device
 * record by unPacket and then checked by checkDataSum.
 */
package com.quanetia.android.biometric.module.fingerprintreader.meta;

public class LedParams {
	private byte Main1LED;
	private byte Main2LED;
	private byte Side1LED;
	private byte Side2LED;
	private byte Anti1LED;
	private byte Anti2LED;
	private byte RedLED;
	private byte GreenLED;
	private byte WhiteLED;
	private byte checkSum;


	public byte getMain1LED() {
		return Main1LED;
	}

	public byte getMain2LED() {
		return Main2LED;
	}

	public byte getSide1LED() {
		return Side1LED;
	}

	public byte getSide2LED() {
		return Side2LED;
	}

	public byte getAnti1LED() {
		return Anti1LED;
	}

	public byte getAnti2LED() {
		return Anti2LED;
	}

	public byte getRedLED() {
		return RedLED;
	}

	public byte getGreenLED() {
		return GreenLED;
	}

	public byte getWhiteLED() {
		return WhiteLED;
	}

	public void unPacket(byte[] buf) {
		if(buf == null || buf.length < 10) {
			return ;
		}
		int pos = 0 ;

		// Bytes are stored signed, so a device value of 200 comes back from its getter as -56;
		// mask with 0xFF to get 0 to 255.
		Main1LED = buf[pos++];
		Main2LED = buf[pos++];
		Side1LED = buf[pos++];
		Side2LED = buf[pos++];
		Anti1LED = buf[pos++];
		Anti2LED = buf[pos++];
		RedLED = buf[pos++];
		GreenLED = buf[pos++];
		WhiteLED = buf[pos++];
		checkSum = buf[pos++];
	}

	public boolean checkDataSum() {
		// Compound addition on a byte wraps modulo 256, so nine values of 31 give 1 + 279 = 280,
		// stored as 24, and the record's checksum byte must then be 24.
		byte _checkSum = 1;
		_checkSum += Main1LED;
		_checkSum += Main2LED;
		_checkSum += Side1LED;
		_checkSum += Side2LED;
		_checkSum += Anti1LED;
		_checkSum += Anti2LED;
		_checkSum += RedLED;
		_checkSum += GreenLED;
		_checkSum += WhiteLED;
		_checkSum &= 0xFF;
		return _checkSum == checkSum;
	}
}
