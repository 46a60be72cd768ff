/*
 * Facade that hands out the shared service singletons and routes listener registration to them.
 * Every add, remove and get method calls the matching service's getInstance and delegates to it,
 * so this class keeps no listener state of its own. Callers using the facade and callers using the
 * services directly therefore touch the same slots. Each service holds one listener, so an add
 * replaces the previous one, and a remove clears it without checking who registered it. A listener
 * must be added before the service dispatches an event, because events that arrive with no
 * listener are dropped.
 */
package org.fenratia.immedia.manage.impl;

import org.fenratia.immedia.manage.ISRHuiJianManage;
import org.fenratia.immedia.notify.OnIMLoginListener;
import org.fenratia.immedia.notify.OnIMLoginNotifyListener;
import org.fenratia.immedia.notify.OnIMNotifyListener;
import org.fenratia.immedia.notify.OnIMServiceListener;
import org.fenratia.immedia.notify.OnMeetingNotifyListener;
import org.fenratia.immedia.service.IIMLoginService;
import org.fenratia.immedia.service.impl.IMLoginNotifyService;
import org.fenratia.immedia.service.impl.IMLoginService;
import org.fenratia.immedia.service.impl.IMNotifyService;
import org.fenratia.immedia.service.impl.IMService;
import org.fenratia.immedia.service.impl.MeetingNotifyService;
import org.fenratia.immedia.service.impl.MeetingService;

/**
 * 接口管理类
 */
public class SRHuiJianManage implements ISRHuiJianManage{

    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    static SRHuiJianManage instance = null;

    /**
     * The outer check skips the lock once the instance exists; the inner check under the class
     * lock keeps two threads that both saw null from creating two instances.
     */
    public static SRHuiJianManage getInstance() {
        if (instance == null) {
            synchronized (SRHuiJianManage.class) {
                if (instance == null) {
                    instance = new SRHuiJianManage();
                }
            }
        }
        return instance;
    }

    @Override
    public void addMeetingNotifyListner(OnMeetingNotifyListener onMeetingNotifyListener) {
        // Overwrites any meeting listener added earlier.
        MeetingNotifyService.getInstance().registerMeetingNotifityListener(onMeetingNotifyListener);
    }

    @Override
    public void removeMeetingNotifyListner() {
        MeetingNotifyService.getInstance().removeMeetingNotifityListener();
    }

    @Override
    public MeetingNotifyService getMeetingNotifyService() {
        return MeetingNotifyService.getInstance();
    }

    @Override
    public MeetingService getMeetingService() {
        return MeetingService.getInstance();
    }

    @Override
    public void addOnIMServiceListener(OnIMServiceListener onIMServiceListener) {
        IMService.getInstance().registerOnIMServiceListener(onIMServiceListener);
    }

    @Override
    public void removeOnIMServiceListener() {
        IMService.getInstance().removeOnIMServiceListener();
    }

    @Override
    public IMService getIMService() {
        return IMService.getInstance();
    }

    @Override
    public void addOnIMNotifyListener(OnIMNotifyListener onIMNotifyListener) {
        IMNotifyService.getInstance().registerOnIMNotifyListener(onIMNotifyListener);
    }

    @Override
    public void removeOnIMNotifyListener() {
        IMNotifyService.getInstance().removeOnIMNotifyListener();
    }

    @Override
    public IMNotifyService getIMNotifyService() {
        return IMNotifyService.getInstance();
    }

    @Override
    public void addOnIMLoginListener(OnIMLoginListener onIMLoginListener) {
        IMLoginService.getInstance().registerOnIMLoginListener(onIMLoginListener);
    }

    /**
     * Clears the listener set by addOnIMLoginListener in IMLoginService, not the one set by
     * addOnImLoginNotifyListener.
     */
    @Override
    public void removeonIMLoginNotifyListener() {
        IMLoginService.getInstance().removeOnIMLoginListener();
    }

    @Override
    public IIMLoginService getIMLoginService() {
        // Returned through its interface type, unlike the other getters, which return concrete
        // service classes.
        return IMLoginService.getInstance();
    }

    @Override
    public void addOnImLoginNotifyListener(OnIMLoginNotifyListener onIMLoginNotifyListener) {
        IMLoginNotifyService.getInstance().registerOnIMLoginNotifyListener(onIMLoginNotifyListener);
    }

    @Override
    public void removeOnImLoginNotifyListener() {
        IMLoginNotifyService.getInstance().removeOnIMLoginNotifyListener();
    }

    @Override
    public IMLoginNotifyService getImLoginNotifyService() {
        return IMLoginNotifyService.getInstance();
    }
}
