/*
 * Callbacks for preview frames, as a byte array, one buffer, or separate Y, U, V planes, plus
 * capture state reports.
 */
package com.miravel.service;

import java.nio.ByteBuffer;

public interface UsbVideoServiceListener {
    public void onPreviewCallback(byte[] data, int width, int height);

    public void onPreviewCallback(ByteBuffer buffer, int width, int height);

    public void onPreviewCallback(ByteBuffer yArray, ByteBuffer uArray, ByteBuffer vArray, int width, int height);

    public void onUsbCameraCaptureListener(boolean state, int value);
}
