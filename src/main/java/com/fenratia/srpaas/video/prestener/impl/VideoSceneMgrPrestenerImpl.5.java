package com.fenratia.srpaas.video.prestener.impl;
import android.view.View;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.model.ICameraModel;
import com.fenratia.srpaas.video.model.ILocalControlModel;
import com.fenratia.srpaas.video.model.IMeetVideoModel;
import com.fenratia.srpaas.video.model.IVideoSenceModel;
import com.fenratia.srpaas.video.model.entry.LCameraEntry;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.entry.RenderEntry;
import com.fenratia.srpaas.video.model.entry.SelectVideo;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.fenratia.srpaas.video.prestener.IVideoSceneMgrPrestener;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.util.TvToolsUtil;
import com.fenratia.srpaas.video.view.IVideoView;
import com.fenratia.srpaas.video.widget.view.IVideoSceneMgr;
import com.fenratia.srpaas.video.widget.view.ScrollLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.fenratia.srpaas.entry.TermInfo;
import org.fenratia.srpaas.sdk.SRPaas;

/**
 * Presenter for the video scene and gallery pages. It turns member, camera and mic state into tile
 * updates, and into open and close requests for remote streams.
 */
public class VideoSceneMgrPrestenerImpl implements IVideoSceneMgrPrestener, Observer {

    private String TAG;
    private IVideoView videoView;
    private IVideoSenceModel videoSenceModel;
    private IMeetVideoModel meetVideoModel;
    private ILocalControlModel localControlModel;
    private ICameraModel cameraModel;
    private IVideoSceneMgr mControlView;
    private ScrollLayout mScrollLayout;
    private SRLog log;
    /**
     * Compared with a selected stream's delay type; a match marks a close that is still pending.
     */
    int delayFlag_1;
    /**
     * Video type sent in close requests, and checked when deciding whether a stream is still
     * selected.
     */
    int closeType;


