package com.quanetia.android.biometric.core.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ToolUtils {
	/**
	 * 4 bytes, lowest first, as the sensor's parameters are written.
	 */
	public static byte[] intToByteArray(int n) {
		return new byte[]{(byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24)};
	}

	public static void outputHexString(byte[] buffer, int offset, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = offset; i < offset + length && i < buffer.length; i++) {
			sb.append(String.format("%02X ", buffer[i] & 0xFF));
		}
		LogHelper.d(sb.toString());
	}

	/**
	 * A width x height greyscale image (one byte a pixel, row by row) as a Bitmap; bytes past
	 * the image are cut off.
	 */
	public static Bitmap renderCroppedGreyScaleBitmap(byte[] data, int width, int height) {
		if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
			return null;
		}
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			int grey = data[i] & 0xFF;
			pixels[i] = Color.rgb(grey, grey, grey);
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}
}
