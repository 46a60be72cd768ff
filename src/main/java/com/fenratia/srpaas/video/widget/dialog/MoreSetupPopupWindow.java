/*
 * Builds the meeting's "more settings" popup in one of two forms, chosen by TvToolsUtil.isBox().
 * The box form shows lock, record and stream buttons; the other form shows a list of command
 * strings whose names select the action. The lock, record and live states are captured at
 * construction and decide both the labels and which callback or toggle an action sends. They are
 * not refreshed afterwards, so the owner is expected to rebuild the popup when they change. Most
 * actions report their callback and then onCancel, and the dismiss listener reports onCancel again
 * whenever the popup closes.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.adapter.MoreSetListAdapter;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.ControlEvent;
import com.fenratia.srpaas.video.util.TvToolsUtil;

public class MoreSetupPopupWindow extends PopupWindow {

    private static final SRLog log = new SRLog(MoreSetupPopupWindow.class.getName(), Configure.LOG_LEVE);
    private Activity activity;
    private MoreSetListAdapter mAdapter;
    private ClickListenerInterface clickListener;
    private Button btnLock, btnRecord, btnStream;
    private ListView partivipant_control_list;
    private boolean isLock = false;
    /**
     * 1 means a recording is running; any other value is treated as not recording.
     */
    private int isRecord = 0;
    private int dh = 90;
    /**
     * 1 means live streaming is on, so the live entry sends stopMeetLive; any other value sends
     * startMeetLive.
     */
    private int isOnlive = 0;
    /**
     * Command identifiers such as "chat" or "record"; the list adapter displays them and the item
     * handler switches on them by position.
     */
    private String[] moreSetList = null;
    private boolean isPreside = false;
    private Drawable drawable;
    /**
     * The content's natural height, measured before showing and used to place the non-box popup
     * above the bottom edge.
     */
    private int popupHeight;
    private int w, h;

    public MoreSetupPopupWindow(Activity context, String[] moreSetList, boolean isLock, int isRecord, int isOnlive,
                                boolean isPreside) {
        this.activity = context;
        this.isLock = isLock;
        this.isRecord = isRecord;
        this.isOnlive = isOnlive;
        this.moreSetList = moreSetList;
        this.isPreside = isPreside;
        View view;
        if (TvToolsUtil.isBox()) {
            view = LayoutInflater.from(activity).inflate(R.layout.tv_sr_more_setup_dialog, null);
            findTview(view);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.sr_more_setup_dialog, null);
            findview(view);
        }
        // Measuring with no size limits gives the content's natural height, read below into
        // popupHeight.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        this.setContentView(view);
        DisplayMetrics dm = CommonUtils.getDM(context);
        w = dm.widthPixels;
        h = dm.heightPixels;
        if (!TvToolsUtil.isBox()) {
            this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // The box popup is sized from the screen: on 1920x1080 a presider gets width 640,
            // others 440 (640 - 200), and the height is 1080/4 + 100 = 370.
            if (isPreside) {
                this.setWidth(dm.widthPixels / 3);
            } else {
                this.setWidth(dm.widthPixels / 3 - 200);
            }
            this.setHeight(dm.heightPixels / 4 + 100);
        }
        popupHeight = getContentView().getMeasuredHeight();
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // The background is fully transparent, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        // Reports onCancel on every dismissal, including ones after an item handler has already
        // called onCancel, so the owner can receive it more than once for one tap.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                log.E("MoreSetupPopupWindow....Dismiss....");
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        });
    }

    private void findview(View view) {
        partivipant_control_list = (ListView) view.findViewById(R.id.partivipant_control_list);
        // Only this branch creates mAdapter; in the box layout it stays null, which updateChatIcon
        // has to allow for.
        mAdapter = new MoreSetListAdapter(activity, moreSetList, isLock, isRecord, isOnlive);
        partivipant_control_list.setAdapter(mAdapter);
        partivipant_control_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the same array the adapter displays, so a position maps straight to its
                // command name.
                String contromName = moreSetList[i];
                log.E("setOnClickListener.....mAdapter....." + contromName);
                switch (contromName) {
                    case "chat":
                        if (clickListener != null) {
                            clickListener.onChat();
                            clickListener.onCancel();
                        }
                        break;
                    case "lockmeet":
                        if (clickListener != null) {
                            // Asks for the opposite of the lock state captured at construction: a
                            // locked meeting asks to unlock.
                            clickListener.onLockOrUnlockConf(!isLock);
                            clickListener.onCancel();
                        }
                        break;
                    case "live": {
                        if (clickListener != null) {
                            if (isOnlive == 1) {
                                clickListener.stopMeetLive();
                            } else {
                                clickListener.startMeetLive();
                            }
                            clickListener.onCancel();
                        }
                    }
                    break;
                    case "copy_live_address": {
                        if (clickListener != null) {
                            clickListener.onCopyLivePalyUrl();
                            clickListener.onCancel();
                        }
                    }
                    break;
                    // Recording goes through a confirm dialog instead of acting at once;
                    // openRecordDialog itself reports onCancel.
                    case "record": {
                        openRecordDialog();
                    }
                    break;
                    case "statistics":
                        if (clickListener != null) {
                            clickListener.openStreamInfos();
                            clickListener.onCancel();
                        }
                        break;
                    case "cancel":
                        if (clickListener != null) {
                            clickListener.onCancel();
                        }
                        break;
                    // Unknown command strings do nothing and do not report onCancel.
                    default:
                        break;
                }
            }
        });
    }

    private void findTview(View view) {
        btnLock = (Button) view.findViewById(R.id.btnLock);
        btnRecord = (Button) view.findViewById(R.id.btnRecord);
        btnStream = (Button) view.findViewById(R.id.btnStream);
        // Lock and record are for the presider only; the stream button is always shown.
        if (isPreside) {
            btnLock.setVisibility(View.VISIBLE);
            btnRecord.setVisibility(View.VISIBLE);
        } else {
            btnLock.setVisibility(View.GONE);
            btnRecord.setVisibility(View.GONE);
        }
        if (isLock) {
            btnLock.setText(activity.getResources().getString(R.string.sr_cancel_lock_meeting));
            setChangeImageView(btnLock, R.drawable.tv_unlock_selector);
        } else {
            btnLock.setText(activity.getResources().getString(R.string.sr_lock_meeting));
            setChangeImageView(btnLock, R.drawable.tv_lock_selector);
        }

        // The label and icon show the action a press will offer: stop while recording, start
        // otherwise.
        if (isRecord == 1) {
            btnRecord.setText(activity.getResources().getString(R.string.sr_stop_record_meeting));
            setChangeImageView(btnRecord, R.drawable.tv_stop_record_selector);
        } else {
            btnRecord.setText(activity.getResources().getString(R.string.sr_record_meeting));
            setChangeImageView(btnRecord, R.drawable.tv_start_record_selector);
        }
        btnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onLockOrUnlockConf(!isLock);
                    clickListener.onCancel();
                }
            }
        });
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecordDialog();
            }
        });
        btnStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.openStreamInfos();
                    clickListener.onCancel();
                }
            }
        });
    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }


    /**
     * Callbacks to the popup's owner; onCancel is sent after almost every action and on every
     * dismissal, so it works as a close request.
     */
    public interface ClickListenerInterface {

        void onChat();

        void onLockOrUnlockConf(boolean lock);

        void onCopyLivePalyUrl();

        void startMeetLive();

        void stopMeetLive();

        void openStreamInfos();

        void onCancel();
    }

    /**
     * Toggles: shows when hidden and dismisses when showing. The non-box popup sits at the bottom
     * centre, lifted by half its measured height less 35 pixels, so a 400-pixel-tall content sits
     * 165 pixels up.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            if (TvToolsUtil.isBox()) {
                this.showAtLocation(parent, Gravity.CENTER, 0, 0);
            } else {
                this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, popupHeight / 2 - 35);
            }
        } else {
            this.dismiss();
        }
    }

    /**
     * Only the list layout has the chat entry; on a box the call does nothing, and a null adapter
     * is caught rather than thrown.
     */
    public void updateChatIcon(boolean isRed) {
        if (!TvToolsUtil.isBox()) {
            try {
                mAdapter.setMessageIcon(isRed);
                mAdapter.notifyDataSetChanged();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

    }

    private void openRecordDialog() {
        log.E("点击录制.....");
        String msg;
        // The confirm text follows the captured state: stop-recording when isRecord is 1,
        // start-recording otherwise.
        if (isRecord == 1) {
            msg = activity.getResources().getString(
                    R.string.sr_stop_recording);
        } else {
            msg = activity.getResources().getString(
                    R.string.sr_start_recording);
        }
        final SecondSureDialog secondSureDialog = new SecondSureDialog(
                activity, R.style.sr_custom_dialog, msg, "");
        secondSureDialog.setWindowType();
        secondSureDialog.show();
        log.E("点击录制.....show");
        secondSureDialog.setClicklistener(new SecondSureDialog.ClickListenerInterface() {
            @Override
            public void onSure() {
                // One event both starts and stops, so the confirmed action is decided by the event
                // handler's state rather than by this popup.
                ControlEvent.getInstance().startOrStopRecordingMeet();
                if (secondSureDialog != null
                        || secondSureDialog.isShowing()) {
                    secondSureDialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                if (secondSureDialog != null
                        || secondSureDialog.isShowing()) {
                    secondSureDialog.dismiss();
                }
            }

            @Override
            public void onDismiss() {
                if (secondSureDialog != null
                        || secondSureDialog.isShowing()) {
                    secondSureDialog.dismiss();
                }
            }
        });
        // The owner is told to close this popup right after the confirm dialog is shown, without
        // waiting for the user's answer.
        if (clickListener != null) {
            clickListener.onCancel();
        }
    }


    private void setChangeImageView(Button btn, int imagId) {
        if (btn == null || activity == null) {
            return;
        }
        // The drawable field is replaced on each call, so it only ever refers to the last icon
        // set.
        drawable = activity.getResources().getDrawable(imagId);
        // setCompoundDrawables draws only within the bounds set here, so they are set to the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        btn.setCompoundDrawables(null, drawable, null,//这里是绘制在上面
                null);
    }
}
