/*
 * Presenter that sits between the view and two capture back ends: a USB camera service and the
 * built-in camera service. init, run by every constructor, creates the USB service when
 * ConfigureModelImpl.isUsb is set and records in the static Configure.isUsbCamera whether any USB
 * device is present. It creates the built-in service when TvToolsUtil.isUsbCamera() is false. Each
 * capture method branches on TvToolsUtil.isUsbCamera() to pick a back end, while camera state such
 * as type, size and the failure flag lives in the camera model. Both services call back into this
 * object, which updates the model and forwards frames and events to the view when one was
 * supplied.
 */
package com.fenratia.srpaas.video.prestener.impl;

import android.content.Context;
import android.hardware.Camera;

import com.serenegiant.usb.widget.CameraViewInterface;
import com.srpaas.capture.render.CameraInterface;
import com.srpaas.capture.service.VideoService;
import com.srpaas.capture.service.VideoServiceImpl;
import com.srpaas.capture.service.VideoServiceListener;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.ICameraModel;
import com.fenratia.srpaas.video.model.impl.CameraModelImpl;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.fenratia.srpaas.video.prestener.ICameraPrestener;
import com.fenratia.srpaas.video.util.TvToolsUtil;
import com.fenratia.srpaas.video.view.IVideoView;
import com.miravel.contant.UsbCameraEntry;
import com.miravel.service.IUsbVideoServeice;
import com.miravel.service.UsbVideoServiceImpl;
import com.miravel.service.UsbVideoServiceListener;

import java.nio.ByteBuffer;

