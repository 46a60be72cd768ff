/*
 * Wraps the remote fingerprint service obtained through SDKFactory so that callers get plain
 * return values instead of a RemoteException. getInstance binds, or rebinds, the service reference
 * held by the single shared instance. Every operation first checks that reference; if binding
 * failed, it logs and returns a fallback of false, 0 or the text "null", the same fallback used
 * when the remote call throws. openDevice returns an int, and the other device calls take an int
 * handle that is forwarded to the service unchanged.
 */
package com.evretec.p999.sdk.aidl.finger;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.evretec.p999.android.common.service.SDKFactory;
import com.evretec.sdk.aidl.finger.IFingerManager;

public class FingerprintManager {
    private final String TAG = "FingerprintManager";

    private static final FingerprintManager INSTANCE = new FingerprintManager();

    /**
     * Stays null until a bind succeeds; a later bind that throws keeps the previous value, because
     * the assignment only runs when getFingerprintService returns.
     */
    private IFingerManager mService;

    private FingerprintManager(){

    }

    /**
     * Rebinds on every call, and because the instance is shared, whatever the last bind returned
     * replaces the service for every holder of this object.
     */
    public static FingerprintManager getInstance(Context context){
        INSTANCE.bindService(context);
        return INSTANCE;
    }

    private void bindService(Context context){
        try {
            mService = SDKFactory.getISDKService(context).getFingerprintService();
        }catch (Exception | Error e){
            e.printStackTrace();
            Log.e(TAG,"bind FingerprintService failed");
        }
    }

    public boolean powerOn(){
        if(mService == null){
            Log.e(TAG,"Not found FingerprintService");
            return false;
        }
        try {
            boolean result = mService.powerOn();
            // Blocks the calling thread for 100 ms after the remote call, even when that call
            // returned false.
            SystemClock.sleep(100);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean powerOff(){
        if(mService == null){
            Log.e(TAG,"Not found FingerprintService");
            return false;
        }
        try {
            return mService.powerOff();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public int openDevice(){
        if(mService == null){
            Log.e(TAG,"Not found FingerprintService");
            // 0 serves as the failure value for all the int methods, so a caller cannot tell an
            // unbound service or a RemoteException apart from a remote result of 0.
            return 0;
        }
        try {
            return mService.openDevice();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }


    public int closeDevice(int handle){
        if(mService == null){
            Log.e(TAG,"Not found FingerprintService");
            return 0;
        }
        try {
            return mService.closeDevice(handle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getImage(int handle, byte[] bytes){
        if(mService == null){
            Log.e(TAG,"Not found FingerprintService");
            return 0;
        }
        try {
            return mService.getImage(handle, bytes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int calibration(int handle){
        if(mService == null){
            Log.e(TAG,"Not found FingerprintService");
            return 0;
        }
        try {
            return mService.calibration(handle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int isPressFinger(int handle, byte[] bytes){
        if(mService == null){
            Log.e(TAG,"Not found FingerprintService");
            return 0;
        }
        try {
            return mService.isPressFinger(handle, bytes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int createTemplate(int handle, byte[] bytes, byte[] bytes1){
        if(mService == null){
            Log.e(TAG,"Not found FingerprintService");
            return 0;
        }
        try {
            return mService.createTemplate(handle, bytes, bytes1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getImageQuality(int handle, byte[] bytes){
        if(mService == null){
            Log.e(TAG,"Not found FingerprintService");
            return 0;
        }
        try {
            return mService.getImageQuality(handle, bytes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Both templates are forwarded in the given order; the meaning of the returned int comes from
     * the service, except that 0 also stands for failure here.
     */
    public int compareTemplates(int handle, byte[] bytesTemplateToMatch, byte[] bytesTemplateMatched){
        if(mService == null){
            Log.e(TAG,"Not found FingerprintService");
            return 0;
        }
        try {
            return mService.compareTemplates(handle, bytesTemplateToMatch, bytesTemplateMatched);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getLibraryVersion(){
        if(mService == null){
            Log.e(TAG,"Not found FingerprintService");
            // This is the four-letter text "null", not a null reference, so callers can print the
            // result safely but must compare strings to detect a failure.
            return "null";
        }
        try {
            return mService.getLibraryVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "null";
    }

    public String getVersion(){
        if(mService == null){
            Log.e(TAG,"Not found FingerprintService");
            return "null";
        }
        try {
            return mService.getVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "null";
    }
}
