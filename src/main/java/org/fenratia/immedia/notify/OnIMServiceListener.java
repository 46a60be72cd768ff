package org.fenratia.immedia.notify;

/** The host opens a chat or creates a group when asked. */
public interface OnIMServiceListener {
    void openImChat(String chatJson);

    void createGroup(String chatJson);
}
