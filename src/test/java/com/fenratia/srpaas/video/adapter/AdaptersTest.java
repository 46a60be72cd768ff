/*
 * Builds each list adapter directly with the application context and checks the text and
 * visibility of the row views it returns, outside any list or activity. It covers the wording of
 * the participant, control and more-menu adapters. It also checks that a recycled row shows only
 * its own state, that a pager page without an image has no drawable, and that the single-choice
 * photo grid notifies a change only for the cell it unchecks.
 */
package com.fenratia.srpaas.video.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.model.entry.ImageItem;
import com.fenratia.srpaas.video.model.entry.MemberInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The list adapters word their rows from the member's and the meeting's state. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Reads the text of a row's TextView; an id of another view type throws ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsFollowTheStateTheyShow() {
        MemberInfo me = new MemberInfo();
        me.setTermid(1);
        me.setTername("Ann");
        me.setSelf(true);
        me.setPreside(true);
        MemberInfo bob = new MemberInfo();
        bob.setTermid(2);
        bob.setTername("Bob");
        bob.setIsmuted(true);
        ParicipantListAdapter members = new ParicipantListAdapter(ctx, List.of(me, bob), true, me);
        View row = members.getView(0, null, null);
        assertEquals("Ann", text(row, R.id.participant_item__name));
        // Ann is both chair and self, so her label names both roles in one pair of brackets.
        assertEquals("(主持人,我)", text(row, R.id.participant_item_master));
        assertEquals("Bob", text(members.getView(1, null, null), R.id.participant_item__name));

        ControlListAdapter controls = new ControlListAdapter(ctx);
        controls.setParticipantSize(bob, new String[]{"mute_control", "kick_out"}, 0, false, 1, 1);
        // The first entry's text follows Bob's mute state at getView time: muted shows the unmute
        // wording, and after setIsmuted(false) the same adapter shows the mute wording.
        assertEquals("取消静音", text(controls.getView(0, null, null), R.id.control_txt));
        assertEquals("移出会议", text(controls.getView(1, null, null), R.id.control_txt));
        bob.setIsmuted(false);
        assertEquals("静音", text(controls.getView(0, null, null), R.id.control_txt));

        String[] more = {"lockmeet", "record"};
        // The third argument switches lockmeet between its lock and unlock wording, and a fourth
        // argument of 1 turns the record row to its stop wording.
        assertEquals("锁定会议", text(new MoreSetListAdapter(ctx, more, false, 0, 0).getView(0, null, null), R.id.setup_txt));
        assertEquals("解锁会议", text(new MoreSetListAdapter(ctx, more, true, 0, 0).getView(0, null, null), R.id.setup_txt));
        assertEquals("停止录制", text(new MoreSetListAdapter(ctx, more, false, 1, 0).getView(1, null, null), R.id.setup_txt));
    }

    @Test
    public void recycledRowsAndPagesShowOnlyTheirOwnState() throws Exception {
        // With the message icon on, row 0 is chat and shows the icon.
        MoreSetListAdapter menu = new MoreSetListAdapter(ctx, new String[]{"chat", "record"}, false, 0, 0);
        menu.setMessageIcon(true);
        View row = menu.getView(0, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_img).getVisibility());
        // Row 0's view is passed back as convertView for row 1, so the record row must hide the
        // icon the chat row showed.
        assertEquals(View.GONE, menu.getView(1, row, null).findViewById(R.id.message_img).getVisibility());

        // A real 8 x 8 PNG in the cache directory gives the first page something to decode.
        File png = new File(ctx.getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem picture = new ImageItem();
        picture.imagePath = png.getPath();
        ImageItem none = new ImageItem();
        // An empty path must leave its page without a drawable.
        none.imagePath = "";
        SharePagerViewAdapter pages = new SharePagerViewAdapter(ctx, new ArrayList<>(List.of(picture, none)));
        FrameLayout pager = new FrameLayout(ctx);
        // instantiateItem returns the ImageView itself, and both pages are built into the same
        // parent.
        assertNotNull(((ImageView) pages.instantiateItem(pager, 0)).getDrawable());
        assertNull(((ImageView) pages.instantiateItem(pager, 1)).getDrawable());
    }

    @Test
    public void singleChoiceRedrawsTheCellItUnchecks() {
        ImageItem a = new ImageItem();
        a.imagePath = "a.png";
        ImageItem b = new ImageItem();
        b.imagePath = "b.png";
        SelectPhotoAdapter grid = new SelectPhotoAdapter(ctx, List.of(a, b), new ArrayList<>(), false, false, null);
        List<Integer> redrawn = new ArrayList<>();
        // Overriding the payload form catches every item change, since RecyclerView routes
        // notifyItemChanged with or without a payload through it.
        grid.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeChanged(int start, int count, Object payload) { redrawn.add(start); }
        });
        FrameLayout parent = new FrameLayout(ctx);
        RecyclerView.ViewHolder first = grid.onCreateViewHolder(parent, 0), second = grid.onCreateViewHolder(parent, 0);
        grid.onBindViewHolder(first, 0);
        grid.onBindViewHolder(second, 1);
        // Checking cell 0 and then cell 1 must notify only the unchecking of cell 0, so the list
        // ends as [0].
        first.itemView.findViewById(R.id.item_select).performClick();
        second.itemView.findViewById(R.id.item_select).performClick();
        assertEquals(List.of(0), redrawn);
    }
}
