package com.fenratia.srpaas.video.model;

/** The local camera's state: which camera, open or closed, failed, capture size. */
public interface ICameraModel {
    void clear();

    void clearModelData();

    boolean getCacheCameraState();

    void setCacheCameraState(boolean state);

    int getCurrentCamera();

    void setCameraType(int cameraType);

    boolean getOpenOrCloseCamera();

    void setOpenOrCloseCamera(boolean open);

    boolean isCameraFail();

    void setCameraFail(boolean fail);

    void setCaptureWH(int width, int height);
}
