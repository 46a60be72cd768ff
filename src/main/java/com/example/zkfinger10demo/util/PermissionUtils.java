/*
 * Finds which runtime permissions an activity still lacks and, in a separate call, requests a
 * given list. The caller decides which list to pass to requestPermission.
 */
package com.example.zkfinger10demo.util;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtils {
    /**
     * The permissions of the list that are not granted yet.
     */
    public static ArrayList<String> checkPermissions(AppCompatActivity activity, String[] permissions) {
        // Keeps the order of the input array; an empty result means every permission is granted.
        ArrayList<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static void requestPermission(AppCompatActivity activity, String[] permissions, int requestCode) {
        // The answer arrives in the activity's onRequestPermissionsResult with this requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
