/*
 * Mutable holder for the account, app id, password and type strings that the engine logs in with.
 * All four are null until set.
 */
package org.fenratia.srpaas.entry;

/** Account the engine logs in with. */
public class AuthInfo {
    private String account;
    private String appid;
    private String pwd;
    /**
     * type is free text, and nothing here restricts its values.
     */
    private String type;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
    public void setAppid(String appid) {
        this.appid = appid;
    }
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
