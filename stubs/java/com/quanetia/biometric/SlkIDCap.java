// Stand-in (stubs/): the fingerprint sensor's native capture library (SlkIDCap).
package com.quanetia.biometric;

import com.quanetia.android.biometric.core.device.usb.ZKUSBHOSTAPIService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the fingerprint sensor's native capture library (no sensor here). A handle keeps
 * the sensor's parameters (4-byte little-endian values: 1 width, 2 height, 3 DPI, 5 mode,
 * 202 firmware, 1016 quality, 2002 fake detection, 2004 fake status); the image size follows
 * the DPI. capture hands out the images that a run gives with putImage, and answers 0 (no
 * finger) when none comes within a short wait.
 */
public class SlkIDCap {
	private static final int BASE_WIDTH = 256;
	private static final int BASE_HEIGHT = 360;
	private static final int BASE_DPI = 500;
	private static final int FIRMWARE = 0x0103;
	private static final long WAIT_MS = 100;

	private static final Map<Long, Map<Integer, Integer>> handles = new HashMap<>();
	private static final LinkedBlockingQueue<byte[]> images = new LinkedBlockingQueue<>();
	private static long nextHandle = 1;

	/** The run lays a finger on the sensor: the next capture returns this image. */
	public static void putImage(byte[] image) {
		images.add(image.clone());
	}

	private static synchronized long open() {
		Map<Integer, Integer> params = new HashMap<>();
		params.put(3, BASE_DPI);
		params.put(1, BASE_WIDTH);
		params.put(2, BASE_HEIGHT);
		params.put(202, FIRMWARE);
		long handle = nextHandle++;
		handles.put(handle, params);
		return handle;
	}

	private static synchronized Map<Integer, Integer> params(long handle) {
		return handles.get(handle);
	}

	public static long openDeviceByAndroidHost(ZKUSBHOSTAPIService service) {
		return service == null ? 0 : open();
	}

	public static long openDeviceByFD(int vid, int pid, int bus, int addr, int fd, int in, int out) {
		return fd < 0 ? 0 : open();
	}

	public static synchronized int closeDevice(long handle) {
		return handles.remove(handle) == null ? -1 : 0;
	}

	public static int status(long handle) {
		return params(handle) == null ? -1 : 0;
	}

	public static int wdtEnable(long handle, int seconds) {
		return params(handle) == null ? -1 : 0;
	}

	public static int wdtReset(long handle) {
		return params(handle) == null ? -1 : 0;
	}

	public static int reboot(long handle) {
		return params(handle) == null ? -1 : 0;
	}

	public static int rebootEx(Object connectionService) {
		return connectionService == null ? -1 : 0;
	}

	public static int checkSensor(long handle, int code) {
		return 0;
	}

	public static int upgrade(long handle, byte[] firmware, int offset) {
		return params(handle) == null || firmware == null ? -1 : 0;
	}

	public static int setParameter(long handle, int code, byte[] value, int size) {
		Map<Integer, Integer> params = params(handle);
		if (params == null || value == null || size < 4) {
			return -1;
		}
		int v = (value[0] & 0xFF) | (value[1] & 0xFF) << 8 | (value[2] & 0xFF) << 16 | (value[3] & 0xFF) << 24;
		synchronized (SlkIDCap.class) {
			params.put(code, v);
			if (code == 3 && v > 0) {
				params.put(1, BASE_WIDTH * v / BASE_DPI);
				params.put(2, BASE_HEIGHT * v / BASE_DPI);
			}
		}
		return 0;
	}

	public static int getParameter(long handle, int code, byte[] value, int[] size) {
		Map<Integer, Integer> params = params(handle);
		if (params == null || value == null || value.length < 4) {
			return -1;
		}
		int v;
		synchronized (SlkIDCap.class) {
			v = params.containsKey(code) ? params.get(code) : 0;
		}
		for (int i = 0; i < 4; i++) {
			value[i] = (byte) (v >> (8 * i));
		}
		size[0] = 4;
		return 0;
	}

	/** Copies the next given image; its quality (0..100) follows the spread of its grey levels. */
	public static int capture(long handle, byte[] buffer, int size) {
		Map<Integer, Integer> params = params(handle);
		if (params == null) {
			return -1;
		}
		byte[] image;
		try {
			image = images.poll(WAIT_MS, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return 0;
		}
		if (image == null) {
			return 0;
		}
		int n = Math.min(size, image.length);
		System.arraycopy(image, 0, buffer, 0, n);
		long sum = 0, sq = 0;
		for (int i = 0; i < n; i++) {
			int g = image[i] & 0xFF;
			sum += g;
			sq += (long) g * g;
		}
		double mean = n == 0 ? 0 : (double) sum / n;
		double sd = n == 0 ? 0 : Math.sqrt(Math.max(0, (double) sq / n - mean * mean));
		synchronized (SlkIDCap.class) {
			params.put(1016, (int) Math.min(100, sd * 100 / 64));
		}
		return n;
	}
}