    private void updateGalleryMRenderListToHandler() {
        try {
            List<LCameraEntry> getMyRenderEntryList = mControlView.getMyRenderEntryList();
            if (getMyRenderEntryList == null || getMyRenderEntryList.size() <= 0) {
                StringUtil.writeToFile(TAG, "updateGalleryMRenderListToHandler......getMyRenderEntryList is null.....");
                return;
            }
            // Only the first entry is used; it is this terminal's own tile.
            LCameraEntry lCameraEntry = getMyRenderEntryList.get(0);
            MemberInfo memberInfo = meetVideoModel.getCurrentMemberInfo();
            if (memberInfo == null || lCameraEntry == null) {
                StringUtil.writeToFile(TAG, "updateGalleryMRenderListToHandler......is null.....");
                return;
            }
            if (lCameraEntry.getNameLayout() != null) {
                if (lCameraEntry.getNameLayout().getVisibility() != View.VISIBLE) {
                    lCameraEntry.getNameLayout().setVisibility(View.VISIBLE);
                }
            }
            // The mic button is shown only while the local mic state is true.
            if (localControlModel.getMicState()) {
                lCameraEntry.getMicAudioBtn().setVisibility(View.VISIBLE);
            } else {
                lCameraEntry.getMicAudioBtn().setVisibility(View.GONE);
            }
            videoView.updateGalleryMasterBg(lCameraEntry.getmLayout(), memberInfo.getTermid(), getGrallyLockId());
            lCameraEntry.getTermName().setText(memberInfo.getTername());
            lCameraEntry.getTermid().setText(String.valueOf(memberInfo.getTermid()));
            //更新本地相机状态
            boolean isOpenCamera = cameraModel.getOpenOrCloseCamera();
            // A true camera state shows the default picture and hides the preview surface; false
            // does the reverse. A USB camera uses the plain GL surface, any other camera the
            // camera GL surface.
            if (isOpenCamera) {
                if (lCameraEntry.getDefaultPic().getVisibility() != View.VISIBLE) {
                    lCameraEntry.getDefaultPic().setVisibility(View.VISIBLE);
                }
                if (TvToolsUtil.isUsbCamera()) {
                    if (lCameraEntry.getGlSurfaceView() != null) {
                        if (lCameraEntry.getGlSurfaceView().getVisibility() != View.INVISIBLE) {
                            lCameraEntry.getGlSurfaceView().setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    if (lCameraEntry.getCameraGLSurfaceView() != null) {
                        if (lCameraEntry.getCameraGLSurfaceView().getVisibility() != View.INVISIBLE) {
                            lCameraEntry.getCameraGLSurfaceView().setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else {
                if (lCameraEntry.getDefaultPic().getVisibility() != View.GONE) {
                    lCameraEntry.getDefaultPic().setVisibility(View.GONE);
                }
                if (TvToolsUtil.isUsbCamera()) {
                    if (lCameraEntry.getGlSurfaceView() != null && lCameraEntry.getGlSurfaceView().getVisibility() != View.VISIBLE) {
                        lCameraEntry.getGlSurfaceView().setVisibility(View.VISIBLE);
                    }
                } else {
                    if (lCameraEntry.getCameraGLSurfaceView() != null && lCameraEntry.getCameraGLSurfaceView().getVisibility() != View.VISIBLE) {
                        lCameraEntry.getCameraGLSurfaceView().setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 画廊模式获取锁视频的term
     */
    private int getGrallyLockId() {
        int lock_termId;
        if (mControlView.isWatchShareSenceMode()) {
            int lockId = meetVideoModel.getLockId();
            int currentTermId = meetVideoModel.getCurrentTermId();
            // The lock applies only when the locked id is this terminal, with both ids non-zero.
            // In every other case the small window's term is used.
            if (lockId != 0 && currentTermId != 0 && lockId == currentTermId) {
                lock_termId = lockId;
            } else {
                lock_termId = videoSenceModel.getWatchSmallTermId();
            }
            log.E("SRVideoActivity...getGrallyLockId...lockId:" + lockId +
                    "  currentTermId:" + currentTermId + "  lock_termId:" + lock_termId);
        } else {
            // After a large/small swap the small window holds the term to highlight; otherwise the
            // large window does.
            if (isChangeLarageSmall()) {
                lock_termId = videoSenceModel.getSmallTermId();
            } else {
                lock_termId = videoSenceModel.getLargeTermId();
            }
        }
        return lock_termId;
    }

    /**
     * 画廊模式添加参会人
     */
    private void addGarraySenceItem() {
        log.E("addGarraySenceItem....画廊模式增加参会人");
        List<MemberInfo> memberInfoList = meetVideoModel.getRemoveSelfMemberList();
        // With no other members, no gallery item is added.
        if (memberInfoList == null || memberInfoList.size() <= 0) {
            return;
        }
        int pageNum = meetVideoModel.getTermPageNum();
        View view = mControlView.addGarraySenceItem(meetVideoModel.getCurrentMemberInfo(),
                memberInfoList.size(), pageNum);
        // A null view adds no page, but the gallery refresh still runs.
        if (view != null) {
            mScrollLayout.addView(view);
        }
        // Scene mode 2 is the gallery mode; the gallery page is refreshed only in that mode.
        if (videoSenceModel.getVideoSenceMode() == 2) {
            //更新画廊模式场景界面
            setUpdateGalleryModeSence(true);
        }
    }

    /**
     * 画廊模式移除参会人
     */
    private void removeGarraySenceItem(int leaveId) {
        try {
            log.E("updateVideoModeSence....removeGarraySenceItem....leaveId:" + leaveId);
            List<MemberInfo> memberInfoList = meetVideoModel.getRemoveSelfMemberList();
            if (memberInfoList == null || memberInfoList.size() <= 0) {
                return;
            }
            if (mScrollLayout == null) {
                return;
            }
            int size = memberInfoList.size();
            log.E("updateVideoModeSence....removeGarraySenceItem...size:" + size);
            int num = mControlView.isWatchShareSenceMode() ? 2 : 2;
            // With fewer than two other members the whole gallery scene is removed, and no single
            // item is removed.
            if (size < num) {
                removeGarrayModeSence();
                return;
            }
            int pageNum = meetVideoModel.getTermPageNum();
            log.E("updateVideoModeSence....removeGarraySenceItem...pageNum:" + pageNum + " leaveId: " + leaveId);
            StringUtil.writeToFile(TAG, "....removeGarraySenceItem...leaveId:" + leaveId + " size: " + size + " pageNum:" + pageNum);
            //判断是否是最后一页
            if (mScrollLayout.getCurScreen() != mScrollLayout.getChildCount() - 1) {
                StringUtil.writeToFile(TAG, "....removeGarraySenceItem..不是最后一页");
                updateCurrentGalleryLeavId(leaveId);
            }
            View view = mControlView.removeGarraySenceItem(meetVideoModel.getCurrentMemberInfo(), leaveId, size, pageNum);
            if (view != null) {
                mScrollLayout.removeView(view);
            }
            if (videoSenceModel.getVideoSenceMode() == 2) {
                setUpdateGalleryModeSence(true);
            }
        } catch (Exception e) {
            StringUtil.Exceptionex(TAG, "***removeGarraySenceItem***Exception***", e);
        }
    }

    /**
     * 画廊模式
     */
    private void updateCurrentGalleryLeavId(int leavId) {
        try {
            List<MemberInfo> totalsortLists = videoSenceModel.getGalleryTermIdSortList();
            if (totalsortLists != null && totalsortLists.size() > 0) {
                List<MemberInfo> currntPageMembers = mControlView.getGarrayCurPageMembers(totalsortLists);
                if (currntPageMembers != null) {
                    int size = currntPageMembers.size();
                    for (int j = 0; j < size; j++) {
                        MemberInfo memberInfo = currntPageMembers.get(j);
                        if (memberInfo != null) {
                            log.E("当前显示的参会人：" + memberInfo.getTername() + " : " + memberInfo.getTermid());
                            if (leavId == memberInfo.getTermid()) {
                                // Only the first match is used. The leaving member's order is
                                // passed together with the members of the current page.
                                Integer order = memberInfo.getOrder();
                                meetVideoModel.updateOrderLeaveId(order, currntPageMembers);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            StringUtil.Exceptionex(TAG, "***updateCurrentGalleryLeavId***NullPointerException***", e);
        } catch (IndexOutOfBoundsException e) {
            StringUtil.Exceptionex(TAG, "***updateCurrentGalleryLeavId***IndexOutOfBoundsException***", e);
        }
    }


    /**
     * 画廊模式信息
     */
    private void updateGalleryRenderListToHandler() {
        try {
            List<MemberInfo> totalsortLists = videoSenceModel.getGalleryTermIdSortList();
            if (totalsortLists == null || totalsortLists.size() <= 0) {
                log.E("updateGalleryRenderList....totalsortLists。。null");
                StringUtil.writeToFile(TAG, "updateGalleryRenderListToHandler...totalsortLists is null.....");
                return;
            }
            List<MemberInfo> currntPageMembers = mControlView.getGarrayCurPageMembers(totalsortLists);
            if (currntPageMembers == null || currntPageMembers.size() <= 0) {
                log.E("updateGalleryRenderList....。sortList...null");
                StringUtil.writeToFile(TAG, "updateGalleryRenderListToHandler...currntPageMembers is null.....");
                return;
            }
            List<RenderEntry> RenderEntryList = mControlView.getRenderEntryList();
            if (RenderEntryList == null || RenderEntryList.size() <= 0) {
                log.E("....updateGalleryRenderList。RenderEntryList...null");
                StringUtil.writeToFile(TAG, "updateGalleryRenderListToHandler...RenderEntryList is null.....");
                return;
            }
            int size = currntPageMembers.size();
            int e_size = RenderEntryList.size();
            log.E("....updateGalleryRenderList。。当前页item：" + e_size + "  当前参会人size: " + size);
            // Members and render entries are paired by index, so the sizes must be equal. If they
            // differ, nothing on the page is updated.
            if (size != e_size) {
                log.E("updateGalleryRenderList..当前页的item与人不相等");
                StringUtil.writeToFile(TAG, "updateGalleryRenderListToHandler...当前页的item与人不相等.....");
                return;
            }
            for (int i = 0; i < size; i++) {
                MemberInfo memberInfo = currntPageMembers.get(i);
                RenderEntry renderEntry = RenderEntryList.get(i);
                // A null member or entry ends the loop, so the entries after it keep their old
                // data.
                if (memberInfo == null || renderEntry == null) {
                    return;
                }
                log.E("updateGalleryRenderList....memberInfo。。getTermid:" + memberInfo.getTermid()
                        + " ..getTername: " + memberInfo.getTername() + "  isIscamera_on: " + memberInfo.isIscamera_on());
                //无图片
                if (!isAudionCamera(memberInfo.isIscamera_on())) {
                    renderGalleryNoImage(renderEntry.getGlSurface(), renderEntry.getGlRenderer(),
                            renderEntry.getGlh264Surface(), renderEntry.getRemoteNoImg());
                }
                videoView.updateGalleryMicImg(renderEntry, memberInfo);
                log.E("updateGalleryRenderList..memberInfo.getTermid()" + memberInfo.getTermid() + "  getGrallyLockId:" + getGrallyLockId());
                videoView.updateGalleryMasterBg(renderEntry.getMasterBg(), memberInfo.getTermid(), getGrallyLockId());
                renderEntry.getTvTermName().setText(memberInfo.getTername());
                renderEntry.getTvTermId().setText(String.valueOf(memberInfo.getTermid()));
                renderEntry.setTermId(memberInfo.getTermid());
                renderEntry.setTermName(memberInfo.getTername());
            }
        } catch (NullPointerException e) {
            StringUtil.Exceptionex(TAG, "***updateGalleryRenderList***Exception***", e);
        }
    }

    @Override
    public void moveSmallVideo(int height) {
        // Audio meetings have no small video to move.
        if (!meetVideoModel.isAudioMeet()) {
            mControlView.moveSmallVideo(height);
        }
    }

    /**
     * 是否切换大小屏
     */
    private boolean isChangeLarageSmall() {
        if (meetVideoModel.isAudioMeet()) {
            return false;
        }
        // The view counts as swapped when the small window holds a non-zero term other than this
        // terminal. An audio meeting never counts as swapped.
        if (videoSenceModel.getSmallTermId() != 0 &&
                videoSenceModel.getSmallTermId() != meetVideoModel.getCurrentTermId()) {
            StringUtil.writeToFile(TAG, "isChangeLarageSmall...大小屏切换了..");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 锁视频设置
     */
    private int lockVideoId(List<MemberInfo> memberInfoList) {
        int focusMemberId;
        // A null list falls back to the member list without this terminal.
        if (memberInfoList == null) {
            memberInfoList = meetVideoModel.getRemoveSelfMemberList();
        }
        // Scene mode 4 is passed to getFocusId as the share-small flag.
        boolean isShareSmall = videoSenceModel.getVideoSenceMode() == 4;
        focusMemberId = getFocusId(memberInfoList, isShareSmall);
        return focusMemberId;
    }

    @Override
    public void closeSelectAll() {
        List<SelectVideo> selectVideoList = meetVideoModel.getSelectVideoList();
        if (selectVideoList != null && selectVideoList.size() > 0) {
            int size = selectVideoList.size();
            List<TermInfo> termList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                SelectVideo videoInfo = selectVideoList.get(i);
                // Entries with term id 0 are skipped. The request is still sent, even when every
                // entry was skipped.
                if (videoInfo != null && videoInfo.getTermId() != 0) {
                    TermInfo termInfo = new TermInfo();
                    termInfo.setTermid(videoInfo.getTermId());
                    termInfo.setVideoType(closeType);
                    termList.add(termInfo);
                }
            }
            requestSelectVideo(termList);
            //共享流
            List<TermInfo> selectShareList = meetVideoModel.getSelectShareList();
            if (selectShareList != null && selectShareList.size() > 0) {
                // Share entries are changed in place to the desktop-close type, and the same list
                // is sent and then stored back.
                for (int i = 0; i < selectShareList.size(); i++) {
                    TermInfo termInfo = selectShareList.get(i);
                    if (termInfo != null && termInfo.getTermid() != 0) {
                        termInfo.setTermid(termInfo.getTermid());
                        termInfo.setVideoType(SRPaas.VideoType.SR_CFG_DESKTOP_CLOSE.getValue());
                    }
                }
                log.E("requestSelectRemoteVideo...关闭共享流(closeSelectAll)..");
                meetVideoModel.requestSelectRemoteVideo(selectShareList);
                meetVideoModel.setSelectShareList(selectShareList);
            }
            // The render callback is reset only when there was at least one selected stream.
            meetVideoModel.setOnRenderCallBack(0, 0);
        }
    }

    /**
     * 打开高清流同时,关闭其他
     *
     * @param noCLoseTermId 改termId 不需要被关闭
     */
    private void openHighRemoteCloseOtherVideo(int termId, int noCLoseTermId) {
        log.E("openHighRemoteCloseOtherVideo...........termId:" + termId + "  noCLoseTermId:" + noCLoseTermId);
        List<TermInfo> termList = new ArrayList<>();
        // The big stream is requested only for a remote peer with its camera on, and only when it
        // is not already selected.
        if (termId != meetVideoModel.getCurrentTermId() &&
                termId != 0 && !mControlView.isShareOwnSenceMode()) {
            boolean isIscamera_on = meetVideoModel.getIsCamera_on(termId);
            log.E("openHighRemoteCloseOtherVideo...........termId:" + termId + "  相机的状态.." + isIscamera_on);
            if (isIscamera_on) {
                if (!isSelectVideo(isCheckVideoOpen(termId, ConfigureModelImpl.selectVideoType.videoBigType))) {
                    TermInfo termInfo = new TermInfo();
                    termInfo.setTermid(termId);
                    termInfo.setVideoType(ConfigureModelImpl.selectVideoType.videoBigType);
                    termList.add(termInfo);
                }
            }
        }
        List<SelectVideo> selectVideoList = meetVideoModel.getSelectVideoList();
        if (selectVideoList != null) {
            int size = selectVideoList.size();
            log.E("关闭其他选流:size:" + size);
            for (int i = 0; i < size; i++) {
                SelectVideo selectVideo = selectVideoList.get(i);
                // Every selected stream except termId and noCLoseTermId is closed, even when the
                // open request above was skipped.
                if (termId != selectVideo.getTermId() && noCLoseTermId != selectVideo.getTermId()) {
                    TermInfo termInfo = new TermInfo();
                    termInfo.setTermid(selectVideo.getTermId());
                    termInfo.setVideoType(closeType);
                    log.E("关闭其他选流:getTermId:" + selectVideo.getTermId() + " 0 ");
                    termList.add(termInfo);
                }
            }
        }
        requestSelectVideo(termList);
    }

    /**
     * 打开延时关闭的高清流
     *
     * @param closeId 延时关闭的termId
     */
    private void openAndDelayHighRemoteVideo(int termId, int closeId, boolean isCache) {
        // Nothing is opened for this terminal, for term id 0, or while sharing our own screen.
        if (termId != meetVideoModel.getCurrentTermId() &&
                termId != 0 && !mControlView.isShareOwnSenceMode()) {
            SelectVideo selectInfo = isCheckVideoOpen(termId, ConfigureModelImpl.selectVideoType.videoBigType);
            if (!isSelectVideo(selectInfo)) {
                List<TermInfo> list = new ArrayList<>();
                TermInfo termInfo = new TermInfo();
                termInfo.setTermid(termId);
                termInfo.setVideoType(ConfigureModelImpl.selectVideoType.videoBigType);
                //大屏移动在谁的上面
                int larageSpeakId = videoSenceModel.getLargeSpeakId();
                // Any other peer showing in the large speaker slot is closed, unless it is the
                // stream being replaced or the one being opened.
                if (larageSpeakId != 0 && larageSpeakId != closeId && larageSpeakId != termId) {
                    TermInfo closeSpeakInfo = new TermInfo();
                    closeSpeakInfo.setTermid(larageSpeakId);
                    closeSpeakInfo.setVideoType(closeType);
                    list.add(closeSpeakInfo);
                }
                boolean isLarage = false;
                // Only a remote peer other than termId that is not this terminal is replaced. The
                // new big stream carries it as the replace id, and it is closed with delay flag 1
                // so the old picture stays until the new one arrives.
                if (closeId != termId && closeId != meetVideoModel.getCurrentTermId() && closeId != 0) {
                    isLarage = true;
                    termInfo.setReplaceterid(closeId);
                    TermInfo closeInfo = new TermInfo();
                    closeInfo.setTermid(closeId);
                    closeInfo.setVideoType(closeType);
                    closeInfo.setDelayflag(1);
                    list.add(closeInfo);
                    videoSenceModel.setLargeSpeakId(termId);
                }
                // With nothing to replace, termId becomes the large scene and this terminal moves
                // to the small window. This only happens when no replacement target was given.
                if (!isLarage) {
                    setLargeSenceTermId(termId);
                    if (termId != meetVideoModel.getCurrentTermId()) {
                        videoSenceModel.setSmallTermId(meetVideoModel.getCurrentTermId());
                    }
                    setLarageSmallMember();
                }
                list.add(termInfo);
                requestSelectVideo(list);
            }
        }
    }

    /**
     * 是否选流
     */
    private boolean isSelectVideo(SelectVideo selectInfo) {
        if (selectInfo == null) {
            return false;
        }
        // A null entry counts as not selected. An entry counts as not selected only when it is
        // closed (closeType) and still waiting on a delayed close (delayFlag_1), so callers reopen
        // a stream whose close is still pending instead of leaving it to close.
        return !(selectInfo.getVideoType() == closeType && selectInfo.getDelayType() == delayFlag_1);
    }

    /**
     * 关闭大流
     */
    private void closeRemoteBigVideo(int termId) {
        log.E("closeRemoteVideo...关闭大流:" + termId);
        SelectVideo isClose = isCheckVideoOpen(termId, ConfigureModelImpl.selectVideoType.videoBigType);
        // A close is sent only if the big stream for termId is found open.
        if (isClose != null) {
            List<TermInfo> termList = new ArrayList<>();
            TermInfo termInfo = new TermInfo();
            termInfo.setTermid(termId);
            termInfo.setVideoType(closeType);
            termList.add(termInfo);
            requestSelectVideo(termList);
        }
    }

    /**
     * 关闭已选流
     */
    private void closeRemoteVideo(int termId) {
        log.E("closeRemoteVideo...关闭选流:" + termId);
        // This closes the stream for termId whatever its type, as long as a selected stream is
        // found for it.
        SelectVideo isClose = isCheckSelectVideoOpen(termId);
        if (isClose != null) {
            List<TermInfo> termList = new ArrayList<>();
            TermInfo termInfo = new TermInfo();
            termInfo.setTermid(termId);
            termInfo.setVideoType(closeType);
            termList.add(termInfo);
            requestSelectVideo(termList);
        }
    }
}
