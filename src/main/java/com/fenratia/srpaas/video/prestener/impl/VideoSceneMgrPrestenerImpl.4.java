package com.fenratia.srpaas.video.prestener.impl;

import android.os.Handler;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.ControlEvent;
import com.fenratia.srpaas.video.model.ICameraModel;
import com.fenratia.srpaas.video.model.IMeetVideoModel;
import com.fenratia.srpaas.video.model.IVideoSenceModel;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.prestener.IVideoSceneMgrPrestener;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.util.TvToolsUtil;
import com.fenratia.srpaas.video.widget.view.IVideoSceneMgr;
import com.fenratia.srpaas.video.widget.view.ScrollLayout;
import java.util.List;
import java.util.Observer;
import org.fenratia.srpass.render.GLFrameRenderer;

/**
 * Presenter that picks which remote streams to open for each scene mode. It keeps the large, small
 * and share terminal ids in videoSenceModel and resizes the active view on orientation changes.
 */
public class VideoSceneMgrPrestenerImpl implements IVideoSceneMgrPrestener, Observer {
    private SRLog log;
    private String TAG;
    private IMeetVideoModel meetVideoModel;
    private Handler mHandler;
    private IVideoSceneMgr mControlView;
    private boolean isScroll;
    private IVideoSenceModel videoSenceModel;
    private ICameraModel cameraModel;
    private ScrollLayout mScrollLayout;
    private int sw;
    private int sh;
    private GLFrameRenderer watchShareRenderer;

    public void isOpenOrCloseLocalCamera(boolean localCamera) {
        // The previous state is read only for the log, before the new one is stored.
        boolean isCurrentCameraState=cameraModel.getOpenOrCloseCamera();
        log.E("openOrCloseLocalCamera....更新视频的相机...localCamera: "+localCamera+" isCurrentCameraState:"+isCurrentCameraState);
        ControlEvent.getInstance().refreshLoalVideo(localCamera);
        cameraModel.setOpenOrCloseCamera(localCamera);
        // The local view change is posted as message 108 and applied on the handler's thread.
        mHandler.sendMessage(mHandler.obtainMessage(108, localCamera));
    }