public class CameraPrestenerImpl implements ICameraPrestener,
        VideoServiceListener, UsbVideoServiceListener{


    /**
     * Set only inside init, from CameraModelImpl.getInstance(). It holds the camera type, capture
     * size, open/closed and cached state, and the failure flag that the capture callbacks below
     * update.
     */
    ICameraModel cameraModel;
    VideoService videoService;
    /**
     * Stays null unless ConfigureModelImpl.isUsb was true during init. clearData sets it back to
     * null, after which getCameraCountList returns 0 on the USB path and startCapture and
     * stopCapture do nothing there.
     */
    IUsbVideoServeice usbVideoServeice =null;

    /**
     * Passed to the USB service in init. Only the three-argument constructor assigns it, and it
     * does so before calling init, so the service receives the surface rather than null.
     */
    CameraViewInterface textsurface = null;
    SRLog log;
    private Context mContext;
    private String TAG=CameraPrestenerImpl.class.getName();
    IVideoView videoView;
    boolean isInitLoad=false;
    /**
     * This constructor leaves videoView null, so the capture callbacks below skip the view. Only
     * the other two constructors set it.
     */
    public CameraPrestenerImpl(Context context){
        log=new SRLog(TAG);
        mContext=context;
        init();
        log.E("CameraPrestenerImpl..init");
    }


    /**
     * Sets the view before init so the capture callbacks can reach it, but leaves textsurface null
     * for the USB service.
     */
    public CameraPrestenerImpl(IVideoView videoView,Context context) {
        log=new SRLog(TAG);
        this.videoView=videoView;
        mContext=context;
        log.E("CameraPrestenerImpl..init...11");
        init();
    }


    public CameraPrestenerImpl(IVideoView videoView, Context context, CameraViewInterface textsurfaces) {
        log=new SRLog(TAG);
        this.videoView=videoView;
        mContext=context;
        textsurface = textsurfaces;
        log.E("CameraPrestenerImpl..init...222");
        init();
    }



    private void init() {
        log.E ("CameraPrestenerImpl..init..ConfigureModelImpl.isUsb: " +  ConfigureModelImpl.isUsb );
        if ( ConfigureModelImpl.isUsb) {
            // 判断USB是不是相机，并且开启Usb相机
            if (usbVideoServeice == null) {
                cameraModel = CameraModelImpl.getInstance();
                usbVideoServeice = new UsbVideoServiceImpl(mContext,textsurface);
                usbVideoServeice.addVideoServiceListener(this);
                log.E("mUSBMonitor....getUsbUsbDeviceCount.....开始");
                int size = usbVideoServeice.getUsbUsbDeviceCount();
                log.E("mUSBMonitor....getUsbUsbDeviceCount.....开始....size:"+size);
                // The result goes into a static flag, so it outlives this presenter and is visible
                // to other code that reads Configure.
                if (size > 0) {
                    Configure.isUsbCamera = true;
                } else {
                    Configure.isUsbCamera = false;
                }
                log.E("CameraPrestenerImpl..mUSBMonitor..getUsbUsbDeviceCount : " + size
                        + " mContext:...isUsbCamera():" + TvToolsUtil.isUsbCamera()+" : "+ConfigureModelImpl.isUsb);
            }
        }
        // This check is independent of the branch above; when it is false a built-in service is
        // also created, so both services may exist at once.
        if (!TvToolsUtil.isUsbCamera()) {
            // 不是USB相机时创建普通相机服务
            if (videoService == null || usbVideoServeice==null) {
                videoService = new VideoServiceImpl();
                videoService.addVideoServiceListener(this);
                cameraModel = CameraModelImpl.getInstance();
                log.E("mUSBMonitor....不是usb相机CameraPrestenerImpl..usbCamera..isUsb..."+ ConfigureModelImpl.isUsb);
            }
        }
    }
    /**获取摄像头的数量**/
    @Override
    public int getCameraCountList() {
        // After clearData the USB service is null, so this returns 0 rather than querying devices.
        if(TvToolsUtil.isUsbCamera()){
            if (usbVideoServeice!=null)
                return usbVideoServeice .getUsbUsbDeviceCount ( );
            else{
                return 0;

            }
        }else{
            return Camera.getNumberOfCameras();
        }
    }

    @Override
    public void clearData() {
        log.E("usbCamera...clearData");

        // The USB service is released and dropped, but the built-in service only loses its
        // listener and is kept for later use.
        cameraModel.clear();
        if (videoService !=null){
            videoService.removeVideoServiceListener();
        }
        if (usbVideoServeice !=null){
            usbVideoServeice.removeVideoServiceListener();
            usbVideoServeice.clearData();
            usbVideoServeice =null;
        }

    }

    /**设置本地音摄像头视频状态,false打开,true 关闭**/
    @Override
    public boolean getOpenOrCloseCamera() {
        return cameraModel.getOpenOrCloseCamera();
    }

    @Override
    public void setOpenOrCloseCamera(boolean openOrCloseCamera) {
        cameraModel.setOpenOrCloseCamera(openOrCloseCamera);
    }

    @Override
    public int getCameraType() {
        return cameraModel.getCurrentCamera();
    }
    @Override
    public void setCameraType(int cameraType) {
        cameraModel.setCameraType(cameraType);

    }
    @Override
    public boolean getCacheCameraState() {
        return cameraModel.getCacheCameraState ();
    }

    @Override
    public boolean isCameraFail(){
        return cameraModel.isCameraFail();
    }


    @Override
    public void setCacheCameraState(boolean cacheCameraState) {
        cameraModel.setCacheCameraState (cacheCameraState);
    }



    @Override
    public void startCapture(Context context, int cameraType, int width, int height) {
        // The model is updated first so that getCurrentCamera below returns the requested type.
        // Width and height only reach the model, because both services take their size from static
        // configuration instead.
        cameraModel.setCameraType (cameraType);
        cameraModel.setCaptureWH (width,height);
        log.E("CameraPrestenerImpl..打开相机: deviceType: " + ConfigureModelImpl.deviceType
                + " : " + ConfigureModelImpl .isH264
                + " TvToolsUtil.isUsbCamera(): " + TvToolsUtil.isUsbCamera ());

        if (TvToolsUtil.isUsbCamera()) {
            if (usbVideoServeice != null) {
                log.E("CameraPrestenerImpl..mUSBMonitor.usbCamera 预览.打开USB相机 :"
                        + UsbCameraEntry.CaptureSize.width + "*"
                        + UsbCameraEntry.CaptureSize.height  + " mfps:"+ UsbCameraEntry.CaptureParam.mFps);
                // USB capture is driven by the UsbCameraEntry settings, which appear here only in
                // the log.
                usbVideoServeice.startCapture();
            }
        } else {
            if (videoService != null) {
                videoService.setDeviceType(ConfigureModelImpl.deviceType);
                videoService.setCaptureSize(ConfigureModelImpl.CaptureSize.width,
                        ConfigureModelImpl.CaptureSize.height);
                videoService.setCaptureFps (ConfigureModelImpl.CaptureParam.mFps);
                // Any running capture is stopped before starting, so a second startCapture call
                // restarts with the newly set device type, size and fps.
                videoService.stopCapture();
                log.E("CameraPrestenerImpl..打开相机....cameraType:"
                        + cameraModel.getCurrentCamera()
                        + " getRotation:"
                        + CameraInterface.getInstance().getRotation() +"  width:"+ConfigureModelImpl.CaptureSize.width
                        + "*" + ConfigureModelImpl.CaptureSize.height+" : "+cameraModel.getCurrentCamera());
                videoService.startCapture(context, cameraModel.getCurrentCamera());
            }
        }

    }



    @Override
    public void changeCamera(Context context, int cameraType) {
        // On the USB path switching is a no-op: neither the model's type nor either service
        // changes.
        if(!TvToolsUtil.isUsbCamera ()){
            cameraModel.setCameraType (cameraType);
            if (videoService!=null)
                videoService.switchCamera (context,cameraModel.getCurrentCamera ());
        }
    }

    @Override
    public void stopCapture() {
        if(TvToolsUtil.isUsbCamera ()){
            if (usbVideoServeice !=null){
                usbVideoServeice .stopCapture();
            }
        }else{
            if (videoService !=null){
                videoService.stopCapture ();
            }
        }
    }

    @Override
    public void onStartCaptureListener(boolean success) {
        // The failure flag is set on every result, but the view is told only about failures.
        cameraModel.setCameraFail(!success);
        if (!success && videoView != null)
            videoView.openCameraFailer();
    }

    @Override
    public void onStopCaptureListener(boolean success) {
        // The view is notified whatever the success value is.
        if (videoView != null)
            videoView.closeCameraFailer();
    }

    @Override
    public void onPreviewCallback(byte[] data,int width,int height) {

    }

    @Override
    public void onPreviewCallback(byte[] temp,int width,int height,int rotation) {
        if (videoView != null)
            videoView.onPreviewCallback(temp,width,height,rotation);

    }

    @Override
    public void onPreviewCallback(byte[] imageData, int preViewWidth, int preViewHeight, boolean isDivide, int srcBitmapRotation, boolean isFrontCamera) {
        if (videoView != null)
            videoView.onPreviewCallback (imageData,preViewWidth,preViewHeight,isDivide,srcBitmapRotation,isFrontCamera);
    }

    @Override
    public void onPreviewCallback(ByteBuffer yBuffer, int preViewWidth, int preViewHeight) {
        // A single Y buffer is forwarded with the fixed values false, 0 and false for isDivide,
        // rotation and isFrontCamera.
        if (videoView != null)
            videoView.onPreviewCallback(yBuffer, preViewWidth, preViewHeight,false,0,false);
    }

    @Override
    public void onPreviewCallback(ByteBuffer imageDataY,ByteBuffer imageDataU, ByteBuffer imageDataV,int preViewWidth, int preViewHeight) {
        if (videoView != null)
            videoView.onPreviewCallback (imageDataY,imageDataU,imageDataV,preViewWidth,preViewHeight);
    }

    @Override
    public void onSwitchCamera() {
        if (videoView != null)
            videoView.onThirdCameraRotation();
    }

    @Override
    public void onUsbCameraCaptureListener(boolean b, int message) {
        // The message code is only logged; the branch below depends on b alone.
        log.E("onCaptureFailListener  usb..."+b+"  code: "+ message);
        // Here true means failure, the opposite sense to onStartCaptureListener. Both cases
        // update the model.
        if(b){
            cameraModel.setCameraFail(true);
            if (videoView != null)
                videoView.openCameraFailer();
        }else{
            cameraModel.setCameraFail(false);
            if (videoView != null)
                videoView.closeCameraFailer();
        }
    }
}
