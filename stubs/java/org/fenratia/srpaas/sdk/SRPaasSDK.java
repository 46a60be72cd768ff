package org.fenratia.srpaas.sdk;

/**
 * Stand-in for the conference engine's entry point (native media and conference SDK, not
 * available here): holds the settings its services read and hands out its services.
 */
public class SRPaasSDK {

    private static final SRPaasSDK instance = new SRPaasSDK();

    private boolean initialized;
    private final MeetingService meetingService = new MeetingService(this);
    private final MeetingControlService meetingControlService = new MeetingControlService(meetingService);
    private final AuthServer authServer = new AuthServer();
    String nickname, doMain, inviteUrl, passUrl, companyID;
    int paasUid;

    public static SRPaasSDK getInstance() {
        return instance;
    }

    public void initialize(boolean sdkFile, boolean isH264, int platformType, boolean hardEncode) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void unInit() {
        initialized = false;
    }

    public void initOkHttpSSL() {
    }

    public void setAppKey(String appId, String secretKey, String uid, String thirdUid, String token, String email,
                          String nickname, int termType) {
        this.nickname = nickname;
    }

    public MeetingService getMeetingService() {
        return meetingService;
    }

    public MeetingControlService getMeetingControlService() {
        return meetingControlService;
    }

    public AuthServer getAuthServer() {
        return authServer;
    }

    public void setDoMain(String doMain) {
        this.doMain = doMain;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setPassUrl(String passUrl) {
        this.passUrl = passUrl;
    }

    public String getPassUrl() {
        return passUrl;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setPaasToken(String paasToken) {
    }

    public void setPaasUid(int paasUid) {
        this.paasUid = paasUid;
    }

    public void setPaasNickname(String paasNickname) {
    }
}
