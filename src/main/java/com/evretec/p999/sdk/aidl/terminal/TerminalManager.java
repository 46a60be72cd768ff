/*
 * Forwards printer baud-rate selection, upgrade-mode switching and printer firmware upgrades to a
 * remote terminal service obtained through SDKFactory. A single shared instance fetches the
 * service handle again on every getInstance call. Each operation checks that handle and reports
 * failure through a false return or the callback instead of throwing. A firmware upgrade expects
 * switchUpgradeMode to be called first. The stream overload buffers all the bytes and hands them
 * to the byte-array overload, which wraps the caller's OnUpdateCallback so remote events reach it.
 */
package com.evretec.p999.sdk.aidl.terminal;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.evretec.p999.android.common.service.SDKFactory;
import com.evretec.p999.exception.SDKException;
import com.evretec.p999.utils.CloseUtils;
import com.evretec.sdk.aidl.terminal.ITerminalManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 终端服务的封装：波特率设置与打印机固件升级
 */
public class TerminalManager
{
    private final String TAG = "TerminalManager";
    /**
     * Stays null until a lookup succeeds; every public method checks it before making a remote
     * call.
     */
    private ITerminalManager mService;
    /**
     * Created eagerly and shared by all callers, whatever Context they pass.
     */
    private static TerminalManager INSTANCE = new TerminalManager();

    private TerminalManager() {


    }

    public static TerminalManager getInstance(Context context) {
        // Each call looks the service up again; if the lookup throws, the previously held handle
        // is kept.
        INSTANCE.bindService(context);
        return INSTANCE;
    }

    private void bindService(Context context) {

        try {
            // Both Exception and Error are only printed here, so a failed lookup never reaches the
            // caller.
            mService = SDKFactory.getISDKService(context).getTerminalService();
        }catch (Exception|Error e){
            e.printStackTrace();
        }
    }

    /**
     * 设置打印机使用自定义波特率
     * @param baudrate
     * @return
     */
    public boolean useCustomBaudrate(int baudrate) {
        if(mService ==null){
            return false;
        }
        try {
            mService.useCustomBaudrate(baudrate);
            Log.d(TAG,"使用自定义波特率:"+baudrate);
            // True only means the remote call returned without a RemoteException.
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
               return false;
        }


    }

    /**
     * 设置打印机使用默认波特率通信
     */
    public boolean useNormalBaudrate() {

        if(mService ==null){
            return false;
        }
        try {
            mService.useNormalBaudrate();
            Log.d(TAG,"使用默认波特率");
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }

    }


    /**
     * 切换升级模式, 用于升级固件
     * @param firmware  此值指定升级哪一个设备
     * @return true ： 切换成功，   false: 切换失败或服务不可用
     */
    public boolean switchUpgradeMode(int firmware) {


        if(mService == null) return false;
        try {
            Log.d(TAG,"切换升级模式");
            // Unlike the baud-rate methods, this result comes from the service itself.
            return mService.switchUpgradeMode(firmware);
        } catch (RemoteException e) {
           e.printStackTrace();
            return false;
        }

    }


    /**
     * 升级打印机固件, 注：使用此方法前调用switchUpgradeMode()进入升级模式
     * @param is 固件数据流，读取后会被关闭
     * @param callback 升级回调
     */
    public void updatePrinterFirmware(InputStream is, OnUpdateCallback callback) {


        // This overload checks the service before the stream, while the byte-array overload checks
        // the data first.
        if(mService == null) {
            if (callback != null) callback.onError("FA", "Upgrade service not found");
            return;
        }

        if (is == null) {
            if (callback != null)
                callback.onError(SDKException.SDK_CMD_ERROR_PARAM[0], SDKException.SDK_CMD_ERROR_PARAM[1]);
            return;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        try {
            int len;
            // Reads 1024-byte chunks until read returns -1, so the whole firmware is held in
            // memory before sending.
            while((len = is.read(buff))!=-1){
                baos.write(buff,0,len);
            }
            // An empty stream yields zero bytes and gets the parameter error from the byte-array
            // overload; the finally block closes both streams after this returns.
            updatePrinterFirmware(baos.toByteArray(),callback);
        } catch (IOException e) {
            e.getMessage();
            // "FE" marks a read failure, and no upgrade is attempted.
            if (callback != null) callback.onError("FE", "IOException:" + e.getMessage());
            return;
        }finally {
            CloseUtils.closeIO(is,baos);
        }




    }


    /**
     * 升级打印机固件
     * @param updateContent 固件数据
     * @param callback 升级回调
     */
    public void updatePrinterFirmware(byte[] updateContent, OnUpdateCallback callback) {

        if (updateContent == null || updateContent.length <= 0) {
            if (callback != null)
                callback.onError(SDKException.SDK_CMD_ERROR_PARAM[0], SDKException.SDK_CMD_ERROR_PARAM[1]);
            return;
        }
        if(mService == null) {
            if (callback != null) callback.onError("FA", "Upgrade service not found");
            return;
        }
        // Relays remote progress, error and completion events to the caller's callback and drops
        // them when that callback is null.
        IUpdateCallback.Stub callbackStub = new IUpdateCallback.Stub(){
            @Override
            public void onProgress(int progress) throws RemoteException {
                if(callback != null)
                    callback.onProgress(progress);
            }

            @Override
            public void onError(String errorCode, String errorMsg) throws RemoteException {
                if(callback != null)
                    callback.onError(errorCode,errorMsg);
            }

            @Override
            public void onCompleted(boolean b) throws RemoteException {
                if(callback != null)
                    callback.onCompleted(b);
            }
        };


        try {
            Log.d(TAG,"开始升级打印机固件");
            // Only hands the data over; progress and the result arrive later through callbackStub.
            mService.updatePrinterFirmware(updateContent,callbackStub);
        } catch (RemoteException e) {
           e.printStackTrace();
            // "FD" reports a failed remote call, as distinct from "FA" for a missing service.
            if (callback != null) callback.onError("FD", "RemoteException:" + e.getMessage());
        }

    }






}
