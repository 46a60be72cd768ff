/*
 * Starts and stops a repeating alarm that broadcasts to InspectionTaskReminderReceiver. Both
 * methods build the same Intent and PendingIntent, request code 0 with no flags, so cancel in stop
 * matches the alarm set in start.
 */
package cn.com.solvitro.standardzgt_v3.broadcast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class inspectionTaskReminder {

    Context mContext;

    public inspectionTaskReminder(Context context){
        mContext = context;
    }

    /**
     * 开启执法巡查任务提醒服务
     * @param intervalTime 间隔提醒时间
     */
    public void startInspectionTaskReminderService(long intervalTime){
        try {
            Intent i = new Intent(mContext.getApplicationContext(), InspectionTaskReminderReceiver.class);
            // The same Intent, request code 0 and flags used in stop let AlarmManager.cancel find
            // this alarm; calling start again replaces the earlier alarm instead of adding a
            // second one.
            PendingIntent sender = PendingIntent.getBroadcast(mContext.getApplicationContext(), 0, i, 0);
            // Uses the elapsed-time clock, so wall-clock changes don't shift the alarm; at elapsed
            // time 50000 ms the first broadcast comes at 51000 ms, then one every intervalTime
            // milliseconds, waking the device each time.
            long firstime = SystemClock.elapsedRealtime() + 1000;
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            // 按间隔周期不停的发送广播
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime, intervalTime,
                    sender);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopInspectionTaskReminderService(){
        try {
            Intent i = new Intent(mContext.getApplicationContext(), InspectionTaskReminderReceiver.class);
            PendingIntent sender = PendingIntent.getBroadcast(mContext.getApplicationContext(), 0, i, 0);
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
