package org.fenratia.immedia.service;

/** Asks the host to log in to IM. */
public interface IIMLoginService {
    void loginIM(String loginCmd);
}
