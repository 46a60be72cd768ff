/*
 * Maps a meeting list reply: data holds a list of conferences, each made of strings only.
 */
package org.fenratia.srpaas.http.bean;

import java.util.List;

public class MeetingListBean extends BaseBean {
    public Data data;

    public static class Data {
        public List<Conference> list;
    }

    public static class Conference {
        /**
         * Fields such as maxTerm and maxterm come in both spellings, so a key in either form is
         * captured.
         */
        public String confId, confName, confPwd, suid, nickname, startTime, endTime, confType, startType, anonymous,
                hasStarted, createTime, msgType, micAutoEnable, camaraAutoEnable, encryptAlg, chairmanName, chairman,
                thirdConfId, subject, maxTerm, maxterm, videoEnable, videoenable, audioEnable, audioenable,
                permanentEnable, permanentenable, ctrlUserId, ctrluserid, ctrlPwd, ctrlpwd;
    }
}
