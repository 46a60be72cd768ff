package org.fenratia.srpaas.entry;

import java.util.List;

public class SRMediaPInfo {
    private int channelid;
    private List<SRMediaPScreenInfo> screens;

    public int getChannelid() {
        return channelid;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
    }
    public List<SRMediaPScreenInfo> getScreens() {
        return screens;
    }

    public void setScreens(List<SRMediaPScreenInfo> screens) {
        this.screens = screens;
    }
}
