/*
 * Robolectric checks for TextureOverlay and UtilTextureString, which draw through AndroidJni.
 * AndroidJni records each draw as an array in sDraws and keeps the uploaded bitmaps in sTextures
 * by id. A marker's draw places a texture padded to powers of two, and its tap box follows the
 * anchor, offset, margins and rotation. A small marker's tap box grows to the touch slop. A text
 * texture is drawn only in a state that has colours, and it is freed and rebuilt when its title
 * changes or it is released.
 */
package com.fenvalio.maps.Overlay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewConfiguration;

import com.fenvalio.android.maps.GeoPoint;
import com.fenvalio.android.maps.MapView;
import com.fenvalio.maps.AndroidJni;
import com.fenvalio.maps.Texture.UtilTextureBase;
import com.fenvalio.maps.Texture.UtilTextureBase.BoundType;
import com.fenvalio.maps.Texture.UtilTextureString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureOverlayTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final MapView view = new MapView(ctx);   // unlaid out: (lat, lon) in degrees shows at (1000 lon, -1000 lat)

    /**
     * A point that the unlaid view shows at screen (x, y): latitude -y / 1000 and longitude x /
     * 1000 degrees.
     */
    private static GeoPoint at(int x, int y) { return new GeoPoint(-y * 1000, x * 1000); }

    /**
     * A w by h marker anchored bottom-centre at screen (100, 200).
     */
    private TextureOverlay marker(int w, int h) {
        TextureOverlay o = new TextureOverlay();
        o.setTexture(ctx, new BitmapDrawable(ctx.getResources(), Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)),
                BoundType.BOUND_TYPE_BOTTOM_CENTER);
        o.setCenterPoint(100, 200);
        return o;
    }

    /**
     * Fields: 0 texture id, 1 and 2 left and top, 3 and 4 anchor, 5 rotation.
     */
    private float[] lastDraw() { return AndroidJni.sDraws.get(AndroidJni.sDraws.size() - 1); }

    @Test public void markerIsDrawnAndHitTested() {
        TextureOverlay o = marker(40, 30);
        o.setDeflat(0, 0, 0, 0);                       // no tap margin (the default is tested below)
        // The draw with true records nothing; only the draw with false adds a record.
        o.draw(null, view, true);
        int draws = AndroidJni.sDraws.size();
        o.draw(null, view, false);
        assertEquals(draws + 1, AndroidJni.sDraws.size());
        float[] d = lastDraw();
        // For 40 by 30 anchored bottom-centre at (100, 200): left 100 - 20 = 80, top 200 - 30 =
        // 170.
        assertArrayEquals(new float[] {80, 170, 100, 200, 0}, new float[] {d[1], d[2], d[3], d[4], d[5]}, 0);
        Bitmap texture = AndroidJni.sTextures.get((long) d[0]);
        // 40 by 30 is padded to the next powers of two, 64 by 32.
        assertEquals(64, texture.getWidth());
        assertEquals(32, texture.getHeight());

        // (100, 190) lies inside the box x 80 to 120, y 170 to 200.
        assertTrue(o.onTap(at(100, 190), view));
        assertFalse(o.onTap(at(100, 200), view));      // the bottom edge is outside
        // Long press is off by default.
        assertFalse(o.onLongPress(at(100, 190), view));
        o.setLongPressEnable(true);
        o.setTapEnable(false);
        assertTrue(o.onLongPress(at(100, 190), view));
        assertFalse(o.onTap(at(100, 190), view));
        o.setTapEnable(true);
        o.setOffset(0, 10);
        o.setDeflat(0, 0, 5, 0);
        // The offset moves the box down 10 px, and the third margin widens it, so x 124 at y 205
        // falls inside.
        assertTrue(o.onTap(at(124, 205), view));

        o.setRotate(30);                               // a square of the longer side round the center
        // After rotation, (120, 220) hits and (121, 200) misses, so the hit area is no longer the
        // axis-aligned box.
        assertTrue(o.onTap(at(120, 220), view));
        assertFalse(o.onTap(at(121, 200), view));
        o.draw(null, view, false);
        assertEquals(30, lastDraw()[5], 0);

        o.onRemoved();
        // onRemoved frees the marker's texture.
        assertFalse(AndroidJni.sTextures.containsKey((long) d[0]));
    }

    @Test public void smallMarkerGetsTheTouchSlopAsTapArea() {
        int slop = ViewConfiguration.get(ctx).getScaledTouchSlop();
        TextureOverlay o = marker(10, 10);
        // Growth per side; with a slop of 8 the 10 px box grows by (16 - 10) / 2 = 3 px.
        int grow = (2 * slop - 10) / 2;
        // The grown top-left corner hits, and one pixel further left misses.
        assertTrue(o.onTap(at(100 - 5 - grow, 200 - 10 - grow), view));
        assertFalse(o.onTap(at(100 - 5 - grow - 1, 195), view));
    }

    @Test public void shapeMarkerIsDrawnIntoATexture() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.RED);
        shape.setSize(20, 12);
        TextureOverlay o = new TextureOverlay();
        o.setTexture(ctx, shape, BoundType.BOUND_TYPE_BOTTOM_CENTER);
        o.setCenterPoint(100, 200);
        int draws = AndroidJni.sDraws.size();
        o.draw(null, view, false);
        assertEquals(draws + 1, AndroidJni.sDraws.size());
        // The 20 by 12 shape is rasterised and padded to width 32.
        assertEquals(32, AndroidJni.sTextures.get((long) lastDraw()[0]).getWidth());
    }

    @Test public void textTextureIsDrawnInTheColoursOfItsState() {
        UtilTextureString text = new UtilTextureString(Typeface.DEFAULT, 20, new int[] {Color.BLACK, Color.RED},
                new int[] {Color.YELLOW}, 200, 1, BoundType.BOUND_TYPE_CENTER, 2, new int[] {Color.WHITE});
        // With no title set, this draw records nothing.
        text.DrawTexture(null, 50, 50, 0);
        int draws = AndroidJni.sDraws.size();
        text.setTitle("Beijing");
        assertTrue(text.getWidth() > 10 && text.getHeight() > 10);
        text.DrawTexture(null, 50, 50, 0);
        assertEquals(draws + 1, AndroidJni.sDraws.size());
        float[] d = lastDraw();
        // Centred on x = 50: the left edge is 50 minus half the width.
        assertEquals(50 - text.getWidth() / 2, d[1], 0);
        Bitmap bmp = AndroidJni.sTextures.get((long) d[0]);
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (int x = 0; x < text.getWidth(); x++)
            for (int y = 0; y < text.getHeight(); y++)
                colours.add(bmp.getPixel(x, y));
        assertTrue(colours.contains(Color.YELLOW));    // the background
        assertTrue(colours.size() > 1);                // and the text on it
        text.setState(UtilTextureBase.TEXTURE_STATE_SELECTED);   // no colour for it: nothing drawn
        text.DrawTexture(null, 50, 50, 0);
        assertEquals(draws + 1, AndroidJni.sDraws.size());
        text.setTitle("Shanghai");
        // A new title frees the old texture.
        assertFalse(AndroidJni.sTextures.containsKey((long) d[0]));
        text.Release();   // textures freed, then the same title is set again
        text.setTitle("Shanghai");
        text.setState(UtilTextureBase.TEXTURE_STATE_NORMAL);
        text.DrawTexture(null, 50, 50, 0);
        // After Release, setting the same title builds a texture again, and the draw is recorded.
        assertEquals(draws + 2, AndroidJni.sDraws.size());
    }
}