    @Override
    public void selectModeRemoteVideo() {
        StringUtil.writeToFile(TAG,"selectModeRemoteVideo...设置模式对应的选流...........getVideoSenceMode:"+videoSenceModel.getVideoSenceMode());
        log.E("SRVideoActivity...selectModeRemoteVideo...设置模式对应的选流..000000000000000000000000000000000000000000000.........getVideoSenceMode:"
                +videoSenceModel.getVideoSenceMode());
        int term_Id=0;
        List<MemberInfo> mlist=meetVideoModel.getRemoveSelfMemberList();
        // With no other members there are no remote streams to select. Only the share or self view
        // is set up here.
        if (mlist == null||mlist.size() == 0) {
            if (videoSenceModel.getVideoSenceMode() == 4) {
                openRemoteShareVideo(meetVideoModel.getDuoTermId());
                // A duo id that is 0 or the local terminal means this side owns the share, so
                // nothing is watched.
                if (meetVideoModel.getDuoTermId() != meetVideoModel.getCurrentTermId()&&meetVideoModel.getDuoTermId()!=0) {
                    videoSenceModel.setWatchShareTermId(meetVideoModel.getDuoTermId());
                    // Small id 0 means the watched share has no small remote view.
                    setWatchShareSmall(0);
                } else {
                    videoSenceModel.setOwnShareTermId(meetVideoModel.getCurrentTermId());
                }
            } else {
                setLargeSenceTermId(meetVideoModel.getCurrentTermId());
                videoSenceModel.setSmallTermId(0);
            }
            setLarageSmallMember();
            return;
        }
        try {
            int length = mlist.size();
            StringUtil.writeToFile(TAG,"selectModeRemoteVideo...设置模式对应的选流...length="+length+"    SenceMode:"+videoSenceModel.getVideoSenceMode());
            if (length < 1) {
                setLargeSenceTermId(meetVideoModel.getCurrentTermId());
                videoSenceModel.setSmallTermId(0);
                setLarageSmallMember();
            } else {
                if (videoSenceModel.getVideoSenceMode() == 1) {
                    if (mControlView.isGarraySenceMode()) {
                        mControlView.changeGalaryCurItem(-1);
                    }
                    if (length == 1) {
                        term_Id = mlist.get(0).getTermid();
                        // Swapped layout puts self large and the remote small on a low stream.
                        // Otherwise the remote is large on a high stream and self is small.
                        boolean isChangeLarageSmall = isChangeLarageSmall();
                        if (isChangeLarageSmall) {
                            StringUtil.writeToFile(TAG,"SRVideoActivity.22getSmallTermId:"+videoSenceModel.getSmallTermId());
                            setLargeSenceTermId(meetVideoModel.getCurrentTermId());
                            videoSenceModel.setSmallTermId(term_Id);
                            openLowRemoteCloseOtherVideo(term_Id, 0);
                        } else {
                            setLargeSenceTermId(term_Id);
                            videoSenceModel.setSmallTermId(meetVideoModel.getCurrentTermId());
                            openHighRemoteCloseOtherVideo(term_Id, 0);
                        }
                        setLarageSmallMember();
                    } else {
                        term_Id = getFocusId(mlist, false);
                        boolean isChangeLarageSmall = isChangeLarageSmall();
                        if (isChangeLarageSmall) {
                            setLargeSenceTermId(meetVideoModel.getCurrentTermId());
                            videoSenceModel.setSmallTermId(term_Id);
                            openLowRemoteCloseOtherVideo(term_Id, 0);
                        } else {
                            int oldBigTermId=getselectBigVideo();
                            log.E("SRVideoActivity..oldBigTermId: "+oldBigTermId+" getLargeTermId:"+videoSenceModel.getLargeTermId());
                            // Switch streams only when both the model's large id and the
                            // previously selected big id are set and the new focus differs.
                            // Otherwise the focus is reopened in high quality as-is.
                            if (videoSenceModel.getLargeTermId() != 0&&oldBigTermId!=0&&term_Id!=oldBigTermId) {// 切流
                                int closeId = videoSenceModel.getLargeTermId();
                                videoSenceModel.setSmallTermId(meetVideoModel.getCurrentTermId());
                                boolean isIscamera_on=meetVideoModel.getIsCamera_on(term_Id);
                                if(isIscamera_on) {
                                    setLargeSenceTermId(term_Id);
                                    // The old large terminal is handed over as closeId, so the new
                                    // high stream is opened with it rather than closing it first.
                                    openAndDelayHighRemoteVideo(term_Id, closeId,true);
                                }
                                else {
                                    setLargeSenceTermId(term_Id);
                                    // The local terminal is never closed as a remote stream. When
                                    // the new focus has no camera, only the old large stream is
                                    // dropped.
                                    if(closeId!=meetVideoModel.getCurrentTermId()){
                                        closeRemoteVideo(closeId);
                                    }
                                }
                            } else {// 不切流
                                log.E("SRVideoActivity....selectModeRemoteVideo..主讲人模式下..term_Id : " + term_Id+"  getCurrentTermId:"+meetVideoModel.getCurrentTermId());
                                setLargeSenceTermId(term_Id);
                                videoSenceModel.setSmallTermId(meetVideoModel.getCurrentTermId());
                                openHighRemoteCloseOtherVideo(term_Id, 0);
                            }
                        }
                        log.E("LargeVideoSceneonRender..setLarageSmallMember..2262261....设置大小平");
                        setLarageSmallMember();
                    }
                } else if (videoSenceModel.getVideoSenceMode() == 2) {
                    // The large or watch-share view is left first, so the gallery can take the
                    // screen.
                    if(mControlView.isLargeSenceMode()){
                        mControlView.changeLargeView();
                    }else if(mControlView.isWatchShareSenceMode()){
                        mControlView.changeWatchShareView();
                    }
                    int currentPage =  mScrollLayout.getCurScreen();
                    log.E("addGarraySencecreateGridViewToLayout..selectModeRemoteVideo..changeGalaryCurItem.画廊模式 currentPage"+currentPage+" isWatchShareSenceMode: "+mControlView.isWatchShareSenceMode());
                    // On a box, a watched share stream is closed on entering the gallery.
                    if(TvToolsUtil.isBox()&&mControlView.isWatchShareSenceMode()) {
                        log.E("selectModeRemoteVideo..changeGalaryCurItem.画廊模式 关闭共享流" + meetVideoModel.getDuoTermId());
                        closeRemoteShareVideo(meetVideoModel.getDuoTermId());
                    }
                    term_Id = getFocusId(mlist, false);
                    int lockId = getGrallyLockId();
                    StringUtil.writeToFile(TAG,"SRVideoActivity..当前画廊模式页...term_Id:" + term_Id+"  lockId:"+lockId+" currentPage:"+currentPage);
                    log.E("addGarraySencecreateGridViewToLayout..当前画廊模式页...term_Id:" + term_Id+"  lockId:"+lockId+" currentPage:"+currentPage);
                    setLargeSenceTermId(term_Id);
                    videoSenceModel.setSmallTermId(meetVideoModel.getCurrentTermId());
                    // The first Configure.OTHER_MODE_NUM screens of the scroll layout come before
                    // the gallery pages. For example, with OTHER_MODE_NUM 2, screen 3 gives
                    // gallery page 1, and screen 1 gives -1, which skips the gallery update below.
                    int gallaryCurPage=currentPage-Configure.OTHER_MODE_NUM;
                    log.E("addGarraySencecreateGridViewToLayout..当前画廊模式页...gallaryCurPage:"+gallaryCurPage);
                    StringUtil.writeToFile(TAG,"SRVideoActivity..当前画廊模式页...gallaryCurPage:"+gallaryCurPage);
                    mControlView.changeGalaryCurItem(gallaryCurPage);
                    if(gallaryCurPage>=0){
                        setUpdateGalleryModeSence(true);
                    }
                } else if (videoSenceModel.getVideoSenceMode() == 4) {
                    if (mControlView.isGarraySenceMode()) {
                        mControlView.changeGalaryCurItem(-1);
                    }
                    openRemoteShareVideo(meetVideoModel.getDuoTermId());
                    if (meetVideoModel.getDuoTermId() != meetVideoModel.getCurrentTermId()&&meetVideoModel.getDuoTermId()!=0) {
                        videoSenceModel.setWatchShareTermId(meetVideoModel.getDuoTermId());
                        // isShareSmall keeps a self lock from putting the local terminal in the
                        // small view next to the share.
                        int smallTermId = getFocusId(mlist, true);
                        setWatchShareSmall(smallTermId);
                        openLowRemoteCloseOtherVideo(smallTermId, meetVideoModel.getDuoTermId());
                    } else {
                        videoSenceModel.setOwnShareTermId(meetVideoModel.getCurrentTermId());
                        openLowRemoteCloseOtherVideo(0, 0);
                    }
                    setLarageSmallMember();
                }
                else if (videoSenceModel.getVideoSenceMode() == 3) {
                    openLowRemoteCloseOtherVideo(0, 0);
                }
            }
        }catch (Exception e) {
            StringUtil.Exceptionex(TAG,"***selectModeRemoteVideo***Exception***", e);
        }
    }

