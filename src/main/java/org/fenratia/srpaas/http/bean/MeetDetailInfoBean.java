/*
 * Maps a meeting detail reply; every value, numbers and flags included, is held as a string.
 */
package org.fenratia.srpaas.http.bean;

import java.util.List;

public class MeetDetailInfoBean extends BaseBean {
    public Data data;

    public static class Data {
        /**
         * Many keys appear twice, once in camel case and once all lower case, so the parser fills
         * whichever spelling the reply uses and the other stays null.
         */
        public String chairmanName, chairman, maxTerm, endTime, confType, createtime, startTime, anonymous, suid,
                nickname, confPwd, hasStarted, startType, confId, confName, micAutoEnable, ctrlUserId,
                camaraAutoEnable, audioEnable, msgType, ctrlPwd, permanentEnable, encryptAlg, thirdConfId,
                videoEnable, micautoenable, ctrluserid, camaraautoenable, audioenable, msgtype, ctrlpwd,
                permanentenable, encryptalg, subject, videoenable;
        public List<Participantes> rooms, participates;
    }

    public static class Participantes {
        public String suid, nickname, thirdUid, thirduid, type;
    }
}
