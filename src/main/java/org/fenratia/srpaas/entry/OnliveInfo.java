/*
 * Holds live-stream settings as plain fields that are set and read one at a time; nothing is
 * checked or derived.
 */
package org.fenratia.srpaas.entry;

/** Live-stream settings. */
public class OnliveInfo {
    private String subject;
    private String chairman;
    /**
     * livepwd has a setter but no getter, so once set it cannot be read back through this class.
     */
    private String livepwd;
    private String digest;
    /**
     * ispublic is an int, not a boolean, and defaults to 0.
     */
    private int ispublic;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
    public String getChairman() {
        return chairman;
    }

    public void setChairman(String chairman) {
        this.chairman = chairman;
    }
    public void setLivepwd(String livepwd) {
        this.livepwd = livepwd;
    }
    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }
    public int getIspublic() {
        return ispublic;
    }

    public void setIspublic(int ispublic) {
        this.ispublic = ispublic;
    }
}
