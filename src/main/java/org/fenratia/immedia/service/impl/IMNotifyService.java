/*
 * Delivers group-creation notices as JSON strings to one listener held in a shared instance.
 * Register first; createGroupNotify then calls the listener, and without one the notice is
 * dropped.
 */
package org.fenratia.immedia.service.impl;

import org.fenratia.immedia.notify.OnIMNotifyListener;
import org.fenratia.immedia.service.IIMNotifyService;

/**
 * IM消息通知
 */
public class IMNotifyService implements IIMNotifyService {
    private final String TAG = IMNotifyService.class.getSimpleName();
    /**
     * Created lazily in getInstance under the class lock.
     */
    private static IMNotifyService instance = null;
    private OnIMNotifyListener onIMNotifyListener = null;

    public void registerOnIMNotifyListener(OnIMNotifyListener onIMNotifyListener) {
        this.onIMNotifyListener = onIMNotifyListener;
    }

    public void removeOnIMNotifyListener() {
        this.onIMNotifyListener = null;
    }

    public static IMNotifyService getInstance() {
        if (instance == null) {
            synchronized (IMNotifyService.class) {
                if (instance == null) {
                    instance = new IMNotifyService();
                }
            }
        }
        return instance;
    }

    @Override
    public void createGroupNotify(String notifyJson) {
        try {
            // The null check lets notices arrive before registration or after removal without
            // failing; any listener exception is printed and swallowed.
            if (onIMNotifyListener != null) {
                onIMNotifyListener.createGroupNotify(notifyJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
