// Stand-in (stubs/): the native ID-card fingerprint library.
package com.quanetia.biometric;

import android.content.Context;

import com.quanetia.zkfinger.FingerprintService;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the native ID-card fingerprint library. Images are raw greyscale, 256 pixels a
 * row; features and scores come from the match engine stand-in's grid and match, which need no
 * init of that engine, the similarity as 0..1. Calls answer 1 on success and fail until begin.
 */
public class IDFprService {
	private static final int WIDTH = 256;
	private static boolean begun = false;

	public static synchronized int begin(Context context) {
		begun = true;
		return 1;
	}

	public static synchronized int end() {
		begun = false;
		return 1;
	}

	public static int getVersion(byte[] version) {
		if (!begun) {
			return -1;
		}
		byte[] text = "1.0 stand-in".getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(text, 0, version, 0, Math.min(text.length, version.length));
		return 1;
	}

	private static int extract(byte[] image, byte[] feature, int[] quality) {
		if (!begun || image == null || image.length < WIDTH) {
			return -1;
		}
		int ret = FingerprintService.grid(image, WIDTH, image.length / WIDTH, feature, quality);
		return ret > 0 ? 1 : ret;
	}

	public static int featureExtract(byte scannerType, byte fingerCode, byte[] image, byte[] feature) {
		return extract(image, feature, new int[1]);
	}

	public static int getQualityScore(byte[] image, byte[] score) {
		int[] quality = new int[1];
		int ret = extract(image, new byte[2048], quality);
		if (ret == -1) {
			return -1;
		}
		score[0] = (byte) quality[0];
		return 1;
	}

	public static int featureMatch(byte[] feature1, byte[] feature2, float[] similarity) {
		int score = begun ? FingerprintService.match(feature1, feature2) : -1;
		if (score < 0) {
			return -1;
		}
		similarity[0] = score / 100f;
		return 1;
	}

	public static int imageMatch(byte[] image, byte[] feature, float[] similarity) {
		byte[] live = new byte[2048];
		int ret = extract(image, live, new int[1]);
		return ret == 1 ? featureMatch(live, feature, similarity) : ret;
	}
}
