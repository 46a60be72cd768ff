package org.fenratia.srpaas.sdk;

import org.fenratia.srpaas.entry.AuthInfo;

/** Stand-in for the engine's account log-in: it keeps the account it was given. */
public class AuthServer {

    private volatile AuthInfo account;

    public void Login(AuthInfo authInfo) {
        account = authInfo;
    }

    public AuthInfo getAccount() {
        return account;
    }
}
