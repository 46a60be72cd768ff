/*
 * Wraps a remote ID card service behind one process-wide instance. Each getInstance call fetches
 * the service handle again from SDKFactory and stores it in the shared field, so all callers use
 * whichever handle was fetched last. Every public method checks that handle first, then forwards
 * the call. A missing handle or a RemoteException becomes false or null, so failures reach callers
 * only as return values.
 */
package com.evretec.p999.sdk.aidl.idcard;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.evretec.p999.android.common.service.SDKFactory;
import com.evretec.p999.entity.IDCardInfo;
import com.evretec.sdk.aidl.idcard.IIDCardManager;

public class IDCardManager {

    private final String TAG = "IDCardManager";

    /**
     * Shared by all callers through the singleton. If the fetch throws RemoteException, the
     * assignment is skipped and the previous handle is kept.
     */
    private IIDCardManager mService = null;
    /**
     * Created eagerly at class load, so getInstance needs no locking to create it.
     */
    private static final IDCardManager INSTANCE = new IDCardManager();

    private IDCardManager() {
    }

    /**
     * Rebinds on every call, even when a handle already exists. The context is passed to
     * SDKFactory and not kept.
     */
    public static IDCardManager getInstance(Context context) {
        INSTANCE.bindService(context);
        return INSTANCE;
    }

    private void bindService(Context context) {
        // Only RemoteException is caught here; any other exception from the fetch propagates out
        // of getInstance.
        try {
            mService = SDKFactory.getISDKService(context).getIDCardService();
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, "bind IDCardService failed");
        }
    }

    public boolean powerOn() {
        if (mService == null) {
            Log.e(TAG, "Not found IDCardService");
            return false;
        }
        try {
            boolean open = mService.powerOn();
            // Blocks the calling thread for 200 ms after every power-on request, whatever the
            // result, before the result is returned.
            SystemClock.sleep(200);
            return open;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean powerOff() {
        if (mService == null) {
            Log.e(TAG, "Not found IDCardService");
            return false;
        }
        try {
            return mService.powerOff();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isIDCardReady() {
        if (mService == null) {
            Log.e(TAG, "Not found IDCardService");
            return false;
        }
        try {
            return mService.isIDCardReady();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A null result may mean no handle, a remote failure, or a null from the service itself;
     * callers cannot tell these apart.
     */
    public IDCardInfo searchIDCard() {
        if (mService == null) {
            Log.e(TAG, "Not found IDCardService");
            return null;
        }
        try {
            return mService.searchIDCard();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public IDCardInfo searchIDCard2(int timeout) {
        if (mService == null) {
            Log.e(TAG, "Not found IDCardService");
            return null;
        }
        try {
            return mService.searchIDCard2(timeout);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public IDCardInfo readIDCard(int timeout) {
        if (mService == null) {
            Log.e(TAG, "Not found IDCardService");
            return null;
        }
        try {
            return mService.readIDCard(timeout);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

}
