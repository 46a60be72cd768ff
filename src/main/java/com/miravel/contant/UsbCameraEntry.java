package com.miravel.contant;

/** Settings of the USB camera's capture. */
public class UsbCameraEntry {

    public static class CaptureSize {
        public static int width = 640;
        public static int height = 360;
    }

    public static class CaptureParam {
        public static int mFps = 15;
        /** How frames are handed up (-1: none). */
        public static int previewCallbackType = 0;
        public static int cameraFormat = 0;
        public static boolean isNativePreview = true;
    }
}
