package com.fenratia.srpaas.video.model.entry;

/** A chat message as it goes over the wire (JSON). */
public class sendMessage {
    private String message;
    private int type;
    private int to_suid;
    private int from_suid;
    public sendMessage(String message, int type, int to_suid, int from_suid) { this.message = message; this.type = type; this.to_suid = to_suid; this.from_suid = from_suid; }
}
