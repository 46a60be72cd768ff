package com.fenratia.srpaas.video.prestener.impl;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.CameraEvent;
import com.fenratia.srpaas.video.event.SceneModeEvent;
import com.fenratia.srpaas.video.model.IMeetVideoModel;
import com.fenratia.srpaas.video.model.IVideoSenceModel;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.entry.RenderEntry;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.fenratia.srpaas.video.prestener.IVideoSceneMgrPrestener;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.view.IVideoView;
import com.fenratia.srpaas.video.widget.view.IVideoSceneMgr;
import com.fenratia.srpaas.video.widget.view.ScrollLayout;
import java.util.List;
import java.util.Observer;

/**
 * Arranges the meeting scenes (large, small window, gallery, watch share) as pages of
 * mScrollLayout as members join and leave and cameras open and close.
 */
public class VideoSceneMgrPrestenerImpl implements IVideoSceneMgrPrestener , Observer {
    private String TAG;
    private SRLog log;
    private IMeetVideoModel meetVideoModel;
    private IVideoSceneMgr mControlView;
    private IVideoView videoView;
    private ScrollLayout mScrollLayout;
    private IVideoSenceModel videoSenceModel;

    private Handler mHandler;

    @Override
    public void updateVideoModeSence(final Context context, final boolean isNewJoin, final int termId, final boolean isShare){
        // With a null or empty member list nothing changes, not even the page indicator.
        List<MemberInfo> memberInfoList = meetVideoModel.getMemberInfoList();
        if (memberInfoList != null && memberInfoList.size()>0){
            // These flags, the page and the share terminal are read now, before the post, so the
            // runnable acts on the state at call time even if the views change before it runs.
            final boolean isGarrayModeSence = mControlView.isGarraySenceMode(); // 画廊
            final boolean isWatchShareModeSence = mControlView.isWatchShareSenceMode(); // 观看者共享
            final boolean isLargeModeSence = mControlView.isLargeSenceMode(); // 主讲人
            final int currentPage = mScrollLayout.getCurScreen();
            final int duoTermId = meetVideoModel.getDuoTermId();
            final int size = memberInfoList.size();
            log.E("onRenderCallBackCall。。。updateVideoModeSence... size:"+size+"  isNewJoin:"+isNewJoin+" termId:"+termId+"  duoTermId:"+duoTermId+" isShare:"+isShare+"..画廊:"+isGarrayModeSence+" 观看者共享模式:"+isWatchShareModeSence+" 主讲人模式:"+isLargeModeSence
                +" currentPage:"+currentPage);
            StringUtil.writeToFile(TAG, "updateVideoModeSence... size:"+size+"  isNewJoin:"+isNewJoin+" termId:"+termId+"  duoTermId:"+duoTermId+" isShare:"+isShare+"..画廊:"+isGarrayModeSence+" 观看者共享模式:"+isWatchShareModeSence+" 主讲人模式:"+isLargeModeSence
                    +" currentPage:"+currentPage);
            // Runs at once, not through the handler, and only when the sharing terminal has left.
            if (!isNewJoin && termId == duoTermId){
                closeOtherShare(duoTermId);
            }
            // All scene and page changes go through mHandler, in posting order, after the snapshot
            // above.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isNewJoin) {
                        log.E("updateVideoModeSence...isNewJoin...true");
                        StringUtil.writeToFile(TAG, "updateVideoModeSence...isNewJoin...true...termId:" + termId
                                + " duoTermId:" + duoTermId);
                        if (termId == duoTermId) { // 当前新增的是共享端
                            // The large scene is removed before the share scene is added, so both
                            // are never shown together.
                            if (isLargeModeSence) removeLarageModeSence(); // 移除主讲人模式
                            if (!isWatchShareModeSence) addWatchShareSence(context); // 添加观看者共享界面

                            // Thresholds used throughout: a small window needs at least 2 members,
                            // a gallery at least 3. Example: size 2 gives a small window but no
                            // gallery.
                            if (size > 1) { // 添加 小窗口
                                if (!mControlView.isWatchSmallVideo())addWatchSmallView();
                            }

                            if (size >= 3) { // 添加画廊
                                if (!isGarrayModeSence) {
                                    addGarraySence(context);
                                } else {
                                    addGarraySenceItem();
                                }
                            }

                        } else {    //不是共享端加入
                            if (isWatchShareModeSence) { // 有共享
                                if (isLargeModeSence) removeLarageModeSence(); // 移除主讲人模式
                                if (size > 1) { // 添加 小窗口
                                    if (!mControlView.isWatchSmallVideo())addWatchSmallView();
                                }
                                if (isGarrayModeSence) {
                                    if (size >= 3) { // 如果人数够 添加到画廊中
                                        addGarraySenceItem();
                                    }
                                } else {
                                    if (size >= 3) { // 否则判断是否可以添加画廊
                                        addGarraySence(context);
                                    }
                                }

                            } else { // 无共享
                                if (!isLargeModeSence) {
                                    addLargeSence(context, meetVideoModel.getConfId(), meetVideoModel.getCurrentNickName()); // 切换到主讲人模式
                                }

                                // 是否开启小窗口
                                if (mControlView.isLargeSenceMode() && size > 1) { // 如果当前处于主讲人模式
                                    log.E("addLargeSence。。。updateVideoModeSence ....isSmallVideo:" + mControlView.isSmallVideo());
                                    if (!mControlView.isSmallVideo()) addSmallVideo();
                                }

                                if (isGarrayModeSence) {
                                    if (size >= 3) {
                                        // 更新画廊
                                        log.E("updateVideoModeSence...更新画廊模式数据....");
                                        addGarraySenceItem();
                                    }
                                } else {
                                    if (size >= 3) {
                                        addGarraySence(context);    //切换到画廊
                                    }
                                }
                            }
                        }

                        if (isShare) {
                            // While sharing in mode 3 the current page is kept and only the
                            // indicator is refreshed; otherwise the view jumps to the share page.
                            if (videoSenceModel.getVideoSenceMode() == 3) {
                                log.E("设置滑动到哪页...77..getCurScreen="+mScrollLayout.getCurScreen());
                                videoView.setPageControl(mScrollLayout.getChildCount(), mScrollLayout.getCurScreen());
                            }else {
                                log.E("设置滑动到哪页...66..1");
                                setmScrollLayoutToScreen(Configure.SencePage.SHARE_MODE_page);
                            }
                        } else {
                            int pageCount = mScrollLayout.getChildCount();
                            log.I("updateVideoModeSence....1212....新终端加入时页数..pageCount:" + pageCount + "  currentPage:" + currentPage+" getCurScreen:"+mScrollLayout.getCurScreen());
                            StringUtil.writeToFile(TAG, "新终端加入时页数...pageCount:" +pageCount);
                            videoView.setPageControl(pageCount, mScrollLayout.getCurScreen());
                        }
                    } else { // 参会人离开
                        log.E("updateVideoModeSence...isNewJoin...false");
                        StringUtil.writeToFile(TAG, "updateVideoModeSence...isNewJoin...false..termId:"
                                + termId + " duoTermId:" + duoTermId);
                        if (termId == duoTermId) { // 共享离开
                            if (isWatchShareModeSence) {
                                removeWatchShareSence();//去除共享界面
                            }


                            // The large scene is always rebuilt when the sharer leaves: added if
                            // missing, otherwise removed and added again.
                            if (!isLargeModeSence) {
                                addLargeSence(context, meetVideoModel.getConfId(), meetVideoModel.getCurrentNickName()); // 添加主讲人模式
                            } else {
                                removeLarageModeSence();
                                addLargeSence(context, meetVideoModel.getConfId(), meetVideoModel.getCurrentNickName()); // 添加主讲人模式
                            }

                            //是否开启小窗口
                            if (mControlView.isLargeSenceMode()) { // 如果当前处于主讲人模式
                                if(size > 1){
                                    if (!mControlView.isSmallVideo()) {
                                        addSmallVideo();
                                    }
                                }
                            }
                            if (isGarrayModeSence) {
                                // While still sharing, the gallery is dropped below 3 members but
                                // otherwise left as is; the leaver's item is not removed.
                                if (isShare) {
                                    if (size < 3) {
                                        removeGarrayModeSence();
                                    }
                                } else {
                                    if (size < 3) {
                                        removeGarrayModeSence();
                                    } else {
                                        removeGarraySenceItem(termId);
                                    }
                                }
                            }
                        } else { // 非共享人离开
                            if (isWatchShareModeSence) { // 如果自己在观看者模式
                                if (size <= 1) {
                                    if (mControlView.isWatchSmallVideo()) removeWatchSmallView();
                                }
                                if (isGarrayModeSence) {
                                    if (size < 1) {
                                        removeGarrayModeSence();//移除画廊
                                    } else {
                                        removeGarraySenceItem(termId);//只移除离开人
                                    }
                                }
                            } else {//主讲人模式
                                if (isLargeModeSence) { // 如果当前处于主讲人模式
                                    if (size <= 1) {
                                        if (mControlView.isSmallVideo()) removeSmallVideo();
                                    }
                                }
                                if (isGarrayModeSence) {
                                    if (size < 3) {
                                        removeGarrayModeSence();//移除画廊
                                    } else {
                                        removeGarraySenceItem(termId);//只移除离开人
                                    }
                                }
                            }
                        }

                        int pageCount = mScrollLayout.getChildCount();
                        log.E("updateVideoModeSence..参会人离开时页数......pageCount:" + pageCount+" currentPage:"+currentPage);
                        StringUtil.writeToFile(TAG, "参会人离开时页数...pageCount:" +pageCount);
                        // After a leave, stay on the page seen before the change if it still
                        // exists, otherwise step back one. Example: currentPage 2 with pageCount
                        // now 2 moves to page 1; currentPage 0 with pageCount 0 calls setToScreen
                        // nowhere.
                        if(currentPage < pageCount) { // 设置滑动到哪页...
                            mScrollLayout.setToScreen(currentPage);
                        }else {
                            if(currentPage > 0){
                                mScrollLayout.setToScreen(currentPage - 1);
                            }

                            // Only reached when the old page no longer exists; currentPage - 1 ==
                            // 0 means the view was on page 1 and has just been moved to page 0.
                            if (meetVideoModel.isAudioMeet() && (currentPage - 1 == 0)) { // 音频会议中切回第一页时切换布局
                                SceneModeEvent.getInstance().changSenceMode();
                            }
                        }
                        log.E("设置滑动到哪页...1111.."+"getCurScreen="+mScrollLayout.getCurScreen());
                        videoView.setPageControl(pageCount, mScrollLayout.getCurScreen());
                    }
                            // Runs after both join and leave handling.
                            mControlView.setCurrentTermId(meetVideoModel.getCurrentTermId());
                            updateSelectModeRemoteVideo(isNewJoin, isShare, termId);
                }
            });
        }
    }

    /**
     * The share terminal is reset to 0 only when a share view was actually removed, so later calls
     * stop treating the former sharer as the share terminal.
     */
    private void removeWatchShareSence() {
        View view = mControlView.removeWatchShareSence();
        if (view != null && mScrollLayout != null) {
            StringUtil.writeToFile(TAG, "移除观看者共享模式" + ".....removeWatchShareSence");
            mScrollLayout.removeView(view);

            // 当观看者共享模式被移出时，清除当前共享者
            if (meetVideoModel.getDuoTermId() != 0) {
                log.E("观看者共享模式被移出时，清除当前共享者....setDuoTermId:0");
                meetVideoModel.setDuoTermId(0);
            }
        }
    }

    @Override
    public void openOrCloseCamera(boolean isOpen, int termId) {
        log.E("SRVideoActivity..openOrCloseCamera" + "..isOpen:" + isOpen + "  termId: " + termId + " getLargeTermId: " + videoSenceModel.getLargeTermId() + " getSmallTermId: " + videoSenceModel.getSmallTermId() + " getCurrentTermId: " + meetVideoModel.getCurrentTermId());
        StringUtil.writeToFile(TAG,"VideoSceneMgrPrestenerImpl"+"...openOrCloseCamera..isOpen:"+isOpen+" termId:"+termId);
        // termId 0 goes to isOpenOrCloseLocalCamera with the inverse of isOpen.
        if (isOpen) {
            if (termId == 0) {
                log.E("openOrCloseLocalCamera..11");
                isOpenOrCloseLocalCamera(false);
            } else {
                // For our own term only the local camera is opened; openCameraSelect returns at
                // once for this id.
                if (termId == meetVideoModel.getCurrentTermId()) {
                    log.E("openOrCloseLocalCamera....44444");
                    CameraEvent.getInstance().openLocalCamera(true);
                }
                openCameraSelect(termId);
            }
        } else {
            if (termId == 0) {
                isOpenOrCloseLocalCamera(true);
            } else {
                if (termId == meetVideoModel.getCurrentTermId()) {
                    CameraEvent.getInstance().colseLocalCamera(true);
                }
                // If the closed term was on screen (large or small in mode 1, watch small in mode
                // 4), a no-image render replaces its video.
                closeRemoteVideo(termId);
                if (videoSenceModel.getVideoSenceMode() == 1) {
                    if (termId == videoSenceModel.getLargeTermId() || termId == videoSenceModel.getSmallTermId()) {
                        renderNoImageLarge(false);
                    }
                } else if (videoSenceModel.getVideoSenceMode() == 4) {
                    if (termId == videoSenceModel.getWatchSmallTermId()) renderNoImageShare(false);
                }
            }
        }

        // The gallery is refreshed after both opening and closing, always with isOpen false.
        if (mControlView.isGarraySenceMode() && videoSenceModel.getVideoSenceMode() == 2) {
            setUpdateGalleryModeSence(false);
        }

    }

    private void openCameraSelect(int termId) {
        log.E("相机打开...." + termId + "  isShareOwnSenceMode : " + mControlView.isShareOwnSenceMode() + "  getLargeTermId: " + videoSenceModel.getLargeTermId() + "  getSmallTermId: " + videoSenceModel.getSmallTermId() + "  getWatchSmallTermId: " + videoSenceModel.getWatchSmallTermId());
        // No remote stream is selected for term 0 or our own term, nor while our own share scene
        // or mode 3 is shown.
        if (termId == 0 || termId == meetVideoModel.getCurrentTermId()) return;
        if (mControlView.isShareOwnSenceMode() || videoSenceModel.getVideoSenceMode() == 3)
            return;
        // In mode 1 only the large and small terms get a stream, large as the big type and small
        // as the small type; any other term is ignored.
        if (videoSenceModel.getVideoSenceMode() == 1) {
            if (termId == videoSenceModel.getLargeTermId()) {
                selectRemoteVideo(termId, ConfigureModelImpl.selectVideoType.videoBigType);
            } else if (termId == videoSenceModel.getSmallTermId()) {
                selectRemoteVideo(termId, ConfigureModelImpl.selectVideoType.videoSmallType);
            }
        } else if (videoSenceModel.getVideoSenceMode() == 2) {

            // The render list is fetched again on each step; a NullPointerException or
            // IndexOutOfBoundsException while scanning is logged and ends the scan with no
            // selection.
            try {
                if(mControlView.getRenderEntryList() != null){
                    int size = mControlView.getRenderEntryList().size();
                    for (int i = 0; i < size; i++) {
                        RenderEntry renderEntry = mControlView.getRenderEntryList().get(i);
                        if (renderEntry != null) {
                            if (renderEntry.getTermId() == termId) {
                                selectRemoteVideo(termId, ConfigureModelImpl.selectVideoType.videoSmallType);
                                break;
                            }
                        }
                    }
                }
            } catch (NullPointerException npe) {
                StringUtil.Exceptionex(TAG,"***画廊模式***NullPointerException",npe);
            } catch (IndexOutOfBoundsException e) {
                StringUtil.Exceptionex(TAG,"***画廊模式***IndexOutOfBoundsException",e);
            }
        } else if (videoSenceModel.getVideoSenceMode() == 4) {
            // Only selected when the watch small view is shown and shows this term.
            if (mControlView.isWatchSmallVideo()) {
                if (termId == videoSenceModel.getWatchSmallTermId()) {
                    selectRemoteVideo(termId, ConfigureModelImpl.selectVideoType.videoSmallType);
                }
            }
        }
    }

    /**
     * Sent as message 10003 with the boxed isOpen as obj, so the gallery update runs later on the
     * handler's queue, after work already queued there.
     */
    private void setUpdateGalleryModeSence(final boolean isOpen){
        log.E("修改画廊模式..setUpdateGalleryModeSence...111:  isOpen:"+isOpen);
        mHandler.sendMessage(mHandler.obtainMessage(10003, isOpen));
    }

    private void setUpdateGalleryModeSenceMsg(final boolean isOpen) {
        // Uses the member list without ourselves; null or empty leaves the gallery untouched.
        List<MemberInfo> memberInfoList = meetVideoModel.getRemoveSelfMemberList();
        if (memberInfoList != null && memberInfoList.size() > 0) {
            log.E("重新选流..setUpdateGalleryModeSence...memberInfoList:" + memberInfoList.size()+"  isOpen:"+isOpen);
            // The sort order is stored in every mode, but render lists are rebuilt only in mode 2.
            videoSenceModel.setGalleryTermIdSortList(memberInfoList);
            if (videoSenceModel.getVideoSenceMode() == 2) {
                updateGalleryRenderListToHandler();
                updateGalleryMRenderListToHandler();
            }

            // Page videos are opened only when isOpen is true.
            if (isOpen) openPageVideoList(memberInfoList);
        }

    }

}
