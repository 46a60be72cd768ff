/*
 * Declares the callbacks a video-meeting screen implements so other code can push meeting state
 * into it. The calls cover member joins, leaves and mic changes, lock, record and live icons, and
 * server, HTTP and SDK errors. They also cover dual-video open and close, camera failures, loading
 * states, and raw camera or render frames for display. The interface extends IBaseView, so
 * implementers also supply that interface's members.
 */
package com.fenratia.srpaas.video.view;

import android.view.View;
import android.widget.FrameLayout;

import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.entry.RenderEntry;

import java.nio.ByteBuffer;
import java.util.List;

import org.fenratia.srpaas.entry.SRError;
import org.fenratia.srpaas.sdk.SRPaas;

public interface IVideoView extends IBaseView {

    void onUsbCameraCaptureListener(boolean isOpen, final int state);

    int getFootHeight();

    void showJoinTips(MemberInfo memberInfo);

    void showLeaveTips(MemberInfo memberInfo);

    void updateHandUpCount();

    void newTermJoin(MemberInfo memberInfo);

    void termLeave(int i);

    void remoteMic(MemberInfo memberInfo);

    void updateGalleryMicImg(RenderEntry renderEntry, MemberInfo memberInfo);

    void onLockConfIcon(boolean lock);

    void onMeetRecordIcon(int state);

    void onServerError(int type);

    void onStopRecordTips();

    void onLiveTips(int type);

    void onMeetOnliveIcon(int state);

    void onTermListRefresh(List<MemberInfo> inMeet);

    void onForceMuteTips(int type);

    void exitConfCallBack(final String reason);

    void chairEndConfCallBack(int reason);

    void changeToScence(int type);

    void changeSenceMode(int mode);

    void onMeetingError(SRPaas.eMeetingError error);

    void onMeetingHttpError(int errId);

    void onMeetingSRError(SRError error);

    void openImagesBucket();

    void onRspSendDualVideoCallBack();

    void getTermListError(SRError error);

    void onReqDualVideoProxyCallBack(MemberInfo memberInfo);

    void onRspSendDualVideoFailerCallBack(SRError error);

    void OnRecvDualVideoOpenCallBack(int width);

    void OnRecvDualVideoCloseCallBack(int width);

    void closeCameraFailer();

    void openCameraFailer();

    void showMsg(int errid);

    void recordError(String error);

    void liveError(String error);

    void inviteTips(int type);

    View getFootView();

    /**
     * Four onPreviewCallback overloads exist, and the caller picks one by its argument types: a
     * single ByteBuffer with front, angle and mirror flags, a byte array with an angle, separate
     * Y/U/V ByteBuffers, or a byte array with mirror, orientation and front-camera flags.
     */
    void onPreviewCallback(ByteBuffer data, int width, int height, boolean isFront, int angle, boolean mirror);

    void onPreviewCallback(byte[] data, int width, int height, int angle);

    void setPageControl(int pageNo, int pagesSize);

    void hideFoodHeadView(boolean gone);

    /**
     * Delivers a rendered frame as three separate planes with their own strides; yDataLen gives
     * the Y plane's length alongside the frame's width and height.
     */
    void onRenderCallBackCallBack(int renderWidth, int renderHeight, int yDataLen, final byte[] yRenderBuffer, final byte[] uRenderBuffer, final byte[] vRenderBuffer, int yStride, int uStride, int vStride);

    void onServerOk(int reconnectionNum);

    void hideLoading();

    void showLoading();

    /**
     * Frame data arrives as packed int pixels rather than YUV planes, with imageFormat passed
     * along to describe them.
     */
    void sendDataStreamRGB(int width, int height, int imageFormat, int[] rgbData);

    void onPreviewCallback(ByteBuffer capture_yData, ByteBuffer capture_uData, ByteBuffer capture_vData, int capture_width, int capture_height);

    void onPreviewCallback(byte[] data, int width, int height, boolean isMirror, int orientation, boolean isPreviewFrontCamera);

    int getFootViewH();

    void updateGalleryMasterBg(FrameLayout frameLayout, int temId, int micState);

    void hideLoadingToWaiting();

    void onThirdCameraRotation();
}
