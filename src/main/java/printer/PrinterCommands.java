/*
 * Builds short printer commands byte by byte in the commandBuffer of the PrinterBuffer held in the
 * static buffer field, sending each through that buffer's sendChunked. QR codes and barcodes go
 * out as UTF-8, plain text as GBK. readStatus is the one method that reads back and the one that
 * can return something other than 0. getInstance chooses the buffer and keeps a single
 * PrinterCommands object.
 */
package printer;

import printer.style.Alignment;
import printer.style.TextSize;

import com.jallelin.printerlibrary.PrinterPort;

import java.io.UnsupportedEncodingException;

/**
 * Command builders that write through the shared static PrinterBuffer buffer; getInstance must run
 * before any method so that buffer is set.
 */
public class PrinterCommands extends PrinterPort {


    public static PrinterCommands instance;
    public static PrinterBuffer buffer;


    /**
     * send a fixed setup sequence
     *
     * @return 0
     */
    public int sendSetup() {
        byte[] array = new byte[]{0x1F, 0x1B, 0x1F, (byte) 0x80, 0x04, 0x05, 0x06, 0x44};
        buffer.sendChunked(array, array.length);
        return 0;
    }

    /**
     * send GS FF
     *
     * @return 0
     */
    public int formFeed() {
        buffer.commandBuffer[0] = 29;
        buffer.commandBuffer[1] = 12;
        buffer.sendChunked(buffer.commandBuffer, 2);
        return 0;
    }


    /**
     * Sends two GS ( k commands, one storing the UTF-8 data and one printing it; null or empty
     * text returns at once with nothing sent.
     */
    public int printQrCode(String msg) {
        if (msg == null || "".equals(msg)) {
            return 0;
        }
        try {
            byte[] msgbytes = msg.getBytes("utf-8");
            // Counts the data plus the three bytes '1', 'P', '0': "ABC" gives 6, sent as low byte
            // 6 and high byte 0.
            int storeLength = msgbytes.length + 3;
            // store the data in the symbol storage area
            buffer.commandBuffer[0] = 29;
            buffer.commandBuffer[1] = '(';
            buffer.commandBuffer[2] = 'k';
            buffer.commandBuffer[3] = (byte) (storeLength % 256);
            buffer.commandBuffer[4] = (byte) (storeLength / 256);
            buffer.commandBuffer[5] = '1';
            buffer.commandBuffer[6] = 'P';
            buffer.commandBuffer[7] = '0';
            buffer.sendChunked(buffer.commandBuffer, 8);
            buffer.sendChunked(msgbytes, msgbytes.length);
        } catch (UnsupportedEncodingException e) {
            // Only the store step is skipped here; the print command below still goes out.
            e.printStackTrace();
        }
        // print the stored symbol
        buffer.commandBuffer[0] = 29;
        buffer.commandBuffer[1] = '(';
        buffer.commandBuffer[2] = 'k';
        buffer.commandBuffer[3] = 3;
        buffer.commandBuffer[4] = 0;
        buffer.commandBuffer[5] = '1';
        buffer.commandBuffer[6] = 'Q';
        buffer.commandBuffer[7] = '0';
        buffer.sendChunked(buffer.commandBuffer, 8);
        return 0;
    }

    public int setBarcodeWidth(int width) {
        buffer.commandBuffer[0] = 29;
        buffer.commandBuffer[1] = 'w';
        // Only the low eight bits of width are sent: 300 becomes 44.
        buffer.commandBuffer[2] = (byte) width;
        buffer.sendChunked(buffer.commandBuffer, 3);
        return 0;
    }

    public int setLineSpacing(int height) {
        buffer.commandBuffer[0] = 27;
        buffer.commandBuffer[1] = '3';
        buffer.commandBuffer[2] = (byte) height;
        buffer.sendChunked(buffer.commandBuffer, 3);
        return 0;
    }

    public int setBold(int status) {
        buffer.commandBuffer[0] = 27;
        buffer.commandBuffer[1] = 'E';
        buffer.commandBuffer[2] = (byte) status;
        buffer.sendChunked(buffer.commandBuffer, 3);
        return 0;
    }

