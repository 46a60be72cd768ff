package com.fenratia.srpaas.video.prestener.impl;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.contant.SRState;
import com.fenratia.srpaas.video.h264.GLFrameH264Render;
import com.fenratia.srpaas.video.h264.GLH264FrameSurface;
import com.fenratia.srpaas.video.model.IMeetVideoModel;
import com.fenratia.srpaas.video.model.ISharePicModel;
import com.fenratia.srpaas.video.model.IVideoSenceModel;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.entry.RenderEntry;
import com.fenratia.srpaas.video.model.entry.SelectVideo;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.fenratia.srpaas.video.prestener.IVideoSceneMgrPrestener;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.util.TvToolsUtil;
import com.fenratia.srpaas.video.widget.view.IVideoSceneMgr;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.fenratia.srpaas.entry.TermInfo;
import org.fenratia.srpaas.sdk.SRPaas;
import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

public class VideoSceneMgrPrestenerImpl implements IVideoSceneMgrPrestener, Observer {
    private IVideoSenceModel videoSenceModel;
    private IMeetVideoModel meetVideoModel;
    private ISharePicModel sharePicModel;
    private SRLog log;
    private int sw, sh;
    private IVideoSceneMgr mControlView;
    int closeType;

    /**
     * Builds one request that opens the small stream for termId and closes every other selected
     * stream except noCLoseTermId. requestSelectVideo runs even when nothing was added, for
     * example when the stream is already open and nothing else is selected.
     */
    private void openLowRemoteCloseOtherVideo(int termId, int noCLoseTermId) {
        log.E("openLowRemoteCloseOtherVideo...打开小流:" + termId +
                "  noCLoseTermId: " + noCLoseTermId);
        List<TermInfo> list = new ArrayList<TermInfo>();
        // Only another terminal gets a small stream: not this device, not 0, and not while in
        // own-share scene mode. It must also have its camera on.
        if (termId != meetVideoModel.getCurrentTermId() &&
                termId != 0 && !mControlView.isShareOwnSenceMode()) {
            boolean isIscamera_on = meetVideoModel.getIsCamera_on(termId);
            log.E("openLowRemoteCloseOtherVideo...打开小流:" + termId +
                    "  相机的状态.." + isIscamera_on);
            if (isIscamera_on) {
                // Box devices ask for shareOrVideoSmallType instead of videoSmallType.
                if (TvToolsUtil.isBox()) {
                    if (!isSelectVideo(isCheckVideoOpen(termId,
                            ConfigureModelImpl.selectVideoType.shareOrVideoSmallType))) {
                        TermInfo termInfo = new TermInfo();
                        termInfo.setTermid(termId);
                        termInfo.setVideoType(ConfigureModelImpl.selectVideoType.shareOrVideoSmallType);
                        list.add(termInfo);
                    }
                } else {
                    if (!isSelectVideo(isCheckVideoOpen(termId,
                            ConfigureModelImpl.selectVideoType.videoSmallType))) {
                        TermInfo termInfo = new TermInfo();
                        termInfo.setTermid(termId);
                        termInfo.setVideoType(ConfigureModelImpl.selectVideoType.videoSmallType);
                        list.add(termInfo);
                    }
                }
            }
        }
        List<SelectVideo> videoList = meetVideoModel.getSelectVideoList();
        if (videoList != null) {
            int cSize = videoList.size();
            for (int i = 0; i < cSize; i++) {
                SelectVideo selectVideo = videoList.get(i);
                // termId itself is never closed, even when its selected type differs from the one
                // just requested. If the same terminal appears more than once in the list, one
                // close entry is added per occurrence.
                if (termId != selectVideo.getTermId() &&
                        noCLoseTermId != selectVideo.getTermId()) {
                    TermInfo termInfo = new TermInfo();
                    termInfo.setTermid(selectVideo.getTermId());
                    // Every close entry carries closeType, not the type the stream was opened
                    // with.
                    termInfo.setVideoType(closeType);
                    list.add(termInfo);
                }
            }
        }
        requestSelectVideo(list);
    }

