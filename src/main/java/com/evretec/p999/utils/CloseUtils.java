package com.evretec.p999.utils;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

    /**
     * Closes each non-null argument; a failure to close one does not stop the others.
     */
    public static void closeIO(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable c : closeables) {
            if (c == null) continue;
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
