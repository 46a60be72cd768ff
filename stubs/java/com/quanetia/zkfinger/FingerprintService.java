// Stand-in (stubs/): the native fingerprint match engine (library zkfinger10); always answers LIC_TYPE_LIMIT.
package com.quanetia.zkfinger;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native match engine (library "zkfinger10"). It holds no licence: getLicenseType
 * always answers LIC_TYPE_LIMIT (3). The engine itself works: a template is "ZT", the image
 * quality, the grid size and the mean grey level of each cell of a 16 x 16 grid over the image;
 * two templates score 0..100 by the correlation of their cells. Enrolled templates live in an
 * in-memory id -> template store while the engine is initialised. Until init every template call
 * answers -1; grid and match, which extract and verify run after that check, also serve the
 * ID-card library stand-in (IDFprService), a library of its own that this init does not open.
 */
public class FingerprintService {
	public interface CBInterface {
		int CheckSensor(int code);
	}

	private static final int LIC_TYPE_LIMIT = 3;
	private static final int GRID = 16;
	private static final int LENGTH = 4 + GRID * GRID;
	private static final int MIN_QUALITY = 10;
	private static final int CAPACITY = 1000;

	private static final Map<String, byte[]> store = new LinkedHashMap<>();
	private static final Map<Integer, Integer> parameters = new LinkedHashMap<>();
	private static volatile boolean initialised = false;
	private static CBInterface callBack = null;

	public static synchronized int init(int[] limit) {
		initialised = true;
		limit[0] = CAPACITY;
		return 0;
	}

	public static synchronized int close() {
		store.clear();
		initialised = false;
		return 0;
	}

	public static void version(byte[] version) {
		byte[] text = "10.0 stand-in".getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(text, 0, version, 0, Math.min(text.length, version.length));
	}

	public static synchronized void SetCallBack(CBInterface cb) {
		callBack = cb;
	}

	public static synchronized void ResetCallBack(CBInterface cb) {
		if (callBack == cb) {
			callBack = null;
		}
	}

	public static int getLicenseType() {
		return LIC_TYPE_LIMIT;
	}

	public static String getMachineCode() {
		return Integer.toHexString(Build.FINGERPRINT.hashCode()).toUpperCase();
	}

	public static synchronized int setParameter(int code, int value) {
		parameters.put(code, value);
		return 0;
	}

	public static int getTemplateLength(byte[] t) {
		return initialised && valid(t) ? LENGTH : -1;
	}

	public static int getTemplateQuality(byte[] t) {
		return initialised && valid(t) ? t[2] : -1;
	}

	public static int convertTemplate(byte[] from, byte[] to) {
		if (!initialised || !valid(from) || to == null || to.length < LENGTH) {
			return -1;
		}
		System.arraycopy(from, 0, to, 0, LENGTH);
		return LENGTH;
	}

	private static boolean valid(byte[] t) {
		return t != null && t.length >= LENGTH && t[0] == 'Z' && t[1] == 'T' && t[3] == GRID;
	}

	public static int extract(byte[] img, int width, int height, byte[] tmpl, int[] score) {
		return initialised ? grid(img, width, height, tmpl, score) : -1;
	}

