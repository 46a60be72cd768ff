package com.quanetia.android.biometric.module.fingerprintreader;

import android.util.Base64;

import com.quanetia.android.biometric.FingerprintExceptionListener;
import com.quanetia.android.biometric.core.utils.LogHelper;
import com.quanetia.android.biometric.module.fingerprintreader.exception.FingerprintException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One capture loop per sensor and index: capture, captureOK, extract, then extractOK or
 * extractError. A capture that finds no finger (internal code 0) is tried again; a failing
 * device (negative code) goes to captureError and the exception listener.
 */
public class FingerprintCaptureThreadPool {
	private static final int TEMPLATE_SIZE = 2048;
	private static final long FAULT_PAUSE_MS = 500;
	private static final Map<String, CaptureThread> threads = new HashMap<String, CaptureThread>();

	private static String key(FingerprintSensor sensor, int index) {
		return System.identityHashCode(sensor) + ":" + index;
	}

	public static synchronized void start(FingerprintSensor sensor, int index) {
		String key = key(sensor, index);
		if (threads.containsKey(key)) {
			return;
		}
		CaptureThread thread = new CaptureThread(sensor, index);
		threads.put(key, thread);
		thread.start();
	}

	public static void cancel(FingerprintSensor sensor, int index) {
		CaptureThread thread;
		synchronized (FingerprintCaptureThreadPool.class) {
			thread = threads.remove(key(sensor, index));
		}
		if (thread != null) {
			thread.finish();
			// A listener may stop capture from the capture thread itself, which must not wait for
			// itself.
			if (thread != Thread.currentThread()) {
				try {
					thread.join(2000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/**
	 * Stops every loop without waiting: destroy calls it while holding the sensor's lock, which
	 * a loop may be waiting for.
	 */
	public static synchronized void destroy() {
		for (CaptureThread thread : new ArrayList<CaptureThread>(threads.values())) {
			thread.finish();
		}
		threads.clear();
	}

	static class CaptureThread extends Thread {
		private final FingerprintSensor sensor;
		private final int index;
		private volatile boolean running = true;

		CaptureThread(FingerprintSensor sensor, int index) {
			super("fingerprint-capture-" + index);
			this.sensor = sensor;
			this.index = index;
		}

		void finish() {
			running = false;
			interrupt();
		}

		@Override
		public void run() {
			while (running) {
				FingerprintCaptureListener listener = sensor.getFingerprintCaptureListenerList()
						.get(FingerprintSensor.KEY_CAPTURE_LISTENER_PREFIX + index);
				int width = sensor.getImageWidth();
				int height = sensor.getImageHeight();
				byte[] image = new byte[width * height];
				try {
					sensor.capture(index, image);
				} catch (FingerprintException e) {
					if (running && e.getInternalErrorCode() < 0) {
						LogHelper.e("capture failed, ret=" + e.getInternalErrorCode());
						if (listener != null) {
							listener.captureError(e);
						}
						FingerprintExceptionListener exceptionListener = sensor.getFingerprintExceptionListener();
						if (exceptionListener != null) {
							exceptionListener.onDeviceException();
						}
						pause();
					}
					continue;
				} catch (NullPointerException e) {
					// The sensor was destroyed under the loop.
					return;
				}
				if (!running || listener == null) {
					continue;
				}
				listener.captureOK(image);
				byte[] template = new byte[TEMPLATE_SIZE];
				int[] quality = new int[1];
				int len = ZKFingerService.extract(image, width, height, template, quality);
				if (len > 0) {
					sensor.setLastTempLen(len);
					sensor.setLastTempBase64(Base64.encodeToString(template, 0, len, Base64.NO_WRAP));
					listener.extractOK(template);
				} else {
					sensor.setLastTempLen(0);
					listener.extractError(len);
				}
			}
		}

		private void pause() {
			try {
				Thread.sleep(FAULT_PAUSE_MS);
			} catch (InterruptedException e) {
				running = false;
			}
		}
	}
}
