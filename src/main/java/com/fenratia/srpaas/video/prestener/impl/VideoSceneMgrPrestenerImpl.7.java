package com.fenratia.srpaas.video.prestener.impl;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.ShareEvent;
import com.fenratia.srpaas.video.model.IMeetVideoModel;
import com.fenratia.srpaas.video.model.ISharePicModel;
import com.fenratia.srpaas.video.model.IVideoSenceModel;
import com.fenratia.srpaas.video.model.entry.ImageItem;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.fenratia.srpaas.video.prestener.IVideoSceneMgrPrestener;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.util.TvToolsUtil;
import com.fenratia.srpaas.video.view.IVideoView;
import com.fenratia.srpaas.video.widget.view.IVideoSceneMgr;
import com.fenratia.srpaas.video.widget.view.ScrollLayout;
import java.util.List;
import java.util.Observer;

/**
 * Presenter for the video scene pages (large, gallery, watch-share, own-share). Several public
 * calls only post a message to mHandler, and the actual work runs there.
 */
public class VideoSceneMgrPrestenerImpl implements IVideoSceneMgrPrestener, Observer {

    private ISharePicModel sharePicModel;
    private IVideoView videoView;
    private SRLog log;
    private ScrollLayout mScrollLayout;
    private IVideoSceneMgr mControlView;
    private Handler mHandler;
    private String TAG;
    private IMeetVideoModel meetVideoModel;
    private IVideoSenceModel videoSenceModel;

    @Override
    public void onRenderCallBack(int id, int flag, int format, byte[] y, byte[] u, byte[] v, int width, int height, int length) {
        // In H.264 mode, frames in any format other than 6 are dropped before any state changes.
        if (ConfigureModelImpl.isH264 && format != 6) {
            return;
        }

        // Runs for every accepted frame, before the speaker handover and before the member-list
        // check.
        closeDelayVideo(id);
        meetVideoModel.setOnRenderCallBack(id, flag);

        // The first frame of the pending speaker moves it into the large view
        if (videoSenceModel.getLargeSpeakId() == id) {
            if (videoSenceModel.getLargeSpeakId() != videoSenceModel.getLargeTermId()) {
                // The previous large terminal is closed only when it is not the local terminal.
                // Mode 1 and the other modes use different close calls.
                if (videoSenceModel.getLargeTermId() != meetVideoModel.getCurrentTermId()) {
                    if (videoSenceModel.getVideoSenceMode() == 1) {
                        closeRemoteVideo(videoSenceModel.getLargeTermId());
                    } else {
                        closeRemoteBigVideo(videoSenceModel.getLargeTermId());
                    }
                }
                setLargeSenceTermId(videoSenceModel.getLargeSpeakId());
                // After the handover, the local terminal always takes the small slot.
                videoSenceModel.setSmallTermId(meetVideoModel.getCurrentTermId());
                setLarageSmallMember();
                videoSenceModel.setLargeSpeakId(0);
            }
        }


        List<MemberInfo> memberInfoList = meetVideoModel.getMemberInfoList();
        if (memberInfoList == null) {
            return;
        }
        // In mode 4, frames with flag 4 go to the share surfaces, but only from the watched share
        // terminal. Other frames go to the small watch view, but only from the watched small
        // terminal. All other frames are ignored.
        if (videoSenceModel.getVideoSenceMode() == 4) {
            if (flag == 4 && videoSenceModel.getWatchShareTermId() == id) {
                renderShare(id, mControlView.getWatchShareRenderer(), mControlView.getWatchShareSurface(), mControlView.getWatchShareH264Surface(), mControlView.getWatchShareH264Renderer(), width, height, y, u, v, length);
            } else if (flag != 4 && videoSenceModel.getWatchSmallTermId() == id) {
                onRender(id, flag, mControlView.getWatchSmallRenderer(), mControlView.getWatchSmallSurface(), mControlView.getWatchSmallH264Surface(), mControlView.getWatchSmallH264Renderer(), mControlView.getWatchSmallNoImg(), width, height, y, u, v, length);
            }
        } else if (videoSenceModel.getVideoSenceMode() == 1) {

            if (id == videoSenceModel.getLargeTermId()) {
                onRender(id, flag, mControlView.getLargeGlFrameRenderer(), mControlView.getLargeGlFrameSurface(), mControlView.getLargeGlH264FrameSurface(), mControlView.getLargeGlH264FrameRenderer(), mControlView.getLargeFrameNoImg(), width, height, y, u, v, length);

            } else if (id == videoSenceModel.getSmallTermId()) {
                onRender(id, flag, mControlView.getLargeGlFrameRenderer(), mControlView.getLargeGlFrameSurface(), mControlView.getLargeGlH264FrameSurface(), mControlView.getLargeGlH264FrameRenderer(), mControlView.getLargeFrameNoImg(), width, height, y, u, v, length);
            }
        } else if (videoSenceModel.getVideoSenceMode() == 2) {
            // Gallery mode never renders frames with flag 4.
            if (flag == 4) {
                return;
            }
            gelleryRender(id, flag, width, height, y, u, v, length);
        }
    }


