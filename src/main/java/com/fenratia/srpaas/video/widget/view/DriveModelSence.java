/*
 * Drives a meeting control layout. init inflates the layout, wires three buttons to onClick, reads
 * the starting speaker and mic states from a MeetControlPrestenerImpl, and registers with the
 * ControlEvent observable. Clicks go to the presenter or to ControlEvent, and the speaker toggle
 * is followed by a positioned ToastDialog prompt. Mute and speaker callbacks arrive through update
 * and are re-posted to mHandler, so UI changes run on its thread. Callers attach the inflated
 * layout from getView rather than this View, and must call clearData to unregister the observer
 * and release the presenter and handler.
 */
package com.fenratia.srpaas.video.widget.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.ControlEvent;
import com.fenratia.srpaas.video.prestener.IMeetControlPrestener;
import com.fenratia.srpaas.video.prestener.impl.MeetControlPrestenerImpl;
import com.fenratia.srpaas.video.util.ParamUtil;
import com.fenratia.srpaas.video.util.TvToolsUtil;
import com.fenratia.srpaas.video.widget.dialog.ToastDialog;

import java.util.Observable;
import java.util.Observer;

/**
 * 功能： 驾车模式界面
 * <br>
 */
public class DriveModelSence extends View implements View.OnClickListener,Observer {
    private SRLog log = new SRLog(DriveModelSence.class.getName(), Configure.LOG_LEVE);
    private View view;
    private Context mContext;
    private RelativeLayout drive_head_layout;
    private ImageView audio_btn_speak; // 喇叭开关按钮
    private TextView stop_or_open_mic_txt;
    private TextView tv_video;
    private TextView audio_btn_end; // 离会按钮
    private Button mic_btn_speaking; // mic开关按钮
    /**
     * headHeight is measured once in findView and later used to place the speaker prompt.
     */
    private int headHeight, currentMemberid;
    /**
     * Message codes for mHandler; each message's obj carries the Boolean state.
     */
    private static final int UPDATE_MUTE_ING = 0x01;
    private static final int UPDATE_SPEAK_ING = 0x02;
    private IMeetControlPrestener meetControlPrestener = null;

