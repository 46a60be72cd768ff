package org.fenratia.immedia.service;

/** Asks the host to open a chat or create a group. */
public interface IIMService {
    void openImChat(String chatJson);
    void createGroup(String chatJson);
}