    /**
     * 打开远程共享
     *
     * @param duotermId
     */
    public void openRemoteShareVideo(int duotermId) {
        // Terminal id 0 means no sharer, so the call is ignored.
        if (duotermId == 0) return;
        // The being-shared flags change only when someone else shares. A call for this device's
        // own id sends the open request but leaves the flags as they are.
        if (duotermId != meetVideoModel.getCurrentTermId()) {
            sharePicModel.setBeingShared(true);
            sharePicModel.setOwnSendShare(false);
            sharePicModel.setOtherSendShare(true);
        }
        int openType = SRPaas.VideoType.SR_CFG_DESKTOP_OPEN.getValue();
        // If this terminal's desktop stream is already in the share list, the request is skipped
        // so it is not sent twice.
        boolean isCheckOpen = isCheckShareOpen(duotermId, openType);
        if (!isCheckOpen) {
            List<TermInfo> list = new ArrayList<>();
            TermInfo termInfo = new TermInfo();
            termInfo.setTermid(duotermId);
            termInfo.setVideoType(SRPaas.VideoType.SR_CFG_DESKTOP_OPEN.getValue());
            list.add(termInfo);
            meetVideoModel.requestSelectRemoteVideo(list);
            // The share list is replaced by this single entry, so afterwards isCheckShareOpen only
            // reports on this terminal and any earlier share entry is dropped.
            meetVideoModel.setSelectShareList(list);
        }
    }

    /**
     * 关闭远程共享
     *
     * @param duotermId
     */
    public void closeRemoteShareVideo(int duotermId) {
        // Terminal id 0 is ignored here too, as in openRemoteShareVideo.
        if (duotermId == 0) return;
        int openType = SRPaas.VideoType.SR_CFG_DESKTOP_OPEN.getValue();
        boolean isCheckOpen = isCheckShareOpen(duotermId, openType);
        if (isCheckOpen) {
            List<TermInfo> list = new ArrayList<>();
            TermInfo termInfo = new TermInfo();
            termInfo.setTermid(duotermId);
            // After a close, the share list holds this DESKTOP_CLOSE entry, so isCheckShareOpen
            // with the open type returns false and a later openRemoteShareVideo for the same
            // terminal sends a fresh open request.
            termInfo.setVideoType(SRPaas.VideoType.SR_CFG_DESKTOP_CLOSE.getValue());
            list.add(termInfo);
            // When the sharer is this device, no close request is sent and the share list keeps
            // its open entry. The log says the SDK closes that stream itself.
            if (duotermId != meetVideoModel.getCurrentTermId()) {
                meetVideoModel.requestSelectRemoteVideo(list);
                meetVideoModel.setSelectShareList(list);
            } else {
                log.E("requestSelectRemoteVideo..shareSelect..关闭共享流...sdk主动关闭");
            }
            // The share terminal id is reset to 0 unless the view is in watch-share scene mode.
            // Calls with 0 are ignored by both share methods.
            if (!mControlView.isWatchShareSenceMode()) {
                StringUtil.writeToFile(TAG, "关闭共享流....setDuoTermId:0");
                log.I("关闭共享流..shareSelect..setDuoTermId:0");
                meetVideoModel.setDuoTermId(0);
            }
        }
    }

    private String TAG;

    private SelectVideo openSelectVideo;
    int delayFlag_1;

    /**
     * 是否选过流了
     *
     * @param termId
     * @param type
     * @return
     */
    private SelectVideo isCheckVideoOpen(int termId, int type) {
        List<SelectVideo> videoList = meetVideoModel.getSelectVideoList();
        if (videoList == null) return null;
        openSelectVideo = null;
        for (SelectVideo selectVideo : videoList) {
            // An entry whose delay type equals delayFlag_1 counts as open whatever its video type,
            // so a delayed entry blocks a new request for any type.
            if (selectVideo != null &&
                    selectVideo.getTermId() == termId &&
                    (selectVideo.getVideoType() == type ||
                            selectVideo.getDelayType() == delayFlag_1)) {
                openSelectVideo = selectVideo;
                break;
            }
        }
        return openSelectVideo;
    }

    private int getselectBigVideo() {
        // Returns the terminal of the first big-stream entry, or 0 when there is none or the list
        // is null.
        int termId = 0;
        List<SelectVideo> videoList = meetVideoModel.getSelectVideoList();
        if (videoList == null) return termId;
        for (SelectVideo selectVideo : videoList) {
            if (selectVideo != null &&
                    selectVideo.getVideoType() == ConfigureModelImpl.selectVideoType.videoBigType) {
                termId = selectVideo.getTermId();
                break;
            }
        }
        return termId;
    }

