/*
 * Groups a channel id with its screens; screens stays null until it is filled, because nothing
 * here creates the list.
 */
package org.fenratia.srpaas.entry;

import java.util.List;

public class SRMediaPInfo {
    private int channelid;
    private List<SRMediaPScreenInfo> screens;

    public int getChannelid() {
        return channelid;
    }
    public List<SRMediaPScreenInfo> getScreens() {
        return screens;
    }
}
