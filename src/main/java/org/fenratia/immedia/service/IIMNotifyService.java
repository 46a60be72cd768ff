package org.fenratia.immedia.service;

/** Tells the host of IM events. */
public interface IIMNotifyService {
    void createGroupNotify(String notifyJson);
}
