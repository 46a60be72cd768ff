package com.fenratia.srpaas.base.util.receiver;

public interface PhoneChangeObserver {
    /** status: TelephonyManager.CALL_STATE_IDLE, _RINGING or _OFFHOOK. */
    void onPhoneChangeStatus(int status);
}