    private SelectVideo openVideo;

    /**
     * 查看是否选过流了
     *
     * @param termId
     * @return
     */
    private SelectVideo isCheckSelectVideoOpen(int termId) {
        List<SelectVideo> videoList = meetVideoModel.getSelectVideoList();
        if (videoList == null) return null;
        openVideo = null;
        for (SelectVideo selectVideo : videoList) {
            // A frame is accepted for big, small or share-or-small entries, or for a delayed entry
            // of any type.
            if (selectVideo != null &&
                    selectVideo.getTermId() == termId && (selectVideo.getVideoType()
                    == ConfigureModelImpl.selectVideoType.videoBigType || selectVideo.getVideoType() ==
                    ConfigureModelImpl.selectVideoType.videoSmallType || selectVideo.getVideoType() ==
                    ConfigureModelImpl.selectVideoType.shareOrVideoSmallType || selectVideo.getDelayType() == delayFlag_1)) {
                openVideo = selectVideo;
                break;
            }
        }
        return openVideo;
    }

    /**
     * 是否选过流了
     *
     * @param termId
     * @param type
     * @return
     */
    private boolean isCheckShareOpen(int termId, int type) {
        boolean isOpen = false;
        List<TermInfo> termInfos = meetVideoModel.getSelectShareList();
        if (termInfos == null) return isOpen;
        for (TermInfo selectVideo : termInfos) {
            if (selectVideo != null &&
                    selectVideo.getTermid() == termId &&
                    selectVideo.getVideoType() == type) {
                isOpen = true;
                break;
            }
        }
        return isOpen;
    }

    /**
     * 选远程流
     */
    private void selectRemoteVideo(int termId, int videoType) {
        boolean is_camera = meetVideoModel.getIsCamera_on(termId);
        log.E("onRenderCallBackCall。。selectRemoteVideo...打开选流:" + termId + "  videoType: " +
                videoType + "  相机的状态:" + is_camera);
        // Nothing is requested while the terminal's camera is off, or when it already has an entry
        // of this type or a delayed one.
        if (!is_camera) return;
        SelectVideo hasOpen = isCheckVideoOpen(termId, videoType);
        boolean has = isSelectVideo(hasOpen);
        if (!has) {
            List<TermInfo> list = new ArrayList<>();
            TermInfo termInfo = new TermInfo();
            termInfo.setTermid(termId);
            termInfo.setVideoType(videoType);
            list.add(termInfo);
            requestSelectVideo(list);
        }
    }

    @Override
    public void onPauseCloseRemoteSelect() {
    }

    @Override
    public void onResumeOpenRemoteSelect() {
    }

    private Handler mHandler;
    boolean isRender;

    /**
     * 渲染共享流
     *
     * @param termId
     * @param glRenderer
     * @param glSurface
     * @param glh264Surface
     * @param glFrameH264Render
     * @param width
     * @param height
     * @param y
     * @param u
     * @param v
     * @param strlen
     */
    private void renderShare(int termId, GLFrameRenderer glRenderer, GLFrameSurface glSurface,
                             GLH264FrameSurface glh264Surface, GLFrameH264Render glFrameH264Render,
                             int width, int height, byte[] y, byte[] u, byte[] v, int strlen) {
        // Frames render by default. They are held back only while the watched sharer's state is
        // projection-pause. If no member info matches termId, the frame is drawn and no message is
        // posted.
        isRender = true;
        MemberInfo memberInfo = getWatchShareMemberInfo(termId);
        if (memberInfo != null && memberInfo.getTermid() == termId) {
            if (memberInfo.getState() == SRState.eSRSdkConferenceState.
                    eSRSdkConference_ProjectionPause.getState()) {
                // Message 10002 carries the paused state as its obj. Every other state posts 10001
                // before the frame is drawn.
                mHandler.sendMessage(mHandler.obtainMessage(10002, memberInfo.getState()));
                isRender = false;
            } else {
                mHandler.sendEmptyMessage(10001);
            }
        }
        if (isRender) {
            if (ConfigureModelImpl.isH264) {
                if (glFrameH264Render != null) {
                    glFrameH264Render.onFrame(termId, y, 0, strlen, width, height);
                }
            } else {
                if (glRenderer != null) {
                    // The frame size must be set before the planes, so the planes are read at this
                    // width and height.
                    glRenderer.update(width, height, false);
                    glRenderer.update(y, u, v);
                }
            }
        }
    }