	/** Returns the template length, or -8 (score[0] still set) when the image shows no ridges. */
	public static int grid(byte[] img, int width, int height, byte[] tmpl, int[] score) {
		if (img == null || width <= 0 || height <= 0 || img.length < width * height || tmpl == null || tmpl.length < LENGTH) {
			return -1;
		}
		long[] sum = new long[GRID * GRID];
		int[] count = new int[GRID * GRID];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int cell = (y * GRID / height) * GRID + x * GRID / width;
				sum[cell] += img[y * width + x] & 0xFF;
				count[cell]++;
			}
		}
		double mean = 0, sq = 0;
		for (int i = 0; i < sum.length; i++) {
			int v = count[i] == 0 ? 0 : (int) (sum[i] / count[i]);
			tmpl[4 + i] = (byte) v;
			mean += v;
			sq += v * v;
		}
		mean /= sum.length;
		int quality = (int) Math.min(100, Math.sqrt(Math.max(0, sq / sum.length - mean * mean)) * 100 / 32);
		score[0] = quality;
		if (quality < MIN_QUALITY) {
			return -8;
		}
		tmpl[0] = 'Z';
		tmpl[1] = 'T';
		tmpl[2] = (byte) quality;
		tmpl[3] = GRID;
		return LENGTH;
	}

	public static int verify(byte[] t1, byte[] t2) {
		return initialised ? match(t1, t2) : -1;
	}

	/** The score, or 0 below the verify threshold (parameter 1, 50 unless set). */
	public static int match(byte[] t1, byte[] t2) {
		int s = score(t1, t2);
		Integer threshold;
		synchronized (FingerprintService.class) {
			threshold = parameters.get(1);
		}
		return s < (threshold == null ? 50 : threshold) ? Math.min(s, 0) : s;
	}

	private static int score(byte[] t1, byte[] t2) {
		if (!valid(t1) || !valid(t2)) {
			return -1;
		}
		double ma = 0, mb = 0;
		for (int i = 4; i < LENGTH; i++) {
			ma += t1[i] & 0xFF;
			mb += t2[i] & 0xFF;
		}
		ma /= GRID * GRID;
		mb /= GRID * GRID;
		double ab = 0, aa = 0, bb = 0;
		for (int i = 4; i < LENGTH; i++) {
			double a = (t1[i] & 0xFF) - ma, b = (t2[i] & 0xFF) - mb;
			ab += a * b;
			aa += a * a;
			bb += b * b;
		}
		if (aa == 0 || bb == 0) {
			return 0;
		}
		return (int) Math.max(0, Math.round(100 * ab / Math.sqrt(aa * bb)));
	}

	/** Cell by cell mean of three templates. */
	public static int merge(byte[] t1, byte[] t2, byte[] t3, byte[] out) {
		if (!initialised || !valid(t1) || !valid(t2) || !valid(t3) || out == null || out.length < LENGTH) {
			return -1;
		}
		for (int i = 4; i < LENGTH; i++) {
			out[i] = (byte) (((t1[i] & 0xFF) + (t2[i] & 0xFF) + (t3[i] & 0xFF)) / 3);
		}
		out[0] = 'Z';
		out[1] = 'T';
		out[2] = (byte) Math.min(t1[2], Math.min(t2[2], t3[2]));
		out[3] = GRID;
		return LENGTH;
	}

	public static synchronized int save(byte[] t, String id) {
		if (!initialised || id == null || !valid(t)) {
			return -1;
		}
		if (!store.containsKey(id) && store.size() >= CAPACITY) {
			return -2;
		}
		byte[] copy = new byte[LENGTH];
		System.arraycopy(t, 0, copy, 0, LENGTH);
		store.put(id, copy);
		return 0;
	}

	public static synchronized int get(byte[] t, String id) {
		byte[] stored = initialised ? store.get(id) : null;
		if (stored == null || t == null || t.length < LENGTH) {
			return -1;
		}
		System.arraycopy(stored, 0, t, 0, LENGTH);
		return LENGTH;
	}

	public static synchronized int del(String id) {
		return initialised && store.remove(id) != null ? 0 : -1;
	}

	public static synchronized int clear() {
		if (!initialised) {
			return -1;
		}
		store.clear();
		return 0;
	}

	public static synchronized int count() {
		return initialised ? store.size() : -1;
	}

	public static synchronized int verifyId(byte[] t, String id) {
		byte[] stored = initialised ? store.get(id) : null;
		return stored == null ? -1 : verify(t, stored);
	}

	/**
	 * Writes the best hits at or above the threshold as "id\tscore" lines into out and returns
	 * how many were found (at most max).
	 */
	public static synchronized int identify(byte[] t, byte[] out, int threshold, int max) {
		if (!initialised || !valid(t)) {
			return -1;
		}
		List<Map.Entry<String, Integer>> hits = new ArrayList<>();
		for (Map.Entry<String, byte[]> e : store.entrySet()) {
			int s = score(t, e.getValue());
			if (s >= threshold) {
				hits.add(new AbstractMap.SimpleEntry<>(e.getKey(), s));
			}
		}
		hits.sort((a, b) -> b.getValue() - a.getValue());
		StringBuilder sb = new StringBuilder();
		int found = Math.min(max, hits.size());
		for (int i = 0; i < found; i++) {
			sb.append(i > 0 ? "\n" : "").append(hits.get(i).getKey()).append('\t').append(hits.get(i).getValue());
		}
		byte[] text = sb.toString().getBytes(StandardCharsets.UTF_8);
		System.arraycopy(text, 0, out, 0, Math.min(text.length, out.length));
		return found;
	}
}
