/*
 * Holds one chat message: its text, the sender name and time as strings, the sending and receiving
 * suid and terminal ids, a type code, the list of recipient terminals, and read and sent flags.
 * Every field is a plain value set on its own, and nothing here checks that the values agree with
 * each other.
 */
package com.fenratia.srpaas.video.model.entry;

import java.util.List;
import org.fenratia.srpaas.entry.SendMessageTerm;

/** One chat message. */
public class ChatModel {
    private String content;
    private String name;
    private String time;
    private int form_suid;
    private int to_suid;
    private int from_termid;
    private int to_termid;
    private int type;
    /**
     * Can hold several recipients in addition to the single to_termid, and stays null until it is
     * set.
     */
    private List<SendMessageTerm> toTermIdList;
    /**
     * Starts false, so a new message counts as unread until setRead(true) is called.
     */
    private boolean read;
    /**
     * Starts false until setSend(true) is called.
     */
    private boolean send;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
    public int getForm_suid() {
        return form_suid;
    }

    public void setForm_suid(int form_suid) {
        this.form_suid = form_suid;
    }
    public int getTo_suid() {
        return to_suid;
    }

    public void setTo_suid(int to_suid) {
        this.to_suid = to_suid;
    }
    public int getFrom_termid() {
        return from_termid;
    }

    public void setFrom_termid(int from_termid) {
        this.from_termid = from_termid;
    }
    public int getTo_termid() {
        return to_termid;
    }

    public void setTo_termid(int to_termid) {
        this.to_termid = to_termid;
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    public List<SendMessageTerm> getToTermIdList() {
        return toTermIdList;
    }

    public void setToTermIdList(List<SendMessageTerm> toTermIdList) {
        this.toTermIdList = toTermIdList;
    }
    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }
}
