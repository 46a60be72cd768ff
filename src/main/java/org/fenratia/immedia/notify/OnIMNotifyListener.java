package org.fenratia.immedia.notify;

/** The host hears of IM events. */
public interface OnIMNotifyListener {
    void createGroupNotify(String notifyJson);
}
