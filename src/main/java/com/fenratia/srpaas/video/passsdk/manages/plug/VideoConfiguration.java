/*
 * Collects the video SDK's start-up options through the nested builder and holds them for
 * VideoPlugManage.init, which reads them through the getters. Several builder setters also act at
 * once on shared global state when they are called: Configure's static flags, the SRLog debug
 * switch, the VideoPlugManage singleton and the CameraInterface instance. Those effects stay in
 * place even if build() is never reached. build() copies the builder's fields into a new
 * VideoConfiguration and only accepts a non-null context.
 */
package com.fenratia.srpaas.video.passsdk.manages.plug;

import android.content.Context;

import com.srpaas.capture.render.CameraInterface;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;

import org.fenratia.srpaas.sdk.SRPaas;

public class VideoConfiguration {

    private Context context;
    private int notifIcon;
    /**
     * The "" default never survives, because the constructor overwrites it with the builder's
     * value, which stays null unless notifAppName() was called.
     */
    private String notifAppName = "";
    private boolean isInvite = true;
    /**
     * isOpenLog, isOpenMessage and isOpenDialog are public and can be changed after build; the
     * other options are read only through getters.
     */
    public boolean isOpenLog;
    public boolean isOpenMessage = true;
    public boolean isOpenDialog = true;
    private boolean isOnlive = true;
    private boolean isRecord = true;
    private boolean isChat = true;
    private boolean isGalleryPort = false;


    /**
     * Private, so instances come only from VideoConfigBuilder.build(). Each option is copied one
     * to one, so a new option needs a field here, one in the builder and a line in
     * VideoPlugManage.init.
     */
    private VideoConfiguration(VideoConfigBuilder imConfigBuilder) {
        this.context = imConfigBuilder.ctx;
        this.notifAppName = imConfigBuilder.notifAppName;
        this.notifIcon = imConfigBuilder.notifyIcon;
        this.isInvite = imConfigBuilder.isInvite;
        this.isOpenLog = imConfigBuilder.isOpenLog;
        this.isOpenMessage = imConfigBuilder.isOpenMessage;
        this.isOpenDialog = imConfigBuilder.isOpenDialog;
        this.isOnlive = imConfigBuilder.isOnlive;
        this.isRecord = imConfigBuilder.isRecord;
        this.isChat = imConfigBuilder.isChat;
        this.isGalleryPort = imConfigBuilder.isGalleryPort;
    }

    public Context getContext() {
        return context;
    }

    public int getNotifyIcon() {
        return notifIcon;
    }

    public String getNotifAppName() {
        return notifAppName;
    }

    public boolean isInvite() {
        return isInvite;
    }

    /**
     * Reading the flag also reapplies it to SRLog's debug switch, so VideoPlugManage.init, which
     * calls this getter, switches logging to match the stored value.
     */
    public boolean isOpenLog() {
        SRLog.DebugType.setSRLog(isOpenLog);
        return isOpenLog;
    }

    public boolean isOpenMessage() {
        return isOpenMessage;
    }

    public boolean isOpenDialog() {
        return isOpenDialog;
    }

