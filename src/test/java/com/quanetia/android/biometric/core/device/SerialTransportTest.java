/*
 * Checks the serial-port TransportDevice that a BiometricDevice builds for
 * TransportType.SERIALPORT at 9600 baud. One test writes and reads through SerialPort's recorded
 * buffers. The other maps each misuse to its BiometricTransportException code.
 */
package com.quanetia.android.biometric.core.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.quanetia.android.biometric.core.exception.BiometricTransportException;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.pda.serialport.SerialPort;

@RunWith(RobolectricTestRunner.class)
public class SerialTransportTest {
	private final TransportDevice port = new BiometricDevice(RuntimeEnvironment.getApplication(), TransportType.SERIALPORT,
			Collections.<String, Object>singletonMap("param.key.baudrate", 9600)).transportDevice;

	/**
	 * Checks both that the step throws and the error code it carries.
	 */
	private static void assertFails(int code, ThrowingRunnable step) {
		assertEquals(code, assertThrows(BiometricTransportException.class, step).getErrorCode());
	}

	@Test
	public void writesAndReadsOverThePdaSerialPort() throws Exception {
		assertEquals(TransportType.SERIALPORT, port.getType());
		port.init();
		port.open(3);
		// Only the first 2 of the 3 bytes are written: the length argument decides, not the array
		// size.
		port.write(3, new byte[]{0x55, (byte) 0xAA, 1}, 2, 100);
		assertArrayEquals(new byte[]{0x55, (byte) 0xAA}, SerialPort.takeWritten(3));
		SerialPort.feed(3, new byte[]{9, 8, 7});
		byte[] buffer = new byte[8];
		// read returns the 3 bytes fed, though 8 were asked for.
		assertEquals(3, port.read(3, buffer, 8, 500));
		assertEquals(7, buffer[2]);
		port.close(3);
	}

	@Test
	public void portErrors() throws Exception {
		byte[] buffer = new byte[4];
		// -30004 comes from reading an unopened port or writing a closed one, -30002 from port 65,
		// and -30001 from a port that isn't an integer. An open port with no data reads 0, and
		// control on it gives -30003.
		assertFails(-30004, () -> port.read(0, buffer, 4, 10));
		assertFails(-30002, () -> port.open(65));
		assertFails(-30001, () -> port.open(new Object()));
		port.open(4);
		assertEquals(0, port.read(4, buffer, 4, 50));
		assertFails(-30003, () -> port.control(4, buffer, 4, 10));
		port.close(4);
		assertFails(-30004, () -> port.write(4, buffer, 4, 10));
	}
}