    @Override
    public int getHeightSmallVideo() {
        return mControlView.getHeightSmallVideo();
    }

    @Override
    public int getWidthSmallVideo() {
        return mControlView.getWidthSmallVideo();
    }


    @Override
    public void changeLarageSmall() {
        List<MemberInfo> memberInfoList = meetVideoModel.getMemberInfoList();
        // Together, these three checks let the swap run only when there are exactly two members.
        if (memberInfoList == null || memberInfoList.size() <= 0) {
            return;
        }
        if (memberInfoList.size() >= 3) {
            return;
        }
        if (memberInfoList.size() <= 1) {
            return;
        }
        log.E("SRVideoActivity..changeLarageSmall..点击了大小屏切换了:" + memberInfoList.size());
        int smallTermId = videoSenceModel.getSmallTermId();
        int larageTermId = videoSenceModel.getLargeTermId();
        // Swap the large and small terminals before issuing the stream request, which reads the
        // new assignment.
        setLargeSenceTermId(smallTermId);
        videoSenceModel.setSmallTermId(larageTermId);
        // Only one stream request is sent: for the new large terminal if it is remote, otherwise
        // for the new small terminal if that one is remote. If both are local, none is sent.
        if (videoSenceModel.getLargeTermId() != meetVideoModel.getCurrentTermId()) {
            openHighRemoteCloseOtherVideo(videoSenceModel.getLargeTermId(), 0);
        } else if (videoSenceModel.getSmallTermId() != meetVideoModel.getCurrentTermId()) {
            openLowRemoteCloseOtherVideo(videoSenceModel.getSmallTermId(), 0);
        }
        setLarageSmallMember();
    }

    @Override
    public void remoteMic(MemberInfo memberInfo) {
        mHandler.sendMessage(mHandler.obtainMessage(109, memberInfo));
        // In gallery mode, the gallery scene is also refreshed right away, besides the posted
        // update.
        if (videoSenceModel.getVideoSenceMode() == 2) {
            setUpdateGalleryModeSence(false);
        }
    }

    @Override
    public void setMicStatus(boolean micState) {
        mHandler.sendEmptyMessage(105);
    }

    private void addWatchShareSence(Context context) {
        View view = mControlView.addWatchShareSence(context);
        if (view == null) {
            return;
        }
        log.E("addWatchShareSence.............");
        // Nothing is added and the mode is unchanged when mScrollLayout is null.
        if (null != mScrollLayout) {
            // Append when the layout has no more pages than SHARE_MODE_page. Otherwise insert at
            // that index, so the share page keeps a fixed position ahead of later pages.
            if (mScrollLayout.getChildCount() <= Configure.SencePage.SHARE_MODE_page) {
                StringUtil.writeToFile(TAG,"加入观看者共享界面...1111");
                mScrollLayout.addView(view);
            } else {
                StringUtil.writeToFile(TAG,"加入观看者共享界面...2222");
                mScrollLayout.addView(view, Configure.SencePage.SHARE_MODE_page);
            }
            // Mode 3 is kept as it is. Every other mode switches to 4.
            if (videoSenceModel.getVideoSenceMode() != 3) {
                videoSenceModel.setVideoSenceMode(4);
                if (TvToolsUtil.isBox()) {
                    videoView.changeToScence(3);
                }
            }
        }
    }

    @Override
    public void addShareOwnSence(Context context) {
        List<ImageItem> bitmapList = sharePicModel.getSelectPhotos();
        // An empty or null photo selection leaves all scenes untouched.
        if (bitmapList == null || bitmapList.size() <= 0) {
            log.I("addShareOwnSence......开始共享失败....bitmapList is null");

            return;
        }
        log.E("addShareOwnSence......开始共享.....size:" + bitmapList.size());

        View view = mControlView.addShareOwnViewSence(context, bitmapList);
        if (view == null) {
            return;
        }
        log.E("SRVideoActivity...addShareOwnlabel..........getFootHeight:" + videoView.getFootHeight());
        mControlView.addShareOwnlabel(videoView.getFootView(), videoView.getFootHeight());
        // The own-share view becomes the only page. Paging is reset to screen 0 with a page count
        // of 0, and scrolling is disabled.
        mScrollLayout.removeAllViews();
        mScrollLayout.setToScreen(0);
        videoView.setPageControl(0, 0);
        StringUtil.writeToFile(TAG,"加入自己的共享模式......");
        mScrollLayout.addView(view);
        mScrollLayout.setOnScroll(false);
        mScrollLayout.setOwnSendShare(true);

    }

