/*
 * Relays IM login status notices to a single registered listener. Code calls
 * registerOnIMLoginNotifyListener on the shared instance, and notifLoginIM then forwards each
 * status string to that listener. With no listener the call does nothing.
 */
package org.fenratia.immedia.service.impl;

import org.fenratia.immedia.notify.OnIMLoginNotifyListener;
import org.fenratia.immedia.service.IIMLoginNotifyService;

public class IMLoginNotifyService implements IIMLoginNotifyService {
    private final String TAG = IMLoginNotifyService.class.getSimpleName();
    private static volatile IMLoginNotifyService instance;
    /**
     * One slot only: registering again replaces the previous listener, and removing sets it back
     * to null.
     */
    OnIMLoginNotifyListener onIMLoginNotifyListener = null;

    public void registerOnIMLoginNotifyListener(OnIMLoginNotifyListener onIMLoginNotifyListener) {
        this.onIMLoginNotifyListener = onIMLoginNotifyListener;
    }

    public void removeOnIMLoginNotifyListener() {
        this.onIMLoginNotifyListener = null;
    }


    public static IMLoginNotifyService getInstance() {
        if (instance == null) {
            synchronized (IMLoginNotifyService.class) {
                if (instance == null) {
                    instance = new IMLoginNotifyService();
                }
            }
        }
        return instance;
    }


    @Override
    public void notifLoginIM(String loginStatus) {
        // Exceptions thrown by the listener are printed and swallowed, so the caller never sees
        // them.
        try {
            if (onIMLoginNotifyListener != null) {
                onIMLoginNotifyListener.notifLoginIM(loginStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
