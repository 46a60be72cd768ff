/*
 * Holds which terminals the scene shows: the gallery order of members and the ids for the large
 * speaker, the large and small tiles and the shared and watched tiles. It also holds the scene
 * mode as an int and a flag for the screen status.
 */
package com.fenratia.srpaas.video.model;

import com.fenratia.srpaas.video.model.entry.MemberInfo;

import java.util.List;

/** The scene on screen: its mode and which terminals fill the large, small and share tiles. */
public interface IVideoSenceModel {
    void clear();

    void clearModelData();

    List<MemberInfo> getGalleryTermIdSortList();

    void setGalleryTermIdSortList(List<MemberInfo> list);

    int getLargeSpeakId();

    void setLargeSpeakId(int id);

    int getLargeTermId();

    void setLarageTermId(int id);

    int getSmallTermId();

    void setSmallTermId(int id);

    boolean getScreenStatus();

    void setScreenStatus(boolean status);

    int getVideoSenceMode();

    void setVideoSenceMode(int mode);

    int getWatchShareTermId();

    void setWatchShareTermId(int id);

    int getWatchSmallTermId();

    void setWatchSmallTermId(int id);

    int getOwnShareTermId();

    void setOwnShareTermId(int id);
}
