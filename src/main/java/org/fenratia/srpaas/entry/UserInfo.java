/*
 * Holds a user's account data as strings only, suid and timestamp included, with no parsing or
 * checks.
 */
package org.fenratia.srpaas.entry;

public class UserInfo {
    private String suid;
    /**
     * email and phone have setters but no getters, so they cannot be read back through this class.
     */
    private String email;
    private String phone;
    private String nickname;
    /**
     * token and timestamp are kept as separate strings; nothing here ties one to the other or
     * checks for expiry.
     */
    private String token;
    private String timestamp;
    private String companyID;
    private String account;
    /**
     * stServer is one String here, while LoginBean.Data.stServer is a list, so copying a login
     * reply into this class means reducing that list to a single string.
     */
    private String stServer;

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
    public String getStServer() {
        return stServer;
    }

    public void setStServer(String stServer) {
        this.stServer = stServer;
    }
}