    /**
     * Picks the terminal to focus on, in this order: the lock id, then the current speaker if its
     * member info exists, then the master. With no lock, a result of 0 or of the local terminal
     * falls back to the first non-self member. With a lock, self is replaced only when
     * isShareSmall is true. On an exception, whatever id was set so far is returned (0 if none).
     */
    private int getFocusId(List<MemberInfo>mlist,boolean isShareSmall){
        int term_Id=0;
        try {
            log.E("getFocusId..getGrallyLockId.getLockId:"+ meetVideoModel.getLockId()
                    + " getCurrentSpeakerId:" + meetVideoModel.getCurrentSpeakerId()+" getMasterId:"+ meetVideoModel.getMasterId()+" getCurrentTermId:" + meetVideoModel.getCurrentTermId());
            if (meetVideoModel.getLockId() != 0) {
                term_Id = meetVideoModel.getLockId();
                if(isShareSmall&&term_Id== meetVideoModel.getCurrentTermId()){
                    term_Id=getTermIdNoSelf(mlist);
                }
            } else {
                if (meetVideoModel.getCurrentSpeakerId() != 0) {
                    MemberInfo mi = meetVideoModel.getMemberInfo(meetVideoModel.getCurrentSpeakerId());
                    if (mi != null)
                        term_Id = meetVideoModel.getCurrentSpeakerId();
                    else {
                        if (meetVideoModel.getMasterId() != 0)
                            term_Id = meetVideoModel.getMasterId();
                    }
                } else {
                    if (meetVideoModel.getMasterId() != 0)
                        term_Id = meetVideoModel.getMasterId();
                }
                if (term_Id == meetVideoModel.getCurrentTermId()) {
                    term_Id = getTermIdNoSelf(mlist);
                }
                else if (term_Id == 0) {
                    term_Id = getTermIdNoSelf(mlist);
                }
            }
        } catch (Exception e) {
            StringUtil.Exceptionex(TAG,"***getFocusId***Exception***", e);
        }
        StringUtil.writeToFile(TAG,"getFocusId.....term_Id:"+term_Id);
      return   term_Id;
    }

