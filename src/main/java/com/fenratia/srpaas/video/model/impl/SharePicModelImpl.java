/*
 * Keeps picture-sharing state in a lazily created singleton: album buckets, decoded bitmaps, the
 * selected photos, a screenshot value, the current picture index and four sharing flags.
 * clearModelData resets all of these except imagesBucketList. clear also drops the instance, so
 * the next getInstance builds a fresh one.
 */
package com.fenratia.srpaas.video.model.impl;

import android.graphics.Bitmap;

import com.fenratia.srpaas.video.model.ISharePicModel;
import com.fenratia.srpaas.video.model.entry.ImageBucket;
import com.fenratia.srpaas.video.model.entry.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class SharePicModelImpl implements ISharePicModel {

    private static SharePicModelImpl instance;
    /**
     * Starts null and is not reset by clearModelData, so getImagesBucketList can return null until
     * setImagesBucketList runs.
     */
    private ArrayList<ImageBucket> imagesBucketList;
    /**
     * pathToBitmap and selectPhotos are never null: both start empty, and their setters swap null
     * for a new empty list.
     */
    private List<Bitmap> pathToBitmap = new ArrayList<>();
    private List<ImageItem> selectPhotos = new ArrayList<>();
    private int shotScreen;
    private int currentSharePic;
    private boolean beingShared, otherSendShare, ownSendShare, screenShare;

    public static synchronized SharePicModelImpl getInstance() {
        if (instance == null) {
            instance = new SharePicModelImpl();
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
        clearSelectPhoto();
        // Replaces the list rather than clearing it, so a list that a caller fetched earlier keeps
        // its bitmaps; the Bitmaps are not recycled here.
        pathToBitmap = new ArrayList<>();
        shotScreen = 0;
        currentSharePic = 0;
        beingShared = otherSendShare = ownSendShare = screenShare = false;
    }

    @Override
    public void clearSelectPhoto() {
        // Replaces the list in the same way, so earlier references to the old selection are left
        // unchanged.
        selectPhotos = new ArrayList<>();
    }

    @Override
    public List<ImageBucket> getImagesBucketList() {
        return imagesBucketList;
    }

    @Override
    public void setImagesBucketList(ArrayList<ImageBucket> list) {
        imagesBucketList = list;
    }

    @Override
    public List<Bitmap> getPathToBitmap() {
        return pathToBitmap;
    }

    @Override
    public void setPathToBitmap(List<Bitmap> bitmaps) {
        // Stores the caller's list itself, so later changes the caller makes to it show through
        // getPathToBitmap.
        pathToBitmap = bitmaps == null ? new ArrayList<>() : bitmaps;
    }

    @Override
    public List<ImageItem> getSelectPhotos() {
        return selectPhotos;
    }

    @Override
    public void setSelectPhotos(List<ImageItem> photos) {
        selectPhotos = photos == null ? new ArrayList<>() : photos;
    }

    @Override
    public int getShotScreen() {
        return shotScreen;
    }

    @Override
    public void setShotScreen(int shotScreen) {
        this.shotScreen = shotScreen;
    }

    @Override
    public void setCurrentSharePic(int index) {
        // The index is stored as given, with no range check against the bitmap or photo lists.
        currentSharePic = index;
    }

    @Override
    public int getCurrentSharePic() {
        return currentSharePic;
    }

    @Override
    public boolean isBeingShared() {
        return beingShared;
    }

    @Override
    public void setBeingShared(boolean beingShared) {
        this.beingShared = beingShared;
    }

    @Override
    public boolean isOtherSendShare() {
        return otherSendShare;
    }

    @Override
    public void setOtherSendShare(boolean otherSendShare) {
        this.otherSendShare = otherSendShare;
    }

    @Override
    public boolean isOwnSendShare() {
        return ownSendShare;
    }

    @Override
    public void setOwnSendShare(boolean ownSendShare) {
        this.ownSendShare = ownSendShare;
    }

    @Override
    public boolean isScreenShare() {
        return screenShare;
    }

    @Override
    public void setScreenShare(boolean screenShare) {
        this.screenShare = screenShare;
    }
}
