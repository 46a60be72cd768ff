package com.fenratia.srpaas.video.view;

import com.fenratia.srpaas.video.model.entry.MemberInfo;

import java.util.List;

/** What every meeting view shows: the camera state, a failed join, the member list. */
public interface IBaseView {
    void openOrCloseCamera(boolean isOpen, int termId);

    void showJoinMeetError(String error);

    void termList(List<MemberInfo> memberInfos);
}
