package org.fenratia.immedia.notify;

/** The host logs in to IM when asked. */
public interface OnIMLoginListener {
    void loginIM(String loginCmd);
}
