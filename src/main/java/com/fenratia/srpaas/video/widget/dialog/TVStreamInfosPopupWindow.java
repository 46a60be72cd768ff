/*
 * Shows a centred popup with four tabs: terminal details, plus send and receive statistics for
 * video, audio and H239 sharing. Either a click on a tab or focus landing on its label switches
 * the tab. Callers push fresh stream lists through updateSRSendStreamInfo and
 * updateSRRecvStreamInfo, which store each list and post it to mHandler; the handler passes it to
 * initSendStreamData or initRecvStreamData. Those two methods fill only the rows for the tab held
 * in currentPage: the up rows from send data and the down rows from receive data. Switching tabs
 * sets currentPage and replays the stored lists, so the new tab fills at once. Dismissal clears
 * the stored data and pending messages, shows the floating menu again and calls the listener's
 * onCancel.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.http.okhttp.utils.NetworkUtil;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.ShareEvent;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.third.ThirdApi;
import com.fenratia.srpaas.video.util.SRUtil;
import com.fenratia.srpaas.video.util.StringUtil;

import java.util.List;

import org.fenratia.srpaas.entry.RecvAudioStreamInfo;
import org.fenratia.srpaas.entry.RecvVideoStreamInfo;
import org.fenratia.srpaas.entry.SRRecvStreamInfo;
import org.fenratia.srpaas.entry.SRSendStreamInfo;

/**
 * The popup is its own click listener for the four tab layouts, and one instance keeps the latest
 * lists and the selected tab between updates.
 */
public class TVStreamInfosPopupWindow extends PopupWindow implements View.OnClickListener {
    /*********
     * log
     *****/
    SRLog log = new SRLog(TVStreamInfosPopupWindow.class.getName(), Configure.LOG_LEVE);
    /**
     * Application context, kept for the NetworkUtil and ThirdApi lookups in setTerminalInfo.
     */
    private Context mContext;
    private ClickListenerInterface clickListener;
    /**
     * Tab headers: each tab has a label and an underline view, and after any tab switch only the
     * selected tab's underline is visible.
     */
    private LinearLayout terminal_info_layout, video_info_layout,
            audio_info_layout, data_info_layout;
    private TextView terminal_info_txt, video_info_txt, audio_info_txt, data_info_txt;
    private View terminal_info_line, video_info_line, audio_info_line, data_info_line;
    /**
     * The terminal pane is shown on page 0 and the statistics pane on pages 1 to 3; every tab
     * switch makes one visible and hides the other.
     */
    private LinearLayout terminal_information_layout;
    private LinearLayout statistics_information_layout;
    /**
     * The same four up/down row pairs are reused for video, audio and H239, and currentPage
     * decides which source writes into them.
     */
    private TextView coded_message_up, resolution_message_up;//视频编码
    private TextView video_rate_up;//视频码率
    private TextView packet_dropout_up;//视频丢包率

    private TextView coded_message_down, resolution_message_down;//视频编码
    private TextView video_rate_down;//视频码率
    private TextView packet_dropout_down;//视频丢包率

    private TextView tv_terminal_account;//终端账号
    private TextView tv_terminal_nickname;//终端昵称
    private TextView tv_terminal_ip;//终端IP
    private TextView tv_terminal_addr;//终端地址
    private TextView tv_terminal_mac_one;//终端第一个网卡MAC
    /**
     * The proxy rows are shown only when ThirdApi reports a non-empty proxy service.
     */
    LinearLayout proxy_address_layout,proxy_comapany_id_layout;
    TextView tv_proxy_addr,tv_company_id;//企业id

    /**
     * These sub-lists come from the last receive entry processed, and dismissal empties them and
     * sets them to null.
     */
    private List<RecvAudioStreamInfo> recvAudioInfoList;
    private List<RecvVideoStreamInfo> recvVideoInfoList;
    /**
     * These hold the lists last passed to the update methods, so a tab switch can redraw without
     * waiting for the next update.
     */
    private List<SRRecvStreamInfo> srRecvStreamInfoList;
    private List<SRSendStreamInfo> srSendStreamInfoList;

    private TableRow resolution_message_layout;//视频分辨率

    /**
     * These hold the entries used by the most recent init pass, and clearData sets each back to
     * null.
     */
    private RecvVideoStreamInfo recvH239Infos=null;

