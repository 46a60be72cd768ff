/*
 * Mutable parameters of a meeting-list query: four strings for the app id, secret key, token and
 * timestamp, plus two ints, start and number. Nothing here checks or fills them.
 */
package org.fenratia.srpaas.entry;

/** Query of the meeting list. */
public class MeeingListParams {
    private String appId;
    private String secretKey;
    private String token;
    /**
     * timestamp is a String, so the caller chooses its unit and format.
     */
    private String timestamp;
    /**
     * start and number default to 0 when unset, and nothing here rejects negative values.
     */
    private int start;
    private int number;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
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
    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
