/*
 * Keeps one process-wide holder of the system NotificationManager, created lazily, that posts and
 * cancels notifications by id. Any exception is caught and printed rather than passed to the
 * caller.
 */
package cn.com.solvitro.standardzgt_v3.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import cn.com.solvitro.standardzgt_v3.ZgtApplication;

public class MyNotificationManager {

    private static MyNotificationManager instance;
    private NotificationManager notificationManager;

    protected MyNotificationManager() {
    }

    /**
     * The service is looked up once, on the first call, from the application singleton, which must
     * already exist by then.
     */
    public static MyNotificationManager getInstance() {
        if (instance == null) {
            instance = new MyNotificationManager();
            instance.notificationManager = (NotificationManager)
                    ZgtApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return instance;
    }

    /**
     * synchronized serializes posting across threads. A null notification, such as one from a
     * failed getNotification, is skipped.
     */
    public synchronized void show(Notification notification, int id) {
        if (notification != null) {
            try {
                notificationManager.notify(id, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void cancelAll() {
        try {
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling an id with nothing showing has no effect.
     */
    public void cancel(int id) {
        try {
            notificationManager.cancel(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
