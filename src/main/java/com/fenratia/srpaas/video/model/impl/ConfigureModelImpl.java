/*
 * Holds the video module's settings, mostly as public static fields. They are grouped into nested
 * classes for audio stream and mode, capture size, capture parameters, render and code flags,
 * special-terminal keys, and selected video sizes. Only three flags are instance fields, reached
 * through the lazily created singleton. Nothing here resets any value, so once set, each value
 * lasts for the rest of the process.
 */
package com.fenratia.srpaas.video.model.impl;

import android.media.AudioManager;

import org.fenratia.srpaas.sdk.SRPaas;

/** The video module's settings (set by VideoPlugManage and the presenters). */
public class ConfigureModelImpl {

    private static ConfigureModelImpl instance;
    public static boolean isH264 = false;
    public static int platformType = 1;
    public static int deviceType = 0;
    public static boolean isUsb = false;
    /**
     * Separate from CaptureParam.isNativePreview; nothing here keeps the two in sync.
     */
    public static boolean isNativePreview = false;
    public static boolean isCameraOn = true;
    public static boolean isMute = false;
    public static int thirdAudioVersion = 0;
    public static AudioManager audioManager;
    private boolean isSDKFile = false;
    private boolean isNativeFile = true;
    private boolean isSupportIM = true;

    public static synchronized ConfigureModelImpl getInstance() {
        if (instance == null) {
            instance = new ConfigureModelImpl();
        }
        return instance;
    }

    public boolean isSDKFile() {
        return isSDKFile;
    }

    public void setSDKFile(boolean SDKFile) {
        isSDKFile = SDKFile;
    }

    public boolean isNativeFile() {
        return isNativeFile;
    }

    public void setNativeFile(boolean nativeFile) {
        isNativeFile = nativeFile;
    }

    public boolean isSupportIM() {
        return isSupportIM;
    }

    public void setSupportIM(boolean supportIM) {
        isSupportIM = supportIM;
    }

    public static class AudioStreamModel {
        /**
         * These are non-final statics that start at the voice-call stream, in-communication mode
         * and in-call mode, and any code can change them at runtime.
         */
        public static int STREAM_Model = AudioManager.STREAM_VOICE_CALL;
        public static int AUDIO_MODEL = AudioManager.MODE_IN_COMMUNICATION;
        public static int AUDIO_MODEL_0 = AudioManager.MODE_IN_CALL;
    }

    public static class CaptureSize {
        /**
         * Defaults to 640 by 360; CameraModelImpl.setCaptureWH overwrites both values.
         */
        public static int width = 640;
        public static int height = 360;
    }

    public static class CaptureParam {
        public static int mFps = 15;
        public static int previewCallbackType = 0;
        public static int cameraFormat = 0;
        public static boolean isNativePreview = false;
    }

    public static class CaptrueRenderCode {
        public static boolean isRender = false;
        public static boolean isCode = false;
    }

    /** A terminal of special type (a projection terminal), and the keys of its change notice. */
    public static class Special {
        public static final int SPECIALTYPE = 1;
        public static final String nspcltype = "nspcltype";
        public static final String nspclterid = "nspclterid";
    }

    public static class selectVideoType {
        /**
         * Read from SRPaas.VideoType when this nested class is first initialized, as the enum's
         * int value. The big type defaults to the 720P value and both small types to the 360P
         * value.
         */
        public static int videoBigType = SRPaas.VideoType.SR_CFG_VIDEO_SIZE_720P.getValue();
        public static int videoSmallType = SRPaas.VideoType.SR_CFG_VIDEO_SIZE_360P.getValue();
        public static int shareOrVideoSmallType = SRPaas.VideoType.SR_CFG_VIDEO_SIZE_360P.getValue();
    }
}
