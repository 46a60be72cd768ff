/*
 * Holds image geometry values read from a 30-byte device record: an origin rectangle, four corner
 * points, a destination size and a 16-bit checksum. unPacket fills every field from the buffer,
 * and checkDataSum then tests the fourteen values against the stored checksum, so the check only
 * means something after a successful unPacket. The two setters change the destination size
 * afterwards, which also changes the sum that checkDataSum expects.
 */
package com.quanetia.android.biometric.module.fingerprintreader.meta;

public class DistortionParams {
	private int OrgLeft ;
	private int OrgTop ;
	private int OrgWidth ;
	private int OrgHeight ;
	private int LeftTopX ;
	private int LeftTopY ;
	private int RightTopX ;
	private int RightTopY ;
	private int LeftBottomX ;
	private int LeftBottomY ;
	private int RightBottomX ;
	private int RightBottomY ;
	private int DstWidth ;
	private int DstHeight ;
	private int CheckSum ;
	
	
	public int getOrgLeft() {
		return OrgLeft;
	}
	public int getOrgTop() {
		return OrgTop;
	}
	public int getOrgWidth() {
		return OrgWidth;
	}
	public int getOrgHeight() {
		return OrgHeight;
	}
	public int getLeftTopX() {
		return LeftTopX;
	}
	public int getLeftTopY() {
		return LeftTopY;
	}
	public int getRightTopX() {
		return RightTopX;
	}
	public int getRightTopY() {
		return RightTopY;
	}
	public int getLeftBottomX() {
		return LeftBottomX;
	}
	public int getLeftBottomY() {
		return LeftBottomY;
	}
	public int getRightBottomX() {
		return RightBottomX;
	}
	public int getRightBottomY() {
		return RightBottomY;
	}
	public int getDstWidth() {
		return DstWidth;
	}
	public void setDstWidth(int dstWidth) {
		DstWidth = dstWidth;
	}
	public int getDstHeight() {
		return DstHeight;
	}
	public void setDstHeight(int dstHeight) {
		DstHeight = dstHeight;
	}
	public int getCheckSum() {
		return CheckSum;
	}
	
	public void unPacket(byte[] buf) {
		// A null buffer or one under 30 bytes returns without error and leaves every field as it
		// was.
		if(buf == null || buf.length < 30) {
			return ;
		}
		int pos = 0 ;
		// Each value is two bytes, low byte first; masking strips the sign that Java gives bytes,
		// so bytes 0x34, 0xF2 give 52 + 61952 = 62004, and every value lands in 0 to 65535.
		OrgLeft = 0x0000FF & buf[pos++];
		OrgLeft += 0x00FF00 & (buf[pos++] << 8);
		OrgTop = 0x0000FF & buf[pos++];
		OrgTop += 0x00FF00 & (buf[pos++] << 8);
		OrgWidth = 0x0000FF & buf[pos++];
		OrgWidth += 0x00FF00 & (buf[pos++] << 8);
		OrgHeight = 0x0000FF & buf[pos++];
		OrgHeight += 0x00FF00 & (buf[pos++] << 8);
		LeftTopX = 0x0000FF & buf[pos++];
		LeftTopX += 0x00FF00 & (buf[pos++] << 8);
		LeftTopY = 0x0000FF & buf[pos++];
		LeftTopY += 0x00FF00 & (buf[pos++] << 8);
		RightTopX = 0x0000FF & buf[pos++];
		RightTopX += 0x00FF00 & (buf[pos++] << 8);
		RightTopY = 0x0000FF & buf[pos++];
		RightTopY += 0x00FF00 & (buf[pos++] << 8);
		LeftBottomX = 0x0000FF & buf[pos++];
		LeftBottomX += 0x00FF00 & (buf[pos++] << 8);
		LeftBottomY = 0x0000FF & buf[pos++];
		LeftBottomY += 0x00FF00 & (buf[pos++] << 8);
		RightBottomX = 0x0000FF & buf[pos++];
		RightBottomX += 0x00FF00 & (buf[pos++] << 8);
		RightBottomY = 0x0000FF & buf[pos++];
		RightBottomY += 0x00FF00 & (buf[pos++] << 8);
		DstWidth = 0x0000FF & buf[pos++];
		DstWidth += 0x00FF00 & (buf[pos++] << 8);
		DstHeight = 0x0000FF & buf[pos++];
		DstHeight += 0x00FF00 & (buf[pos++] << 8);
		CheckSum = 0x0000FF & buf[pos++];
		CheckSum += 0x00FF00 & (buf[pos++] << 8);
	}
	
	public boolean checkDataSum() {
		// Starts at 1; for example origin 10, 20, 300, 400 with every other value 0 expects a
		// stored checksum of 731.
		int nCheck = 1;
		nCheck += OrgLeft;
		nCheck += OrgTop;
		nCheck += OrgWidth;
		nCheck += OrgHeight;
		nCheck += LeftTopX;
		nCheck += LeftTopY;
		nCheck += RightTopX;
		nCheck += RightTopY;
		nCheck += LeftBottomX;
		nCheck += LeftBottomY;
		nCheck += RightBottomX;
		nCheck += RightBottomY;
		nCheck += DstWidth;
		nCheck += DstHeight;
		// The sum of fourteen 16-bit values can exceed 16 bits, so only its low 16 bits are
		// compared with the stored value, which unPacket also reads as 16 bits.
		nCheck &= 0xFFFF;
		return nCheck == CheckSum;
	}
}
