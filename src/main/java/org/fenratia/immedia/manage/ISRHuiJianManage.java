/*
 * Declares the bridge between the IM side and the host. It has six service getters, and five of
 * those services are paired with an add and a remove method for the host listener that the service
 * hands its calls on to. The listener types mirror the service interfaces method for method.
 */
package org.fenratia.immedia.manage;

import org.fenratia.immedia.notify.OnIMLoginListener;
import org.fenratia.immedia.notify.OnIMLoginNotifyListener;
import org.fenratia.immedia.notify.OnIMNotifyListener;
import org.fenratia.immedia.notify.OnIMServiceListener;
import org.fenratia.immedia.notify.OnMeetingNotifyListener;
import org.fenratia.immedia.service.IIMLoginService;
import org.fenratia.immedia.service.impl.IMLoginNotifyService;
import org.fenratia.immedia.service.impl.IMNotifyService;
import org.fenratia.immedia.service.impl.IMService;
import org.fenratia.immedia.service.impl.MeetingNotifyService;
import org.fenratia.immedia.service.impl.MeetingService;

/** The IM bridge: its services and the host listeners they hand on to. */
public interface ISRHuiJianManage {
    void addMeetingNotifyListner(OnMeetingNotifyListener onMeetingNotifyListener);
    void removeMeetingNotifyListner();
    MeetingNotifyService getMeetingNotifyService();
    /**
     * MeetingService has a getter but no add or remove listener pair of its own in this interface.
     */
    MeetingService getMeetingService();
    void addOnIMServiceListener(OnIMServiceListener onIMServiceListener);
    void removeOnIMServiceListener();
    IMService getIMService();
    void addOnIMNotifyListener(OnIMNotifyListener onIMNotifyListener);
    void removeOnIMNotifyListener();
    IMNotifyService getIMNotifyService();
    void addOnIMLoginListener(OnIMLoginListener onIMLoginListener);
    void removeonIMLoginNotifyListener();
    IIMLoginService getIMLoginService();
    /**
     * The login notice listener has its own add and remove pair, kept apart from the login request
     * listener above.
     */
    void addOnImLoginNotifyListener(OnIMLoginNotifyListener onIMLoginNotifyListener);
    void removeOnImLoginNotifyListener();
    IMLoginNotifyService getImLoginNotifyService();
}
