/*
 * Robolectric checks for the video widget scenes. The first test builds each of the five scene
 * pages through one ScenceControl, looks for a key child view on each, and expects all five scene
 * mode flags to be set together. The second sends touches and a colour-picker click after parts of
 * the share scenes are torn down; it makes no assertions, so it passes as long as nothing throws.
 * The third draws strokes on a LabelView and reads pixels from its rendered bitmap.
 */
package com.fenratia.srpaas.video.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.model.entry.ImageItem;
import com.fenratia.srpaas.video.model.entry.MemberInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Each scene page builds through ScenceControl as the scene presenter asks for it. */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

    @Test
    public void everySceneBuildsItsPage() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ScenceControl scenes = new ScenceControl();
        // The gallery page is built for this member; the 3 and 1 passed with it yield exactly one
        // page.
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
        // The own-share scene takes a list of picture items; this one's path points to no real
        // file.
        View own = scenes.addShareOwnViewSence(a, new ArrayList<>(List.of(picture)));
        assertNotNull(own.findViewById(R.id.viewPager));
        // Each flag was set by its own add call, and none of the later adds cleared an earlier
        // one.
        assertTrue(scenes.isLargeSenceMode() && scenes.isDriveModeSence() && scenes.isGarraySenceMode()
                && scenes.isWatchShareSenceMode() && scenes.isShareOwnSenceMode());
        // Releases what the scenes built, so state held by ScenceControl does not carry into later
        // tests.
        scenes.clearData();
    }

    @Test
    public void shareTouchAndPickersOutliveRendererAndLabel() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        WatchShareVideoSence watch = new WatchShareVideoSence(a);
        // The scene's view must be attached to the activity for the touch events below to reach
        // it.
        a.setContentView(watch.getView());
        // The big layout is removed first, so the down, move and up events run the touch handler
        // without it.
        watch.removeWatchBigLayout();
        View area = watch.getView().findViewById(R.id.watch_share_layout);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            area.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 40, 40, 0));
        }
        ShareOwnVideoScene own = new ShareOwnVideoScene(a);
        ImageItem picture = new ImageItem();
        picture.imagePath = "none.png";
        own.setImageData(new ArrayList<>(List.of(picture)));
        // A null label and 0 are passed to check that this call accepts them.
        own.addDrawLabelLabel(null, 0);
        own.setPaintColor(100, 0, 0);
        // setPaintColor opens a popup window; its content is taken now, before removeShare runs.
        View colors = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        own.removeShare();
        // Clicking a colour in the picker after the share is removed must not throw.
        colors.findViewById(R.id.red_color_id).performClick();
    }

    @Test
    public void ownStrokeSurvivesRemoteLineAndArrowTapStaysPut() {
        LabelView label = new LabelView(RuntimeEnvironment.getApplication(), 200, 200);
        label.layout(0, 0, 200, 200);
        // The own stroke starts at (10, 10) and runs along y = 10 to x = 50.
        label.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        label.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 10, 0));
        // A line drawn from outside, with width 7, arrives in the middle of the own stroke, near
        // the bottom-right corner.
        label.drawLine(150, 190, 190, 190, 7);
        // The stroke goes on to x = 90, so pixel (60, 10) lies only on the part drawn after the
        // remote line.
        label.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 90, 10, 0));
        label.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 90, 10, 0));
        // With line type 2, a tap at (150, 150) with no movement follows.
        label.setLineType(2);
        label.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_DOWN, 150, 150, 0));
        label.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 150, 150, 0));
        Bitmap shown = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        label.draw(new Canvas(shown));
        // Non-zero means the own stroke was still drawn after the remote line arrived.
        assertNotEquals(0, shown.getPixel(60, 10));
        // The centre stays fully transparent, so the tap did not draw anything across the middle
        // of the view.
        assertEquals(0, shown.getPixel(75, 75));
    }
}