    private int getTermIdNoSelf(List<MemberInfo>mlist){
        int term_Id =0;
        if (mlist != null&&mlist.size()>0) {
            term_Id = mlist.get(0).getTermid();
            if (term_Id == meetVideoModel.getCurrentTermId()) {
                // When the first member is the local terminal, the second entry is taken instead,
                // so the list needs at least two entries in that case.
                term_Id = mlist.get(1).getTermid();
            }
        }
        StringUtil.writeToFile(TAG,"getTermIdNoSelf.....term_Id:"+term_Id);
        return term_Id;
    }


    private void setWatchShareSmall(int smallTermId) {
        log.E("setWatchShareSmall....设置共享模式小屏显示....  smallTermId: "+smallTermId+"..getCurrentTermId:"+meetVideoModel.getCurrentTermId());
        videoSenceModel.setWatchSmallTermId(smallTermId);
    }
    @Override
    public void requestStopSendDualVideo() {
        // A duo id of 0 means no share stream is open, so there is nothing to close.
        if(meetVideoModel.getDuoTermId()==0){
            return;
        }
       closeRemoteShareVideo(meetVideoModel.getDuoTermId());
    }

    @Override
    public void updateMeetingStatus(int type, boolean change) {
       if( mControlView.isDriveModeSence()){
            mControlView.updateDriveMeetingStatus(type, change);
        }
    }

    @Override
    public boolean getScreenStatus() {
        return videoSenceModel.getScreenStatus();
    }

    @Override
    public void setScreenStatus(boolean screenStatus) {
        videoSenceModel.setScreenStatus(screenStatus);
    }



    @Override
    public void onConfigurationChanged(boolean isScreen, int w, int h) {
        log.E("VideoCapture....onConfigurationChanged.....setRequestedOrientation...isScroll: " + isScroll);
        // Stored before changeScreen, which reads sw and sh.
        sw=w;
        sh=h;
        videoSenceModel.setScreenStatus(isScreen);
        // The scroll layout is resized only while scrolling is active.
        if (isScroll) {
            mScrollLayout.onChangeScreen(true, w, h);
        }
        changeScreen(isScreen);
    }

    @Override
    public void updateLargeNameLayout(boolean isShow) {
        mControlView.updateLargeNameLayout(isShow);
    }

    @Override
    public int getSmallVideoTop() {
        return mControlView.getSmallVideoTop();
    }

    @Override
    public void isShowOrHideSmallVideo(boolean isShow) {
        // Posted as message 101 so the view change runs on the handler's thread.
        mHandler.sendMessage(mHandler.obtainMessage(101,isShow));
    }

    @Override
    public void removeLargeSenceSamllView() {
        if(mControlView !=null)
            mControlView.removeLargeSenceSamllView();
    }

    @Override
    public void setMaster() {
        // The watch-share small view is recomputed only while that view is shown.
        if( mControlView.isWatchShareSenceMode()){
            int smallTermId = getFocusId(meetVideoModel.getRemoveSelfMemberList(), true);
            setWatchShareSmall(smallTermId);
        }
    }