    public int feedDots(int height) {
        buffer.commandBuffer[0] = 27;
        buffer.commandBuffer[1] = 'j';
        buffer.commandBuffer[2] = (byte) height;
        buffer.sendChunked(buffer.commandBuffer, 3);
        return 0;
    }

    /**
     * ESC "##CBUF" plus the mode byte fills the first eight slots of commandBuffer.
     */
    public int setBufferMode(int mode) {
        buffer.commandBuffer[0] = 27;
        buffer.commandBuffer[1] = '#';
        buffer.commandBuffer[2] = '#';
        buffer.commandBuffer[3] = 'C';
        buffer.commandBuffer[4] = 'B';
        buffer.commandBuffer[5] = 'U';
        buffer.commandBuffer[6] = 'F';
        buffer.commandBuffer[7] = (byte) mode;
        buffer.sendChunked(buffer.commandBuffer, 8);
        return 0;
    }

    public int setTextSize(TextSize textSize) {
        buffer.commandBuffer[0] = 29;
        buffer.commandBuffer[1] = '!';
        // TextSize puts width doubling in the high nibble and height doubling in the low nibble.
        buffer.commandBuffer[2] = (byte) textSize.value;
        buffer.sendChunked(buffer.commandBuffer, 3);
        return 0;
    }

    /**
     * Same layout as setBufferMode with "##QPIX".
     */
    public int setQueueMode(int mode) {
        buffer.commandBuffer[0] = 27;
        buffer.commandBuffer[1] = '#';
        buffer.commandBuffer[2] = '#';
        buffer.commandBuffer[3] = 'Q';
        buffer.commandBuffer[4] = 'P';
        buffer.commandBuffer[5] = 'I';
        buffer.commandBuffer[6] = 'X';
        buffer.commandBuffer[7] = (byte) mode;
        buffer.sendChunked(buffer.commandBuffer, 8);
        return 0;
    }


    /**
     * When PrinterBuffer.instance is null and no buffer exists, the new PrinterBuffer made here is
     * not stored in PrinterBuffer.instance. A later PrinterBuffer.getInstance followed by this
     * call therefore switches buffer to that other object.
     */
    public static PrinterCommands getInstance() {
        // buffer is resolved again on every call, reusing PrinterBuffer.instance when it is set, else the existing buffer.
        buffer = (PrinterBuffer.instance != null) ? PrinterBuffer.instance : (buffer != null ? buffer : new PrinterBuffer());
        if (instance == null) {
            instance = new PrinterCommands();
            return instance;
        } else {
            return instance;
        }
    }

    public int setAlignment(Alignment alignment) {
        buffer.commandBuffer[0] = 27;
        buffer.commandBuffer[1] = 'a';
        // Sends the ordinal, so LEFT is 0, CENTER 1 and RIGHT 2; reordering Alignment changes the
        // bytes.
        buffer.commandBuffer[2] = (byte) (alignment.ordinal());
        buffer.sendChunked(buffer.commandBuffer, 3);
        return 0;
    }

    /**
     * Sends GS I 'A', then every 20 ms calls buffer.read with r and 50. It returns the first
     * positive count, or 0 once more than 2000 ms have passed, after roughly 100 polls.
     */
    public int readStatus(byte[] r) {
        int numbytes = 0;
        buffer.commandBuffer[0] = 29;
        buffer.commandBuffer[1] = 'I';
        buffer.commandBuffer[2] = 'A';
        buffer.sendChunked(buffer.commandBuffer, 3);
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
                numbytes = buffer.read(r, 50);
            }
            if (numbytes > 0) break;
        }

        return numbytes;
    }

    /**
     * No line ending is added; null or empty text sends nothing.
     */
    public int writeGbkText(String msg) {
        if (msg == null || "".equals(msg)) {
            return 0;
        }
        try {
            byte[] msgbytes = msg.getBytes("gbk");
            buffer.write(msgbytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The buffer's result is dropped.
     */
    public int printCode128(String msg) {
        buffer.printCode128(msg);
        return 0;
    }

}
