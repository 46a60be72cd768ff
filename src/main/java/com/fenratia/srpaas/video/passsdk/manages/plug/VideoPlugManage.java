/*
 * Holds the video SDK's process-wide settings in a lazily created singleton. init copies every
 * option out of a built VideoConfiguration into its fields. The remaining setters write straight
 * into static fields of ConfigureModelImpl and UsbCameraEntry, so they keep no state of their own
 * and take effect for anything reading those statics. VideoConfigBuilder calls several of these
 * setters while a configuration is being built, before init runs.
 */
package com.fenratia.srpaas.video.passsdk.manages.plug;

import android.content.Context;

import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.miravel.contant.UsbCameraEntry;

public class VideoPlugManage {
    private static VideoPlugManage videoManager;
    private Context mContext;
    public int notifyIcon;
    public String notifAppName;
    public boolean isInvite = true;
    public boolean isOpenLog;
    public boolean isOpenMessage = true;
    public boolean isOpenDialog = true;
    private boolean isOnlive = true;
    private boolean isRecord = true;
    private boolean isChat = true;
    private boolean isGalleryPort = false;


    private VideoPlugManage() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static VideoPlugManage getManager() {
        if (videoManager == null) {
            synchronized (VideoPlugManage.class) {
                videoManager = new VideoPlugManage();
            }
        }
        return videoManager;
    }


    /**
     * Overwrites every stored option, so calling init again replaces the whole previous
     * configuration; isOpenLog() also reapplies the log switch as a side effect.
     */
    public void init(VideoConfiguration configuration) {
        mContext = configuration.getContext();
        notifyIcon = configuration.getNotifyIcon();
        notifAppName = configuration.getNotifAppName();
        isInvite = configuration.isInvite();
        isOpenLog = configuration.isOpenLog();
        isOpenMessage = configuration.isOpenMessage();
        isOpenDialog = configuration.isOpenDialog();
        isOnlive = configuration.isOnlive();
        isRecord = configuration.isRecord();
        isChat = configuration.isChat();
        isGalleryPort = configuration.isGalleryPort();
    }

    public void setDeviveType(int deviceType){
        ConfigureModelImpl.deviceType = deviceType;
    }
    /**
     * 设置采集分辨率
     * @param w
     * @param h
     */
    public void setCameraCaptureSize(int w, int h) {
        // Writes the same size to both the ConfigureModelImpl and UsbCameraEntry capture settings,
        // so built-in and USB capture use matching dimensions.
        ConfigureModelImpl.CaptureSize.width = w;
        ConfigureModelImpl.CaptureSize.height = h;
        UsbCameraEntry.CaptureSize.width = w;
        UsbCameraEntry.CaptureSize.height = h;
    }

    /**
     * 设置大小流配置
     * @param bigType
     * @param smallType
     */
    public void setSelectType(int bigType,int smallType){
        ConfigureModelImpl.selectVideoType.videoBigType = bigType;
        ConfigureModelImpl.selectVideoType.videoSmallType = smallType;
    }

    /**
     * 设置使用h264 解码
     * @param isH264
     */
    public void setH264Decode(boolean isH264){
        ConfigureModelImpl.isH264 = isH264;
    }

    /**
     * 设置平台类型
     * @param type
     */
    public void setPlatformType(int type){
        ConfigureModelImpl.platformType = type;
    }

    public int getPlatformType(){
        return ConfigureModelImpl.platformType;
    }
    /**
     * 设置采集帧率
     * @param fps  fps需大于0。
     */
    public void setCaptureFps(int fps) {
        // A value of 0 or below is ignored and the previous frame rate is kept; for example,
        // setCaptureFps(0) changes nothing.
        if (fps > 0) {
            ConfigureModelImpl.CaptureParam.mFps = fps;
        }
    }

    public void setTestCapture(boolean isOnlyCapture,boolean isOnlyCaptureEncode) {
        // isOnlyCapture is stored as isRender and isOnlyCaptureEncode as isCode.
        ConfigureModelImpl.CaptrueRenderCode.isRender = isOnlyCapture;
        ConfigureModelImpl.CaptrueRenderCode.isCode = isOnlyCaptureEncode;
    }

    public void setUsbCamera(boolean isUsb, boolean isNativePreview) {
        ConfigureModelImpl.isUsb = isUsb;
        ConfigureModelImpl.isNativePreview = isNativePreview;
        // The USB entry takes the value just stored in ConfigureModelImpl, so both copies match
        // after this call.
        UsbCameraEntry.CaptureParam.isNativePreview = ConfigureModelImpl.isNativePreview;
    }

    public void setUsbCamera(boolean isUsb) {
        // Defaults native preview to true.
        this.setUsbCamera(isUsb,true);
    }

    public void setUsbCameraPreviewType(int previewType, int format) {
        UsbCameraEntry.CaptureParam.previewCallbackType = previewType;
        UsbCameraEntry.CaptureParam.cameraFormat = format;
    }

}
