/*
 * A process-wide Observable that gives each preview Surface a stable id and sends add or remove
 * commands to its observers, which run on the calling thread; removing an unknown surface sends
 * nothing.
 */
package com.miravel.event;

import android.view.Surface;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * The views' preview surfaces for the USB camera: each surface gets an id, and the USB video
 * service (an observer) is told to add or remove it.
 */
public class UsbCameraEvent extends Observable {

    public enum Type {
        ADD_SURFACE, REMOVE_SURFACE
    }

    public static class Cmd {
        public final Type type;
        public final int id;
        public final Surface surface;

        Cmd(Type type, int id, Surface surface) {
            this.type = type;
            this.id = id;
            this.surface = surface;
        }
    }

    private static final UsbCameraEvent instance = new UsbCameraEvent();
    private final Map<Surface, Integer> ids = new HashMap<>();
    private int nextId = 1;

    public static UsbCameraEvent getInstance() {
        return instance;
    }

    public void addUsbSurface(Surface surface) {
        Integer id;
        synchronized (ids) {
            id = ids.get(surface);
            if (id == null) {
                // Ids start at 1 and are never reused; adding a known surface keeps its id but
                // still sends another ADD.
                id = nextId++;
                ids.put(surface, id);
            }
        }
        // setChanged and notifyObservers share this lock because notifyObservers clears the
        // changed flag; without it, another thread could clear the flag in between and its command
        // would not be sent.
        synchronized (this) {
            setChanged();
            notifyObservers(new Cmd(Type.ADD_SURFACE, id, surface));
        }
    }

    public void removeUsbSurface(Surface surface) {
        Integer id;
        synchronized (ids) {
            id = ids.remove(surface);
        }
        if (id != null) {
            synchronized (this) {
                setChanged();
                notifyObservers(new Cmd(Type.REMOVE_SURFACE, id, surface));
            }
        }
    }
}
