/*
 * Keeps the meeting view's layout state in a lazily created singleton: a member list for the
 * gallery, six terminal ids, a mode number and a screen flag. clearModelData sets every id and the
 * mode to 0, sets the flag to false and swaps in a new empty list. clear also discards the
 * instance.
 */
package com.fenratia.srpaas.video.model.impl;

import com.fenratia.srpaas.video.model.IVideoSenceModel;
import com.fenratia.srpaas.video.model.entry.MemberInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoSenceModelImpl implements IVideoSenceModel {

    private static VideoSenceModelImpl instance;
    /**
     * The model stores this list exactly as given, without sorting; MemberInfo.compareTo supplies
     * the order callers can sort by. The setter does not check for null, so only the initial value
     * and clearModelData guarantee an empty list.
     */
    private List<MemberInfo> galleryTermIdSortList = new ArrayList<>();
    /**
     * Every id resets to 0, so code reading these cannot tell a reset value from a terminal whose
     * id is 0.
     */
    private int largeSpeakId, largeTermId, smallTermId, watchShareTermId, watchSmallTermId, ownShareTermId;
    private int videoSenceMode;
    private boolean screenStatus;

    public static synchronized IVideoSenceModel getInstance() {
        if (instance == null) {
            instance = new VideoSenceModelImpl();
        }
        return instance;
    }

    @Override
    public void clear() {
        clearModelData();
        instance = null;
    }

    @Override
    public void clearModelData() {
        galleryTermIdSortList = new ArrayList<>();
        largeSpeakId = largeTermId = smallTermId = watchShareTermId = watchSmallTermId = ownShareTermId = 0;
        videoSenceMode = 0;
        screenStatus = false;
    }

    @Override
    public List<MemberInfo> getGalleryTermIdSortList() {
        return galleryTermIdSortList;
    }

    @Override
    public void setGalleryTermIdSortList(List<MemberInfo> list) {
        galleryTermIdSortList = list;
    }

    @Override
    public int getLargeSpeakId() {
        return largeSpeakId;
    }

    @Override
    public void setLargeSpeakId(int id) {
        largeSpeakId = id;
    }

    @Override
    public int getLargeTermId() {
        return largeTermId;
    }

    @Override
    public void setLarageTermId(int id) {
        largeTermId = id;
    }

    @Override
    public int getSmallTermId() {
        return smallTermId;
    }

    @Override
    public void setSmallTermId(int id) {
        smallTermId = id;
    }

    @Override
    public boolean getScreenStatus() {
        return screenStatus;
    }

    @Override
    public void setScreenStatus(boolean status) {
        screenStatus = status;
    }

    @Override
    public int getVideoSenceMode() {
        return videoSenceMode;
    }

    @Override
    public void setVideoSenceMode(int mode) {
        videoSenceMode = mode;
    }

    @Override
    public int getWatchShareTermId() {
        return watchShareTermId;
    }

    @Override
    public void setWatchShareTermId(int id) {
        watchShareTermId = id;
    }

    @Override
    public int getWatchSmallTermId() {
        return watchSmallTermId;
    }

    @Override
    public void setWatchSmallTermId(int id) {
        watchSmallTermId = id;
    }

    @Override
    public int getOwnShareTermId() {
        return ownShareTermId;
    }

    @Override
    public void setOwnShareTermId(int id) {
        ownShareTermId = id;
    }
}
