/*
 * Collects the listed permissions the held activity lacks and asks for all of them in one system
 * request under REQUEST_CODE.
 */
package cn.com.solvitro.tools;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user for those of the given runtime permissions that are not granted yet.
 */
public class CheckPermissonUtils {
    /**
     * Code the activity receives in onRequestPermissionsResult for this request.
     */
    public static final int REQUEST_CODE = 100;
    private Activity mActivity;

    public CheckPermissonUtils(Activity activity, String[] permissions) {
        mActivity = activity;
    }

    public void checkPermission(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        // When every permission is already granted, no request is sent and no result callback
        // arrives.
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