    private RecvAudioStreamInfo audioInfo=null;

    private RecvVideoStreamInfo videoInfo=null;

    private SRSendStreamInfo sendInfo=null;

    private SRRecvStreamInfo recvInfo=null;

    /**
     * Selected tab: 0 terminal, 1 video, 2 audio, 3 H239. Because it starts at 0, the init methods
     * write no rows until a statistics tab is chosen.
     */
    private int currentPage=0;
    /**
     * These are the message codes mHandler uses to route a posted list to the send or receive init
     * method.
     */
    private static final int SEND_STREAM_INFO_MSG=100;
    private static final int RECV_STREAM_INFO_MSG=101;

    /**
     * These are the suffixes appended to numbers, and the dash shown whenever a value is zero or
     * absent.
     */
    private final String fps="fps";
    private final String kbps="kbps";
    private final String emStr="-";

    public TVStreamInfosPopupWindow(Context context) {
        // The floating menu stays hidden while the popup exists, and the dismiss listener below
        // shows it again.
        ShareEvent.getInstance().showOrHideMenuFloatView(false);
        mContext = context.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so the popup's size comes only from the setWidth
        // and setHeight calls below.
        View view = inflater.inflate(R.layout.tv_sr_stream_info_layout, null);
        findview(view);
        setContentView(view);
        int screenW ;
        int min_W = 80;
        int numW = 3;
        int screenH;
        int min_H = 50;
        int numH = 2;
        // The size is derived from the display metrics, with separate formulas for portrait and
        // landscape screens.
        DisplayMetrics dm = CommonUtils.getDM(mContext);
        // Portrait example: 1080x1920 gives width 1080-80 = 1000 and height 1920/3 + 100 = 740.
        if(dm.widthPixels<dm.heightPixels) {
            screenW = dm.widthPixels - min_W;
            screenH = (dm.heightPixels) / numW + min_H*2;
        }else{
            // Landscape example: 1920x1080 gives width 960 + 150 = 1110 and height 540 - 50 = 490.
            screenW = dm.widthPixels / numH + min_H*3 ;
            screenH = dm.heightPixels / numH - min_H;
        }

        setWidth(screenW);
        setHeight(screenH);
        // A focusable popup receives key events, so focus can move between the tab labels; with
        // outside touch enabled, a touch outside the popup dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        // Colour value 0 is fully transparent ARGB, so only the inflated layout is drawn.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // This runs on every dismissal, including the toggle in showPopupWindow. It drops
                // stored data and cancels queued messages before notifying the listener.
                clearData();
                ShareEvent.getInstance().showOrHideMenuFloatView(true);
                if(clickListener!=null) {
                    clickListener.onCancel();
                }
            }
        });
    }
    /**
     * Resolves every view field and hooks clicks on the four tab layouts plus focus on their
     * labels; both paths lead to the same page methods.
     */
    private void findview(View view) {
        terminal_info_layout = (LinearLayout)view.findViewById(R.id.terminal_info_layout);
        video_info_layout = (LinearLayout)view.findViewById(R.id.video_info_layout);
        audio_info_layout = (LinearLayout)view.findViewById(R.id.audio_info_layout);
        data_info_layout = (LinearLayout)view.findViewById(R.id.data_info_layout);
        terminal_info_line = view.findViewById(R.id.terminal_info_line);
        video_info_line = view.findViewById(R.id.video_info_line);
        audio_info_line = view.findViewById(R.id.audio_info_line);
        data_info_line = view.findViewById(R.id.data_info_line);
        terminal_info_txt = (TextView)view.findViewById(R.id.terminal_info_txt);
        video_info_txt = (TextView)view.findViewById(R.id.video_info_txt);
        audio_info_txt = (TextView)view.findViewById(R.id.audio_info_txt);
        data_info_txt = (TextView)view.findViewById(R.id.data_info_txt);
        terminal_info_layout.setOnClickListener(this);
        video_info_layout.setOnClickListener(this);
        audio_info_layout.setOnClickListener(this);
        data_info_layout.setOnClickListener(this);
        terminal_information_layout = (LinearLayout)view.findViewById(R.id.terminal_information_layout);
        statistics_information_layout = (LinearLayout)view.findViewById(R.id.statistics_information_layout);
        // The resolution row is shown only on the video tab; the audio and H239 tabs hide it.
        resolution_message_layout=((TableRow)view.findViewById(R.id.resolution_message_layout));
        findviewTerminalInfoView(view);
        findviewDataInfoView(view);
        // Focus listeners sit on the label TextViews, while click listeners sit on their parent
        // layouts.
        setOnFousChange();
    }

    private void findviewTerminalInfoView(View view) {
        tv_terminal_account=((TextView) view.findViewById(R.id.tv_terminal_account));
        tv_terminal_nickname=((TextView) view.findViewById(R.id.tv_terminal_nickname));
        tv_terminal_ip=((TextView) view.findViewById(R.id.tv_terminal_ip));
        tv_terminal_addr=((TextView) view.findViewById(R.id.tv_terminal_addr));
        tv_terminal_mac_one=((TextView) view.findViewById(R.id.tv_terminal_mac_one));
        proxy_address_layout=((LinearLayout) view.findViewById(R.id.proxy_address_layout));
        proxy_comapany_id_layout=((LinearLayout) view.findViewById(R.id.proxy_comapany_id_layout));
        tv_proxy_addr=((TextView) view.findViewById(R.id.tv_proxy_addr));
        tv_company_id=((TextView) view.findViewById(R.id.tv_company_id));
    }

    private void findviewDataInfoView(View view){
        coded_message_up = ((TextView)view.findViewById(R.id.coded_message_up));//视频编码
        coded_message_down = ((TextView)view.findViewById(R.id.coded_message_down));//视频编码
        resolution_message_up = ((TextView)view.findViewById(R.id.resolution_message_up));//视频分辨率
        resolution_message_down = ((TextView)view.findViewById(R.id.resolution_message_down));//视频分辨率
        video_rate_up = ((TextView)view.findViewById(R.id.video_rate_up));//视频码率
        video_rate_down = ((TextView)view.findViewById(R.id.video_rate_down));//视频码率
        packet_dropout_up = ((TextView)view.findViewById(R.id.packet_dropout_up));//视频丢包率
        packet_dropout_down = ((TextView)view.findViewById(R.id.packet_dropout_down));//视频丢包率
    }

    /**
     * Fills the up rows for the current tab from a send list. A null or empty list only logs,
     * leaving the rows as they were.
     */
    public  void initSendStreamData(List<SRSendStreamInfo> sendStreamInfoList){
        if (sendStreamInfoList != null && sendStreamInfoList.size() > 0) {
            int size = sendStreamInfoList.size();
            for (int i = 0; i < size; i++) {
                SRSendStreamInfo info = sendStreamInfoList.get(i);
                // Each entry overwrites the same views, so when the list has several entries the
                // last one processed is what stays on screen.
                this.sendInfo = info;
                // A null entry ends the whole method, so no entry after it is shown.
                if(sendInfo==null){
                    return;
                }
                //获取所有上传音频的数据
                String audioCodeName=this.sendInfo.getAudioCodecName();
                int audioSampleRate=this.sendInfo.getAudioSampleRate();
                int audioBitrate=this.sendInfo.getAudioBitrate();
                //获取所有的上传视频的数据
                String videoCodecName=this.sendInfo.getVideoCodecName();
                //获取所有上传H239的数据
                String h239CodecName=this.sendInfo.getH239CodecName();
                int h239Fps=this.sendInfo.getH239Fps();
                int h239Bitrate=this.sendInfo.getH239Bitrate();
                int h239Width=this.sendInfo.getH239Width();
                int h239Height=this.sendInfo.getH239Height();
                //获取其他信息
                String sendPack = String.valueOf(this.sendInfo.getUp_qos_kbps());
                int sendNetwork = this.sendInfo.getNetwork_state();

                // Video tab: the codec comes straight from the entry, while the resolution and
                // bitrate are chosen from the tiers by the helper methods below.
                if(currentPage==1){
                    if (coded_message_up != null) {
                        coded_message_up.setText(videoCodecName);
                    }
                    if(resolution_message_up!=null){
                        resolution_message_up.setText(getCurrentVideoResolution(sendInfo));
                    }
                    if (video_rate_up != null) {
                        video_rate_up.setText(getCurrentVideoRate(sendInfo));
                    }
                    if (packet_dropout_up != null) {
                        // The send side has no loss figure here, so the loss row always shows the
                        // dash.
                        packet_dropout_up.setText(emStr);
                    }
                }else if(currentPage==2){
                    // Audio tab: the resolution row is hidden, so only the codec, bitrate and loss
                    // rows are written.
                    if (coded_message_up != null) {
                        coded_message_up.setText(audioCodeName);
                    }
                    if (video_rate_up != null) {
                        // Example: an audio bitrate of 64 shows "64kbps", and 0 shows "-".
                        if (audioBitrate != 0) {
                            video_rate_up.setText(audioBitrate + kbps);
                        } else {
                            video_rate_up.setText(emStr);
                        }
                    }
                    if (packet_dropout_up != null) {
                        packet_dropout_up.setText(emStr);
                    }
                }else if(currentPage==3){
                    // H239 tab: the same three rows are filled from the H239 fields of the send
                    // entry.
                    if (coded_message_up != null) {
                        coded_message_up.setText(h239CodecName);
                    }
                    if (video_rate_up != null) {
                        if (h239Bitrate != 0) {
                            video_rate_up.setText(h239Bitrate + kbps);
                        } else {
                            video_rate_up.setText(emStr);
                        }
                    }
                    if (packet_dropout_up != null) {
                        packet_dropout_up.setText(emStr);
                    }
                }
            }
        }else{
            log.E("TVStreamInfosPopupWindow...上传...is  null");
        }
    }

    /**
     * Fills the down rows for the current tab from a receive list, handling audio, video and H239
     * in turn for each entry. As on the send side, the last entry processed wins.
     */
    public  void initRecvStreamData(List<SRRecvStreamInfo> recvStreamInfoList){
        if (recvStreamInfoList != null && recvStreamInfoList.size() > 0) {
            int size = recvStreamInfoList.size();
            for (int i = 0; i < size; i++) {
                SRRecvStreamInfo info = recvStreamInfoList.get(i);
                // A null entry returns at once, so neither it nor any later entry updates the
                // rows.
                this.recvInfo = info;
                if(recvInfo==null){
                    return;
                }
                //获取所有视频的数据
                this.recvAudioInfoList = this.recvInfo.getRecvAudioStreamInfoList();
                this.recvVideoInfoList = this.recvInfo.getRecvVideoStreamInfoList();
                this.recvH239Infos = this.recvInfo.getRecvH239StreamInfo();
                String reciPack = String.valueOf(this.recvInfo.getDown_qos_kbps());
                int reciNetwork = this.recvInfo.getNetwork_status();

                String h239CodecName="";
                int h239Bitrate=0;
                float h239LoseRate=0;

                //接收的音频列表
                if (this.recvAudioInfoList != null && this.recvAudioInfoList.size() > 0) {
                    int sizeAudio = this.recvAudioInfoList.size();
                    for (int j = 0; j < sizeAudio-1; j++) {
                        RecvAudioStreamInfo firAudioInfos = this.recvAudioInfoList.get(j);
                        for (int k=j+1;k<sizeAudio;k++) {
                            RecvAudioStreamInfo secAudioInfos = this.recvAudioInfoList.get(k);
                            if(firAudioInfos!=null&&secAudioInfos!=null){
                                if (firAudioInfos.getBitRate() < secAudioInfos.getBitRate()) {
                                    firAudioInfos=secAudioInfos;
                                }
                            }

                        }

                    }

                    // The rows show the first entry of the audio list.
                    this.audioInfo =this.recvAudioInfoList.get(0);
                    // A null first audio entry returns from the whole method, so the video and
                    // H239 rows are not refreshed in that call.
                    if(audioInfo==null){
                        return;
                    }
                    if(currentPage==2){
                        if(this.coded_message_down!=null){
                            this.coded_message_down.setText(this.audioInfo.getCodecName());
                        }
                        if (this.video_rate_down != null) {
                            if(audioInfo.getBitRate()!=0) {
                                this.video_rate_down.setText(this.audioInfo.getBitRate() + kbps);
                            }else{
                                this.video_rate_down.setText(emStr);
                            }
                        }
                        if (this.packet_dropout_down != null) {
                            // A nonzero loss rate gets a "%" suffix, and zero shows the dash.
                            if(audioInfo.getLoseRate()!=0) {
                                this.packet_dropout_down.setText(this.audioInfo.getLoseRate() + "%");
                            }else{
                                this.packet_dropout_down.setText(emStr);
                            }
                        }
                    }
                }else{
                    log.E("TVStreamInfosPopupWindow...下载.音频..is  null");
                }

                //接收的视频列表
                if (this.recvVideoInfoList != null
                        && this.recvVideoInfoList.size() > 0) {
                    int sizeVideo = this.recvVideoInfoList.size();

                    for (int j = 0; j < sizeVideo-1; j++) {
                        RecvVideoStreamInfo firVideoInfos = this.recvVideoInfoList.get(j);
                        for (int k=j+1;k<sizeVideo;k++) {
                            RecvVideoStreamInfo secVieoInfos = this.recvVideoInfoList.get(k);
                            if(firVideoInfos!=null&&secVieoInfos!=null){
                                if (firVideoInfos.getHeight() < secVieoInfos.getHeight()) {
                                    firVideoInfos=secVieoInfos;
                                }
                            }
                        }
                    }

                    // The rows show the first entry of the video list; as with audio, a null here
                    // ends the method before the H239 step.
                    this.videoInfo=this.recvVideoInfoList.get(0);
                    if(videoInfo==null){
                        return;
                    }

                    if(currentPage==1){
                        if(this.coded_message_down!=null){
                            this.coded_message_down.setText(this.videoInfo.getCodecName());
                        }
                        if(this.resolution_message_down!=null){
                            // When that entry's width or height is 0, the helper returns an empty
                            // string rather than the dash.
                            this.resolution_message_down.setText(getCurrentRecvVideoResolution(videoInfo));
                        }
                        if (this.video_rate_down != null) {
                            if(videoInfo.getBitRate()!=0) {
                                this.video_rate_down.setText(this.videoInfo.getBitRate() + kbps);
                            }else{
                                this.video_rate_down.setText(emStr);
                            }
                        }
                        if (this.packet_dropout_down != null) {
                            if(videoInfo.getLoseRate()!=0) {
                                this.packet_dropout_down.setText(this.videoInfo.getLoseRate() +"%");
                            }else{
                                this.packet_dropout_down.setText(emStr);
                            }
                        }
                    }
                }else{
                    log.E("TVStreamInfosPopupWindow...下载.视频..is  null");
                    // With no receive video, the video tab shows the dash in all four down rows
                    // instead of keeping old values.
                    if(currentPage==1){
                        if(this.coded_message_down!=null){
                            this.coded_message_down.setText(emStr);
                        }
                        if(this.resolution_message_down!=null){
                            this.resolution_message_down.setText(emStr);
                        }
                        if (this.video_rate_down != null) {
                            this.video_rate_down.setText(emStr);
                        }
                        if (this.packet_dropout_down != null) {
                            this.packet_dropout_down.setText(emStr);
                        }
                    }
                }

                //接收的H239
                if(this.recvH239Infos !=null){
                    h239CodecName= this.recvH239Infos.getCodecName();
                    h239Bitrate= this.recvH239Infos.getBitRate();
                    h239LoseRate= this.recvH239Infos.getLoseRate();

                    if(currentPage==3) {
                        //赋值
                        if(this.coded_message_down!=null){
                            this.coded_message_down.setText(h239CodecName);
                        }
                        if (this.video_rate_down != null) {
                            if(h239Bitrate!=0) {
                                this.video_rate_down.setText(h239Bitrate + kbps);
                            }else{
                                this.video_rate_down.setText(emStr);
                            }
                        }
                        if (this.packet_dropout_down != null) {
                            if(h239LoseRate!=0) {
                                // The loss rate is a float, so 2.5 prints "2.5%" and 3 prints
                                // "3.0%"; 0 shows the dash.
                                this.packet_dropout_down.setText(h239LoseRate + "%");
                            }else{
                                this.packet_dropout_down.setText(emStr);
                            }
                        }
                    }
                }else{
                    log.E("TVStreamInfosPopupWindow...下载.共享..is  null");
                }

            }
        }else{
            log.E("TVStreamInfosPopupWindow...下载...is  null");
        }
    }

    /**
     * Builds "WxH@Nfps" from the first send tier, in the order H, M, L, whose width and height are
     * both nonzero. The fps part is dropped when that tier's fps is 0.
     */
    private String getCurrentVideoResolution(SRSendStreamInfo sendInfo) {
        if(sendInfo==null){
            return "";
        }
        //获取所有的上传视频的数据
        String videoResolution="";
        int videoLFps=sendInfo.getVideoLFps();
        int videoLWidth=sendInfo.getVideoLWidth();
        int videoLHeight=sendInfo.getVideoLHeight();

        int videoMFps=sendInfo.getVideoMFps();
        int videoMWidth=sendInfo.getVideoMWidth();
        int videoMHeight=sendInfo.getVideoMHeight();

        int videoHFps=sendInfo.getVideoHFps();
        int videoHWidth=sendInfo.getVideoHWidth();
        int videoHHeight=sendInfo.getVideoHHeight();
        // Example: H at 0x0 and M at 1280x720 with 30 fps gives "1280x720@30fps"; with M fps 0 it
        // gives "1280x720".
        if(videoHWidth!=0&&videoHHeight!=0){
            if(videoHFps!=0){
                videoResolution=videoHWidth+"x"+videoHHeight+"@"+videoHFps+fps;
            }else{
                videoResolution=videoHWidth+"x"+videoHHeight;
            }
        }
        else if(videoMWidth!=0&&videoMHeight!=0){
            if(videoMFps!=0){
                videoResolution=videoMWidth+"x"+videoMHeight+"@"+videoMFps+fps;
            }else{
                videoResolution=videoMWidth+"x"+videoMHeight;
            }
        } else {
            // If neither the H nor the M tier has both dimensions, the L tier is used whatever its
            // values are.
            if(videoLFps!=0){
                videoResolution=videoLWidth+"x"+videoLHeight+"@"+videoLFps+fps;
            }else{
                videoResolution=videoLWidth+"x"+videoLHeight;
            }
        }
        if(StringUtil.isEmpty(videoResolution)){
            videoResolution=emStr;
        }
        return videoResolution;
    }

    /**
     * Returns the first nonzero bitrate in the order H, M, L with "kbps" appended. Example: H 0
     * and M 800 gives "800kbps"; all zero gives "-".
     */
    private String getCurrentVideoRate(SRSendStreamInfo sendInfo) {
        if(sendInfo==null){
            return "";
        }
        String videoRate="";
        int videoLBitrate=sendInfo.getVideoLBitrate();
        int videoMBitrate=sendInfo.getVideoMBitrate();
        int videoHBitrate=sendInfo.getVideoHBitrate();

        if(videoHBitrate!=0){
            videoRate=videoHBitrate+kbps;
        }else if(videoMBitrate!=0){
            videoRate=videoMBitrate+kbps;
        }else if(videoLBitrate!=0){
            videoRate=videoLBitrate+kbps;
        }
        if(StringUtil.isEmpty(videoRate)){
            videoRate=emStr;
        }
        return videoRate;
    }

    /**
     * Formats a received video size as "WxH@Nfps", or as "WxH" when fps is 0. Example: 1920, 1080
     * and fps 0 give "1920x1080".
     */
    private String getCurrentRecvVideoResolution(RecvVideoStreamInfo recvVideoStreamInfo) {
        if(recvVideoStreamInfo==null){
            return "";
        }
        //获取视频分辨率
        String resolution="";
        int video_width=recvVideoStreamInfo.getWidth();
        int video_height=recvVideoStreamInfo.getHeight();
        int video_fps=recvVideoStreamInfo.getFps();
        if(video_height!=0&&video_width!=0){
            if(video_fps!=0){
                resolution=video_width+"x"+video_height+"@"+video_fps+fps;
            }else{
                resolution=video_width+"x"+video_height;
            }
        }
        return resolution;
    }


    /**
     * Acts as a toggle: when the popup is showing, the call dismisses it, which runs the dismiss
     * listener.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            ShareEvent.getInstance().showOrHideMenuFloatView(false);
            // The popup is centred on the parent's window; the offsets are zero.
            this.showAtLocation(parent, Gravity.CENTER,0,0);
        } else {
            this.dismiss();
        }
    }
    /**
     * Resets all stored stream data and removes queued handler messages, so a late update cannot
     * redraw a dismissed popup.
     */
    private void clearData(){
        if(recvAudioInfoList!=null) {
            recvAudioInfoList.clear();
            recvAudioInfoList=null;
        }
        if(recvVideoInfoList!=null){
            recvVideoInfoList.clear();
            recvVideoInfoList=null;
        }
        // The two update-method lists are the caller's own list objects, stored without copying,
        // so clear() empties them for any caller that still holds them.
        if(srRecvStreamInfoList!=null){
            srRecvStreamInfoList.clear();
            srRecvStreamInfoList=null;
        }

        if(srSendStreamInfoList!=null){
            srSendStreamInfoList.clear();
            srSendStreamInfoList=null;
        }
        recvH239Infos=null;
        audioInfo=null;
        videoInfo=null;
        sendInfo=null;
        recvInfo=null;

        // A null token removes every pending message and callback on this handler.
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }
    @Override
    public void onClick(View v) {
        // Tab clicks are routed by view id to the same page methods the focus listeners use.
        if(v.getId()==R.id.terminal_info_layout){

            getTermInfo();
        }else if(v.getId()==R.id.video_info_layout){

            getVideoInfo();
        }else if(v.getId()==R.id.audio_info_layout){

            getAudioInfo();
        }else if(v.getId()==R.id.data_info_layout){

            getDataInfo();
        }
    }

    /**
     * Moving focus onto a tab label switches the page just as a click does, so the tabs can be
     * used with key navigation alone.
     */
    private void setOnFousChange() {
        terminal_info_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getTermInfo();
                }
            }
        });
        audio_info_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getAudioInfo();
                }
            }
        });
        video_info_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getVideoInfo();
                }
            }
        });
        data_info_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getDataInfo();
                }

            }
        });
    }

    /**
     * The terminal tab replays no stream lists, because its fields are filled through
     * setTerminalInfo.
     */
    private void getTermInfo() {
        setChangeImageView(terminal_info_txt,terminal_info_line,true);
        setChangeImageView(video_info_txt,video_info_line,false);
        setChangeImageView(audio_info_txt,audio_info_line,false);
        setChangeImageView(data_info_txt,data_info_line,false);
        terminal_information_layout.setVisibility(View.VISIBLE);
        statistics_information_layout.setVisibility(View.GONE);
        currentPage=0;
    }

    /**
     * Sets currentPage, redraws from the last stored lists, then shows the resolution row, which
     * only this page uses.
     */
    private void getVideoInfo() {
        currentPage=1;
        initSendStreamData(srSendStreamInfoList);
        initRecvStreamData(srRecvStreamInfoList);
        setChangeImageView(video_info_txt,video_info_line,true);
        setChangeImageView(terminal_info_txt,terminal_info_line,false);
        setChangeImageView(audio_info_txt,audio_info_line,false);
        setChangeImageView(data_info_txt,data_info_line,false);
        terminal_information_layout.setVisibility(View.GONE);
        statistics_information_layout.setVisibility(View.VISIBLE);
        resolution_message_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Setting currentPage before the init calls is what routes the replayed data into the audio
     * branches.
     */
    private void getAudioInfo() {
        currentPage=2;
        initSendStreamData(srSendStreamInfoList);
        initRecvStreamData(srRecvStreamInfoList);
        setChangeImageView(audio_info_txt,audio_info_line,true);
        setChangeImageView(video_info_txt,video_info_line,false);
        setChangeImageView(terminal_info_txt,terminal_info_line,false);
        setChangeImageView(data_info_txt,data_info_line,false);
        terminal_information_layout.setVisibility(View.GONE);
        statistics_information_layout.setVisibility(View.VISIBLE);
        resolution_message_layout.setVisibility(View.GONE);
    }

    /**
     * This is the H239 tab; as on the other statistics tabs, currentPage must be set before the
     * replay so the H239 branches run.
     */
    private void getDataInfo() {
        currentPage=3;
        initSendStreamData(srSendStreamInfoList);
        initRecvStreamData(srRecvStreamInfoList);
        setChangeImageView(data_info_txt,data_info_line,true);
        setChangeImageView(audio_info_txt,audio_info_line,false);
        setChangeImageView(video_info_txt,video_info_line,false);
        setChangeImageView(terminal_info_txt,terminal_info_line,false);
        terminal_information_layout.setVisibility(View.GONE);
        statistics_information_layout.setVisibility(View.VISIBLE);
        resolution_message_layout.setVisibility(View.GONE);
    }

    /**
     * Only the underline's visibility changes; the TextView argument is used only for the null
     * check.
     */
    private void setChangeImageView(TextView mTextView, View mView, boolean isSelect) {
        if(mTextView==null||mView==null){
            return;
        }
        if(isSelect){
            mView.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the underline's space in the layout, so the tabs do not shift when
            // the selection moves.
            mView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The list is stored for later tab switches and also posted, so the visible tab redraws on the
     * handler's thread.
     */
    public void updateSRSendStreamInfo(List<SRSendStreamInfo> data) {
        this.srSendStreamInfoList = data;
        // The posted message carries the list itself as its object, and handleMessage casts it
        // back to the list type.
        mHandler.sendMessage(mHandler.obtainMessage(SEND_STREAM_INFO_MSG, data));
    }

    public void updateSRRecvStreamInfo(List<SRRecvStreamInfo> data) {
        this.srRecvStreamInfoList = data;
        mHandler.sendMessage(mHandler.obtainMessage(RECV_STREAM_INFO_MSG, data));
    }

    /**
     * A Handler built with no Looper argument uses the Looper of the thread that constructs the
     * popup, so that thread's queue handles the redraw messages.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEND_STREAM_INFO_MSG:
                    // The cast is unchecked; the message codes pair each code with the list type
                    // posted for it.
                    initSendStreamData((List<SRSendStreamInfo>) msg.obj);
                    break;
                case RECV_STREAM_INFO_MSG:
                    initRecvStreamData((List<SRRecvStreamInfo>) msg.obj);
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * The listener is stored for the dismiss callback; if none is set, dismissal skips the
     * callback.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;

    }
    /**
     * The listener is called once for each dismissal, after the stored data has been cleared.
     */
    public interface ClickListenerInterface {
        public void onCancel();

    }

    /**
     * Fills the terminal pane from the member plus local network and domain lookups. A null member
     * leaves every field unchanged.
     */
    public void setTerminalInfo(MemberInfo memberInfo, String domain) {
        if(memberInfo==null){
            return;
        }
        try {
            if (tv_terminal_account != null) {
                // Concatenating with "" turns the suid into text whatever its type.
                tv_terminal_account .setText("" + memberInfo.getSuid());
            }
            if (tv_terminal_nickname != null) {
                tv_terminal_nickname.setText(memberInfo.getTername());
            }

            // The IP and MAC views are updated only when the lookups return non-null, so a failed
            // lookup keeps the previous text.
            String ipAdress = NetworkUtil.getInstance(mContext).getIpAddress();
            if (tv_terminal_ip != null && ipAdress != null) {
                tv_terminal_ip.setText(ipAdress);
            }

            String macAdress = NetworkUtil.getInstance(mContext).getMac();
            if (tv_terminal_mac_one != null && macAdress != null) {
                tv_terminal_mac_one.setText(macAdress);
            }

            // The local domain is preferred; when its split server is empty or null, the
            // shared-preference domain is split instead.
            String doMain = ThirdApi.getIntance(mContext).getLocalDomain();
            String shareDoMain = ThirdApi.getIntance(mContext).getSharePreferDoMain();
            String localServer = SRUtil.getSplitServer(doMain);
            if (org.fenratia.srpaas.util.StringUtil.isEmptyOrNull(localServer)) {
                tv_terminal_addr.setText(SRUtil.getSplitServer(shareDoMain));
            } else {
                tv_terminal_addr.setText(localServer);
            }

            // Both proxy rows are shown or hidden together according to whether a proxy service is
            // set.
            String proxyServer = ThirdApi.getIntance(mContext).getProxyService();
            if (!org.fenratia.srpaas.util.StringUtil.isEmptyOrNull(proxyServer)) {
                proxy_address_layout.setVisibility(View.VISIBLE);
                proxy_comapany_id_layout.setVisibility(View.VISIBLE);
                tv_proxy_addr.setText(proxyServer);
                tv_company_id.setText(ThirdApi.getIntance(mContext).getCompanyID());
            } else {
                proxy_address_layout.setVisibility(View.GONE);
                proxy_comapany_id_layout.setVisibility(View.GONE);
            }
        }catch (NullPointerException e){
            // A NullPointerException anywhere in the block ends it there, so the fields after that
            // point keep their previous values.
            e.printStackTrace();
        }
    }
}