    /**
     * 保留H264与普通流的兼容性 CallRenderCallBack
     */
    private synchronized void onRender(int termId, int videoType, GLFrameRenderer glRenderer,
                                       GLFrameSurface glSurface, GLH264FrameSurface glh264Surface,
                                       GLFrameH264Render glFrameH264Render, FrameLayout remoteNoImg,
                                       int width, int height, byte[] y, byte[] u, byte[] v, int strlen) {
        try {
            SelectVideo selectVideo = isCheckSelectVideoOpen(termId);
            if (selectVideo != null && selectVideo.getTermId() == termId) {
                if (ConfigureModelImpl.isH264) {
                    if (glFrameH264Render != null && glh264Surface != null) {
                        H264(termId, glh264Surface, glFrameH264Render, remoteNoImg, width, height, y, strlen);
                    } else {
                        log.E("onRenderCallBackCall...null...还没有创建");
                    }
                } else {
                    // In an audio meeting, only the no-image view is shown. This check comes
                    // before the renderer null check, so it applies even if the renderer was never
                    // created.
                    if (meetVideoModel.isAudioMeet()) {
                        renderNoImageGallery(glSurface, glRenderer, glh264Surface, remoteNoImg, false);
                        return;
                    }
                    if (glRenderer != null && glSurface != null) {
                        MemberInfo memberInfo = meetVideoModel.getMemberInfo(termId);
                        if (memberInfo != null && !isAudionCamera(
                                memberInfo.isIscamera_on())) {//判断是否语音状态
                            renderNoImageGallery(glSurface, glRenderer, glh264Surface, remoteNoImg, false);
                        } else {
                            if (videoSenceModel.getVideoSenceMode() == 1 ||
                                    videoSenceModel.getVideoSenceMode() == 4) {
                                if (videoSenceModel.getVideoSenceMode() == 1) {
                                    renderNoImageLarge(true);
                                }
                                if (videoSenceModel.getVideoSenceMode() == 4) {
                                    renderNoImageShare(true);
                                }
                                // In speaker (1) and share (4) modes, the small window scales to
                                // its parent's measured size. Every other terminal uses the stored
                                // sw by sh.
                                if (termId == videoSenceModel.getWatchSmallTermId() ||
                                        termId == videoSenceModel.getSmallTermId()) {
                                    View parent = (View) glSurface.getParent();
                                    if (parent != null) {
                                        glRenderer.updateScreenData(parent.getMeasuredWidth(), parent.getMeasuredHeight());
                                    }
                                } else {
                                    glRenderer.updateScreenData(sw, sh);
                                }
                            } else if (videoSenceModel.getVideoSenceMode() == 2) {
                                // Gallery mode (2) passes 16 by 9 as a ratio rather than a pixel
                                // size. It is applied only once the surface has a parent.
                                renderNoImageGallery(glSurface, glRenderer, glh264Surface, remoteNoImg, true);
                                View parent = (View) glSurface.getParent();
                                if (parent != null) {
                                    //自适应版本计算的宽高
                                    glRenderer.updateScreenData(16, 9);
                                }
                            }
                            glRenderer.update(width, height, false);
                            // With shared memory on, the planes come from the model's buffer and
                            // the callback's y, u and v are not used.
                            if (Configure.isShareMemory && meetVideoModel != null
                                    && meetVideoModel.getBufData() != null) {
                                glRenderer.updateBuf(meetVideoModel.getBufData().getyData(),
                                        meetVideoModel.getBufData().getuData(),
                                        meetVideoModel.getBufData().getvData());
                            } else {
                                glRenderer.update(y, u, v);
                            }
                        }
                    } else {
                        // A missing renderer or surface in modes 1 and 4 triggers
                        // setLarageSmallMember, so later frames can find one.
                        if (videoSenceModel.getVideoSenceMode() == 1 ||
                                videoSenceModel.getVideoSenceMode() == 4) {
                            log.E("LargeVideoSceneonRender....setLarageSmallMember...创建主讲人/共享模式失败了");
                            setLarageSmallMember();
                        }
                    }
                }
            } else {
                log.E("onRenderCallBackCall...GLFrameH264Render....没有选流....id: " + termId);
            }
        } catch (Exception e) {
            StringUtil.Exceptionex(TAG, "***onRender***Exception***", e);
        }
    }

