/*
 * Keeps the video module's camera state in a lazily created singleton: the selected camera,
 * whether it should be open, a cached open state and a failure flag. clearModelData resets the
 * three flags, and clear also discards the instance. setCaptureWH writes to
 * ConfigureModelImpl.CaptureSize statics rather than to this object.
 */
package com.fenratia.srpaas.video.model.impl;

import com.fenratia.srpaas.video.model.ICameraModel;

public class CameraModelImpl implements ICameraModel {

    private static CameraModelImpl instance;
    /**
     * Starts at 1 and is not reset by clearModelData, so it keeps its value until clear() discards
     * the instance.
     */
    private int currentCamera = 1;
    private boolean openOrCloseCamera = true;
    private boolean cacheCameraState = true;
    private boolean cameraFail;

    private CameraModelImpl() {
    }

    /** clear() drops the instance, so the next call starts from the defaults. */
    public static synchronized ICameraModel getInstance() {
        if (instance == null) {
            instance = new CameraModelImpl();
        }
        return instance;
    }

    @Override
    public void clear() {
        clearModelData();
        // Callers still holding the old reference keep a reset object, while the next getInstance
        // builds a fresh one with currentCamera back at 1.
        instance = null;
    }

    @Override
    public void clearModelData() {
        cameraFail = false;
        openOrCloseCamera = true;
        cacheCameraState = true;
    }

    @Override
    public boolean getCacheCameraState() {
        return cacheCameraState;
    }

    @Override
    public void setCacheCameraState(boolean state) {
        cacheCameraState = state;
    }

    @Override
    public int getCurrentCamera() {
        return currentCamera;
    }

    @Override
    public void setCameraType(int cameraType) {
        currentCamera = cameraType;
    }

    @Override
    public boolean getOpenOrCloseCamera() {
        return openOrCloseCamera;
    }

    @Override
    public void setOpenOrCloseCamera(boolean open) {
        openOrCloseCamera = open;
    }

    @Override
    public boolean isCameraFail() {
        return cameraFail;
    }

    @Override
    public void setCameraFail(boolean fail) {
        cameraFail = fail;
    }

    @Override
    public void setCaptureWH(int width, int height) {
        // These are static fields, so the size survives clear() and is seen by every reader of
        // CaptureSize.
        ConfigureModelImpl.CaptureSize.width = width;
        ConfigureModelImpl.CaptureSize.height = height;
    }
}
