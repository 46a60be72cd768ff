/*
 * Maps a meeting reply: the pass token, uid and nickname at the top level, and below them the
 * conference, whose fields are strings.
 */
package org.fenratia.srpaas.http.bean;

import java.util.List;

public class MeetingBean extends BaseBean {
    public String paasToken, paasUid, paasNickname;
    public Conference conference;

    public static class Conference {
        /**
         * Several flags are declared in both camel case and lower case, so either key spelling in
         * the reply is picked up.
         */
        public String mediaGroupId, TAK, confId, mcAddr, startTime, endTime, hasStarted, confType, confStartType,
                confPwd, confName, OCI, playAddrPrefix, pullAddrPrefix, autoRec, thirdConfId, subject, videoEnable,
                audioEnable, videoenable, audioenable, micAutoEnable, camaraAutoEnable, micautoenable,
                camaraautoenable, encryptAlg, level;
        public List<String> relayServer, stServer, relatedCompanys, relaymcAddr, relayMcInfo;
        public List<Object> relayMcInfos;
    }
}
