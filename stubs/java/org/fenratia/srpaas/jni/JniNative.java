package org.fenratia.srpaas.jni;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the engine's native bridge (libsrpaas, not available here): network-change
 * notices and the engine's log file.
 */
public class JniNative {

    private static FileOutputStream file;

    public static void SREngineNetworkChanged() {
    }

    public static void SRSetUsrNotify(int type) {
    }

    public static synchronized boolean openFile(String path) {
        closeFile();
        try {
            file = new FileOutputStream(path, true);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static synchronized void closeFile() {
        if (file != null) {
            try {
                file.close();
            } catch (IOException ignored) {
            }
            file = null;
        }
    }
}
