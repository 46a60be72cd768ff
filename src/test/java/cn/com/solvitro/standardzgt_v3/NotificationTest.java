/*
 * Posts a notification through CommonNotification and checks it on Robolectric's
 * NotificationManager shadow: its title, text, flags and tap target. It then checks cancelling one
 * id, and cancelling all, through MyNotificationManager.
 */
package cn.com.solvitro.standardzgt_v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.com.solvitro.standardzgt_v3.notification.CommonNotification;
import cn.com.solvitro.standardzgt_v3.notification.MyNotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void notificationIsShownAndCancelled() throws Exception {
        // The singleton keeps the NotificationManager of the first Application it saw; each test has its own.
        Field instance = MyNotificationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the object argument is ignored and null is written, clearing the
        // singleton before any show or cancel call in this test.
        instance.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        // This shadow records the notifications posted to the application's manager, and every
        // later assertion reads them from it.
        ShadowNotificationManager shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        Intent tap = new Intent(app, MainUiActivity.class);
        // The first argument is null, and the test expects the posted title to be the app name in
        // its place.
        Notification notification = CommonNotification.getNotification(null, "会议邀请", 1000L, tap, 0);
        CommonNotification.show(notification, CommonNotification.CommonNotification_Hj_Conf_ID);
        Notification posted = shown.getNotification(CommonNotification.CommonNotification_Hj_Conf_ID);
        assertEquals(app.getString(R.string.app_name), shadowOf(posted).getContentTitle());
        assertEquals("会议邀请", shadowOf(posted).getContentText());
        // assertEquals on the whole flags value means auto-cancel must be the only flag set.
        assertEquals(Notification.FLAG_AUTO_CANCEL, posted.flags);
        // The saved intent behind the content PendingIntent is tap, so tapping the notification
        // opens MainUiActivity.
        assertEquals(MainUiActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        MyNotificationManager.getInstance().cancel(CommonNotification.CommonNotification_Hj_Conf_ID);
        assertNull(shown.getNotification(CommonNotification.CommonNotification_Hj_Conf_ID));
        // Ids 7 and 8 differ, so both stay posted; reusing one id would replace the first
        // notification and leave a size of 1.
        CommonNotification.show(CommonNotification.getNotification("a", null, 0, null, 0), 7);
        CommonNotification.show(CommonNotification.getNotification("b", null, 0, null, 0), 8);
        assertEquals(2, shown.size());
        MyNotificationManager.getInstance().cancelAll();
        assertEquals(0, shown.size());
    }
}
