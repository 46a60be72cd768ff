/*
 * Robolectric checks for ScrollLayout paging over three empty child views. setToScreen clamps the
 * requested page, and a resize keeps the current page while scaling the scroll offset. Slow
 * leftward drags move one page only past half a page width. While a drag is paging, SceneModeEvent
 * observers receive a set sequence of notifications. The own-share flag blocks paging even when
 * scrolling is switched off separately.
 */
package com.fenratia.srpaas.video.widget.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import com.fenratia.srpaas.video.event.SceneModeEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollLayoutTest {

    private ScrollLayout layout;

    @Before
    public void setUp() {
        layout = new ScrollLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            layout.addView(new View(RuntimeEnvironment.getApplication()));
        }
        // Sets the page width to 100 px, so page n scrolls to x = n * 100.
        layout.onChangeScreen(true, 100, 50);
    }

    /** A slow drag of more than half a page to the left, in 10 px steps every 100 ms. */
    private void dragLeft(float from, float to) {
        // Times advance 100 ms per 10 px, about 100 px/s, so the release is judged by distance
        // rather than by a fling.
        long t = 0;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        for (float x = from - 10; x >= to; x -= 10) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, t += 100, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(0, t + 100, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void setToScreenClampsToPagesAndKeepsPageOnResize() {
        // 5 is clamped to the last index, 2; scrollX is 2 * 100 = 200.
        layout.setToScreen(5);
        assertEquals(2, layout.getCurScreen());
        assertEquals(200, layout.getScrollX());
        layout.removeViewAt(2);
        // With two pages left and width 200, page 2 no longer exists, so the page becomes 1 and
        // scrollX 1 * 200 = 200.
        layout.onChangeScreen(true, 200, 100);
        assertEquals(1, layout.getCurScreen());
        assertEquals(200, layout.getScrollX());
    }

    @Test
    public void dragPagesAndOwnShareLocksPaging() {
        List<String> posted = new ArrayList<>();
        // Records each notification as type=data, in order.
        Observer observer = (o, cmd) -> posted.add(((SceneModeEvent.NotifyCmd) cmd).type + "=" + ((SceneModeEvent.NotifyCmd) cmd).data);
        SceneModeEvent.getInstance().addObserver(observer);
        dragLeft(90, 20);
        SceneModeEvent.getInstance().deleteObserver(observer);
        // Move start, scene change with empty data, then move end: one scene change for the whole
        // drag.
        assertEquals("[IS_MOVE_SENCE=true, CHANGE_VIDEO_SENCE=, IS_MOVE_SENCE=false]", posted.toString());
        assertEquals(1, layout.getCurScreen());
        // A 20 px drag is under half the 100 px page, so the page stays 1.
        dragLeft(90, 70);
        assertEquals(1, layout.getCurScreen());

        // Scrolling is off and own-share is on together; the next drag must not change the page.
        layout.setOnScroll(false);
        layout.setOwnSendShare(true);
        dragLeft(90, 20);
        assertEquals(1, layout.getCurScreen());
        layout.setOwnSendShare(false);
        // With own-share cleared, the same 70 px drag pages to 2 even though setOnScroll(false)
        // still holds.
        dragLeft(90, 20);
        assertEquals(2, layout.getCurScreen());
    }
}
