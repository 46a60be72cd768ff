/*
 * Handles each alarm broadcast by taking a wake lock that dims the screen on and wakes the device,
 * then releasing it in a finally block. The lock and its guard object are static, so they are
 * shared by every receiver instance the system creates for each broadcast.
 */
package cn.com.solvitro.standardzgt_v3.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public class InspectionTaskReminderReceiver extends BroadcastReceiver {
    /**
     * Stays null whenever no lock is held; it is created lazily in beginStartingService and reset
     * to null after each release.
     */
    static PowerManager.WakeLock   wakeLock       = null;
    /**
     * Guards creation, acquisition and release, so concurrent broadcasts never build two locks at
     * once.
     */
    static final Object            mStartingServiceSync = new Object();
    private String                 logTag               = "InspectionTaskReminderReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            beginStartingService(context);

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Runs even if acquiring failed; it releases right after acquiring and sets the field
            // to null, so the next broadcast builds a fresh lock.
            finishStartingService();
        }

    }

    public static void beginStartingService(Context context) {
        try{
            synchronized (mStartingServiceSync) {
                if (wakeLock == null) {
                    PowerManager pm =(PowerManager) context.getSystemService(Context.POWER_SERVICE);//创建pm对象
                    wakeLock = pm.newWakeLock(
                            PowerManager.SCREEN_DIM_WAKE_LOCK
                                    | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                            "lockzhifa");//创建WakeLock

                    if (wakeLock != null) {
                        // With reference counting off, a single release frees the lock however
                        // many times acquire was called.
                        wakeLock.setReferenceCounted(false);//不计引用次数，一次release即释放
                    }
                }
                // The 10000 ms timeout frees the lock on its own after 10 seconds if it is never
                // released.
                wakeLock.acquire(10000);//获取电源锁，激活


            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static void finishStartingService() {
        try{
            synchronized (mStartingServiceSync) {

                try {
                    if (wakeLock != null) {
                        wakeLock.release();
                        wakeLock = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
