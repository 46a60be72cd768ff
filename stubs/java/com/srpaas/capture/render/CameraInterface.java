package com.srpaas.capture.render;

/** Stand-in for the capture library's camera settings: the preview rotation. */
public class CameraInterface {

    private static final CameraInterface instance = new CameraInterface();
    private int rotation;

    public static CameraInterface getInstance() {
        return instance;
    }

    public void setCameraRotation(int rotation, int sdkRotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }
}
