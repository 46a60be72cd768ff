/*
 * Reads two unsigned 16-bit little-endian coordinates from the first four bytes of a buffer; a
 * null or shorter buffer leaves both at their earlier values.
 */
package com.quanetia.android.biometric.module.fingerprintreader.meta;

public class FakeDectRectParams {
	private int Stripe_Reference_Point_X ;
	private int Stripe_Reference_Point_Y ;
	
	public int getStripe_Reference_Point_X() {
		return Stripe_Reference_Point_X ;
	}

	public int getStripe_Reference_Point_Y() {
		return Stripe_Reference_Point_Y ;
	}

	public void unPacket(byte[] buf) {
		if(buf == null || buf.length < 4) {
			return ;
		}
		int pos = 0 ;
		Stripe_Reference_Point_X = 0x0000FF & buf[pos++];
		Stripe_Reference_Point_X += 0x00FF00 & (buf[pos++] << 8);
		Stripe_Reference_Point_Y = 0x0000FF & buf[pos++];
		Stripe_Reference_Point_Y += 0x00FF00 & (buf[pos++] << 8);
	}
}
