/*
 * Builds and posts system notifications using the application singleton's context. getNotification
 * asks getBuilder for a builder, which on Android O and later first registers one high-importance
 * channel. It then fills in the title, text, time, icon, optional tap intent and optional raw
 * sound, and finally adds vibration and auto-cancel. show hands the result to
 * MyNotificationManager. The channel is cached in a static field, so it is registered at most once
 * per process.
 */
package cn.com.solvitro.standardzgt_v3.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.com.solvitro.standardzgt_v3.R;
import cn.com.solvitro.standardzgt_v3.ZgtApplication;

public class CommonNotification {

    /**
     * Posting again with this same id through show replaces the earlier notification instead of
     * adding a second one.
     */
    final public static int CommonNotification_Hj_Conf_ID = 2;
    static String CHANNEL_ONE_ID = "CHANNEL_ONE_ID";
    /**
     * Shown to users as the channel's name in the system notification settings.
     */
    static String CHANNEL_ONE_NAME = "CHANNEL_ONE_ID";
    static NotificationChannel notificationChannel = null;

    public static void setchenal() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The static cache skips registration after the first successful creation.
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                        CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
                // PUBLIC visibility lets the full content appear on the lock screen.
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                NotificationManager manager =
                        (NotificationManager) ZgtApplication.getInstance().getApplicationContext()
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.createNotificationChannel(notificationChannel);
                }
            }
        }
    }

    public static Notification.Builder getBuilder() {
        Context context = ZgtApplication.getInstance().getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setchenal();
            // On O and later a notification needs a channel to be shown, so the channel is ensured
            // before the builder is tied to it.
            return new Notification.Builder(context, CHANNEL_ONE_ID).setChannelId(CHANNEL_ONE_ID);
        } else {
            return new Notification.Builder(context);
        }
    }
    /**
     * 通知
     */
    public static Notification getNotification(String title, String msg, long time, Intent intent,int rawAudioRes) {
        Notification notification = null;
        try {
            // Only a null title falls back to the app name; an empty title is kept and then
            // skipped by the isEmpty checks below.
            if(title == null){
                title = ZgtApplication.getInstance().getResources().getString(R.string.app_name);
            }
            Context context = ZgtApplication.getInstance().getApplicationContext();
            Notification.Builder builder = getBuilder();
            if (intent != null) {
                // setFlags replaces any flags the caller had set. With SINGLE_TOP added, CLEAR_TOP
                // reuses an existing instance of the target activity instead of stacking a new
                // one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 层叠
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // 判断栈顶有没有容器
                // The request code is the app_name resource id. With FLAG_UPDATE_CURRENT, a later
                // call with an equal intent updates the extras of the earlier pending intent
                // rather than creating a separate one.
                PendingIntent contentIntent = PendingIntent.getActivity(context,
                        R.string.app_name, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(contentIntent);
                if (!TextUtils.isEmpty(title)) {
                    builder.setContentTitle(title);
                }
                if (!TextUtils.isEmpty(msg)) {
                    builder.setContentText(msg);
                }
            } else {
                if (!TextUtils.isEmpty(title)) {
                    builder.setContentTitle(title);
                }
                if (!TextUtils.isEmpty(msg)) {
                    builder.setContentText(msg);
                }
            }
            // Zero or negative time keeps the builder's default timestamp, which is the moment the
            // builder was created.
            if (time > 0) {
                builder.setWhen(time);
            }
            builder.setSmallIcon(R.mipmap.ic_launcher);
            // build() exists from API 16; older versions use getNotification().
            if (Integer.valueOf(android.os.Build.VERSION.SDK_INT) >= 16) {
                notification = builder.build();
            } else {
                notification = builder.getNotification();
            }
            Uri sound = null;
            if (rawAudioRes!=0) {//调用者传入铃声资源
                sound = Uri.parse("android.resource://"
                        + ZgtApplication.getInstance().getPackageName() + "/" + rawAudioRes);
            }
            if (sound != null) {
                notification.sound = sound;
            }
            // Timings in milliseconds alternate between wait and vibrate: wait 0, vibrate 100,
            // pause 200, vibrate 300.
            long[] vibrate = new long[] { 0, 100, 200, 300 };
            notification.vibrate = vibrate;//接收到通知则震动
            // Plain assignment replaces any flags already set, leaving only auto-cancel so that
            // tapping the notification dismisses it.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        } catch (Exception e) {
            // A failure before build leaves the result null, which MyNotificationManager.show
            // ignores.
            e.printStackTrace();
        }
        return notification;
    }
    public static void show(Notification notification, int uniqueID) {
        MyNotificationManager.getInstance().show(notification, uniqueID);
    }
}
