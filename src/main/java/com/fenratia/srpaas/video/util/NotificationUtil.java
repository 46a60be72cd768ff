/*
 * Hands out notification builders on one shared channel id. From Android O, the channel is
 * registered with low importance the first time it is missing.
 */
package com.fenratia.srpaas.video.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationUtil {

    static final String CHANNEL_ID = "sr_meeting";

    /** A builder on the meeting's notification channel (made on first use from Android O). */
    public static NotificationCompat.Builder getNotificationBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // With no manager, or with the channel already there, the builder still uses the id.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Meeting",
                        NotificationManager.IMPORTANCE_LOW));
            }
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID);
    }
}
