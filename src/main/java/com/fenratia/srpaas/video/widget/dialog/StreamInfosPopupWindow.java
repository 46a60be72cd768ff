/*
 * Shows live send and receive stream statistics as text in a full-screen dimmed popup. Callers
 * pass lists of stream info to updateSRSendStreamInfo and updateSRRecvStreamInfo, which post
 * messages to mHandler; its handleMessage hands each list to initSendStreamData or
 * initRecvStreamData. Those methods format the entries into reusable StringBuffers and set the
 * result on four TextViews. Opening the popup hides the menu float view through ShareEvent, and
 * every dismissal shows it again. The cancel button clears all buffers, cached entries, view
 * references and pending messages before calling the registered ClickListenerInterface.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.ShareEvent;

import java.util.List;

import org.fenratia.srpaas.entry.RecvAudioStreamInfo;
import org.fenratia.srpaas.entry.RecvVideoStreamInfo;
import org.fenratia.srpaas.entry.SRRecvStreamInfo;
import org.fenratia.srpaas.entry.SRSendStreamInfo;
import org.fenratia.srpaas.util.StringUtil;

public class StreamInfosPopupWindow extends PopupWindow {

    /**
     * Application context taken from the constructor argument; used here only to load string
     * resources.
     */
    private Context mContext;
    /**
     * Message codes for mHandler: one for send-stream lists and one for receive-stream lists.
     */
    private static final int SEND_STREAM_INFO_MSG = 100;
    private static final int RECV_STREAM_INFO_MSG = 101;
    /**
     * Listener told when the cancel button is pressed; set through setClicklistener and read by
     * the inner clickListener class, which shares this field's name.
     */
    private ClickListenerInterface clickListener;
    SRLog log = new SRLog(StreamInfosPopupWindow.class.getName(), Configure.LOG_LEVE);
    private TextView send_stream_tv, audio_stream_tv,video_stream_tv,h239_stream_tv,tvContent;

    public interface ClickListenerInterface {
        void onCancel();
    }


    /**
     * Hides the menu float view first, then inflates the stream info layout with the caller's
     * context, binds the title bar and the four stat TextViews, and sizes the popup to fill its
     * parent. The popup is focusable and ignores touches outside it.
     */
    public StreamInfosPopupWindow(final Context context) {
        ShareEvent.getInstance().showOrHideMenuFloatView(false);
        mContext = context.getApplicationContext();
        View view = LayoutInflater.from(context).inflate(R.layout.sr_stream_info_layout, null);
        findTitleview(view);
        findview(view);
        this.setContentView(view);
        //设置整个popupwindow的宽和高
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        //点击popupwindow以外的区域是否消失
        this.setOutsideTouchable(false);
        this.setAnimationStyle(R.style.sr_AnimBottom);


        // ARGB colour with alpha 0xb0, a partly transparent black that dims whatever lies behind
        // the full-screen popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        // Restores the float view hidden in the constructor or on show, however the popup is dismissed.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                ShareEvent.getInstance().showOrHideMenuFloatView(true);

            }
        });
    }

    /**
     * Reuses a shared title bar layout: hides the back button and left text, sets the centre title
     * and turns the right-hand text into the cancel button. tvContent is stored in a field that
     * clearData later nulls.
     */
    private void findTitleview(View view) {

        View layout = view.findViewById(R.id.stream_info_title);
        ImageView btnBack = (ImageView) layout.findViewById(R.id.btnBack);
        TextView tvTxt = (TextView) layout.findViewById(R.id.tvTxt);
        tvContent = (TextView) layout.findViewById(R.id.tvContent);
        TextView tvBtn = (TextView) layout.findViewById(R.id.tvBtn);


        layout.setBackgroundResource(R.color.sr_white);
        btnBack.setVisibility(View.INVISIBLE);
        tvTxt.setVisibility(View.INVISIBLE);
        tvContent.setText(mContext.getResources().getString(R.string.sr_streamInfos));
        tvBtn.setText(mContext.getResources().getString(R.string.sr_cancel));

        // The expression new clickListener() creates the inner class declared below, not the field
        // of the same name.
        tvBtn.setOnClickListener(new clickListener());

    }

    /**
     * Looks up the four TextViews that initSendStreamData and initRecvStreamData write into; both
     * methods skip the write when a view is null.
     */
    private void findview(View menuView) {
        send_stream_tv = (TextView) menuView.findViewById(R.id.send_stream_tv);
        audio_stream_tv = (TextView) menuView.findViewById(R.id.audio_stream_tv);
        video_stream_tv = (TextView) menuView.findViewById(R.id.video_stream_tv);
        h239_stream_tv = (TextView) menuView.findViewById(R.id.h239_stream_tv);

    }

    /**
     * Builds one text block per send entry in sendBuffer and shows the joined text in
     * send_stream_tv. A null or empty list leaves the view unchanged. Example: a list of two
     * entries produces two consecutive blocks, each starting with "(size:2)".
     */
    public void initSendStreamData(List<SRSendStreamInfo> sendStreamInfoList) {
        if(sendStreamInfoList != null && sendStreamInfoList.size() > 0){
            // The buffer is created on first use and then reused across calls; clearData sets it
            // back to null, so this check recreates it afterwards.
            if(sendBuffer == null)
                sendBuffer = new StringBuffer();
            int sendListSize = sendStreamInfoList.size();
            for(int index = 0;index < sendListSize; index++){
                sendInfo = sendStreamInfoList.get(index);
                // A null entry returns from the whole method before the view is set, so the view
                // keeps the text from the previous call.
                if(sendInfo == null)
                    return;
                String audio_codecName = sendInfo.getAudioCodecName();
                int audio_sampleRate = sendInfo.getAudioSampleRate();
                int audio_bitRate = sendInfo.getAudioBitrate();

                String video_codecName = sendInfo.getVideoCodecName();
                int video_fps_l = sendInfo.getVideoLFps();
                int video_bitRate_l = sendInfo.getVideoLBitrate();
                int video_width_l = sendInfo.getVideoLWidth();
                int video_height_l = sendInfo.getVideoLHeight();

                int video_fps_m = sendInfo.getVideoMFps();
                int video_bitRate_m = sendInfo.getVideoMBitrate();
                int video_width_m = sendInfo.getVideoMWidth();
                int video_height_m = sendInfo.getVideoMHeight();

                int video_fps_h = sendInfo.getVideoHFps();
                int video_bitRate_h = sendInfo.getVideoHBitrate();
                int video_width_h = sendInfo.getVideoHWidth();
                int video_height_h = sendInfo.getVideoHHeight();


                String h239_codecName = sendInfo.getH239CodecName();
                int h239_fps = sendInfo.getH239Fps();
                int h239_bitRate = sendInfo.getH239Bitrate();
                int h239_width = sendInfo.getH239Width();
                int h239_height = sendInfo.getH239Height();
                int up_qos_kbps = sendInfo.getUp_qos_kbps();
                int network_state = sendInfo.getNetwork_state();
                // The first entry empties the buffer so each call shows only the current list
                // rather than appending to earlier output.
                if (index == 0) {
                    if (!StringUtil.isEmptyOrNull(sendStrb)) {
                        sendStrb = "";
                    }
                    sendBuffer.setLength(0);
                }
                // The labels follow the order of the getters above: audio, then the low, middle
                // and high video layers, then the h239 desktop-share channel, then the uplink QoS
                // rate and network state.
                sendBuffer.append("(size:" + sendStreamInfoList.size() + ")  音频发送编码名称:" + audio_codecName + " \n" +
                        "音频发送采样率:" + audio_sampleRate + " \n" +
                        "音频发送码率:" + audio_bitRate + " \n" +
                        "视频发送编码名称:" + video_codecName + " \n" +
                        "视频发送小流帧率:" + video_fps_l + " \n" +
                        "视频发送小流码率:" + video_bitRate_l + " \n" +
                        "视频发送小流宽:" + video_width_l + " \n" +
                        "视频发送小流高:" + video_height_l + " \n" +
                        "视频发送中流帧率:" + video_fps_m + " \n" +
                        "视频发送中流码率:" + video_bitRate_m + " \n" +
                        "视频发送中流宽:" + video_width_m + " \n" +
                        "视频发送中流高:" + video_height_m + " \n" +
                        "视频发送大流帧率:" + video_fps_h + " \n" +
                        "视频发送大流码率:" + video_bitRate_h + " \n" +
                        "视频发送大流宽:" + video_width_h + " \n" +
                        "视频发送大流高:" + video_height_h + " \n" +
                        "视频h239通道发送编码名称:" + h239_codecName + " \n" +
                        "视频发送桌面共享帧率:" + h239_fps + " \n" +
                        "视频发送桌面共享流码率:" + h239_bitRate + " \n" +
                        "视频发送桌面共享流宽:" + h239_width + " \n" +
                        "视频发送桌面共享流高:" + h239_height + " \n" +
                        "上行评估码率:"+up_qos_kbps+"\n网络上行状况:"+network_state+"\n");
                // sendStrb is refreshed after each entry, but only its value after the last entry
                // reaches the view.
                sendStrb = sendBuffer.toString();
            }
            if(send_stream_tv != null)
                send_stream_tv.setText(sendStrb);
        }
    }
    /**
     * For each receive entry, rebuilds the audio, video and h239 texts. The audio and video
     * buffers are emptied at their first sub-entry, and the h239 buffer is emptied on every entry,
     * so with several receive entries each view ends up showing the last entry that had data for
     * it. Example: entries A (audio only) and B (video only) leave A's audio text and B's video
     * text on screen.
     */
    public void initRecvStreamData(List<SRRecvStreamInfo> recvStreamInfoList) {
        if(recvStreamInfoList != null && recvStreamInfoList.size() > 0){
            int recvListSie = recvStreamInfoList.size();
            for(int index=0;index<recvListSie;index++){
                // recvInfo and the three values below are stored in fields that clearData later
                // resets.
                recvInfo = recvStreamInfoList.get(index);
                recvAudioInfoList = recvInfo.getRecvAudioStreamInfoList();
                recvVideoInfoList = recvInfo.getRecvVideoStreamInfoList();
                recvH239Infos = recvInfo.getRecvH239StreamInfo();
                //评估码率
                int down_qos_kbps = recvInfo.getDown_qos_kbps();
                //网络下行状况
                 int network_state = recvInfo.getNetwork_status();
                // Skipped when this entry has no audio list, which leaves the audio view showing
                // its previous text.
                if(recvAudioInfoList != null && recvAudioInfoList.size() > 0) {
                    int audioSize = recvAudioInfoList.size();
                    if(recvAudioBuffer == null)
                        recvAudioBuffer = new StringBuffer();

                    for (int aIndex = 0; aIndex < audioSize; aIndex++) {
                        audioInfo = recvAudioInfoList.get(aIndex);
                        // As in the send path, a null sub-entry returns from the whole method, so
                        // the remaining entries and the video and h239 sections are not updated in
                        // this call.
                        if(audioInfo == null)
                            return;
                        int audio_id = audioInfo.getId();
                        String audio_codecName = audioInfo.getCodecName();
                        int audio_sampleRate = audioInfo.getSampleRate();
                        int audio_bitRate = audioInfo.getBitRate();
                        int audio_recCodecChs = audioInfo.getRecCodecChs();
                        float audio_loseRate = audioInfo.getLoseRate();

                        // Reset on the first audio stream of each receive entry, so that entry's
                        // streams replace those shown for an earlier entry; two streams give two
                        // blocks, each prefixed "(size:2)".
                        if (aIndex == 0) {
                            if (!StringUtil.isEmptyOrNull(recvAudioStrb)) {
                                recvAudioStrb = "";
                            }
                            recvAudioBuffer.setLength(0);
                        }
                        recvAudioBuffer.append("(size:" + recvAudioInfoList.size() + ")  接收音频流ID:" + audio_id + " \n" +
                                "接收音频流名称:" + audio_codecName + " \n" +
                                "接收音频流采样率:" + audio_sampleRate + " \n" +
                                "接收音频流码率:" + audio_bitRate + " \n" +
                                "接收音频流通道:" + audio_recCodecChs + " \n" +
                                "接收音频流丢包率:" + audio_loseRate + " \n");
                        recvAudioStrb = recvAudioBuffer.toString();
                    }
                    if(audio_stream_tv != null)
                        audio_stream_tv.setText(recvAudioStrb);
                }
                if(recvVideoInfoList != null && recvVideoInfoList.size() > 0) {
                    int videoSize = recvVideoInfoList.size();
                    if(recvVideoBuffer == null)
                        recvVideoBuffer = new StringBuffer();
                    for (int vIndex = 0; vIndex < videoSize; vIndex++) {
                        videoInfo = recvVideoInfoList.get(vIndex);
                        if(videoInfo == null)
                            return;
                        int video_id = videoInfo.getId();
                        String video_codecName = videoInfo.getCodecName();
                        int video_fps = videoInfo.getFps();
                        int video_bitRate = videoInfo.getBitRate();
                        float video_loseRate = videoInfo.getLoseRate();
                        int video_width = videoInfo.getWidth();
                        int video_height = videoInfo.getHeight();

                        // Reset like the audio buffer, so the video text only reflects the streams
                        // of a single receive entry.
                        if (vIndex == 0) {
                            if (!StringUtil.isEmptyOrNull(recvVideoStrb)) {
                                recvVideoStrb = "";
                            }
                            recvVideoBuffer.setLength(0);
                        }
                        recvVideoBuffer.append("(size:" + recvVideoInfoList.size() + ")  接收视频流ID:" + video_id + " \n" +
                                "接收视频流名称:" + video_codecName + " \n" +
                                "接收视频流帧率:" + video_fps + " \n" +
                                "接收视频流码率:" + video_bitRate + " \n" +
                                "接收视频丢包率:" + video_loseRate + " \n" +
                                "接收视频流宽度:" + video_width + " \n" +
                                "接收视频流高度:" + video_height + " \n");
                        recvVideoStrb = recvVideoBuffer.toString();
                    }
                    if(video_stream_tv != null)
                        video_stream_tv.setText(recvVideoStrb);
                }
                // Emptied on every entry, not only when an h239 stream exists, because the
                // downlink summary below is always written to this buffer.
                if(recvH239Buffer == null)
                    recvH239Buffer = new StringBuffer();
                recvH239Buffer.setLength(0);
                if (recvH239Infos != null) {
                    int h239_id = recvH239Infos.getId();
                    String h239_codecName = recvH239Infos.getCodecName();
                    int h239_fps = recvH239Infos.getFps();
                    int h239_bitRate = recvH239Infos.getBitRate();
                    float h239_loseRate = recvH239Infos.getLoseRate();
                    int h239_width = recvH239Infos.getWidth();
                    int h239_height = recvH239Infos.getHeight();
                    if (!StringUtil.isEmptyOrNull(recvH239Strb)) {
                        recvH239Strb = "";
                    }
                    recvH239Buffer.append("接收视频流ID:" + h239_id + " \n" +
                            "接收视频流名称:" + h239_codecName + " \n" +
                            "接收视频流帧率:" + h239_fps + " \n" +
                            "接收视频流码率:" + h239_bitRate + " \n" +
                            "接收视频丢包率:" + h239_loseRate + " \n" +
                            "接收视频流宽度:" + h239_width + " \n" +
                            "接收视频流高度:" + h239_height + " \n");
                }
                // The downlink QoS rate and network state come from the receive entry itself and
                // follow any h239 block, so the h239 view shows them even when recvH239Infos is
                // null.
                recvH239Buffer.append("下行评估码率:" + down_qos_kbps + " \n"+
                        "网络下行状况:" +network_state+ " \n");
                recvH239Strb  = recvH239Buffer.toString();
                if(h239_stream_tv != null)
                    h239_stream_tv.setText(recvH239Strb);
            }

        }

    }


    /**
     * Toggles the popup: shows it at the bottom centre of the parent's window when hidden,
     * otherwise dismisses it. The float view is hidden before showing because the dismiss listener
     * showed it again when the popup last closed.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            ShareEvent.getInstance().showOrHideMenuFloatView(false);
            this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * Stores the listener that the inner cancel handler calls onCancel on.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    /**
     * Handles only the title bar's cancel text; other ids are ignored. Inside onClick the name
     * clickListener refers to the outer field, because in an expression Java resolves a variable
     * name before a type name.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tvBtn) {
                clearData();
                // clearData runs first, so by the time the listener is told, queued updates are
                // already removed and the view references are null.
                clickListener.onCancel();
            }
        }
    }
    /**
     * Drops all state built by the update methods. It empties and nulls the buffers, nulls the
     * view references, resets the cached strings to "", clears and nulls the stored receive lists,
     * and removes every queued message from mHandler. It does not dismiss the popup. Later update
     * calls still format text but skip setText because the views are null.
     */
    private void clearData(){

        if(send_stream_tv!= null){
            send_stream_tv = null;
        }
        if(audio_stream_tv!= null){
            audio_stream_tv = null;
        }
        if(video_stream_tv!= null){
            video_stream_tv = null;
            }
        if(h239_stream_tv!= null){
            h239_stream_tv = null;
        }
        if(tvContent!= null){
            tvContent = null;
        }
        if(sendBuffer != null) {
            sendBuffer.setLength(0);
            sendBuffer = null;
        }
        if(recvAudioBuffer != null) {
            recvAudioBuffer.setLength(0);
            recvAudioBuffer = null;
        }
        if(recvVideoBuffer != null) {
            recvVideoBuffer.setLength(0);
            recvVideoBuffer = null;
        }
        if(recvH239Buffer != null) {
            recvH239Buffer.setLength(0);
            recvH239Buffer = null;
        }
        sendStrb = "";
        recvAudioStrb = "";
        recvVideoStrb = "";
        recvH239Strb = "";
        if(recvAudioInfoList != null){
            recvAudioInfoList.clear();
            recvAudioInfoList = null;
        }
        if(recvVideoInfoList != null){
            recvVideoInfoList.clear();
            recvVideoInfoList = null;
        }
        recvH239Infos = null;
        audioInfo = null;
        videoInfo = null;
        sendInfo = null;
        recvInfo = null;
        // Passing null removes all of this handler's callbacks and messages, so updates posted
        // before cancel are not processed afterwards.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }
   /**
    * Reusable buffers and their last formatted strings, one pair per view; the buffers are created
    * on first use and set to null by clearData.
    */
   private StringBuffer  sendBuffer;
   private String sendStrb = "";
   private   StringBuffer recvAudioBuffer;
   private   String recvAudioStrb = "";
   private StringBuffer recvVideoBuffer;
   private  String recvVideoStrb = "";
   private StringBuffer recvH239Buffer;
   private  String recvH239Strb = "";
   /**
    * The last receive and send entries and lists seen by the update methods, held until clearData
    * resets them.
    */
   private List<RecvAudioStreamInfo> recvAudioInfoList;
    private List<RecvVideoStreamInfo> recvVideoInfoList;
    private RecvVideoStreamInfo recvH239Infos = null;
    private RecvAudioStreamInfo audioInfo = null;
    private RecvVideoStreamInfo videoInfo = null;
    private SRSendStreamInfo sendInfo = null;
    private SRRecvStreamInfo recvInfo = null;

    /**
     * Callable from any thread: the list goes into the message as is and is read later on the
     * handler's thread.
     */
    public void updateSRSendStreamInfo( List<SRSendStreamInfo> data) {
        Message msg = mHandler.obtainMessage();
        msg.what = SEND_STREAM_INFO_MSG;
        msg.obj = data;
        mHandler.sendMessage(msg);
    }

    public void updateSRRecvStreamInfo( List<SRRecvStreamInfo> data) {

        Message msg = mHandler.obtainMessage();
        msg.what = RECV_STREAM_INFO_MSG;
        msg.obj = data;
        mHandler.sendMessage(msg);
    }
    /**
     * Built with the no-argument Handler constructor during field initialisation, so it runs on
     * the Looper of the thread that creates the popup; both update methods route through it, so
     * view text is set on that thread. Unknown codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEND_STREAM_INFO_MSG: {
                    List<SRSendStreamInfo> data = (List<SRSendStreamInfo>) msg.obj;
                    initSendStreamData(data);
                }
                break;
                case RECV_STREAM_INFO_MSG: {
                    List<SRRecvStreamInfo> data1 = (List<SRRecvStreamInfo>) msg.obj;
                    initRecvStreamData(data1);
                }
                break;
            }
        }
    };

}
