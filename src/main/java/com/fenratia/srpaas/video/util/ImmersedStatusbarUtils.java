package com.fenratia.srpaas.video.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class ImmersedStatusbarUtils {

    /**
     * Draws the activity under a translucent status bar and pads the title bar by the status
     * bar's height, so the title's colour runs up behind it.
     */
    public static void initAfterSetContentView(Activity activity, View titleView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || titleView == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop() + height,
                titleView.getPaddingRight(), titleView.getPaddingBottom());
    }
}
