/*
 * Drives the meeting screen's tools end to end under Robolectric with native graphics; most tests
 * run inside their own InMeeting, which tears the meeting and its activities down afterwards. A
 * test clicks views by id, picks entries from popups and dialogs, or raises SDKBackEvent callbacks
 * as the engine would, then asserts on the model singletons and on what the views draw. Pictures
 * backs MediaStore with PNG files for the picture share and the album listing. The static helpers
 * open the album and share, build multi-pointer touches, find views in floating windows, search a
 * view tree by class and count stroke pixels. Static settings that a test changes are reset in
 * finally blocks.
 */
package com.fenratia.srpaas.video.ui.activity;

import static com.fenratia.srpaas.video.ui.activity.InMeeting.dialog;
import static com.fenratia.srpaas.video.ui.activity.InMeeting.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.SDKBackEvent;
import com.fenratia.srpaas.video.event.ShareEvent;
import com.fenratia.srpaas.video.model.entry.ImageBucket;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.entry.SelectVideo;
import com.fenratia.srpaas.video.model.impl.CameraModelImpl;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.fenratia.srpaas.video.model.impl.LocalControlModelImpl;
import com.fenratia.srpaas.video.model.impl.SharePicModelImpl;
import com.fenratia.srpaas.video.screencap.ScreenCaptureService;
import com.fenratia.srpaas.video.util.AlbumHelper;
import com.fenratia.srpaas.video.util.ShotScreen;
import com.fenratia.srpaas.video.widget.dialog.AlbumPhotoListActivity;
import com.fenratia.srpaas.video.widget.dialog.SelectPicPopupWindow;
import com.fenratia.srpaas.video.widget.view.LabelView;
import com.fenratia.srpaas.video.widget.view.MyGridView;
import com.fenratia.srpaas.video.widget.view.ScenceControl;
import com.fenratia.srpaas.video.widget.view.ScrollLayout;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratia.srpaas.video.model.entry.ChatModel;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.fenratia.srpaas.entry.TermInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/** The meeting screen's tools (bars, members, menu, chat, live, picture and screen share) against the engine stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class MeetingToolsTest {

    /**
     * Each toggle is checked against the state read just before it, so the test holds whatever
     * state the meeting starts with.
     */
    @Test
    public void footBarMutesSpeakerCameraAndSwitchesCamera() throws Exception {
        try (InMeeting m = new InMeeting("700001")) {
            LocalControlModelImpl control = LocalControlModelImpl.getInstance();
            boolean mic = control.getMicState();
            m.click(null, R.id.btnMute);
            assertEquals(!mic, control.getMicState());
            int speak = control.getSpeakerState();
            m.click(null, R.id.btnSpeaker);
            // The speaker state is an int that flips between 1 and 0.
            assertEquals(speak == 1 ? 0 : 1, control.getSpeakerState());
            boolean closed = CameraModelImpl.getInstance().getOpenOrCloseCamera();
            m.click(null, R.id.btnVideo);
            assertEquals(!closed, CameraModelImpl.getInstance().getOpenOrCloseCamera());
            m.click(null, R.id.btnCamera);
            // The popup lists the two cameras InMeeting registered; choosing index 1 switches to
            // camera 1 and closes the popup.
            ListView cameras = popup().getContentView().findViewById(R.id.camera_more_list);
            assertEquals(2, cameras.getCount());
            cameras.performItemClick(null, 1, 1);
            assertEquals(1, CameraModelImpl.getInstance().getCurrentCamera());
            assertFalse(popup().isShowing());
        }
    }

    @Test
    public void participantListControlsAMemberAndMutesAll() throws Exception {
        try (InMeeting m = new InMeeting("700002")) {
            MemberInfo bob = m.remote(900, "Bob");
            LocalControlModelImpl control = LocalControlModelImpl.getInstance();
            // Control entries are matched by key strings such as "mute_control", and bob is the
            // model's own entry, so the list can find him.
            m.control(bob, "mute_control");
            assertTrue(bob.isIsmuted());
            m.control(bob, "set_locak_video");
            assertEquals(900, m.model.getLockId());
            boolean closed = CameraModelImpl.getInstance().getOpenOrCloseCamera();
            // The same video control on my own entry toggles the local camera.
            m.control(m.me(), "video_control");
            assertEquals(!closed, CameraModelImpl.getInstance().getOpenOrCloseCamera());
            m.control(m.me(), "update_name");
            ((EditText) dialog().findViewById(R.id.change_name_edit)).setText("Anna");
            m.click(dialog().getWindow().getDecorView(), R.id.complete_change_name_btn);
            assertEquals("Anna", m.me().getTername());
            m.click(null, R.id.btnParticipant);
            // The force button of the all-mute dialog turns forced mute on, and btn_force_id
            // followed by a confirm turns it off again.
            m.click(popup().getContentView(), R.id.all_mute);
            m.click(dialog().getWindow().getDecorView(), R.id.btn_force);
            assertTrue(control.isForceMute());
            m.click(popup().getContentView(), R.id.btn_force_id);
            m.click(dialog().getWindow().getDecorView(), R.id.btn_sure);
            assertFalse(control.isForceMute());
            // Invite by conference id: an unknown one is refused with the code's message.
            for (String id : new String[]{"123", "700002"}) {
                m.click(popup().getContentView(), R.id.more_btn);
                ListView more = dialog().findViewById(R.id.partivipant_control_list);
                // The first entry of the more dialog opens the invite dialog with its conference
                // id field.
                more.performItemClick(null, 0, 0);
                m.idle();
                ((EditText) dialog().findViewById(R.id.confId_tv)).setText(id);
                m.click(dialog().getWindow().getDecorView(), R.id.btn_sure);
                // "123" is refused with the not-exist message, while the running meeting's own id
                // gets the invite-sent message.
                assertEquals(m.act.getString(id.equals("123") ? R.string.sr_meet_not_exist : R.string.sr_invite_sent), InMeeting.toast());
            }
            m.control(bob, "set_prestener");
            assertEquals(900, m.model.getMasterId());
            m.control(bob, "kick_out");
            assertEquals(null, m.model.getMemberInfo(900));
            // The chair forces the mute: my microphone button now raises my hand and lowers it, and says so.
            SDKBackEvent.getInstance().onConfForceMuteAllTermCallBack(true);
            // Turning the microphone on under the forced mute makes the mute button read
            // apply-speak.
            control.setMicState(true);
            m.idle();
            TextView mic = m.act.findViewById(R.id.btnMute);
            assertEquals(m.act.getString(R.string.sr_apply_speak), mic.getText().toString());
            // The first click raises my hand and the second lowers it, and the label changes each
            // time.
            m.click(null, R.id.btnMute);
            assertTrue(m.model.isHandUp());
            assertEquals(m.act.getString(R.string.sr_cancel_apply_speak), mic.getText().toString());
            m.click(null, R.id.btnMute);
            assertFalse(m.model.isHandUp());
            assertEquals(m.act.getString(R.string.sr_apply_speak), mic.getText().toString());
        }
    }

    @Test
    public void moreMenuLocksRecordsAndShowsStreamInfos() throws Exception {
        // Enabled before the first meeting starts and reset in the second block's finally, so both
        // meetings see it.
        Configure.isStreamInfo = true;
        try (InMeeting m = new InMeeting("700003")) {
            LocalControlModelImpl control = LocalControlModelImpl.getInstance();
            m.more("lockmeet");
            assertTrue(control.isLockConfState());
            // Recording needs a confirm each time and goes from 0 to 1 and back.
            m.more("record");
            m.click(dialog().getWindow().getDecorView(), R.id.btn_sure);
            assertEquals(1, control.getMeetingRecord());
            m.more("record");
            m.click(dialog().getWindow().getDecorView(), R.id.btn_sure);
            assertEquals(0, control.getMeetingRecord());
            // One preview frame of 320 x 240 at 3/2 bytes a pixel, 115200 bytes, gives the
            // statistics a sent width.
            m.act.onPreviewCallback(new byte[320 * 240 * 3 / 2], 320, 240, 0);
            // The microphone is turned on before the statistics are opened if it is off.
            if (!control.getMicState()) m.click(null, R.id.btnMute);
            m.more("statistics");
            String sent = ((TextView) popup().getContentView().findViewById(R.id.send_stream_tv)).getText().toString();
            // The whole text is the failure message; the checked parts carry the 320 fed above and
            // the word null.
            assertTrue(sent, sent.contains("视频发送大流宽:320") && sent.contains("音频发送编码名称:null"));
            popup().dismiss();
            // With platformType 5, the More popup's btnStream opens a popup naming the local
            // member; 0 is restored in finally.
            ConfigureModelImpl.platformType = 5;
            m.click(null, R.id.btnMore);
            m.click(popup().getContentView(), R.id.btnStream);
            assertEquals("Ann", ((TextView) popup().getContentView().findViewById(R.id.tv_terminal_nickname)).getText().toString());
        } finally {
            ConfigureModelImpl.platformType = 0;
        }
        try (InMeeting m = new InMeeting("700013")) { // the next meeting has sent no frame yet
            m.more("statistics");
            // No frame was fed in this meeting, so the same field reads 0.
            assertTrue(((TextView) popup().getContentView().findViewById(R.id.send_stream_tv)).getText().toString().contains("视频发送大流宽:0"));
        } finally {
            Configure.isStreamInfo = false;
        }
    }

    @Test
    public void chatSendsToAMemberAndShowsWhatComesBack() throws Exception {
        try (InMeeting m = new InMeeting("700004")) {
            m.remote(900, "Bob");
            m.more("chat");
            // Chat fires an intent for ChattingListActivity, and started() builds that activity.
            ChattingListActivity chat = m.started(ChattingListActivity.class);
            assertEquals(R.drawable.title_back_n, shadowOf(((ImageView) chat.findViewById(R.id.btnBack)).getDrawable()).getCreatedFromResId());
            ListView members = chat.findViewById(R.id.chat_participant_list);
            for (int i = 0; i < members.getCount(); i++) {
                // Bob's row is found by term id and clicked, which opens the conversation dialog.
                if (((MemberInfo) members.getItemAtPosition(i)).getTermid() == 900) members.getAdapter().getView(i, null, members).findViewById(R.id.participant_item).performClick();
            }
            ((EditText) dialog().findViewById(R.id.btn_edit_message)).setText("hello");
            m.click(dialog().getWindow().getDecorView(), R.id.btn_message_send);
            // Bob's reply is raised as the engine delivers it, addressed to my suid with type 0.
            SDKBackEvent.getInstance().OnRecvConfMessageCallBack(900, "{\"message\":\"hi Ann\",\"to_suid\":" + m.me().getSuid() + ",\"from_suid\":900,\"type\":0}");
            m.idle();
            // The list for Bob's id holds the sent hello first and the reply second.
            List<ChatModel> talk = m.model.getChatMessageList(900, true);
            assertEquals("hello", talk.get(0).getContent());
            assertEquals("hi Ann", talk.get(1).getContent());
            ListView shown = dialog().findViewById(R.id.message_list);
            assertEquals(2, shown.getCount());
        }
    }

    @Test
    public void liveStreamStartsWithItsSettingsAndStops() throws Exception {
        try (InMeeting m = new InMeeting("700005")) {
            LocalControlModelImpl control = LocalControlModelImpl.getInstance();
            m.more("live");
            OnliveMeetSetActivity live = m.started(OnliveMeetSetActivity.class);
            ((EditText) live.findViewById(R.id.onlive_subject_txt)).setText("Weekly");
            ((EditText) live.findViewById(R.id.onlive_master_txt)).setText("Ann");
            // tvBtn submits the settings; this first try has no password.
            live.findViewById(R.id.tvBtn).performClick();
            assertFalse(live.isFinishing()); // a protected stream needs its password
            ((EditText) live.findViewById(R.id.onlive_pwd_txt)).setText("42");
            live.findViewById(R.id.tvBtn).performClick();
            m.idle();
            assertTrue(live.isFinishing());
            assertEquals(1, control.getOnliveConfState());
            // The play URL ends with /live/ and the conference id, here 700005.
            assertTrue(control.getLivePalyUrl().endsWith("/live/700005"));
            // Picking live again while it runs stops it.
            m.more("live");
            assertEquals(0, control.getOnliveConfState());
        }
    }

    @Test
    public void headBarTestButtonOpensTheSdkTestDialog() throws Exception {
        try (InMeeting m = new InMeeting("700006")) {
            // The test button's popup holds the SDK log controls.
            m.click(null, R.id.btnTest);
            assertTrue(popup().isShowing());
            assertTrue(popup().getContentView().findViewById(R.id.btn_srlogstart) != null);
        }
    }

    /** The device's pictures, as MediaStore lists them (a folder of PNG files). */
    public static class Pictures extends ContentProvider {
        static File dir;
        static int gone; // pictures counted, then deleted before their page is read

        /**
         * Writes n PNG files of 64 x 48 px, the first red and the rest blue, into the cache's
         * Camera folder. It then marks external storage mounted and registers this provider under
         * MediaStore.AUTHORITY, so media queries land in query().
         */
        static void make(int n) throws Exception {
            dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera");
            dir.mkdirs();
            for (int i = 0; i < n; i++) {
                Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
                b.eraseColor(i == 0 ? Color.RED : Color.BLUE);
                try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + ".png"))) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            File[] files = dir.listFiles();
            MatrixCursor c = new MatrixCursor(projection);
            // A COUNT projection gets the file count plus gone, so make(2) with gone at 1 reports
            // 3 while only 2 rows follow.
            if (projection[0].startsWith("COUNT")) {
                c.addRow(new Object[]{files.length + gone});
            } else if (order == null || !order.matches(".* limit [1-9].*")) {
                // Each row holds one value, the file's absolute path.
                for (File f : files) c.addRow(new Object[]{f.getAbsolutePath()});
            }
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void sharesChosenPicturesPageByPageAnnotatesAndStops() throws Exception {
        Pictures.make(3);
        List<Object> shots = new ArrayList<>();
        // Counts only START_SHOT notifications; paging to the second picture must take the count
        // above one.
        Observer shot = (o, cmd) -> {
            if (((ShareEvent.NotifyCmd) cmd).type == ShareEvent.NotifyType.START_SHOT) shots.add(cmd);
        };
        ShareEvent.getInstance().addObserver(shot);
        try (InMeeting m = new InMeeting("700007")) {
            ScrollLayout scroll = m.act.findViewById(R.id.video_scroll_layout);
            // The page count before sharing, compared again after the share stops.
            int meetingPages = scroll.getChildCount();
            sharePictures(m, 2);
            // Sharing two of the three pictures makes this side the sender, with a two-page
            // viewer.
            assertTrue(SharePicModelImpl.getInstance().isOwnSendShare());
            ViewPager pages = m.act.findViewById(R.id.viewPager);
            assertEquals(2, pages.getAdapter().getCount());
            pages.setCurrentItem(1, false);
            InMeeting.await(() -> shots.size() > 1);
            assertTrue(shots.size() > 1);
            assertNull(ShotScreen.takeScreenShotView(new View(m.act))); // not laid out: no shot
            // The annotation bar sits in a floating window, so its buttons are reached through
            // floating().
            floating(R.id.label_draw_btn).performClick();
            m.idle();
            int screen = m.act.getResources().getDisplayMetrics().widthPixels; // 720 px
            // Each annotation button must lie wholly within the screen width.
            for (int id : new int[]{R.id.anno_open_id, R.id.anno_id, R.id.anno_color_id, R.id.anno_repeal_id, R.id.anno_clean_id, R.id.anno_line_type_id}) {
                int[] at = new int[2];
                floating(id).getLocationOnScreen(at);
                assertTrue(at[0] >= 0 && at[0] + floating(id).getWidth() <= screen);
            }
            assertEquals(R.drawable.tag_clean_n, shadowOf(((TextView) floating(R.id.anno_clean_id)).getCompoundDrawables()[1]).getCreatedFromResId());
            floating(R.id.anno_color_id).performClick();
            // Blue and the line type are picked from their popups before anything is drawn.
            m.click(popup().getContentView(), R.id.blue_color_id);
            floating(R.id.anno_line_type_id).performClick();
            m.click(popup().getContentView(), R.id.line_id);
            View label = find(m.act.getWindow().getDecorView(), LabelView.class);
            int blue = m.act.getResources().getColor(R.color.sr_paint_color_bule);
            // A drawn stroke must leave blue pixels on the label.
            assertTrue(stroke(label, true, blue) > 0);
            new LabelView(m.act, 10, 10); // another view's strokes are its own
            // Undo removes the only stroke, so the count falls to 0; a fresh stroke is then wiped
            // by clean.
            floating(R.id.anno_repeal_id).performClick();
            assertEquals(0, stroke(label, false, blue));
            stroke(label, true, blue);
            floating(R.id.anno_clean_id).performClick();
            assertEquals(0, stroke(label, false, blue));
            // Pressing share again stops the share, removes the picture pages and restores the
            // meeting pages.
            m.click(null, R.id.btnShare);
            assertFalse(SharePicModelImpl.getInstance().isOwnSendShare());
            assertEquals(null, m.act.findViewById(R.id.viewPager)); // the picture pages are gone
            assertEquals(meetingPages, scroll.getChildCount());
            assertTrue(m.act.findViewById(R.id.big_layout).isShown()); // the meeting's pages are back

            m.remote(900, "Bob");
            // Bob opens his dual video before the second share.
            SDKBackEvent.getInstance().OnRecvDualVideoOpenCallBack(900);
            m.idle();
            sharePictures(m, 1); // while Bob shares: the share is asked for
            assertEquals(1, ((ViewPager) m.act.findViewById(R.id.viewPager)).getAdapter().getCount());
            // The share button then offers to stop sharing.
            assertEquals(m.act.getString(R.string.sr_stop_share), ((TextView) m.act.findViewById(R.id.btnShare)).getText().toString());
        } finally {
            ShareEvent.getInstance().deleteObserver(shot);
        }
    }

    @Test
    public void albumsAreListedWhenAPictureGoesWhileBeingCounted() throws Exception {
        Pictures.make(2);
        // With two files and gone at 1, the count query reports one more picture than the listing
        // returns.
        Pictures.gone = 1;
        try {
            List<ImageBucket> albums = new ArrayList<>();
            AlbumHelper.getInstance().getAllAlbumFromLocalStorage(RuntimeEnvironment.getApplication(), albums::addAll);
            assertTrue(InMeeting.await(() -> !albums.isEmpty()));
            // The album count must follow the files actually listed, 2, and not the counted 3.
            assertEquals(Pictures.dir.listFiles().length, albums.get(0).count);
        } finally {
            Pictures.gone = 0;
        }
    }

    /** Opens the album from the foot bar's share menu, chooses the first n pictures and shares them. */
    static void sharePictures(InMeeting m, int n) throws Exception {
        m.click(null, R.id.btnShare);
        m.click(popup().getContentView(), R.id.share_pic_layout);
        AlbumPhotoListActivity album = m.started(AlbumPhotoListActivity.class);
        ListView buckets = album.findViewById(R.id.list);
        // A single bucket is expected, the Camera folder that make() wrote.
        assertEquals(1, buckets.getCount());
        buckets.getAdapter().getView(0, null, buckets).findViewById(R.id.item).performClick();
        // Waits until the latest popup is the picture chooser opened by the bucket click.
        InMeeting.await(() -> popup() instanceof SelectPicPopupWindow);
        RecyclerView grid = popup().getContentView().findViewById(R.id.gridView);
        m.click(popup().getContentView(), R.id.btnShare);
        assertFalse(album.isFinishing()); // nothing chosen yet
        for (int i = 0; i < n; i++) {
            // Rows for positions 0 to n-1 are created and bound by hand, and each one's selector
            // is clicked, which chooses the first n pictures.
            RecyclerView.ViewHolder h = grid.getAdapter().createViewHolder(grid, 0);
            grid.getAdapter().bindViewHolder(h, i);
            h.itemView.findViewById(R.id.item_select).performClick();
        }
        m.click(popup().getContentView(), R.id.btnShare);
        assertTrue(album.isFinishing());
    }

    @Test
    public void screenShareStartsTheCaptureServiceAndItsMenuStopsIt() throws Exception {
        try (InMeeting m = new InMeeting("700008")) {
            m.click(null, R.id.btnShare);
            assertTrue(popup().getContentView().findViewById(R.id.share_screen_layout).isShown());
            m.click(popup().getContentView(), R.id.share_screen_layout);
            // Screen share asks for capture permission through startActivityForResult; cancelling
            // the request starts no service.
            Intent ask = shadowOf(m.act).getNextStartedActivityForResult().intent;
            shadowOf(m.act).receiveResult(ask, Activity.RESULT_CANCELED, null);
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
            m.click(null, R.id.btnShare);
            m.click(popup().getContentView(), R.id.share_screen_layout);
            ask = shadowOf(m.act).getNextStartedActivityForResult().intent;
            // Granting it with an empty data intent starts ScreenCaptureService and marks the
            // screen share.
            shadowOf(m.act).receiveResult(ask, Activity.RESULT_OK, new Intent());
            m.idle();
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(ScreenCaptureService.class.getName(), start.getComponent().getClassName());
            assertTrue(SharePicModelImpl.getInstance().isScreenShare());
            // Robolectric does not run started services, so the service is built from the captured
            // intent, which brings up its floating menu.
            ServiceController<ScreenCaptureService> service = Robolectric.buildService(ScreenCaptureService.class, start).create().startCommand(0, 1);
            View menu = floating(R.id.pj_float_view_icon_imageView).getRootView();
            // The floating icon stops the share and the service.
            floating(R.id.pj_float_view_icon_imageView).performClick();
            m.idle();
            assertFalse(SharePicModelImpl.getInstance().isScreenShare());
            assertEquals(ScreenCaptureService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
            // Dragging the menu 60 px right, from (30, 30) to (90, 30), must move its window x to
            // 60.
            menu.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 30, 30));
            menu.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 90, 30)); // dragged straight sideways
            assertEquals(60, ((WindowManager.LayoutParams) menu.getLayoutParams()).x);
            service.destroy();
        }
    }

    /**
     * Builds a MotionEvent with one pointer per x, y pair and pointer ids counting up from 0, with
     * zero times and flags and a precision of 1; touch(ACTION_MOVE, 100, 100, 200, 200) gives two
     * pointers.
     */
    static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Searches every window root that WindowManagerGlobal holds, floating overlays included, and
     * returns the first shown match, or null.
     */
    static View floating(int id) {
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.findViewById(id) != null && v.isShown()) return v.findViewById(id);
        }
        return null;
    }

    /**
     * Searches depth first, children in order, and returns the first view of the type.
     */
    static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    /** Draws one stroke on a label view and counts its red pixels. */
    static int stroke(View label, boolean draw, int colour) {
        // Draws one diagonal from (20, 20) to (120, 90) as a down, a move and an up.
        if (draw) {
            label.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, 20));
            label.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 120, 90));
            label.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 120, 90));
        }
        // The label must have a nonzero size, because createBitmap rejects zero; the label is
        // rendered into a bitmap of its own size.
        Bitmap b = Bitmap.createBitmap(label.getWidth(), label.getHeight(), Bitmap.Config.ARGB_8888);
        label.draw(new Canvas(b));
        int n = 0;
        // Every second column and row is sampled, and only pixels exactly equal to colour count,
        // so the result is about a quarter of the matching area.
        for (int x = 0; x < b.getWidth(); x += 2) for (int y = 0; y < b.getHeight(); y += 2) if (b.getPixel(x, y) == colour) n++;
        return n;
    }

    @Test
    public void answersAShareRequestWatchesAndZoomsAndPagesTheGallery() throws Exception {
        try (InMeeting m = new InMeeting("700009")) {
            m.remote(900, "Bob");
            // Bob's share request brings up a confirm dialog naming him, and accepting it closes
            // the dialog.
            SDKBackEvent.getInstance().OnReqAssistVideoProxyCallBack(900);
            m.idle();
            assertEquals("Bob 申请共享", ((TextView) dialog().findViewById(R.id.show_txt)).getText().toString());
            m.click(dialog().getWindow().getDecorView(), R.id.btn_sure);
            assertFalse(dialog().isShowing());
            SDKBackEvent.getInstance().OnRecvDualVideoOpenCallBack(900);
            m.idle();
            View watch = m.act.findViewById(R.id.watch_share_layout);
            watch.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
            // A second pointer goes down at (150, 150), 70.7 px from the first, and moves to (200,
            // 200), 141.4 px away; that doubles the spread, and the renderer's scale must pass
            // 1.5.
            watch.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 150));
            watch.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 200, 200));
            assertTrue(ScenceControl.getInstance().getWatchShareRenderer().getCurScale() > 1.5f);

            SDKBackEvent.getInstance().OnRecvDualVideoCloseCallBack(900);
            // Five guests, 901 to 905, join after Bob's dual video closes.
            for (int id = 901; id <= 905; id++) m.remote(id, "Guest" + id);
            ScrollLayout pages = m.act.findViewById(R.id.video_scroll_layout);
            int gallery = 0;
            for (int i = 0; i < pages.getChildCount(); i++) if (pages.getChildAt(i) instanceof MyGridView) gallery++;
            assertEquals(2, gallery); // seven members: myself and three others a page
            TextView dots = m.act.findViewById(R.id.video_page_control);
            while (pages.getCurScreen() < pages.getChildCount() - 1) { // a quick swipe to the left
                int next = pages.getCurScreen() + 1;
                // Each swipe starts at 90% of the width and moves 20% every 20 ms: x falls to 70,
                // 50, 30 and 10%, and the up lands at about -10% at 100 ms.
                float x = pages.getWidth() * 0.9f;
                long t = 0;
                pages.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, x, 100, 0));
                while ((x -= pages.getWidth() * 0.2f) > 0) pages.dispatchTouchEvent(MotionEvent.obtain(0, t += 20, MotionEvent.ACTION_MOVE, x, 100, 0));
                pages.dispatchTouchEvent(MotionEvent.obtain(0, t + 20, MotionEvent.ACTION_UP, x, 100, 0));
                m.idle();
                assertEquals(next, pages.getCurScreen());
                // The dot at the new page's index must be the filled one.
                assertEquals('●', dots.getText().charAt(next));
            }
            // The last page shows myself and the last three members, and their streams are asked for.
            MyGridView last = (MyGridView) pages.getChildAt(pages.getChildCount() - 1);
            assertEquals(4, last.getChildCount());
            List<Integer> streams = new ArrayList<>();
            // The small-stream requests must name exactly the fourth to sixth remote members, in
            // order.
            for (SelectVideo v : m.model.getSelectVideoList()) if (v.getVideoType() == ConfigureModelImpl.selectVideoType.videoSmallType) streams.add(v.getTermId());
            List<Integer> others = new ArrayList<>();
            for (MemberInfo o : m.model.getRemoveSelfMemberList().subList(3, 6)) others.add(o.getTermid());
            assertEquals(others, streams);
            // A casting terminal, never an online member, asks after Bob did: it is the one shown.
            TermInfo cast = new TermInfo();
            cast.setTermid(950);
            cast.setTername("Cast");
            cast.setOnline(true);
            cast.setSpecialtype(ConfigureModelImpl.Special.SPECIALTYPE);
            SDKBackEvent.getInstance().onNewTermJoinCallBack(cast);
            m.idle();
            SDKBackEvent.getInstance().OnReqAssistVideoProxyCallBack(950);
            m.idle();
            assertEquals("Cast 申请共享", ((TextView) dialog().findViewById(R.id.show_txt)).getText().toString());
        }
    }
}
