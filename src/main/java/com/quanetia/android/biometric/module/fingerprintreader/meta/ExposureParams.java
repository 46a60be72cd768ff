/*
 * Holds five 16-bit sensor exposure and colour gain values plus a checksum, filled by unPacket
 * from a 12-byte device record and verified afterwards with checkDataSum.
 */
package com.quanetia.android.biometric.module.fingerprintreader.meta;

public class ExposureParams {
	private int SensorExposure;
	private int SensorRedGain;
	private int SensorGreenGain1;
	private int SensorGreenGain2;
	private int SensorBlueGain;
	private int CheckSum;

	public int getSensorExposure() {
		return SensorExposure;
	}

	public int getSensorRedGain() {
		return SensorRedGain;
	}

	public int getSensorGreenGain1() {
		return SensorGreenGain1;
	}

	public int getSensorGreenGain2() {
		return SensorGreenGain2;
	}

	public int getSensorBlueGain() {
		return SensorBlueGain;
	}
	
	public void unPacket(byte[] buf) {
		// Null or fewer than 12 bytes: returns silently and keeps the previous values.
		if(buf == null || buf.length < 12) {
			return ;
		}
		int pos = 0 ;
		// Two bytes per value, low byte first, read as unsigned 0 to 65535.
		SensorExposure = 0x0000FF & buf[pos++];
		SensorExposure += 0x00FF00 & (buf[pos++] << 8);
		SensorRedGain = 0x0000FF & buf[pos++];
		SensorRedGain += 0x00FF00 & (buf[pos++] << 8);
		SensorGreenGain1 = 0x0000FF & buf[pos++];
		SensorGreenGain1 += 0x00FF00 & (buf[pos++] << 8);
		SensorGreenGain2 = 0x0000FF & buf[pos++];
		SensorGreenGain2 += 0x00FF00 & (buf[pos++] << 8);
		SensorBlueGain = 0x0000FF & buf[pos++];
		SensorBlueGain += 0x00FF00 & (buf[pos++] << 8);
		CheckSum = 0x0000FF & buf[pos++];
		CheckSum += 0x00FF00 & (buf[pos++] << 8);
	}
	
	/**
	 * Expected checksum is 1 plus the five values, cut to 16 bits.
	 */
	public boolean checkDataSum() {
		int nCheck = 1;
		nCheck += SensorExposure;
		nCheck += SensorRedGain;
		nCheck += SensorGreenGain1;
		nCheck += SensorGreenGain2;
		nCheck += SensorBlueGain;
		// For example, exposure 500 with all four gains 0 requires a stored checksum of 501.
		nCheck &= 0xFFFF;
		return nCheck == CheckSum;
	}
}