    public boolean isOnlive() {
        return isOnlive;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public boolean isChat() {
        return isChat;
    }


    public boolean isGalleryPort() {
        return isGalleryPort;
    }


    /**
     * Each setter returns the builder for chaining. Defaults mirror the outer class: invite,
     * message alert, end dialog, onlive, record and chat are on, while log and gallery port are
     * off.
     */
    public static class VideoConfigBuilder {
        private Context ctx;
        private int notifyIcon;
        private String notifAppName;
        private boolean isInvite = true;
        private boolean isOpenLog;
        private boolean isOpenMessage = true;
        private boolean isOpenDialog = true;
        private boolean isOnlive = true;
        private boolean isRecord = true;
        private boolean isChat = true;
        private boolean isGalleryPort = false;


        /**
         * The context is the only required option; build() rejects a null one.
         */
        public VideoConfigBuilder(Context ctx) {
            this.ctx = ctx;
        }

        public VideoConfigBuilder notifyIcon(int notifyIcon) {
            this.notifyIcon = notifyIcon;
            return this;
        }

        public VideoConfigBuilder notifAppName(String appName) {
            notifAppName = appName;
            return this;
        }

        public VideoConfigBuilder setInvite(boolean isOwnInvite) {
            isInvite = isOwnInvite;
            Configure.isOwnInvite = false;
            return this;
        }

        /**
         * The log switch is applied immediately rather than at build(), so logging changes even if
         * build() later throws.
         */
        public VideoConfigBuilder setSRLog(boolean isOpenLog) {
            this.isOpenLog = isOpenLog;
            SRLog.DebugType.setSRLog(isOpenLog);
            return this;
        }

        public VideoConfigBuilder setSRMessageAlert(boolean isOpenMessage) {
            this.isOpenMessage = isOpenMessage;
            return this;
        }

        public VideoConfigBuilder setSREndMeetingDialog(boolean isOpenDialog) {
            this.isOpenDialog = isOpenDialog;
            return this;
        }

        /**
         * The onlive, record, chat and gallery-port setters also write the value into the matching
         * static Configure flag, so the global flag changes at call time and a later call on any
         * builder overwrites it.
         */
        public VideoConfigBuilder setSROnlive(boolean isOnlive) {
            this.isOnlive = isOnlive;
            Configure.isOnlive = isOnlive;
            return this;
        }

        public VideoConfigBuilder setSRRecord(boolean isRecord) {
            this.isRecord = isRecord;
            Configure.isRecord = isRecord;
            return this;
        }

        public VideoConfigBuilder setSRChat(boolean isChat) {
            this.isChat = isChat;
            Configure.isChat = isChat;
            return this;
        }

        /**
         * Only true changes anything: it sets a 1280x720 capture size, 720P big and 360P small
         * stream types, device type 1 and platform type 6 on VideoPlugManage. False leaves earlier
         * settings as they are.
         */
        public VideoConfigBuilder setPlatformType(boolean isBox) {
            if (isBox) {
                VideoPlugManage.getManager().setCameraCaptureSize(1280, 720);
                VideoPlugManage.getManager().setSelectType(SRPaas.VideoType.SR_CFG_VIDEO_SIZE_720P.getValue(),
                        SRPaas.VideoType.SR_CFG_VIDEO_SIZE_360P.getValue());
                VideoPlugManage.getManager().setDeviveType(1);
                VideoPlugManage.getManager().setPlatformType(6);
            }
            return this;
        }

        /**
         * Uses the one-argument VideoPlugManage.setUsbCamera, which turns native preview on, then
         * sets the USB preview callback type to 4 and the format to 1 whatever isOpenUsb is.
         */
        public VideoConfigBuilder setUsbCamera(boolean isOpenUsb) {
            VideoPlugManage.getManager().setUsbCamera(isOpenUsb);
            VideoPlugManage.getManager().setUsbCameraPreviewType(4, 1);
            return this;
        }

        public VideoConfigBuilder setGalleryPort(boolean isGalleryPort) {
            this.isGalleryPort = isGalleryPort;
            Configure.isGalleryPort = isGalleryPort;
            return this;
        }

        /**
         * Passed straight to the CameraInterface singleton at call time; nothing is stored in the
         * builder.
         */
        public VideoConfigBuilder setCameraRotation(int cameraRotation, int sdkCameraRotation) {
            CameraInterface.getInstance().setCameraRotation(cameraRotation, sdkCameraRotation);
            return this;
        }

        public VideoConfiguration build() {
            VideoConfiguration imConfiguration = new VideoConfiguration(this);
            // The check runs after construction, so a null context yields an exception and no
            // configuration, but the global side effects of earlier setters remain.
            if (imConfiguration.context == null) {
                throw new IllegalArgumentException("Please Set Context.");
            }
            return imConfiguration;
        }
    }

}