    private void changeScreen(boolean screenStatus) {
        log.E("VideoCapture..onConfigurationChanged(changeScreen)...:" + screenStatus);
        if (!screenStatus) {
            // The smaller side is always passed as width for portrait and the larger for
            // landscape, whatever order w and h arrived in. For example, 1920x1080 in portrait
            // becomes setVertical(1080, 1920).
            if (sw < sh) {
                setVertical(sw, sh);
            } else {
                setVertical(sh, sw);
            }
        } else {
            if (sw > sh) {
                setlandscape(sw, sh);
            } else {
                setlandscape(sh, sw);
            }
        }
    }
    private void setlandscape(int width, int height) {
        log.E("setlandscape:onConfigurationChanged:SrLogi " + width + " : " + height);
        // In landscape the large renderer is not given new screen data. The local video is updated
        // only when that renderer exists.
        if(mControlView.isLargeSenceMode() && mControlView.getLargeGlFrameRenderer() !=null){
            mControlView.updateLocalVideo(videoSenceModel.getScreenStatus(),width,height);
        }
        if( mControlView.isWatchShareSenceMode()){
            if(mControlView.getWatchShareRenderer() !=null)
                mControlView.getWatchShareRenderer().updateScreenData(width, height);
          mControlView.updateWatchVideo(videoSenceModel.getScreenStatus());
        }
        if(mControlView.isGarraySenceMode()){
            mControlView.updateGallaryVideo(videoSenceModel.getScreenStatus(),width,height);
        }
        if(mControlView.isShareOwnSenceMode()){
            mControlView.updatShareOwnSenceMode(width, height);
        }
    }



    private void setVertical(int width, int height) {
        log.E("setVertical:onConfigurationChanged: " + width + " : " + height);
        if(mControlView.isLargeSenceMode()){
            if(mControlView.getLargeGlFrameRenderer() !=null)
                mControlView.getLargeGlFrameRenderer().updateScreenData(width, height);
           mControlView.updateLocalVideo(videoSenceModel.getScreenStatus(),width,height);
        }
        if( mControlView.isWatchShareSenceMode()){
            if(mControlView.getWatchShareRenderer() !=null) {
                watchShareRenderer=mControlView.getWatchShareRenderer();
                watchShareRenderer.updateScreenData(width, height);
            }
          mControlView.updateWatchVideo(videoSenceModel.getScreenStatus());
        }
        if(mControlView.isGarraySenceMode()){
            log.E("updateGallaryVideo.画廊..width:"+width+" height:"+height);
            mControlView.updateGallaryVideo(videoSenceModel.getScreenStatus(), width, height);
        }
        if(mControlView.isShareOwnSenceMode()){
            mControlView.updatShareOwnSenceMode(width, height);
        }
    }
    private void updateSelectModeRemoteVideo(boolean isjoin, boolean isShare,int termId) {
        int duoTermId=meetVideoModel.getDuoTermId();
        log.E("SRVideoActivity.....更新选流...updateSelectModeRemoteVideo..duoTermId:"+duoTermId
                +"  isShare: "+isShare+"  termId:"+termId+"  isNewJoin:"+isjoin+"  isWatchShareSenceMode: "+mControlView.isWatchShareSenceMode());
        // On a leave, a share-only stop closes just the share stream. A member leaving also closes
        // its share if it was the duo terminal, then its video. The selection is then redone for
        // joins and leaves alike.
        if (!isjoin) {
            if(isShare){
                closeOtherShare(termId);
            }else {
                if (duoTermId == termId) {
                  closeOtherShare(termId);
                }
                closeRemoteVideo(termId);
            }
        }
        selectModeRemoteVideo();
    }
    private void closeOtherShare(int termId){
        log.E("SRVideoActivity...关闭其他终端共享流: "+termId);
        closeRemoteShareVideo(termId);
        log.E("SRVideoActivity...关闭其他终端共享流时当前的模式..... "+videoSenceModel.getVideoSenceMode());
        // Without the share, mode 4 falls back to mode 1.
        if (videoSenceModel.getVideoSenceMode() == 4) {
            videoSenceModel.setVideoSenceMode(1);
        }
    }


}
