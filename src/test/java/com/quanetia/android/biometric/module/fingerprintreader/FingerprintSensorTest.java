/*
 * Tests FingerprintSensor over USB at vendor 0x1b55, covering a missing licence, a capture thread
 * feeding a listener, and open and capture errors. Tests attach a device with UsbHost.attach and
 * supply images through SlkIDCap.putImage. Listener calls go into one blocking queue in arrival
 * order, so each capture yields an image and then an extract result. ZKFingerConfig's capture-only
 * flag is static, and tearDown resets it for the next test.
 */
package com.quanetia.android.biometric.module.fingerprintreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import com.example.zkfinger10demo.UsbHost;
import com.quanetia.android.biometric.core.device.TransportType;
import com.quanetia.android.biometric.module.fingerprintreader.exception.FingerprintException;
import com.quanetia.biometric.SlkIDCap;
import com.quanetia.zkfinger.ZKFingerConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FingerprintSensorTest {
	/**
	 * The default sensor uses product id 0x124, and sensor(pid) builds one for another id.
	 */
	private final FingerprintSensor sensor = sensor(0x124);

	private static FingerprintSensor sensor(int pid) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("param.key.vid", 0x1b55);
		params.put("param.key.pid", pid);
		return FingprintFactory.createFingerprintSensor(RuntimeEnvironment.getApplication(), TransportType.USB, params);
	}

	@After
	public void tearDown() {
		ZKFingerConfig.setOnlyCapture(false);
	}

	/**
	 * Each FingerprintException carries an SDK code and an internal code, and both are checked.
	 */
	private static void assertFails(int sdkCode, int internalCode, ThrowingRunnable step) {
		FingerprintException e = assertThrows(FingerprintException.class, step);
		assertEquals(sdkCode, e.getErrorCode());
		assertEquals(internalCode, e.getInternalErrorCode());
	}

	@Test
	public void engineWithoutLicenceRefusesOpenAndFreesEverything() {
		// With the device attached but no licence, open fails with -20014. The limit count then
		// reads -1, and capture fails with -20001 / -1.
		UsbHost.attach(0x124, true);
		assertFails(-20014, 0, () -> sensor.open(0));
		assertEquals(-1, ZKFingerService.getFPLimitCount());
		assertFails(-20001, -1, () -> sensor.capture(0, new byte[16]));
	}

	@Test
	public void captureThreadDeliversImageThenExtractResult() throws Exception {
		ZKFingerConfig.setOnlyCapture(true);
		UsbHost.attach(0x124, true);
		BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
		sensor.setFingerprintCaptureListener(0, new FingerprintCaptureListener() {
			public void captureOK(byte[] fpImage) {
				events.add(fpImage);
			}

			public void captureError(FingerprintException e) {
				events.add(e);
			}

			public void extractOK(byte[] fpTemplate) {
				events.add(fpTemplate);
			}

			public void extractError(int errorCode) {
				events.add(errorCode);
			}
		});
		sensor.open(0);
		sensor.startCapture(0);
		byte[] image = UsbHost.finger(3, 0);
		SlkIDCap.putImage(image);
		// The first event must be the very image that was supplied.
		assertTrue(java.util.Arrays.equals(image, (byte[]) events.poll(20, TimeUnit.SECONDS)));
		// Capture-only: the engine is left out, so extraction answers -1.
		assertEquals(-1, events.poll(20, TimeUnit.SECONDS));
		assertTrue(sensor.getLastQuality() > 0);
		// The flag cleared but the engine never started: the licence check holds, so extraction
		// and 1:1 matching answer -1 until init.
		ZKFingerConfig.setOnlyCapture(false);
		SlkIDCap.putImage(image);
		// Each capture gives two events, so the image is polled and dropped to reach the extract
		// result.
		events.poll(20, TimeUnit.SECONDS);
		assertEquals(-1, events.poll(20, TimeUnit.SECONDS));
		assertEquals(0, ZKFingerService.init());
		SlkIDCap.putImage(image);
		events.poll(20, TimeUnit.SECONDS);
		byte[] template = (byte[]) events.poll(20, TimeUnit.SECONDS);
		// A template matched against itself scores 100. After free, both verify and merge answer
		// -1.
		assertEquals(100, ZKFingerService.verify(template, template));
		assertEquals(0, ZKFingerService.free());
		assertEquals(-1, ZKFingerService.verify(template, template));
		assertEquals(-1, ZKFingerService.merge(template, template, template, new byte[2048]));
		sensor.stopCapture(0);
		sensor.close(0);
		// After close, the device status reads -1.
		assertEquals(-1, sensor.getDeviceStatus(0));
	}

	@Test
	public void openAndCaptureErrors() {
		// Opening with nothing attached gives internal -2, and a device attached with false gives
		// -3. On an unopened sensor, starting and stopping capture give -20012 and -20013, and
		// reboot gives -20001 / -1.
		assertFails(-20001, -2, () -> sensor.open(0));
		UsbHost.attach(0x120, false);
		assertFails(-20001, -3, () -> sensor(0x120).open(0));
		assertFails(-20012, 0, () -> sensor.startCapture(0));
		assertFails(-20013, 0, () -> sensor.stopCapture(0));
		assertFails(-20001, -1, () -> sensor.rebootDevice(0));
	}
}