    @Override
    public void removeShareOwnSence(final Context context, final boolean isRequestShare) {
        // Acts only while this client is the one sending the share. Otherwise the call does
        // nothing.
        if (sharePicModel.isBeingShared() && sharePicModel.isOwnSendShare()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mControlView.removeShareOwnViewSence();
                    StringUtil.writeToFile(TAG,"移出本人的共享模式.......");
                    mScrollLayout.removeAllViews();
                    // Share data is cleared before the member check. With no members, the method
                    // returns with the layout empty, the own-share flag still set on mScrollLayout
                    // and no share agreement sent.
                    sharePicModel.clearModelData();
                    List<MemberInfo> memberInfoList = meetVideoModel.getMemberInfoList();
                    if(memberInfoList == null || memberInfoList.size() == 0){
                        return;
                    }
                    // Scene flags are read after the own-share view is removed. They decide which
                    // pages are rebuilt.
                    boolean isGarrayModeSence = mControlView.isGarraySenceMode();
                    boolean isLargeModeSence = mControlView.isLargeSenceMode();
                    boolean isDriveModeSence = mControlView.isDriveModeSence();
                    boolean isWatchShareSenceMode = mControlView.isWatchShareSenceMode();
                    int videoSeneMode = videoSenceModel.getVideoSenceMode();
                    int size = memberInfoList.size();

                    StringUtil.writeToFile(TAG, "SRVideoActivity...移出共享...重新加入之前存在的模式.isLargeModeSence:" + isLargeModeSence + "  isGarrayModeSence:" + isGarrayModeSence + "   isWatchShareSenceMode:" + isWatchShareSenceMode + "  videoSeneMode:" + videoSeneMode + "  memberInfoList:" + size);
                    log.E("SRVideoActivity...removeShareOwnSence...重新加入之前存在的模式..isDriveModeSence:" + isDriveModeSence + "  isLargeModeSence:" + isLargeModeSence + "  isSmallVideo:" + mControlView.isSmallVideo() + "  isGarrayModeSence:" + isGarrayModeSence + "   isWatchShareSenceMode:" + isWatchShareSenceMode + "  videoSeneMode:" + videoSeneMode + "  memberInfoList:" + size + " isRequestShare:" + isRequestShare);
                    // Pages are re-added in a fixed order (drive, then large or watch-share, then
                    // gallery). This order determines each page's index in mScrollLayout.
                    if (isDriveModeSence) {
                        addDriveSecnce(context);
                    }

                    if (!isRequestShare) {
                        if (isWatchShareSenceMode) {
                            removeWatchShareSence();
                            removeWatchSmallView();
                        }
                        if (isLargeModeSence) {

                            addLargeSence(context, meetVideoModel.getConfId(),meetVideoModel.getCurrentNickName());

                            // The small video comes back if it was shown before, or if there is
                            // more than one member.
                            if (mControlView.isSmallVideo()) {
                                addSmallVideo();
                            } else {
                                if (size > 1) {
                                    addSmallVideo();
                                }
                            }
                        }
                    } else {

                        // When accepting another terminal's share, the large scene is replaced by
                        // the watch-share scene. The small watch view is added only with more than
                        // one member.
                        if (isLargeModeSence) {
                            removeLarageModeSence();
                            removeSmallVideo();
                        }
                        if (!isWatchShareSenceMode) {
                            addWatchShareSence(context);
                        }
                        if (size > 1 && !mControlView.isWatchSmallVideo()) {
                            addWatchSmallView();
                        }

                    }
                    if (isGarrayModeSence) {
                        addGarraySence(context);
                    }
                    mScrollLayout.setToScreen(Configure.SencePage.LARGE_MODE_page);
                    int page = mScrollLayout.getChildCount();
                    StringUtil.writeToFile(TAG,"移出自己的共享模式后还有....page:" + page);
                    log.E("设置滑动到哪页...1010..getCurScreen=" + mScrollLayout.getCurScreen() + " page:" + page);
                    // The page count is taken after all pages are re-added, so the indicator
                    // matches the rebuilt layout.
                    videoView.setPageControl(page, mScrollLayout.getCurScreen());
                    if (isRequestShare) {
                        videoView.changeSenceMode(4);
                    } else {
                        videoView.changeSenceMode(1);
                    }
                    mScrollLayout.setOwnSendShare(false);
                    mControlView.setCurrentTermId(meetVideoModel.getCurrentTermId());
                    if (meetVideoModel.getDuoTermId() != 0) {
                        log.E("SRVideoActivity...removeShareOwnSence自己的共享结束后，也相应的清除当前的共享着....setDuoTermId:0");
                        meetVideoModel.setDuoTermId(0);
                    }
                    // The other terminal's share is accepted last, after the own-share state, the
                    // flags and the duo terminal id are all cleared.
                    if (isRequestShare) {
                        log.E("SRVideoActivity...移出自己的共享后，同意别人的共享.....end");
                        ShareEvent.getInstance().AgreeRequestShare();
                    }
                }
            });
        }
    }

    @Override
    public void moveWacthSmallVideo(int height) {
        // Audio meetings have no small watch video to move.
        if (!meetVideoModel.isAudioMeet()) {
            StringUtil.writeToFile(TAG,"移出观看者共享模式中的小视屏..........moveWacthSmallVideo....");
            mControlView.moveWacthSmallVideo(height);
        }
    }

    @Override
    public void updateLargeVideoView(List<MemberInfo> memberInfoList) {
        // Posted as message 10004, so the view update runs on the handler's thread instead of the
        // caller's.
        mHandler.sendMessage(mHandler.obtainMessage(10004, memberInfoList));
    }

    /**
     * Updates either the large scene or the watch-share scene, never both. Exceptions in either
     * branch are logged and swallowed. The gallery refresh below is separate and runs only in
     * gallery mode with scene mode 2.
     */
    private void updateLargeVideoViewMsg(List<MemberInfo> memberInfoList) {
        if (mControlView.isLargeSenceMode()) {
            int largeTermId = videoSenceModel.getLargeTermId();
            int smallTermId = videoSenceModel.getSmallTermId();
            meetVideoModel.getCurrentTermId();
            try {
                MemberInfo largeMemberInfo = meetVideoModel.getMemberInfo(largeTermId);
                MemberInfo smallMemberInfo = meetVideoModel.getMemberInfo(smallTermId);
                // Called even when one or both member lookups return null. The per-member setters
                // below run only for non-null members.
                mControlView.updateLargeView(largeMemberInfo, smallMemberInfo);
                if (largeMemberInfo != null) {
                    log.E("更新主讲人界面...updateLargeVideoView...largeTermId:" + largeTermId + "  Tername:" + largeMemberInfo.getTername() + "..isIscamera_on:" + largeMemberInfo.isIscamera_on());
                    mControlView.setLarageMemberInfo(largeMemberInfo);
                }
                if (smallMemberInfo != null) {
                    log.E("更新主讲人界面...updateLargeVideoView...smallTermId:" + smallTermId + "  Tername:" + smallMemberInfo.getTername() + " isIscamera_on:" + smallMemberInfo.isIscamera_on());
                    mControlView.setSmallMemberInfo(smallMemberInfo);
                }
            } catch (Exception e) {
                StringUtil.Exceptionex(TAG, "***updateLargeVideoView**主讲人界面*Exception***", e);
            }
        } else if (mControlView.isWatchShareSenceMode()) {
            int watchShareTermId = videoSenceModel.getWatchShareTermId();
            int watchSmallTermId = videoSenceModel.getWatchSmallTermId();
            meetVideoModel.getCurrentTermId();
            try {
                // The share member is resolved through getWatchShareMemberInfo. Its state decides
                // whether the watch-share view is paused or resumed.
                MemberInfo largeMemberInfo = getWatchShareMemberInfo(watchShareTermId);
                if (largeMemberInfo != null) {
                    log.E("pauseOrResumeWatchShareView...watchShareTermId:" + watchShareTermId + "  Tername:" + largeMemberInfo.getTername() + " ..isIscamera_on:" + largeMemberInfo.isIscamera_on());
                    mControlView.setWatchShareMemberInfo(largeMemberInfo);
                    mControlView.pauseOrResumeWatchShareView(largeMemberInfo.getState());

                }
                MemberInfo smallMemberInfo = meetVideoModel.getMemberInfo(watchSmallTermId);
                if (smallMemberInfo != null) {
                    log.E("更新共享界面...updateLargeVideoView...watchSmallTermId:" + watchSmallTermId + "  Tername:" + smallMemberInfo.getTername() + " isIscamera_on:" + smallMemberInfo.isIscamera_on());

                    mControlView.setWatchSmallMemberInfo(smallMemberInfo);

                }
            } catch (Exception e) {
                StringUtil.Exceptionex(TAG, "***updateLargeVideoView**共享*Exception***", e);
            }
        }
        if (mControlView.isGarraySenceMode()) {
            if (videoSenceModel.getVideoSenceMode() == 2) {
                updateGalleryRenderListToHandler();
                updateGalleryMRenderListToHandler();
            }
        }
    }

    @Override
    public void setActiveVoice(MemberInfo speakInfo) {
        // Posted as message 10005, so handling happens on the handler's thread.
        mHandler.sendMessage(mHandler.obtainMessage(10005, speakInfo));
    }
}