    private int sw, sh;
    private boolean isPreside = false;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // On box devices, clicks are ignored while VideoControlScene reports the footer view as
        // not shown.
        if (TvToolsUtil.isBox()&& !VideoControlScene.getInstance(mContext).isGetShowFootView()){
            return;
        }
        if (i == R.id.audio_btn_end) {
            ControlEvent.getInstance().endOrLeaveMeeting();

        } else if (i == R.id.audio_btn_speak) {
            meetControlPrestener.localSpeak();
            // The prompt reads the state after the toggle, so state 1 announces the speaker as
            // opened and any other value as closed.
            showTextPrompt(meetControlPrestener.getSpeakState());

        } else if (i == R.id.mic_btn_speaking) {
            // A return value of 4 shows the sr_apply_speak_to_force message; other values show
            // nothing here.
            int value = meetControlPrestener.localMicAudio((Activity) mContext, 3);
            if (value == 4){
                Toast.makeText(mContext, mContext.getResources().getString(R.string.sr_apply_speak_to_force), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 扬声器操作文自提示
     *
     * @param state
     */
    private void showTextPrompt(int state) {
        String prompt_txt;
        if (state == 1) {
            prompt_txt = getResources().getString(R.string.sr_open_speaker);
        } else {
            prompt_txt = getResources().getString(R.string.sr_close_speaker);
        }
        // The screen size is read again on each prompt, so the current size is always used.
        sw = ParamUtil.getScreenWidth(mContext);
        sh = ParamUtil.getScreenHeight(mContext);
        int density = (int) ParamUtil.getScreenDensity(mContext);
        // For a 1080 x 1920 screen with density 3 and headHeight 200, x = -540 and y = 1920 - (200
        // + 120) = 1600. showToPosition applies these to a bottom-centre window, where y counts up
        // from the bottom edge. density is truncated to an int, so 2.75 becomes 2.
        int centerOffsetX = -(sw / 2);
        int centerOffsetY = sh - (headHeight + density * 40);
        ToastDialog.showToPosition(mContext, prompt_txt, centerOffsetX, centerOffsetY);
    }

    public DriveModelSence(Context context) {
        super(context);
        this.init(context);
    }

    public DriveModelSence(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public DriveModelSence(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflated with no parent; the caller attaches the result it gets from getView.
        view = LayoutInflater.from(context).inflate(R.layout.sr_activity_mute_layout, null);
        meetControlPrestener = new MeetControlPrestenerImpl();
        // Registering here pairs with deleteObserver in clearData.
        ControlEvent.getInstance().addObserver(this);
        findView();
    }

    private void findView() {
        drive_head_layout = (RelativeLayout) view.findViewById(R.id.drive_head_layout);
        audio_btn_speak = (ImageView) view.findViewById(R.id.audio_btn_speak);
        audio_btn_end = (TextView) view.findViewById(R.id.audio_btn_end);
        stop_or_open_mic_txt = (TextView) view.findViewById(R.id.stop_or_open_mic_txt);
        mic_btn_speaking = (Button) view.findViewById(R.id.mic_btn_speaking);
        tv_video = (TextView) view.findViewById(R.id.tv_video);
        audio_btn_speak.setOnClickListener(this);
        audio_btn_end.setOnClickListener(this);
        mic_btn_speaking.setOnClickListener(this);

        // A speak state of 0 shows the speaker as off; any other value shows it as on.
        updateImgSpeak(meetControlPrestener.getSpeakState()==0?false:true);

        updateImgMuteStatus(meetControlPrestener.getMicState());
        // Must run after the views are looked up, because it measures drive_head_layout.
        getHeadHeight();
    }

    public View getView() {
        return view;
    }

    /**
     * 设置当前发言人信息
     *
     * @param memeberId
     */
    public void setCurrentMemberInfo(int memeberId) {
        this.currentMemberid = memeberId;
    }

    /**
     * 更新麦克风状态
     *
     * @param isMic
     */
    private void updateImgMuteStatus(boolean isMic) {
        // The two branches swap the button and label texts, swap orange and white between them,
        // and change the mic button background.
        if (isMic) {
            mic_btn_speaking.setText(getResources().getString(R.string.sr_click_start_speak));
            mic_btn_speaking.setTextColor(getResources().getColor(R.color.sr_orange));
            stop_or_open_mic_txt.setText(getResources().getString(R.string.sr_mic_stop));
            stop_or_open_mic_txt.setTextColor(getResources().getColor(R.color.sr_white));
            mic_btn_speaking.setBackgroundResource(R.drawable.mute_on_normal);
        } else {
            mic_btn_speaking.setText(getResources().getString(R.string.sr_click_stop_speak));
            mic_btn_speaking.setTextColor(getResources().getColor(R.color.sr_white));
            stop_or_open_mic_txt.setText(getResources().getString(R.string.sr_mic_open));
            stop_or_open_mic_txt.setTextColor(getResources().getColor(R.color.sr_orange));
            mic_btn_speaking.setBackgroundResource(R.drawable.room_speak_highlight);
        }
    }

    /**
     * 更新扬声器状态显示
     *
     * @param isSpeak
     */
    private void updateImgSpeak(boolean isSpeak) {
        if (isSpeak) {
            audio_btn_speak.setImageDrawable(getResources().getDrawable(R.drawable.speak_on_normal));
        } else {
            audio_btn_speak.setImageDrawable(getResources().getDrawable(R.drawable.speak_off_normal));
        }
    }

    /**
     * Bound to the constructing thread's Looper; update posts here so widget changes run on that
     * thread, whichever thread ControlEvent notifies from.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_MUTE_ING:
                    // msg.obj must be a Boolean, or the cast throws here, outside the catch in
                    // update.
                    updateImgMuteStatus((Boolean) msg.obj);
                    break;
                case UPDATE_SPEAK_ING:
                    updateImgSpeak((Boolean) msg.obj);
                    break;
            }
        }
    };

    @Override
    public void update(Observable observable, Object o) {
        try {
            if (observable instanceof ControlEvent) {
                // Only ControlEvent notifications are handled, and their argument must be a
                // NotifyCmd; command types other than these two are ignored.
                ControlEvent.NotifyCmd cmd = (ControlEvent.NotifyCmd) o;
                switch (cmd.type) {
                    case LOACL_MUTE_CALLBACK:
                        mHandler.sendMessage(mHandler.obtainMessage(UPDATE_MUTE_ING, cmd.data));
                        break;
                    case LOACL_SPEAK_CALLBACK:
                        mHandler.sendMessage(mHandler.obtainMessage(UPDATE_SPEAK_ING, cmd.data));
                        break;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param ishide
     */
    public void setUpDate(boolean ishide){
        log.E("SRVideoActivity....setUpDate():"+ishide);
        if (ishide){
            // INVISIBLE hides the text but keeps its space in the layout.
            tv_video.setVisibility(View.INVISIBLE);
        }else {
            tv_video.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取头部高度
     */
    private void getHeadHeight() {
        // UNSPECIFIED specs let the header report its natural height before any layout pass; a
        // null header leaves headHeight at 0.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        if (drive_head_layout != null) {
            drive_head_layout.measure(w, h);
            headHeight = drive_head_layout.getMeasuredHeight();
        }
    }

    /** Clears all data.
     */
    public void clearData(){
        // Unregistering first stops new callbacks; pending messages are then removed and the
        // handler is dropped. Afterwards view is null, so getView returns null.
        ControlEvent.getInstance().deleteObserver(this);
        if(null != meetControlPrestener)
        {
            meetControlPrestener.clearData();
        }
        meetControlPrestener=null;

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;

        view = null;
    }

    /**
     * 根据会议状态更新 离开或结束按钮状态和文本值
     */
    public void updateDriveMeetingStatus(int meetingstate, boolean ispreside){
        isPreside = ispreside;
        // State 0 shows the leave text. State 1 shows the end text when ispreside is true and the
        // leave text otherwise. Any other state leaves the text unchanged.
        if(meetingstate == 0){
            if(audio_btn_end != null)
                audio_btn_end.setText(getResources().getString(R.string.sr_tv_leave));
        } else if(meetingstate == 1){
            if(audio_btn_end != null){
                if(ispreside){
                    audio_btn_end.setText(getResources().getString(R.string.sr_end));
                }else{
                    audio_btn_end.setText(getResources().getString(R.string.sr_tv_leave));
                }
            }
        }
    }
}
