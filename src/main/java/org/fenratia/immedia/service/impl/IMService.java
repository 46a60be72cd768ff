/*
 * Routes IM chat requests, opening a chat or creating a group, to one registered listener through
 * a shared instance. Both request methods follow the same pattern: they skip the call if no
 * listener is set, otherwise pass the JSON string through unchanged, and print any exception the
 * listener throws.
 */
package org.fenratia.immedia.service.impl;

import org.fenratia.immedia.notify.OnIMServiceListener;
import org.fenratia.immedia.service.IIMService;

public class IMService implements IIMService {

    private final String TAG = IMService.class.getSimpleName();
    private static volatile  IMService instance;

    /**
     * Only one listener at a time; a second register replaces the first.
     */
    OnIMServiceListener onIMServiceListener = null;


    public void registerOnIMServiceListener(OnIMServiceListener onIMServiceListener) {
        this.onIMServiceListener = onIMServiceListener;
    }

    public void removeOnIMServiceListener() {
        this.onIMServiceListener = null;
    }

    public static IMService getInstance() {
        if (instance == null) {
            synchronized (IMService.class) {
                if (instance == null) {
                    instance = new IMService();
                }
            }
        }
        return instance;
    }

    @Override
    public void openImChat(String chatJson) {
        try {
            if (onIMServiceListener != null) {
                onIMServiceListener.openImChat(chatJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dispatch as openImChat, but to the listener's createGroup callback.
     */
    @Override
    public void createGroup(String chatJson) {
        try {
            if (onIMServiceListener != null) {
                onIMServiceListener.createGroup(chatJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
