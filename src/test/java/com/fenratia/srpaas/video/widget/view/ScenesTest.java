package com.fenratia.srpaas.video.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.model.entry.ImageItem;
import com.fenratia.srpaas.video.model.entry.MemberInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Each scene page builds through ScenceControl as the scene presenter asks for it. */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

    @Test
    public void everySceneBuildsItsPage() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ScenceControl scenes = new ScenceControl();
        MemberInfo me = new MemberInfo();
        me.setTermid(1);
        me.setTername("Ann");
        View large = scenes.addLargeViewSence(a, "880001", "Ann");
        assertNotNull(large.findViewById(R.id.big_layout));
        View drive = scenes.addDriveModelSence(a, 1);
        assertNotNull(drive.findViewById(R.id.mic_btn_speaking));
        List<View> gallery = scenes.addGalleryViewSence(a, me, 3, 1);
        assertEquals(1, gallery.size());
        assertNotNull(gallery.get(0).findViewById(R.id.gridview));
        View watch = scenes.addWatchShareSence(a);
        assertNotNull(watch.findViewById(R.id.share_watch_frame_layout));
        ImageItem picture = new ImageItem();
        picture.imagePath = "none.png";
        View own = scenes.addShareOwnViewSence(a, new ArrayList<>(List.of(picture)));
        assertNotNull(own.findViewById(R.id.viewPager));
        assertTrue(scenes.isLargeSenceMode() && scenes.isDriveModeSence() && scenes.isGarraySenceMode()
                && scenes.isWatchShareSenceMode() && scenes.isShareOwnSenceMode());
        scenes.clearData();
    }
}
