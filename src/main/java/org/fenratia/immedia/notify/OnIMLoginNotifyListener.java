package org.fenratia.immedia.notify;

/** The host hears how the IM log-in went. */
public interface OnIMLoginNotifyListener {
    void notifLoginIM(String loginStatus);
}
