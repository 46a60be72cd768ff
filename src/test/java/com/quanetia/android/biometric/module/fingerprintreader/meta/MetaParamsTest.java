/*
 * Checks that the parameter record classes read their fields from little-endian bytes, and that
 * checkDataSum accepts a record whose trailing sum matches and rejects one whose sum is off.
 * record16 builds each 16-bit record with its sum word already appended, so one input serves both
 * the field asserts and the sum assert. The second test changes one byte of the sum and feeds a
 * record that is too short.
 */
package com.quanetia.android.biometric.module.fingerprintreader.meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MetaParamsTest {
	/** Little-endian 16-bit values, the last one 1 + the sum of the others. */
	private static byte[] record16(int... values) {
		// Two bytes per value plus two for the sum word; the 14 values below give a 30-byte
		// record.
		ByteBuffer b = ByteBuffer.allocate(values.length * 2 + 2).order(ByteOrder.LITTLE_ENDIAN);
		// The sum starts at 1 because the last word is 1 plus the others, not their plain sum.
		int sum = 1;
		for (int v : values) {
			b.putShort((short) v);
			sum += v;
		}
		// The cast keeps only the low 16 bits, so a sum above 65535 wraps the way the record
		// stores it.
		return b.putShort((short) sum).array();
	}

	@Test
	public void parsesRecordsAndChecksTheirSums() {
		DistortionParams distortion = new DistortionParams();
		distortion.unPacket(record16(10, 20, 300, 400, 1, 2, 3, 4, 5, 6, 7, 8, 256, 360));
		assertEquals(300, distortion.getOrgWidth());
		assertEquals(360, distortion.getDstHeight());
		assertTrue(distortion.checkDataSum());

		ExposureParams exposure = new ExposureParams();
		// The sum 1 + 40000 + 30000 + ... passes 65535 and is compared cut to 16 bits.
		exposure.unPacket(record16(1000, 40000, 30000, 4, 5));
		assertEquals(40000, exposure.getSensorRedGain());
		assertTrue(exposure.checkDataSum());

		LedParams led = new LedParams();
		// The LED record sums single bytes: 1 + 9 × 0x20 = 0x121, and its low byte 0x21 is the
		// tenth byte.
		led.unPacket(new byte[]{0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x21});
		assertEquals(0x20, led.getWhiteLED());
		assertTrue(led.checkDataSum());

		PerspAdjustParams persp = new PerspAdjustParams();
		// -1 is written as 0xFFFF and read back as -1, so these fields are signed.
		persp.unPacket(record16(-1, 2, 3, 4));
		assertEquals(-1, persp.getLeft());
		assertEquals(4, persp.getBottom());

		FakeDectRectParams rect = new FakeDectRectParams();
		// The bytes 0x34 0x12 read as 0x1234, and 0xFF 0xFF read as 65535, not -1, so these fields
		// are unsigned.
		rect.unPacket(new byte[]{0x34, 0x12, (byte) 0xFF, (byte) 0xFF});
		assertEquals(0x1234, rect.getStripe_Reference_Point_X());
		assertEquals(0xFFFF, rect.getStripe_Reference_Point_Y());

		FakeAntiData anti = new FakeAntiData();
		// Six ints take 24 bytes, and the sixth int is read as the status.
		anti.UnPacket(ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN).putInt(7).putInt(-1).putInt(3).putInt(4).putInt(5).putInt(6).array());
		assertEquals(7, anti.getD1());
		assertEquals(-1, anti.getD2());
		assertEquals(6, anti.getStatus());
	}

	@Test
	public void badSumsAndShortRecords() {
		byte[] record = record16(10, 20, 300, 400, 1, 2, 3, 4, 5, 6, 7, 8, 256, 360);
		// Bytes 28 and 29 of the 30 hold the sum word, so this raises the stored sum by one.
		record[28]++;
		DistortionParams distortion = new DistortionParams();
		distortion.unPacket(record);
		assertFalse(distortion.checkDataSum());
		// This array is 29 bytes, one short of a record, and orgWidth keeps its 300, so a short
		// record leaves the earlier fields as they were.
		distortion.unPacket(new byte[29]);
		assertEquals(300, distortion.getOrgWidth());

		LedParams led = new LedParams();
		// Here 1 + nine ones is 10, not the 1 in the last byte, so the sum fails.
		led.unPacket(new byte[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1});
		assertFalse(led.checkDataSum());
	}
}
