package org.fenratia.immedia.service;

/** Tells the host how the IM log-in went. */
public interface IIMLoginNotifyService {
    void notifLoginIM(String loginStatus);
}
