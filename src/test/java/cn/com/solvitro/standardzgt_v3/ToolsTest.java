/*
 * Exercises small app services, one per test. They are the repeating inspection reminder alarm and
 * its receiver, and TakePhoto's storage checks, camera launch and compression into the picture
 * folder. The rest are the DataStorage key-value store, SoftUtils' launching of other apps, and
 * FileManage and MediaFunctions file naming. forgetFileProviderRoots is shared with
 * WebViewActivityTest and is called before any camera step.
 */
package cn.com.solvitro.standardzgt_v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import cn.com.solvitro.standardzgt_v3.broadcast.InspectionTaskReminderReceiver;
import cn.com.solvitro.standardzgt_v3.broadcast.inspectionTaskReminder;
import cn.com.solvitro.standardzgt_v3.file.FileManage;
import cn.com.solvitro.standardzgt_v3.file.MediaFunctions;
import cn.com.solvitro.standardzgt_v3.findsoft.SoftUtils;
import cn.com.solvitro.standardzgt_v3.localstorage.DataStorage;
import cn.com.solvitro.standardzgt_v3.picture.TakePhoto;
import cn.com.solvitro.standardzgt_v3.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * JUnit makes a new test instance for each test, so this field always holds the application
     * Robolectric created for that test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void reminderAlarmRepeatsUntilStoppedAndItsReceiverWakesTheScreen() {
        inspectionTaskReminder reminder = new inspectionTaskReminder(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // 60000 ms becomes the alarm's repeat interval, and its operation targets
        // InspectionTaskReminderReceiver.
        reminder.startInspectionTaskReminderService(60000);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(60000, alarm.getIntervalMs());
        assertEquals(InspectionTaskReminderReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        reminder.stopInspectionTaskReminderService();
        // Stopping cancels the alarm, so nothing is left scheduled.
        assertNull(alarms.getNextScheduledAlarm());

        new InspectionTaskReminderReceiver().onReceive(app, new Intent());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertNotNull(lock);
        // The receiver takes a wake lock but has released it by the time onReceive returns.
        assertFalse(lock.isHeld());
    }

    /** Robolectric gives each test its own storage folder; FileProvider keeps the first one it saw. */
    static void forgetFileProviderRoots() throws Exception {
        // sCache is a private static map in FileProvider; emptying it makes FileProvider read its
        // roots again for this test's storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void photoIsTakenCompressedIntoThePictureFolder() throws Exception {
        forgetFileProviderRoots();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] done = new String[1];
        TakePhoto takePhoto = new TakePhoto(activity, 9, path -> done[0] = path);

        // Robolectric's external storage starts unmounted, so the first attempt stops at the
        // missing-card toast.
        takePhoto.onTakePhoto();
        assertEquals("存储卡不存在，无法拍照", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted, but with only 10 available blocks the storage counts as full and no camera is
        // started.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 10, 10);
        takePhoto.onTakePhoto();
        assertEquals("存储卡已满，无法拍照", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // With 500 available blocks the check passes and the camera intent is started for a
        // result.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
        takePhoto.onTakePhoto();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = new File(takePhoto.getFileFullName());
        // The test writes the camera's 1600 by 1200 JPEG itself, to the path TakePhoto chose.
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Handling the result deletes the original, writes a JPEG under the same name in the
        // picture folder and passes that path to the callback.
        takePhoto.onActivityResultOfTakePicture();
        assertFalse(shot.exists());
        assertEquals(FileManage.getPicDir(app) + shot.getName(), done[0]);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(done[0], size);
        assertEquals("image/jpeg", size.outMimeType);
        assertTrue(done[0].startsWith(FileManage.getAppRootDir()));

        takePhoto.onTakePhoto();   // the picture folder can't be written: no photo is reported
        File failed = new File(takePhoto.getFileFullName());
        try (FileOutputStream out = new FileOutputStream(failed)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Replacing the picture folder with a plain file makes the compressed copy impossible to
        // write; the folder is emptied first because File.delete fails on a non-empty directory.
        File pics = new File(done[0]).getParentFile();
        for (File f : pics.listFiles()) f.delete();
        assertTrue(pics.delete() && pics.createNewFile());
        String reported = done[0];
        // On that failure the callback is not called again and the camera's file is kept.
        takePhoto.onActivityResultOfTakePicture();
        assertEquals(reported, done[0]);
        assertTrue(failed.exists());
    }

    @Test
    public void keyValueStoreSavesReadsAndDeletes() {
        DataStorage storage = new DataStorage(app);
        storage.saveData("user", "li");
        // A second DataStorage reads the value back, so it is kept outside the instance that wrote
        // it.
        assertEquals("li", new DataStorage(app).getData("user"));
        storage.deleteData("user");
        // A deleted key reads back as the empty string, not null.
        assertEquals("", storage.getData("user"));
    }

    @Test
    public void launchesAnInstalledAppOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SoftUtils soft = new SoftUtils(activity);
        // An app that is not installed is refused, and nothing is started.
        assertFalse(soft.launchapp("com.other.app", "com.other.app.Main"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.other.app";
        shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(soft.launchapp("com.other.app", "com.other.app.Main"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.other.app.Main", started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void fileNamesAndTimesReadBack() {
        String name = FileManage.getPicFileName(0);
        // The first 14 characters of a picture name are a yyyyMMddHHmmss stamp, and filenameToTime
        // must give the same text as converting that stamp through TimeUtils.
        assertEquals(TimeUtils.longToYMDHMS(TimeUtils.yyyyMMddHHmmssToLong(name.substring(0, 14))),
                MediaFunctions.filenameToTime(name));
        // A name as short as "short.jpg" gives the empty string.
        assertEquals("", MediaFunctions.filenameToTime("short.jpg"));
        assertTrue(FileManage.getTempDir(app).endsWith(File.separator + "temp" + File.separator));
        assertTrue(new File(FileManage.getDocumentDir(app)).isDirectory());
    }
}
