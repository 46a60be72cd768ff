/*
 * Checks and requests Android runtime permissions, and offers a confirmation dialog for the
 * rationale step. A request is built with with(activity), given a request code, the permissions
 * and an optional RationaleListener, and started by send. Below API 23 the checks report the
 * permissions as granted and send does nothing. When the system says an explanation should be
 * shown, send passes the Request itself, as a Rationale, to the listener, and the user's answer
 * either resumes it or drops it. Results arrive in the activity's onRequestPermissionsResult.
 */
package com.fenratia.srpaas.common.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

/** Runtime permissions: check, explain (rationale) and request. */
public class AndPermission {

    public static boolean hasPermission(Activity activity, String... permissions) {
        if (Build.VERSION.SDK_INT < 23) return true;
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** True when one of the denied permissions may no longer be asked for ("don't ask again"). */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        if (Build.VERSION.SDK_INT < 23) return false;
        for (String p : deniedPermissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(p)) return true;
        }
        return false;
    }

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    public static AlertDialog.Builder rationaleDialog(Activity activity, final Rationale rationale) {
        // The dialog cannot be dismissed without pressing a button, so exactly one of resume or
        // cancel runs. The caller still has to call show on the returned builder.
        return new AlertDialog.Builder(activity).setCancelable(false)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage("The meeting needs this permission to go on.")
                .setPositiveButton(android.R.string.ok, (d, w) -> rationale.resume())
                .setNegativeButton(android.R.string.cancel, (d, w) -> rationale.cancel());
    }

    public static class Request implements Rationale {
        private final Activity activity;
        private int requestCode;
        /**
         * When permission() is never called, send on API 23 and above calls requestPermissions
         * with an empty array and never asks for a rationale.
         */
        private String[] permissions = new String[0];
        private RationaleListener rationaleListener;

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request rationale(RationaleListener listener) {
            rationaleListener = listener;
            return this;
        }

        public void send() {
            if (Build.VERSION.SDK_INT < 23) return;
            boolean explain = false;
            for (String p : permissions) {
                // A rationale is wanted if any one permission asks for it, and |= keeps checking
                // the remaining permissions.
                explain |= activity.shouldShowRequestPermissionRationale(p);
            }
            // Without a listener, the request goes straight to the system dialog even when a
            // rationale is due.
            if (explain && rationaleListener != null) {
                rationaleListener.showRequestPermissionRationale(requestCode, this);
            } else {
                resume();
            }
        }

        @Override
        public void cancel() {
        }

        @Override
        public void resume() {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
