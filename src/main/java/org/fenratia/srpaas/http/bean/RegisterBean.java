/*
 * Maps a register reply: a nickname and a suid, both strings.
 */
package org.fenratia.srpaas.http.bean;

public class RegisterBean extends BaseBean {
    public Data data;

    public static class Data {
        public String nickName, suid;
    }
}
