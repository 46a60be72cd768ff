/*
 * Pairs a display name with an int camera type. Only the type can change after construction,
 * because the name has no setter.
 */
package com.fenratia.srpaas.video.model.entry;

/** A camera the user can switch to. */
public class CamerasEntry {
    private String cameraName;
    private int cameraType;

    public String getCameraName() {
        return cameraName;
    }
    public int getCameraType() {
        return cameraType;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }
    public CamerasEntry(String cameraName, int cameraType) { this.cameraName = cameraName; this.cameraType = cameraType; }
}
