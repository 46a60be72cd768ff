package printer;

import printer.style.Alignment;
import printer.style.TextSize;

import com.jallelin.printerlibrary.PrinterPort;

import java.io.UnsupportedEncodingException;

/**
 * Command builders that write through the shared static PrinterBuffer p; getInstance must run
 * before any method so that p is set.
 */
public class PrinterCommands extends PrinterPort {


    public static PrinterCommands instance;
    public static PrinterBuffer p;


    /**
     * send a fixed setup sequence
     *
     * @return 0
     */
    public int sendSetup() {
        byte[] array = new byte[]{0x1F, 0x1B, 0x1F, (byte) 0x80, 0x04, 0x05, 0x06, 0x44};
        p.sendChunked(array, array.length);
        return 0;
    }

    /**
     * send GS FF
     *
     * @return 0
     */
    public int formFeed() {
        p.commandBuffer[0] = 29;
        p.commandBuffer[1] = 12;
        p.sendChunked(p.commandBuffer, 2);
        return 0;
    }


    public int printQrCode(String msg) {
        // Null or empty input sends nothing, not even the print command.
        if (msg == null || "".equals(msg)) {
            return 0;
        }
        try {
            byte[] msgbytes = msg.getBytes("utf-8");
            // pL and pH count the three bytes '1', 'P', '0' plus the data: a 10-byte message gives
            // 13, sent as 13, 0.
            int storeLength = msgbytes.length + 3;
            // store the data in the symbol storage area
            p.commandBuffer[0] = 29;
            p.commandBuffer[1] = '(';
            p.commandBuffer[2] = 'k';
            p.commandBuffer[3] = (byte) (storeLength % 256);
            p.commandBuffer[4] = (byte) (storeLength / 256);
            p.commandBuffer[5] = '1';
            p.commandBuffer[6] = 'P';
            p.commandBuffer[7] = '0';
            p.sendChunked(p.commandBuffer, 8);
            p.sendChunked(msgbytes, msgbytes.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // print the stored symbol
        p.commandBuffer[0] = 29;
        p.commandBuffer[1] = '(';
        p.commandBuffer[2] = 'k';
        // The parameter length is fixed at 3, for '1', 'Q', '0'.
        p.commandBuffer[3] = 3;
        p.commandBuffer[4] = 0;
        p.commandBuffer[5] = '1';
        p.commandBuffer[6] = 'Q';
        p.commandBuffer[7] = '0';
        p.sendChunked(p.commandBuffer, 8);
        return 0;
    }

    public int setBarcodeWidth(int width) {
        p.commandBuffer[0] = 29;
        p.commandBuffer[1] = 'w';
        p.commandBuffer[2] = (byte) width;
        p.sendChunked(p.commandBuffer, 3);
        return 0;
    }

    public int setLineSpacing(int height) {
        p.commandBuffer[0] = 27;
        p.commandBuffer[1] = '3';
        p.commandBuffer[2] = (byte) height;
        p.sendChunked(p.commandBuffer, 3);
        return 0;
    }

    public int setBold(int status) {
        p.commandBuffer[0] = 27;
        p.commandBuffer[1] = 'E';
        p.commandBuffer[2] = (byte) status;
        p.sendChunked(p.commandBuffer, 3);
        return 0;
    }

    public int feedDots(int height) {
        p.commandBuffer[0] = 27;
        p.commandBuffer[1] = 'j';
        p.commandBuffer[2] = (byte) height;
        p.sendChunked(p.commandBuffer, 3);
        return 0;
    }

    public int setBufferMode(int mode) {
        p.commandBuffer[0] = 27;
        p.commandBuffer[1] = '#';
        p.commandBuffer[2] = '#';
        p.commandBuffer[3] = 'C';
        p.commandBuffer[4] = 'B';
        p.commandBuffer[5] = 'U';
        p.commandBuffer[6] = 'F';
        p.commandBuffer[7] = (byte) mode;
        p.sendChunked(p.commandBuffer, 8);
        return 0;
    }

    public int setTextSize(TextSize textSize) {
        p.commandBuffer[0] = 29;
        p.commandBuffer[1] = '!';
        p.commandBuffer[2] = (byte) textSize.value;
        p.sendChunked(p.commandBuffer, 3);
        return 0;
    }

    public int setQueueMode(int mode) {
        p.commandBuffer[0] = 27;
        p.commandBuffer[1] = '#';
        p.commandBuffer[2] = '#';
        p.commandBuffer[3] = 'Q';
        p.commandBuffer[4] = 'P';
        p.commandBuffer[5] = 'I';
        p.commandBuffer[6] = 'X';
        p.commandBuffer[7] = (byte) mode;
        p.sendChunked(p.commandBuffer, 8);
        return 0;
    }


    public static PrinterCommands getInstance() {
        // p is resolved again on every call, reusing PrinterBuffer.instance when it is set, else the existing buffer.
        p = (PrinterBuffer.instance != null) ? PrinterBuffer.instance : (p != null ? p : new PrinterBuffer());
        if (instance == null) {
            instance = new PrinterCommands();
            return instance;
        } else {
            return instance;
        }
    }

    public int setAlignment(Alignment alignment) {
        p.commandBuffer[0] = 27;
        p.commandBuffer[1] = 'a';
        // The enum ordinal is sent, so the declaration order of Alignment defines the byte.
        p.commandBuffer[2] = (byte) (alignment.ordinal());
        p.sendChunked(p.commandBuffer, 3);
        return 0;
    }

    public int readStatus(byte[] r) {
        int numbytes = 0;
        p.commandBuffer[0] = 29;
        p.commandBuffer[1] = 'I';
        p.commandBuffer[2] = 'A';
        p.sendChunked(p.commandBuffer, 3);
        // Polls every 20 ms; after 2000 ms with nothing read it returns 0, so 0 means timeout.
        long start = System.currentTimeMillis();
        while (true) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if ((System.currentTimeMillis() - start) > 2000) {
                return 0;
            } else {
                numbytes = p.read(r, 50);
            }
            if (numbytes > 0) break;
        }

        return numbytes;
    }

    public int writeGbkText(String msg) {
        if (msg == null || "".equals(msg)) {
            return 0;
        }
        try {
            // GBK bytes are sent unchanged; null or empty input writes nothing.
            byte[] msgbytes = msg.getBytes("gbk");
            p.write(msgbytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int printCode128(String msg) {
        p.printCode128(msg);
        return 0;
    }

}
