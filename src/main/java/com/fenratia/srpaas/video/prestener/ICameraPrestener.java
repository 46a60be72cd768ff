/*
 * Declares the camera operations a presenter exposes: switching cameras, starting capture with a
 * size and frame rate, stopping capture, selecting a camera type, and reading or setting cached
 * and open-or-closed camera state.
 */
package com.fenratia.srpaas.video.prestener;

import android.content.Context;

public interface ICameraPrestener {

    public void changeCamera(Context mctx, int width);

    public void startCapture(Context mctx, int width, int height, int fps);

    public void stopCapture();

    public void setCameraType(int cameraType);

    int getCameraType();

    int getCameraCountList();

    public boolean getCacheCameraState();

    public void setCacheCameraState(boolean cacheCameraState);

    public boolean getOpenOrCloseCamera();
    public void setOpenOrCloseCamera(boolean open);

    void clearData();

    boolean isCameraFail();
}