    private void H264(int termId, GLH264FrameSurface glh264Surface, GLFrameH264Render glFrameH264Render, FrameLayout remoteNoImg,
                      int width, int height, byte[] y, int strlen) {
        if (meetVideoModel.isAudioMeet()) {
            renderNoImageGallery(null, null, glh264Surface, remoteNoImg, false);
            return;
        }
        if (glFrameH264Render != null && glh264Surface != null) {
            MemberInfo memberInfo = meetVideoModel.getMemberInfo(termId);
            // When the member's camera is treated as off, the H264 data is dropped for that frame.
            if (memberInfo != null && !isAudionCamera(memberInfo.isIscamera_on())) {//判断是否语音状态
                //语音状态时只显示无图像视图，不渲染帧数据
                log.E("onRenderCallBackCall..H264..onFrame.....renderNoImageGallery :" + termId);
                renderNoImageGallery(null, null, glh264Surface, remoteNoImg, false);
            } else {
                if (videoSenceModel.getVideoSenceMode() == 1 ||
                        videoSenceModel.getVideoSenceMode() == 4) {
                    if (videoSenceModel.getVideoSenceMode() == 1) {
                        renderNoImageLarge(true);
                    }
                    if (videoSenceModel.getVideoSenceMode() == 4) {
                        renderNoImageShare(true);
                    }
                    if (termId == videoSenceModel.getWatchSmallTermId() ||
                            termId == videoSenceModel.getSmallTermId()) {
                        View parent = (View) glh264Surface.getParent();
                        if (parent != null) {
                            glFrameH264Render.updateScreenData(parent.getMeasuredWidth(), parent.getMeasuredHeight());
                        }
                    } else {
                        glFrameH264Render.updateScreenData(sw, sh);
                    }
                } else if (videoSenceModel.getVideoSenceMode() == 2) {
                    renderNoImageGallery(null, null, glh264Surface, remoteNoImg, true);
                    View parent = (View) glh264Surface.getParent();
                    if (parent != null) {
                        //自适应版本计算的宽高
                        glFrameH264Render.updateScreenData(16, 9);
                    }
                }
                // H264 frames use only y, read from offset 0 for strlen bytes.
                glFrameH264Render.onFrame(termId, y, 0, strlen, width, height);
            }
        } else {
            // Same recovery as the YUV path: rebuild the speaker or share members when the H264
            // renderer or surface is missing.
            if (videoSenceModel.getVideoSenceMode() == 1 ||
                    videoSenceModel.getVideoSenceMode() == 4) {
                setLarageSmallMember();
            }
        }
    }

    private void gelleryRender(int termId, int videoType, int width, int height, byte[] y,
                               byte[] u, byte[] v, int strlen) {
        try {
            if (mControlView.getRenderEntryList() != null) {
                // The size is read once, but the list is fetched again on each pass. If it shrinks
                // meanwhile, get throws IndexOutOfBoundsException, which is caught below.
                int count = mControlView.getRenderEntryList().size();
                for (int i = 0; i < count; i++) {
                    RenderEntry entry = (RenderEntry) mControlView.getRenderEntryList().get(i);
                    if (entry == null) return;
                    // Only the first entry with a matching id gets the frame.
                    if (entry.getTermId() == termId) {
                        onRender(termId, videoType, entry.getGlRenderer(), entry.getGlSurface(),
                                entry.getGlh264Surface(), entry.getGlFrameH264Render(),
                                entry.getRemoteNoImg(), width, height, y, u, v, strlen);
                        break;
                    }
                }
            }
        } catch (NullPointerException e) {
            StringUtil.Exceptionex(TAG, "***gelleryRender***NullPointerException", e);
        } catch (IndexOutOfBoundsException e) {
            StringUtil.Exceptionex(TAG, "***gelleryRender***IndexOutOfBoundsException", e);
        }
    }
}
