package site.haoyin.lib.escpos;

import android.graphics.Bitmap;

import site.haoyin.lib.CXComm;

/**
 * Stand-in for the MD printer SDK's ESC/POS commands (vendor jar, not served): each command goes to
 * the link as one readable line; without a link or connection nothing is sent.
 */
public class CXEscpos {

    public enum JUSTIFICATION {
        LEFT, CENTER, RIGHT
    }

    public enum BITMAP_MODE {
        MODE0(0);

        private final int value;

        BITMAP_MODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final CXComm comm;

    private CXEscpos(CXComm comm) {
        this.comm = comm;
    }

    public static CXEscpos getInstance(CXComm comm, int type) {
        return new CXEscpos(comm);
    }

    private boolean send(String command) {
        return comm != null && comm.send(command);
    }

    public boolean InitializePrinter() {
        return send("init");
    }

    public boolean PrintAndFeedLines(byte lines) {
        return send("feed " + lines);
    }

    public boolean SelectJustification(JUSTIFICATION justification) {
        return send("align " + justification);
    }

    public boolean Text(String text) {
        return send("text: " + text);
    }

    public boolean Bitmap(int x, int y, int width, int height, Bitmap bitmap, int mode) {
        return send("bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + " as " + x + "," + y + "," + width + "," + height + " mode " + mode);
    }
}
