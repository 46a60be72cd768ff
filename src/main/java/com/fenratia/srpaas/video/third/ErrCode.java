/*
 * A mutable holder pairing an int error code with a message. The no-argument constructor leaves
 * them at 0 and null; the two-argument constructor sets both at once.
 */
package com.fenratia.srpaas.video.third;

public class ErrCode {
    private int errorCode;
    private String errorMsg;

    public ErrCode() {
    }

    public ErrCode(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
