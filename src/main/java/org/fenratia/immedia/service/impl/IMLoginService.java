/*
 * Forwards IM login commands from the shared instance to one registered listener; loginIM passes
 * the command string through unchanged and does nothing until a listener is registered.
 */
package org.fenratia.immedia.service.impl;

import org.fenratia.immedia.notify.OnIMLoginListener;

public class IMLoginService implements org.fenratia.immedia.service.IIMLoginService {
    private final String TAG = IMLoginService.class.getSimpleName();
    private static volatile IMLoginService instance;
    /**
     * Set by registerOnIMLoginListener and cleared by removeOnIMLoginListener; a new registration
     * overwrites the old one.
     */
    OnIMLoginListener onIMLoginListener = null;

    public void registerOnIMLoginListener(OnIMLoginListener onIMLoginListener) {
        this.onIMLoginListener = onIMLoginListener;
    }

    public void removeOnIMLoginListener() {
        this.onIMLoginListener = null;
    }


    public static IMLoginService getInstance() {
        if (instance == null) {
            synchronized (IMLoginService.class) {
                if (instance == null) {
                    instance = new IMLoginService();
                }
            }
        }
        return instance;
    }

    @Override
    public void loginIM(String loginCmd) {
        // A listener failure is printed, not rethrown.
        try {
            if (onIMLoginListener != null) {
                onIMLoginListener.loginIM(loginCmd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
