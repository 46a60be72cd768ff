/*
 * Carries one participant's ids, name, device and status values and flags as a mutable bean. Its
 * natural order comes from the order field alone, so lists of members can be sorted directly. The
 * primitive fields default to 0 or false; order is a boxed Integer and may be null, as may tername
 * and chatTime.
 */
package com.fenratia.srpaas.video.model.entry;

/** A participant as the meeting screens show it. */
public class MemberInfo implements Comparable<MemberInfo> {
    private int termid;
    private int suid;
    private int usertype;
    private int deviceType;
    private int specialtype;
    private int state;
    private int audioDeviceState;
    private String tername;
    private String chatTime;
    /**
     * Boxed so that null can mean no position; compareTo turns null into Integer.MAX_VALUE, which
     * places such members last.
     */
    private Integer order;
    private boolean iscamera_on;
    private boolean ishandup;
    private boolean ismuted;
    private boolean online;
    private boolean preside;
    private boolean read;
    private boolean self;
    private boolean speaking;
    private boolean share;

    public int getTermid() {
        return termid;
    }

    public void setTermid(int termid) {
        this.termid = termid;
    }
    public int getSuid() {
        return suid;
    }

    public void setSuid(int suid) {
        this.suid = suid;
    }
    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }
    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
    public int getSpecialtype() {
        return specialtype;
    }

    public void setSpecialtype(int specialtype) {
        this.specialtype = specialtype;
    }
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
    public int getAudioDeviceState() {
        return audioDeviceState;
    }

    public void setAudioDeviceState(int audioDeviceState) {
        this.audioDeviceState = audioDeviceState;
    }
    public String getTername() {
        return tername;
    }

    public void setTername(String tername) {
        this.tername = tername;
    }
    public String getChatTime() {
        return chatTime;
    }

    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }
    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }
    public boolean isIscamera_on() {
        return iscamera_on;
    }

    public void setIscamera_on(boolean iscamera_on) {
        this.iscamera_on = iscamera_on;
    }
    public boolean isIshandup() {
        return ishandup;
    }

    public void setIshandup(boolean ishandup) {
        this.ishandup = ishandup;
    }
    public boolean isIsmuted() {
        return ismuted;
    }

    public void setIsmuted(boolean ismuted) {
        this.ismuted = ismuted;
    }
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
    public boolean isPreside() {
        return preside;
    }

    public void setPreside(boolean preside) {
        this.preside = preside;
    }
    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
    public boolean isSpeaking() {
        return speaking;
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }
    public void setShare(boolean share) {
        this.share = share;
    }

    /** Members sort by their order, those without one last. */
    @Override
    public int compareTo(MemberInfo other) {
        // With orders 2, null and 1, the keys become 2, MAX_VALUE and 1, so sorting yields 1, 2,
        // then the member without an order. Two members that both lack an order compare equal and
        // keep their relative place in a stable sort such as Collections.sort.
        int a = order == null ? Integer.MAX_VALUE : order;
        int b = other.order == null ? Integer.MAX_VALUE : other.order;
        // Integer.compare avoids the overflow that a - b would hit: with a negative order,
        // MAX_VALUE minus it wraps and flips the sign. Only order is compared, so a sorted set
        // keyed by this ordering would treat two different members with the same order as
        // duplicates.
        return Integer.compare(a, b);
    }
}
