/*
 * Drives a USB fingerprint reader: it finds a matching device, requests USB permission, opens the
 * sensor and sends each extracted template either into a three-press enrollment or into a
 * one-to-many identification against templates held by ZKFingerService. The start path runs
 * onBnStart, enumSensor, tryGetUSBPermission, the USB manager's onCheckPermission, then
 * openDevice. Device attach and detach events restart or stop that path. The shared fields
 * bStarted, bRegister, enroll_index and strUid decide what each captured template does. Every
 * outcome goes to the FingerprintListener as a map with a string "code", a "msg" or "error" text
 * and sometimes an "advice" entry. When saveLocalFlag is set, enrolled templates are also kept as
 * Base64 in a local database and loaded back into ZKFingerService when the device opens.
 */
package com.example.zkfinger10demo.fingerprint;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.example.zkfinger10demo.DBManager;
import com.example.zkfinger10demo.ZKUSBManager.ZKUSBManager;
import com.example.zkfinger10demo.ZKUSBManager.ZKUSBManagerListener;
import com.example.zkfinger10demo.util.PermissionUtils;
import com.quanetia.android.biometric.FingerprintExceptionListener;
import com.quanetia.android.biometric.core.device.TransportType;
import com.quanetia.android.biometric.core.utils.LogHelper;
import com.quanetia.android.biometric.core.utils.ToolUtils;
import com.quanetia.android.biometric.module.fingerprintreader.FingerprintCaptureListener;
import com.quanetia.android.biometric.module.fingerprintreader.FingerprintSensor;
import com.quanetia.android.biometric.module.fingerprintreader.FingprintFactory;
import com.quanetia.android.biometric.module.fingerprintreader.ZKFingerService;
import com.quanetia.android.biometric.module.fingerprintreader.exception.FingerprintException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Fingerprint {
    /**
     * Request code used when asking for storage permissions; onRequestPermissionsResult ignores
     * results carrying any other code, so the hosting activity must forward its results unchanged.
     */
    public static final int REQUEST_PERMISSION_CODE = 9;

    private static final String TAG = "Fingerprint";
    /**
     * Only devices with this vendor id and one of the two product ids below are accepted by
     * enumSensor.
     */
    private static final int QUANETIA_VID = 0x1b55;
    private static final int LIVE20R_PID = 0x120;
    private static final int LIVE10R_PID = 0x124;
    private static final int ENROLL_COUNT = 3;

    /**
     * Must be an AppCompatActivity, because checkStoragePermission casts it to one; it also hosts
     * the delete and clear confirmation dialogs.
     */
    Context context;
    public FingerprintListener fingerprintListener;
    /**
     * Raw bytes of the most recent captured image; getCapturedImage renders them on demand.
     */
    public byte[] fpImageCaptureOK;

    private ZKUSBManager zkusbManager = null;
    private FingerprintSensor fingerprintSensor = null;

    private int usb_vid = QUANETIA_VID;
    /**
     * Stays 0 until enumSensor finds a matching device. Both ids are passed to the permission
     * request and to sensor creation.
     */
    private int usb_pid = 0;

    /**
     * Becomes true only after openDevice has started capture, and closeDevice clears it; most
     * public operations refuse to act while it is false.
     */
    private boolean bStarted = false;
    /**
     * Sensor index used for every open, capture, reboot and close call; nothing reassigns it, so
     * the first sensor is always used.
     */
    private int deviceIndex = 0;

    /**
     * Limits the exception-driven reboot to one attempt per openDevice, which resets it.
     */
    private boolean isReseted = false;

    /**
     * User id taken from the last register or delete request; doRegister saves the merged template
     * under it, and the delete dialog reads it when clicked.
     */
    private String strUid = null;

    /**
     * Number of presses already accepted in the current enrollment, 0 to 2; it indexes
     * regtemparray, which holds one 2048-byte template per press.
     */
    private int enroll_index = 0;
    private byte[][] regtemparray = new byte[3][2048];  //register template buffer array
    /**
     * While true, each extracted template goes to doRegister instead of doIdentify.
     */
    private boolean bRegister = false;

    private DBManager dbManager = new DBManager();
    private String dbFileName;
    /**
     * Public so the caller can choose, before starting, whether enrollments, deletions and the
     * open-time template load also use the local database.
     */
    public boolean saveLocalFlag = false;


    public Fingerprint(Context context) {
        this.context = context;
        dbFileName = context.getFilesDir().getAbsolutePath() + "/zkfinger10.db";
        // Storage permission is only requested here; the answer arrives later through
        // onRequestPermissionsResult, which the activity has to forward.
        checkStoragePermission();
        //USB Permissions
        zkusbManager = new ZKUSBManager(context, zkusbManagerListener);
        // Registered here and unregistered in onDestroy, so each instance needs a matching
        // onDestroy call.
        zkusbManager.registerUSBPermissionReceiver();
    }


    /**
     * Returns null until a capture has arrived; after that it renders the stored grey-scale bytes
     * using the sensor's current image width and height.
     */
    public Bitmap getCapturedImage() {
        Bitmap temBitmap = null;
        if (fpImageCaptureOK != null) {
            temBitmap = ToolUtils.renderCroppedGreyScaleBitmap(fpImageCaptureOK, fingerprintSensor.getImageWidth(), fingerprintSensor.getImageHeight());
        }
        return temBitmap;
    }

    /**
     * implementation for the operation of
     * onCaptureListener
     */
    private FingerprintCaptureListener fingerprintCaptureListener = new FingerprintCaptureListener() {
        @Override
        public void captureOK(byte[] fpImage) {
            // The image is stored before the listener is notified, so catureOk can call
            // getCapturedImage and get this capture.
            fpImageCaptureOK = fpImage;
            logtext("captureOK");
            if (fingerprintListener != null) {
                fingerprintListener.catureOk();
            }
        }

        @Override
        public void captureError(FingerprintException e) {
            // Capture errors are only logged; no result map is sent to the listener.
            logtext("captureError:" + (e != null ? e.getMessage() : "unkown"));
        }

        @Override
        public void extractOK(byte[] fpTemplate) {
            //process
            if (bRegister) { //enroll template
                logtext("extractOK:doRegister-start");
                doRegister(fpTemplate);
                logtext("extractOK:doRegister-end");
            } else {//identify and verify template
                logtext("extractOK:doIdentify-start");
                doIdentify(fpTemplate);
                logtext("extractOK:doIdentify-end");
            }
        }

        @Override
        public void extractError(int i) {
        }
    };

    private FingerprintExceptionListener fingerprintExceptionListener = new FingerprintExceptionListener() {
        //such as: unplug the device
        @Override
        public void onDeviceException() {
            LogHelper.e("usb exception!!!");
            // Only the first device exception after an open triggers a reboot. The flag is set
            // even when openAndReboot throws, so repeated exceptions do not reboot again until
            // openDevice runs.
            if (!isReseted) {
                try {
                    fingerprintSensor.openAndReboot(deviceIndex);
                } catch (FingerprintException e) {
                    e.printStackTrace();
                }
                isReseted = true;
            }

        }
    };

    /**
     * implementation for the operation of
     * UsbPermissionListener
     */
    private ZKUSBManagerListener zkusbManagerListener = new ZKUSBManagerListener() {

        @Override
        public void onCheckPermission(int result) {
            // The result value is only logged; openDevice runs whatever the value is.
            logtext("checkPermission:" + result);
            afterGetUsbPermission();
        }

        @Override
        public void onUSBArrived(UsbDevice device) {
            logtext("onUSBArrived:bStarted=" + bStarted);
            // When a device arrives while running, the sensor is closed and permission is
            // re-requested for the stored vid and pid without enumerating again. Otherwise the
            // full start path runs, including enumeration.
            if (bStarted) {
                closeDevice();
                tryGetUSBPermission();
            } else {
                onBnStart();
            }
        }

        @Override
        public void onUSBRemoved(UsbDevice device) {
            LogHelper.d("usb removed!");
            logtext("onUSBRemoved:usb removed!");
            // Removal goes through onBnStop, which reports "Device not connected!" if nothing was
            // open.
            onBnStop();
        }
    };

    /**
     * Handles one enrollment press per call. The finger is first checked against all stored
     * templates, then against the previous press, then stored. On the third accepted press the
     * three are merged and saved. Trace: the first press is stored at [0] and enroll_index becomes
     * 1, with a reply asking for 2 more; the second is verified against [0]; the third against
     * [1], and enroll_index reaches 3. Any rejection resets bRegister and enroll_index, so the
     * user must restart with onBnRegister.
     */
    void doRegister(byte[] template) {
        Map<String, Object> res = new HashMap<>();
        byte[] bufids = new byte[256];
        // Identification with threshold 70 and one result. A positive return means the finger
        // already belongs to a stored user, so enrollment is cancelled; bufids holds tab-separated
        // fields with the user id first.
        int ret = ZKFingerService.identify(template, bufids, 70, 1);
        if (ret > 0) {
            String[] strRes = new String(bufids).split("\t");
            bRegister = false;
            enroll_index = 0;
            res.put("msg", "the finger already enroll by " + strRes[0] + ",cancel enroll");
            res.put("code", "-1");
            callBack(res);
            return;
        }
        // Because of short-circuiting, verify only runs from the second press on, and it compares
        // against the immediately preceding press rather than the first. A score of 0 or less
        // cancels enrollment.
        if (enroll_index > 0 && (ret = ZKFingerService.verify(regtemparray[enroll_index - 1], template)) <= 0) {
            bRegister = false;
            enroll_index = 0;
            res.put("msg", "please press the same finger 3 times for the enrollment, cancel enroll, socre=" + ret);
            res.put("code", "-1");
            callBack(res);
            return;
        }
        // Copies exactly 2048 bytes, so the incoming template must be at least that long or
        // System.arraycopy throws.
        System.arraycopy(template, 0, regtemparray[enroll_index], 0, 2048);
        String strFeature = null;
        enroll_index++;
        if (enroll_index == 3) {
            bRegister = false;
            enroll_index = 0;
            byte[] regTemp = new byte[2048];
            // A positive merge result is taken as the merged template length: it is the byte count
            // Base64-encoded below.
            if (0 < (ret = ZKFingerService.merge(regtemparray[0], regtemparray[1], regtemparray[2], regTemp))) {
                // The template is added to ZKFingerService first. Only when that returns 0 is it
                // written to the database, and only with saveLocalFlag set.
                int retVal = ZKFingerService.save(regTemp, strUid);
                if (retVal == 0) {
                    strFeature = Base64.encodeToString(regTemp, 0, ret, Base64.NO_WRAP);
                    if (saveLocalFlag) {
                        dbManager.insertUser(strUid, strFeature);
                    }
                    res.put("msg", "enroll succ");
                    res.put("code", "1");
                } else {
                    res.put("error", "enroll fail, add template fail, ret=" + retVal);
                    res.put("code", "-1");
                }
            } else {
                res.put("error", "enroll fail");
                res.put("code", "-1");
            }
            bRegister = false;
        } else {
            // For example, after the first press enroll_index is 1, so the reply asks for 2 more
            // presses. It carries code "-1" even though the press was accepted.
            res.put("error", "You need to press the " + (3 - enroll_index) + " times fingerprint");
            res.put("code", "-1");
        }
        callBack(res);
        // Logged as success only when strFeature was set, meaning the merged template was saved.
        logtext("doRegister:" + (strFeature != null ? "success" : "fail"));
    }

    void doIdentify(byte[] template) {
        byte[] bufids = new byte[256];
        //the matching thresold of fingerprint template is 70
        int ret = ZKFingerService.identify(template, bufids, 70, 1);
        Map<String, Object> res = new HashMap<>();
        if (ret > 0) {
            // bufids is a raw 256-byte buffer, so trailing zero bytes end up in the last field;
            // trim strips them along with whitespace. The first field is the user id and the
            // second the score.
            String[] strRes = new String(bufids).split("\t");

            res.put("error", "identify succ, userid:" + strRes[0].trim() + ", score:" + strRes[1].trim());
            res.put("code", "1");
        } else {
            res.put("error", "identify fail, ret=" + ret);
            res.put("code", "-1");
        }
        callBack(res);
        logtext("doIdentify:" + (ret > 0 ? "success" : "fail"));
    }

    /**
     * Log text is dropped when no listener is set.
     */
    public void logtext(String text) {
        if (fingerprintListener != null) {
            fingerprintListener.log(text);
        }
    }

    /**
     * Only permissions not yet granted are requested; if all are granted, only a log line is
     * written.
     */
    private void checkStoragePermission() {
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ArrayList<String> deniedPermissions = PermissionUtils.checkPermissions((AppCompatActivity) context, permission);
        if (deniedPermissions.isEmpty()) {
            Log.i(TAG, "[checkStoragePermission]: all granted");
        } else {
            int size = deniedPermissions.size();
            String[] deniedPermissionArray = deniedPermissions.toArray(new String[size]);
            PermissionUtils.requestPermission((AppCompatActivity) context, deniedPermissionArray, REQUEST_PERMISSION_CODE);
        }
    }

    /**
     * Any result other than granted counts as a denial. An empty grantResults array leaves granted
     * true. The only effect is a toast and a log line; nothing is retried.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_CODE) {
            boolean granted = true;

            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }

            if (granted) {
                Toast.makeText(context, "Permission granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Permission Denied,The application can't run on this device", Toast.LENGTH_SHORT).show();
            }
            logtext("onRequestPermissionsResult:granted" + granted);
        }
    }

    /**
     * Receives every result map together with the current operation string, a notice after each
     * capture is stored, and log text.
     */
    public interface FingerprintListener {
        void callback(String operation, Map<String, Object> accuracy);

        void catureOk();

        void log(String msg);
    }

    /**
     * Passed unchanged with every callback, so the caller can tag results with the operation it
     * started.
     */
    public String operation = null;

    public FingerprintListener getFingerprintListener() {
        return fingerprintListener;
    }

    public void setFingerprintListener(FingerprintListener fingerprintListener) {
        this.fingerprintListener = fingerprintListener;
    }

    /**
     * Every result map passes through here, and it is discarded when no listener is set.
     */
    private void callBack(Map<String, Object> res) {
        if (fingerprintListener != null) {
            fingerprintListener.callback(operation, res);
        }
    }


    /**
     * Any previous sensor is destroyed through the factory before a new one is built. The new one
     * uses usb_vid and usb_pid, so enumSensor must already have set the product id.
     */
    private void createFingerprintSensor() {
        //Destroy previous instance
        if (fingerprintSensor != null) {
            FingprintFactory.destroy(fingerprintSensor);
            fingerprintSensor = null;
        }
        LogHelper.setLevel(Log.VERBOSE);
        //Initialize fingerprint sensor
        LogHelper.setNDKLogLevel(Log.ASSERT);
        Map<String, Object> deviceParams = new HashMap<String, Object>();
        //vid
        deviceParams.put("param.key.vid", usb_vid);
        //pid
        deviceParams.put("param.key.pid", usb_pid);
        fingerprintSensor = FingprintFactory.createFingerprintSensor(context.getApplicationContext(), TransportType.USB, deviceParams);
    }

    //Enumeration sensor
    private boolean enumSensor() {
        UsbManager musbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = musbManager.getDeviceList();
        for (UsbDevice device : deviceList.values()) {
            int device_vid = device.getVendorId();
            int device_pid = device.getProductId();
            if (device_vid == Fingerprint.QUANETIA_VID) {
                if (device_pid == Fingerprint.LIVE20R_PID || device_pid == Fingerprint.LIVE10R_PID) {
                    usb_pid = device_pid;
                    return true;
                }
            }
        }
        logtext("enumSensor:not-find usb_pid");
        return false;
    }

    private void tryGetUSBPermission() {
        logtext("tryGetUSBPermission:usb_vid=" + usb_vid + "---usb_pid=" + usb_pid);
        // Returns without waiting; the outcome arrives later through onCheckPermission, which
        // opens the device.
        zkusbManager.initUSBPermission(usb_vid, usb_pid);
    }

    private void afterGetUsbPermission() {
        openDevice();
    }

    //START操作调用
    private void openDevice() {
        logtext("openDevice:enter");
        // If the sensor cannot be created, the failure is reported and bStarted stays false.
        try {
            createFingerprintSensor();
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> res = new HashMap<>();
            res.put("msg", "openDevice-createFingerprintSensor failed");
            res.put("code", "-1");
            res.put("advice", "重新连接设备");
            callBack(res);
            return;
        }
        // A fresh session starts with no enrollment in progress and the reboot guard re-armed.
        bRegister = false;
        enroll_index = 0;
        isReseted = false;
        try {
            //Start fingerprint sensor
            fingerprintSensor.open(deviceIndex);
            //Initialize the fingerprint template management
            //Database preparation
            if (saveLocalFlag && dbManager.opendb(dbFileName) && dbManager.getCount() > 0) {
                HashMap<String, String> vUserList = dbManager.queryUserList();
                if (vUserList.size() > 0) {
                    for (Map.Entry<String, String> entry : vUserList.entrySet()) {
                        String strID = entry.getKey();
                        byte[] blobFeature = Base64.decode(entry.getValue(), Base64.NO_WRAP);
                        int ret = ZKFingerService.save(blobFeature, strID);
                        if (ret != 0) {
                            LogHelper.e("add [" + strID + "] template failed, ret=" + ret);
                        }
                    }
                }
            }
            //Register listener NEEDSYNC
            fingerprintSensor.setFingerprintCaptureListener(deviceIndex, fingerprintCaptureListener);
            fingerprintSensor.SetFingerprintExceptionListener(fingerprintExceptionListener);
            //start capture
            fingerprintSensor.startCapture(deviceIndex);

            // Set only after every step above succeeded; the reported map also carries versions,
            // serial number and image size.
            bStarted = true;
            Map<String, Object> res = new HashMap<>();
            res.put("msg", "connect success!");
            res.put("code", "1");
            res.put("sdk version", fingerprintSensor.getSDK_Version());
            res.put("firmware version", fingerprintSensor.getFirmwareVersion());
            res.put("serial", fingerprintSensor.getStrSerialNumber());
            res.put("width", fingerprintSensor.getImageWidth());
            res.put("height", fingerprintSensor.getImageHeight());
            callBack(res);
        } catch (FingerprintException e) {
            e.printStackTrace();
            try {
                fingerprintSensor.openAndReboot(deviceIndex);
            } catch (FingerprintException ex) {
                ex.printStackTrace();
            }
            Map<String, Object> res = new HashMap<>();
            res.put("error", "connect failed!");
            res.put("code", "0");
            res.put("advice", "重新连接设备");
            callBack(res);
        }
        logtext("openDevice:end");
    }

    //STOP操作调用
    private void closeDevice() {
        // Does nothing unless started. bStarted is cleared even when stopCapture or close throws.
        if (bStarted) {
            try {
                fingerprintSensor.stopCapture(deviceIndex);
                fingerprintSensor.close(deviceIndex);
            } catch (FingerprintException e) {
                e.printStackTrace();
            }
            bStarted = false;
        }
    }


    /**
     * Permission and opening complete asynchronously, so bStarted stays false until openDevice
     * finishes; a second call before that requests permission again.
     */
    public synchronized void onBnStart() {
        if (bStarted) {
            Map<String, Object> res = new HashMap<>();
            res.put("msg", "Device already connected!");
            res.put("code", "1");
            callBack(res);
            return;
        }

        if (!enumSensor())//Check whether an available device is connected
        {
            Map<String, Object> res = new HashMap<>();
            res.put("error", "Device not found!");
            res.put("code", "-1");
            res.put("advice", "重新连接设备");
            callBack(res);
            return;
        }
        tryGetUSBPermission();
    }

    /**
     * Reports "Device not connected!" with code "1" when not started, otherwise closes and
     * confirms.
     */
    public synchronized void onBnStop() {
        if (!bStarted) {
            Map<String, Object> res = new HashMap<>();
            res.put("msg", "Device not connected!");
            res.put("code", "1");
            res.put("advice", "请先start");
            callBack(res);
            return;
        }
        closeDevice();

        Map<String, Object> res = new HashMap<>();
        res.put("msg", "Device closed!");
        res.put("code", "1");
        callBack(res);

    }

    /**
     * Arms enrollment: the next extracted templates go to doRegister until three are merged or the
     * process is cancelled. A duplicate user id is only caught through the database, so with
     * saveLocalFlag off an existing id is not rejected here.
     */
    public void onBnRegister(String value) {
        if (bStarted) {
            strUid = value;
            if (strUid == null || strUid.isEmpty()) {
                bRegister = false;
                Map<String, Object> res = new HashMap<>();
                res.put("error", "Please input your user id");
                res.put("code", "-1");
                res.put("advice", "请先输入id");
                callBack(res);
                return;
            }
            if (saveLocalFlag && dbManager.isUserExited(strUid)) {
                bRegister = false;
                Map<String, Object> res = new HashMap<>();
                res.put("msg", "The user[" + strUid + "] had registered!");
                res.put("code", "1");
                callBack(res);
                return;
            }
            bRegister = true;
            enroll_index = 0;
            Map<String, Object> res = new HashMap<>();
            res.put("msg", "Please press your finger 3 times.");
            res.put("code", "1");
            res.put("advice", "请按下手指3次");
            callBack(res);
        } else {
            Map<String, Object> res = new HashMap<>();
            res.put("msg", "Please start capture first");
            res.put("code", "1");
            res.put("advice", "请先start");
            callBack(res);
        }
    }

    /**
     * Only cancels any enrollment in progress. Identification itself happens on every capture
     * whenever bRegister is false, whether or not this was called.
     */
    public void onBnIdentify() {
        if (bStarted) {
            bRegister = false;
            enroll_index = 0;
            Map<String, Object> res = new HashMap<>();
            res.put("msg", "waiting identify");
            res.put("code", "1");
            res.put("advice", "等待识别");
            callBack(res);
        } else {
            Map<String, Object> res = new HashMap<>();
            res.put("msg", "Please start capture first");
            res.put("code", "1");
            res.put("advice", "请先start");
            callBack(res);
        }
    }

    /**
     * Needs a non-empty id and, with saveLocalFlag set, an id already in the database. The
     * deletion only runs after the user confirms, and strUid is read at click time, not when the
     * dialog opens.
     */
    public void onBnDelete(String value) {
        if (bStarted) {
            strUid = value;
            if (strUid == null || strUid.isEmpty()) {
                Map<String, Object> res = new HashMap<>();
                res.put("error", "Please input your user id");
                res.put("code", "-1");
                res.put("advice", "请输入id");
                callBack(res);

                return;
            }
            if (saveLocalFlag && !dbManager.isUserExited(strUid)) {
                Map<String, Object> res = new HashMap<>();
                res.put("error", "The user no registered");
                res.put("code", "-1");
                res.put("advice", "未注册的id");
                callBack(res);

                return;
            }

            new AlertDialog.Builder(context)
                    .setTitle("Do you want to delete the user ?")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Map<String, Object> res = new HashMap<String, Object>();
                            if (saveLocalFlag) {
                                // The database row is removed first; the in-memory template is
                                // removed only if that succeeds.
                                if (dbManager.deleteUser(strUid)) {
                                    ZKFingerService.del(strUid);

                                    res.put("code", "1");
                                    res.put("msg", "Delete success !");
                                } else {
                                    res.put("error", "Open db fail !");
                                    res.put("code", "-1");
                                    res.put("advice", "可能需要重新运行app，数据库操作失败");
                                }
                            } else {
                                // Without the database, only the template held by ZKFingerService
                                // is removed.
                                ZKFingerService.del(strUid);

                                res.put("code", "1");
                                res.put("msg", "Delete success !");
                            }
                            callBack(res);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Map<String, Object> res = new HashMap<String, Object>();
                            res.put("msg", "cancel delete");
                            res.put("code", "-1");
                            callBack(res);
                        }
                    })
                    .show();
        } else {
            Map<String, Object> res = new HashMap<String, Object>();
            res.put("msg", "not start");
            res.put("code", "-1");
            res.put("advice", "请先start");
            callBack(res);
        }
    }

    //清空操作调用
    public void onBnClear() {
        // Clears all users after confirmation, following the same order as delete: with
        // saveLocalFlag set, the in-memory templates are cleared only after the database clear
        // succeeds.
        if (bStarted) {
            new AlertDialog.Builder(context)
                    .setTitle("Do you want to delete all the users ?")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Map<String, Object> res = new HashMap<String, Object>();
                            if (saveLocalFlag) {
                                if (dbManager.clear()) {
                                    ZKFingerService.clear();
                                    res.put("msg", "Clear success！");
                                    res.put("code", "1");
                                } else {
                                    res.put("msg", "Open db fail！");
                                    res.put("code", "-1");
                                    res.put("advice", "可能需要重新运行app，数据库操作失败");
                                }
                            } else {
                                ZKFingerService.clear();

                                res.put("msg", "Clear success！");
                                res.put("code", "1");
                            }
                            callBack(res);
                        }
                    })
                    .setNegativeButton("no", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Map<String, Object> res = new HashMap<String, Object>();
                            res.put("msg", "cancel clean");
                            res.put("code", "-1");
                            callBack(res);
                        }
                    })
                    .show();
        } else {
            Map<String, Object> res = new HashMap<String, Object>();
            res.put("msg", "not start");
            res.put("code", "-1");
            res.put("advice", "请先start");
            callBack(res);
        }
    }

    /**
     * Closes the device if it is running and unregisters the USB receiver registered in the
     * constructor, then reports success unconditionally.
     */
    public void onDestroy() {
        if (bStarted) {
            closeDevice();
        }
        zkusbManager.unRegisterUSBPermissionReceiver();
        Map<String, Object> res = new HashMap<String, Object>();
        res.put("msg", "closed success");
        res.put("code", "1");
        callBack(res);
    }

}
