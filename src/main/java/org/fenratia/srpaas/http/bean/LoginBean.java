/*
 * Maps a login reply: account strings in data, with stServer as a list.
 */
package org.fenratia.srpaas.http.bean;

import java.util.List;

public class LoginBean extends BaseBean {
    public Data data;

    public static class Data {
        public String suid, email, phone, nickname, token, timestamp, companyID, account;
        public List<String> stServer;
    }
}
