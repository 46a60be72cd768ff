/*
 * Opens each dialog, popup window and secondary screen of the meeting UI with small fixed data on
 * a plain Activity and checks that each is showing. This is done once for a phone platform type
 * and once for type 6. ConfigureModelImpl.platformType is a static field, so it is saved and
 * restored around the loop. A second test checks that the TV stream popup's tabs switch the codec
 * it shows.
 */
package com.fenratia.srpaas.video.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.entry.CamerasEntry;
import com.fenratia.srpaas.video.model.entry.ImageBucket;
import com.fenratia.srpaas.video.model.entry.ImageItem;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.fenratia.srpaas.video.ui.activity.ChattingListActivity;
import com.fenratia.srpaas.video.ui.activity.OnliveMeetSetActivity;
import com.fenratia.srpaas.video.util.ImageLoader;

import org.fenratia.srpaas.entry.SRSendStreamInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Every dialog, popup and screen of the meeting UI opens with its resources, on phone and box layouts. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void eachDialogPopupAndScreenShows() {
        // Saved so that the finally block restores it for later tests whatever happens in showAll.
        int platform = ConfigureModelImpl.platformType;
        try {
            // When the current type is already 6, type 1 stands in so two different layouts are
            // covered; for example, platform 2 runs [2, 6] and platform 6 runs [1, 6].
            for (int type : new int[]{platform == 6 ? 1 : platform, 6}) { // phone, then box
                ConfigureModelImpl.platformType = type;
                showAll();
            }
        } finally {
            ConfigureModelImpl.platformType = platform;
        }
    }

    private static void showAll() {
        // setup() takes a bare Activity to resumed, so its decor view can anchor the popups.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        View parent = a.getWindow().getDecorView();
        int style = R.style.sr_custom_dialog;
        MemberInfo me = new MemberInfo();
        me.setTername("Ann");
        me.setTermid(1);
        // One member, Ann with id 1, serves as self, as the other party and as the whole member
        // list.
        List<MemberInfo> members = new ArrayList<>(List.of(me));
        // The same control list feeds MasterControlDialog and both participant-control views.
        String[] controls = Configure.MeetControl.prestentSelfList;
        for (Dialog d : new Dialog[]{new EndMeetingDialog(a, style), new ConfirmDialog(a, style, "m", "b", true),
                new ForceMuteMeetingDialog(a, style), new ChangeNameDialog(a, style, me), new InviteMcuDialog(a, style),
                new JoinUrlConfirmDialog(a, style, "m", "b"), new MasterControlDialog(a, style, controls),
                new OtherSharingDialog(a, style, "s"), new ResponseShareDialog(a, style, "m"),
                new SecondSureDialog(a, style, "m", "t"), new ToastDialog(a, style, "m"),
                new PartivipantControlDialog(a, style, controls, me, 0, 1, false, 1, 1),
                new ChattingMessageDialog(a, style, members, me, me, new ArrayList<>())}) {
            d.show();
            // The simple class name is the failure message, so a failing dialog is named.
            assertTrue(d.getClass().getSimpleName(), d.isShowing());
        }
        ImageBucket bucket = new ImageBucket();
        bucket.bucketName = "Camera";
        ArrayList<ImageItem> photos = new ArrayList<>();
        ListImageDirPopupWindow dirs = new ListImageDirPopupWindow(a, List.of(bucket));
        dirs.showPopupWindow(parent);
        SelectPicPopupWindow pics = new SelectPicPopupWindow(a, "Camera", photos, new ImageLoader());
        // The picture popup is the only popup here shown without an anchor view.
        pics.showPopupWindow();
        MoreSetupPopupWindow more = new MoreSetupPopupWindow(a, new String[]{"lockmeet", "record", "cancel"}, false, 0, 0, true);
        more.showPopupWindow(parent);
        ParticipantListView list = new ParticipantListView(a, members, me, false, 1, 0);
        list.showPopupWindow(parent);
        ShareMeetingPopupWindow share = new ShareMeetingPopupWindow(a);
        share.showPopupWindow(parent);
        StreamInfosPopupWindow streams = new StreamInfosPopupWindow(a);
        streams.showPopupWindow(parent);
        TVStreamInfosPopupWindow tvStreams = new TVStreamInfosPopupWindow(a);
        tvStreams.showPopupWindow(parent);
        TVShareMeetingPopupWindow tvShare = new TVShareMeetingPopupWindow(a, "880001");
        tvShare.showPopupWindow(parent);
        CameraPopupWindow cameras = new CameraPopupWindow(a, List.of(new CamerasEntry("front", 1)), 1);
        cameras.showPopupWindow(parent);
        ChooseColorDialog colors = new ChooseColorDialog(a);
        colors.showPopupWindow(parent, 100, 1);
        ChooseLineDialog lines = new ChooseLineDialog(a);
        lines.showPopupWindow(parent, 100, 1);
        PartivipantControl control = new PartivipantControl(a, controls, me, 0, 1);
        control.showPopupWindow(parent);
        SDKTestDialog test = new SDKTestDialog(a);
        test.showPopupWindow();
        // Checked only after every popup has been opened, so each must still be showing after the
        // later ones appear.
        for (PopupWindow p : Arrays.asList(dirs, pics, more, list, share, streams, tvStreams, tvShare, cameras, colors, lines, control, test)) {
            assertTrue(p.getClass().getSimpleName(), p.isShowing());
        }
        // Each screen only has to get through setup without throwing; nothing else is asserted
        // about the album, chat or live-set screens.
        Intent album = new Intent().putExtra(Configure.ALBUM, new ArrayList<>(List.of(bucket)));
        Robolectric.buildActivity(AlbumPhotoListActivity.class, album).setup();
        Robolectric.buildActivity(ChattingListActivity.class).setup();
        Robolectric.buildActivity(OnliveMeetSetActivity.class).setup();
    }

    @Test
    public void tvStreamTabShowsItsOwnStream() {
        TVStreamInfosPopupWindow tv = new TVStreamInfosPopupWindow(Robolectric.buildActivity(Activity.class).setup().get());
        SRSendStreamInfo send = new SRSendStreamInfo();
        send.setAudioCodecName("OPUS");
        send.setVideoCodecName("H264");
        // A single send stream with audio codec OPUS and video codec H264; idling the main looper
        // applies any posted update before the views are read.
        tv.updateSRSendStreamInfo(List.of(send));
        shadowOf(Looper.getMainLooper()).idle();
        View content = tv.getContentView();
        // The video tab is clicked first, then the audio tab, so the shared coded_message_up field
        // must end up showing OPUS rather than H264.
        content.findViewById(R.id.video_info_layout).performClick();
        content.findViewById(R.id.audio_info_layout).performClick();
        assertEquals("OPUS", ((TextView) content.findViewById(R.id.coded_message_up)).getText().toString());
    }
}
