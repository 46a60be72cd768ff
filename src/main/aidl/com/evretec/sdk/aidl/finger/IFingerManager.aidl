package com.evretec.sdk.aidl.finger;

/** The terminal's fingerprint service. */
interface IFingerManager {
    boolean powerOn();
    boolean powerOff();
    int openDevice();
    int closeDevice(int handle);
    int getImage(int handle, out byte[] image);
    int calibration(int handle);
    int isPressFinger(int handle, in byte[] image);
    int createTemplate(int handle, in byte[] image, out byte[] template);
    int getImageQuality(int handle, in byte[] image);
    int compareTemplates(int handle, in byte[] templateToMatch, in byte[] templateMatched);
    String getLibraryVersion();
    String getVersion();
}
