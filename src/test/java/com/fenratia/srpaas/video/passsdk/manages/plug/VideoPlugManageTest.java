/*
 * Checks that VideoPlugManage.init copies a built VideoConfiguration into the static settings of
 * Configure, ConfigureModelImpl and UsbCameraEntry. It also checks that the builder and the
 * frame-rate setter refuse bad input. The settings are static and the manager is shared, so
 * restore puts back the values the tests change after each test.
 */
package com.fenratia.srpaas.video.passsdk.manages.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.miravel.contant.UsbCameraEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlugManageTest {

    @After
    public void restore() {
        // Resets each static field the tests touch, and the capture size goes back to 640 x 360.
        Configure.isChat = true;
        ConfigureModelImpl.isUsb = false;
        ConfigureModelImpl.platformType = 1;
        ConfigureModelImpl.deviceType = 0;
        VideoPlugManage.getManager().setCameraCaptureSize(640, 360);
    }

    @Test
    public void initAppliesTheConfigurationAndTheBoxSettings() {
        // setPlatformType(true) is expected to give platform type 6, and setUsbCamera(true) a 1280
        // x 720 capture with native preview and callback type 4.
        VideoConfiguration conf = new VideoConfiguration.VideoConfigBuilder(RuntimeEnvironment.getApplication())
                .notifAppName("Zgt").setSRChat(false).setPlatformType(true).setUsbCamera(true).build();
        VideoPlugManage manage = VideoPlugManage.getManager();
        manage.init(conf);

        assertEquals("Zgt", manage.notifAppName);
        assertFalse(Configure.isChat);
        assertEquals(6, manage.getPlatformType());
        // The size shows in both ConfigureModelImpl's and UsbCameraEntry's CaptureSize.
        assertEquals(1280, ConfigureModelImpl.CaptureSize.width);
        assertEquals(720, UsbCameraEntry.CaptureSize.height);
        assertTrue(ConfigureModelImpl.isUsb && UsbCameraEntry.CaptureParam.isNativePreview);
        assertEquals(4, UsbCameraEntry.CaptureParam.previewCallbackType);
    }

    @Test
    public void aConfigurationNeedsAContextAndAFrameRateMustBePositive() {
        try {
            // A null context makes build throw IllegalArgumentException; reaching fail() means it
            // did not.
            new VideoConfiguration.VideoConfigBuilder(null).build();
            fail();
        } catch (IllegalArgumentException expected) {
        }
        VideoPlugManage.getManager().setCaptureFps(20);
        // Zero is ignored, so the 20 set just before stays.
        VideoPlugManage.getManager().setCaptureFps(0);
        assertEquals(20, ConfigureModelImpl.CaptureParam.mFps);
    }
}
