/*
 * Tracks runtime permission state for camera, microphone, phone, storage and SMS in one
 * process-wide instance. Each init method first asks AndPermission; if the permission is held it
 * sets the cached flag and calls the caller's listener at once, otherwise it sends a request
 * through initAndPermissions. The system result must then be passed to onRequestPermissionsResult
 * or onBMRequestPermissionsResult, which update the flags by request code or permission name and
 * notify the listener set by addPermissions or the camera listener kept by initCameraPermission.
 * The getters read only these cached flags, and clearDate drops the instance and resets part of
 * the state.
 */
package com.fenratia.srpaas.video.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.permission.AndPermission;
import com.fenratia.srpaas.common.permission.Rationale;
import com.fenratia.srpaas.common.permission.RationaleListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestPermissionsUtil {
    private static final String TAG = RequestPermissionsUtil.class.getName();
    private static final SRLog log = new SRLog(TAG);

    /**
     * Single listener replaced by addPermissions and notified only from the result path:
     * onOpenCamera for codes 100 and 102, resetAudioDevice on an audio grant, isOpenAlbum for code
     * 101.
     */
    private PermissionsListener listener;

    /**
     * Scratch list of missing permissions built by initConfPermissions; clearPermissionList sets
     * it to null and the next initConfPermissions call creates it again.
     */
    private List<String> permissionList = new ArrayList<>();

    /**
     * Array form of the last batch sent by initConfPermissions, kept until clearDate.
     */
    private String[] permissions;

    /**
     * Cached flags hold the outcome of the last check or result handled here, not the live system
     * state; each starts false on a fresh instance.
     */
    private boolean isCamera =false ;
    private boolean isAudio = false;
    private boolean isPhone = false;
    private boolean isRead = false;
    private boolean isWrite = false;

    /**
     * Written only by the meeting-before methods (initMeetingBeforePermission and
     * onBMRequestPermissionsResult).
     */
    private boolean isSMS = false;

    /**
     * Volatile so the double-checked lock in getInstance cannot hand another thread a reference to
     * a partly built object.
     */
    private static volatile RequestPermissionsUtil instance;

    /**
     * Kept by initCameraPermission so that a result delivered with request code 104 can reach the
     * same caller later.
     */
    private CameraPermissionsListener cameraListener;

    public interface PermissionsListener{
         void  onOpenCamera(boolean isCamera);
         void  resetAudioDevice();
         void  isOpenAlbum(boolean isRead);
    }

    public interface CameraPermissionsListener{
        void  onOpenOrCloseCamera(boolean isOpen);
    }

    public interface AudioPermissionsListener{
        void  onAudio();
    }

    public interface ReadPermissionsListener{
        void  onRead();
    }

    public interface BMPermissionsListener{
        void  onPhone();

        void  onSendSMS();
    }

    /**
     * Double-checked locking; after clearDate sets instance to null, the next call builds a new
     * object with every flag false.
     */
    public static RequestPermissionsUtil getInstance() {
        if (instance == null) {
            synchronized (RequestPermissionsUtil.class) {
                if (instance == null) {
                    instance = new RequestPermissionsUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 权限的判断，获取应用权限
     */
    public static boolean selfPermissionGranted(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so true is returned without any
        // check.
        boolean ret = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;

            // Apps targeting API 23 or later use the platform check; older targets go through
            // PermissionChecker, which also consults app ops.
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                ret = context.checkSelfPermission(permission) == PackageManager
                        .PERMISSION_GRANTED;
            } else {
                ret = PermissionChecker.checkSelfPermission(context, permission)
                        == PermissionChecker.PERMISSION_GRANTED;
            }
        }
        return ret;
    }

    /**
     * 读外部的权限
     */
    public void initReadPermission(final Activity activity, int requestCode, ReadPermissionsListener listener) {
        // The listener parameter shadows the field and is called only on the already-granted path;
        // after a request, the outcome reaches the field listener's isOpenAlbum only if the result
        // arrives with code 101.
        if (AndPermission.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            isRead = true;
            log.I("RequestPermissionsUtil..initReadPermission...已经获取了读权限");
            if (listener != null){
                listener.onRead();
            }
        } else {
            isRead = false;
            log.I("RequestPermissionsUtil.....申请读权限");
            initAndPermissions(activity, requestCode, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }


    /**
     * 相机的权限
     */
    public  void initCameraPermission(final Activity activity, int requestCode,CameraPermissionsListener cameraPermissionsListene) {
        // Stored before the check so the later result for code 104 has someone to tell, even
        // though a granted camera is reported right here.
        cameraListener = cameraPermissionsListene;
        if (AndPermission.hasPermission(activity, Manifest.permission.CAMERA)) {
            isCamera = true;
            log.I("RequestPermissionsUtil..initCameraPermission...已经获取了相机权限");
            if (cameraPermissionsListene != null){
                cameraPermissionsListene.onOpenOrCloseCamera(isCamera);
            }
        } else {
            isCamera =false;
            log.I("RequestPermissionsUtil.....申请相机权限");
            // When AndPermission reports the camera as always denied, no request is sent: only a
            // toast is shown, and the listener is not called at all.
            if(AndPermission.hasAlwaysDeniedPermission(activity, Arrays.asList(Manifest.permission.CAMERA))){
                log.I("RequestPermissionsUtil.....申请相机权限...拒绝过");
                Toast.makeText(activity, "请在本机中设置中允许会见访问摄像头", Toast.LENGTH_SHORT).show();
            }else {
                initAndPermissions(activity, requestCode, Manifest.permission.CAMERA);
            }
        }
    }

    /**
     * 音频的权限
     */
    public  void initAudioPermission(final Activity activity, int requestCode,AudioPermissionsListener audioPermissionsListener) {
        // The audio listener is called only when the permission is already held; a later grant is
        // reported through the field listener's resetAudioDevice instead.
        if (AndPermission.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
            isAudio = true;
            log.I("RequestPermissionsUtil.....已经获取了录音权限");
            if (audioPermissionsListener != null){
                audioPermissionsListener.onAudio();
            }
        } else {
            isAudio = false;
            log.I("RequestPermissionsUtil.....申请录音权限");
            // Same always-denied rule as for the camera: a toast and no request or callback.
            if(AndPermission.hasAlwaysDeniedPermission(activity, Arrays.asList(Manifest.permission.RECORD_AUDIO))){
                log.I("RequestPermissionsUtil.....申请录音权限...拒绝过");
                Toast.makeText(activity, "请在本机中设置中允许会见访问麦克风", Toast.LENGTH_SHORT).show();
            }else {
                initAndPermissions(activity, requestCode, Manifest.permission.RECORD_AUDIO);
            }
        }
    }

    /**
     * Sends one request covering all given permissions under requestCode; when the library asks
     * for a rationale, its dialog is shown over the activity. The outcome is handled only when the
     * caller forwards it to one of the result methods.
     */
    private void initAndPermissions(final Activity activity, int requestCode, String... permissions) {
        AndPermission.with(activity).requestCode(requestCode).permission(permissions).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                AndPermission.rationaleDialog(activity, rationale).show();
            }
        }).send();
    }

    /**
     * An empty grantResults array leaves every flag unchanged. Codes 100, 101, 103 and 104 read
     * only the first result, while code 102 matches each permission by name. For example, code 102
     * with CAMERA, READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE granted, granted and denied
     * sets isCamera and calls onOpenCamera(true), then sets isRead without an album callback and
     * clears isWrite.
     */
    public  void  onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults){
        if (grantResults.length <= 0){
            return;
        }
        switch (requestCode ) {
            case 103:
                updateAudioPermission(grantResults[0]);
                break;
            case 104:
                updateCameraPermission(grantResults[0]);
                break;
            case 100:
                updateCameraPermission(grantResults[0],true);
                break;
            case 101:
                updateReadPermission(grantResults[0],true);
                break;
            case 102:

                for (int permissionCount = permissions.length, i = 0; i < permissionCount; ++i) {
                    String permission = permissions[i];
                    if(!TextUtils.isEmpty(permission)){
                        if(permission.equals(Manifest.permission.CAMERA)){
                            updateCameraPermission(grantResults[i],true);
                        }else if(permission.equals(Manifest.permission.RECORD_AUDIO)){
                            updateAudioPermission(grantResults[i]);
                        }else if(permission.equals(Manifest.permission.READ_PHONE_STATE)){
                            updatePhonePermission(grantResults[i]);
                        }else if(permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)){
                            updateReadPermission(grantResults[i],false);
                        }else if(permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                            updateWritePermission(grantResults[i]);
                        }
                    }
                }
                // isRead or isWrite may already be true from initConfPermissions when that
                // permission was held before, so a batch holding only the missing one can still
                // enable file writing.
                if(isRead && isWrite){
                    StringUtil.initWriteToFile(true);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Overload for codes 100 and 102, which pass true; it reports to the field listener only when
     * isInitCamera is set.
     */
    private void updateCameraPermission(final int grantResult,boolean isInitCamera) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            isCamera = true;
            log.E("RequestPermissionsUtil.....允许相机权限....");
        } else {
            isCamera = false;
            log.E("RequestPermissionsUtil.....拒绝相机权限....");
        }
        if (listener != null) {
            if(isInitCamera)
                listener.onOpenCamera(isCamera);
        }
    }

    /**
     * Overload for code 104: cameraListener is told the outcome on grant and on denial alike.
     */
    private void updateCameraPermission(final int grantResult) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            isCamera = true;
        } else {
            isCamera = false;
        }
        if (cameraListener != null) {
            cameraListener.onOpenOrCloseCamera(isCamera);
        }
    }

    /**
     * resetAudioDevice is called only on a grant; a denial only clears the flag.
     */
    private void updateAudioPermission(final int grantResult) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            isAudio = true;
            log.E("RequestPermissionsUtil.....允许音频权限....");
        } else {
            isAudio = false;
            log.E("RequestPermissionsUtil.....拒绝音频权限....");
        }
        if (listener != null && isAudio) {
            listener.resetAudioDevice();
        }
    }

    /**
     * The batch route passes false, so isOpenAlbum fires only for code 101, with either outcome.
     */
    private void updateReadPermission(final int grantResult,boolean isOpenAlbum) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            isRead= true;
            log.E("RequestPermissionsUtil...允许读取外部权限");
        } else {
            isRead = false;
            log.E("RequestPermissionsUtil...拒绝读取外部权限");
        }
        if (listener != null && isOpenAlbum) {
            listener.isOpenAlbum(isRead);
        }
    }

    /**
     * Phone and write results only update their flags; no listener is told.
     */
    private void updatePhonePermission(final int grantResult) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            isPhone= true;
            log.E("RequestPermissionsUtil.....允许电话权限....");
        } else {
            isPhone = false;
            log.E("RequestPermissionsUtil.....拒绝电话权限....");
        }
    }

    private void updateWritePermission(final int grantResult) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            isWrite= true;
            log.E("RequestPermissionsUtil.....允许写权限....");
        } else {
            isWrite = false;
            log.E("RequestPermissionsUtil....拒绝写权限....");
        }
    }

    /**
     * These return false until a check or result has set the flag, and again after clearDate for
     * the flags it resets.
     */
    public boolean isCameraPermission() {
        return isCamera;
    }

    public boolean isAudioPermission() {
        return isAudio;
    }

    public boolean isPhonePermission() {
        return isPhone;
    }

    public boolean isReadPermission() {
        return isRead;
    }

    public boolean isWritePermission() {
        return isWrite;
    }

    public boolean isSMSPermission() {
        return isSMS;
    }

    /**
     * Nulling the list lets initConfPermissions know it must create a new one.
     */
    private void clearPermissionList() {
        if (permissionList == null) {
            return;
        }
        permissionList.clear();
        permissionList = null;
    }

    /**
     * With instance set to null, getInstance builds a new object, while references already held to
     * this one keep it with the listener removed; isWrite, isSMS and cameraListener are left as
     * they were.
     */
    public void clearDate() {
        clearPermissionList();
        instance = null;
        permissions = null;
        isCamera = false;
        isAudio = false;
        isPhone = false;
        isRead = false;
        listener = null;
    }

    /**
     * Only one listener is kept, so a second call replaces the first.
     */
    public void addPermissions(PermissionsListener permissionsListener){
        listener = permissionsListener;
    }

    /**
     * 初始化开会前的权限
     */
    public void initMeetingBeforePermission(Activity conferenceActivity, String permission, int requestCode, BMPermissionsListener permissionsListener) {

        // An empty permission string does nothing, and permissions other than CALL_PHONE and
        // SEND_SMS fall through both switches with no effect.
        if (TextUtils.isEmpty(permission)){
            return;
        }

        // isPhone here follows CALL_PHONE, while initConfPermissions sets the same flag from
        // READ_PHONE_STATE.
        if (AndPermission.hasPermission(conferenceActivity,permission)){
            switch (permission){
                case Manifest.permission.CALL_PHONE:
                    isPhone = true;
                    if (permissionsListener != null){
                        permissionsListener.onPhone();
                    }
                    break;
                case Manifest.permission.SEND_SMS:
                    isSMS = true;
                    if(permissionsListener != null){
                        permissionsListener.onSendSMS();
                    }
                    break;
            }
        }else {
            switch (permission) {
                case Manifest.permission.CALL_PHONE:
                    isPhone = false;
                    initAndPermissions(conferenceActivity,requestCode,permission);
                    break;
                case Manifest.permission.SEND_SMS:
                    isSMS = false;
                    initAndPermissions(conferenceActivity,requestCode,permission);
                    break;
            }
        }
    }

    /**
     * No request code is checked here; entries are matched by name, empty arrays return early, and
     * the listener is called only on grants.
     */
    public void onBMRequestPermissionsResult(String[] permissions, int[] grantResults, BMPermissionsListener permissionsListener) {
        if (grantResults.length <= 0)
            return;

        int lengthStr= permissions.length;
        if (lengthStr <= 0)
            return;

        for (int i = 0; i < lengthStr; ++i) {
            String permission = permissions[i];
            if(!TextUtils.isEmpty(permission)){
                if(permission.equals(Manifest.permission.SEND_SMS)){
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        isSMS = true;
                        if(permissionsListener != null){
                            permissionsListener.onSendSMS();
                        }
                    }else {
                        isSMS = false;
                    }
                }else if(permission.equals(Manifest.permission.CALL_PHONE)){
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        isPhone = true;
                        if(permissionsListener != null){
                            permissionsListener.onPhone();
                        }
                    }else {
                        isPhone = false;
                    }
                }
            }
        }
    }

    /**
     * 初始化会议权限
     */
    public void initConfPermissions(final Activity activity, int requestCode) {
        // Covers both states the list can be in: left filled, or nulled by clearPermissionList
        // after the previous request.
        if (permissionList != null) {
            permissionList.clear();
        }

        if (permissionList == null) {
            permissionList = new ArrayList<>();
        }

        // Each of the five permissions is checked the same way: a held one sets its flag, a
        // missing one is added to the batch. For example, with camera and write storage missing,
        // the list becomes CAMERA and WRITE_EXTERNAL_STORAGE and a single request for two is sent.
        if (AndPermission.hasPermission(activity, Manifest.permission.CAMERA)) {
            isCamera = true;
            log.I("RequestPermissionsUtil.....已经获取了相机权限");
        } else {
            isCamera = false;
            permissionList.add(Manifest.permission.CAMERA);
        }

        if (AndPermission.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
            isAudio = true;
            log.I("RequestPermissionsUtil.....已经获取了录音权限");
        } else {
            isAudio = false;
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }

        if (AndPermission.hasPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
            isPhone= true;
            log.I("RequestPermissionsUtil.....已经获取了电话权限");
        } else {
            isPhone = false;
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (AndPermission.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            isRead= true;
            log.I("RequestPermissionsUtil.....已经获取了读权限");
        } else {
            isRead = false;
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (AndPermission.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            isWrite= true;
            log.I("RequestPermissionsUtil.....已经获取了写权限");
        } else {
            isWrite = false;
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // When nothing is missing no request is sent and no listener is called. The array is
        // copied first because the list is nulled right after sending.
        if (permissionList != null && permissionList.size() > 0) {
            permissions = new String[permissionList.size()];
            permissions  = permissionList.toArray(permissions);

            log.E("RequestPermissionsUtil.....申请权限...."+"permissions:"+permissions.length);
            initAndPermissions(activity, requestCode, permissions);
            clearPermissionList();
        }
    }
}
