/*
 * Turns barcode data and bitmaps into ESC/POS-style byte commands and sends them through
 * sendChunked inherited from PrinterPort. printImage thresholds a bitmap to one bit per dot, packs
 * eight dots per byte and emits GS v 0 raster bands of up to 24 rows. Each band passes through
 * writeBuffered, which sends 256-byte pieces. commandBuffer is scratch space that PrinterCommands
 * fills too, and each builder overwrites the leading bytes it sends, so stale bytes past that
 * count are never sent.
 */
package printer;

import android.graphics.Bitmap;
import android.util.Log;

import com.jallelin.printerlibrary.PrinterPort;

import printer.style.BarcodeType;

import java.io.UnsupportedEncodingException;

public class PrinterBuffer extends PrinterPort {
    public static PrinterBuffer instance;
    public byte[] commandBuffer = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Staging area for writeBuffered; a printImage call leaves at most one band of 1160 bytes plus
     * a tail under 256 bytes here.
     */
    public byte[] dataBuffer = new byte[2000];
    public int dataLength = 0;

    /**
     * Sends GS k with the CODE128 type code, a one-byte length and the UTF-8 bytes, going around
     * dataBuffer. If encoding fails the array stays empty, so a zero length and no data follow.
     */
    public int printCode128(String msg) {
        byte[] msgbytes = new byte[0];
        try {
            msgbytes = msg.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.commandBuffer[0] = 29;
        this.commandBuffer[1] = 'k';
        this.commandBuffer[2] = (byte) BarcodeType.CODE128.code;
        // Cast to a byte, so only the low eight bits of the length go out.
        this.commandBuffer[3] = (byte) msgbytes.length;
        this.sendChunked(commandBuffer, 4);
        this.sendChunked(msgbytes, msgbytes.length);
        return 0;
    }

    /**
     * Returns -1 with nothing sent when the bitmap is wider than 384 dots, otherwise 0.
     */
    public int printImage(Bitmap mBitmap) {
        int nMode = 0;
        int nPaperWidth = 384;
        int nWidth = mBitmap.getWidth();
        int nHeight = mBitmap.getHeight();
        Log.d("printImage", "printImage: width==" + nWidth + "height==" + nHeight);
        if (nWidth > nPaperWidth) {
            return -1;
        }

        // Rounds up to whole bytes: a 100-pixel row needs 13 bytes.
        int nBytesPerLine = (nWidth + 7) / 8;
        int mode_zoom = 0;
        int mode_nolzo = 48;
        nMode = mode_zoom | mode_nolzo;

        int pos = 0;


        int h = mBitmap.getHeight();
        int w2 = nBytesPerLine * 8;


        int[] imgpiex = new int[mBitmap.getWidth() * mBitmap.getHeight()];
        mBitmap.getPixels(imgpiex, 0, mBitmap.getWidth(), 0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        // Rows are padded to w2 columns (104 for width 100); the padding cells stay 0 and print
        // blank.
        int[][] gray = new int[mBitmap.getHeight()][w2];
        for (int i = 0; i < h; i++) { // 歷遍所有像素點轉黑白色
            for (int j = 0; j < mBitmap.getWidth(); j++) {
                // 根據RGB計算灰度，0~127轉換爲黑色，128~255轉換爲白色，透明像素爲白色
                if ((imgpiex[i * mBitmap.getWidth() + j] & 0xff000000) >> 24 == 0) {
                    gray[i][j] = 0;
                } else {
                    int gray1 = (int) ((float) (imgpiex[i * mBitmap.getWidth() + j] & 0x000000FF) * 0.114 +
                            ((float) ((imgpiex[i * mBitmap.getWidth() + j] & 0x0000FF00) >> 8) * 0.587 +
                            (float) ((imgpiex[i * mBitmap.getWidth() + j] & 0x00FF0000) >> 16) * 0.299));
                    // Luma weights blue 0.114, green 0.587 and red 0.299, and below 128 becomes a
                    // printed dot: pure red gives 76, so it prints.
                    gray[i][j] = gray1 < 128 ? 1 : 0;
                }
            }
        }

        int total_length = nBytesPerLine * nHeight;
        byte[] bk = new byte[total_length];
        for (int k3 = 0; k3 < nHeight; k3++) {
            for (int u = 0; u < w2; u += 8) {
                // The leftmost dot becomes the high bit, so dots 1,0,0,0,0,0,0,1 give 129.
                int sum = 0;
                sum = sum + gray[k3][u + 7];
                sum = sum + gray[k3][u + 6] * 2;
                sum = sum + gray[k3][u + 5] * 4;
                sum = sum + gray[k3][u + 4] * 8;
                sum = sum + gray[k3][u + 3] * 16;
                sum = sum + gray[k3][u + 2] * 32;
                sum = sum + gray[k3][u + 1] * 64;
                sum = sum + gray[k3][u + 0] * 128;
                int indice = u / 8 + nBytesPerLine * k3;
                bk[indice] = (byte) sum;
            }
        }
        Log.d("printImage", "total_length: " + total_length);
        // Room for the 6-byte header, 2 height bytes and 24 rows: at 48 bytes per row, 1160 bytes.
        byte[] command = new byte[8 + 24 * nBytesPerLine];
        command[pos++] = (byte) 29;
        command[pos++] = (byte) 118;
        command[pos++] = (byte) 48;
        command[pos++] = (byte) nMode;
        command[pos++] = (byte) (nBytesPerLine % 256);
        command[pos++] = (byte) (nBytesPerLine / 256);
        int cut_height = 24; // 每次切割高度
        // Height 50 gives bands of 24, 24 and 2 rows; height 48 reaches the else branch with a
        // full 24.
        for (int i = 0; i < nHeight; i += cut_height) {
            if (nHeight > i + cut_height) {
                command[pos++] = (byte) (cut_height % 256);
                command[pos++] = (byte) (cut_height / 256);
                int slice_start = pos;
                // bk_origin minus slice_start is nBytesPerLine * i, the first byte of row i in bk.
                int bk_origin = nBytesPerLine * i + slice_start;
                System.arraycopy(bk, bk_origin - slice_start, command, pos, nBytesPerLine * cut_height);
                pos += nBytesPerLine * cut_height;
            } else {
                command[pos++] = (byte) ((nHeight - i) % 256);
                command[pos++] = (byte) ((nHeight - i) / 256);
                int slice_start = pos;
                int bk_origin = nBytesPerLine * i + slice_start;
                System.arraycopy(bk, bk_origin - slice_start, command, pos, nBytesPerLine * (nHeight - i));
                pos = pos + (nHeight - i) * nBytesPerLine;
            }
            Log.d("printImage", "cmd_length: " + command.length);
            // only the header and the rows of this slice are sent
            if (i + cut_height < nHeight) {
                // Earlier bands may leave a tail under 256 bytes in dataBuffer; the last band
                // passes true so everything is sent.
                writeBuffered(command, pos, false);
            } else {
                writeBuffered(command, pos, true);
            }


            // A fresh array gets the same header for the next band, since the old one now holds
            // band data.
            pos = 0;
            command = new byte[8 + 24 * nBytesPerLine];
            command[pos++] = (byte) 29;
            command[pos++] = (byte) 118;
            command[pos++] = (byte) 48;
            command[pos++] = (byte) nMode;
            command[pos++] = (byte) (nBytesPerLine % 256);
            command[pos++] = (byte) (nBytesPerLine / 256);

        }
        return 0;
    }

    public static PrinterBuffer getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new PrinterBuffer();
            return instance;
        }
    }

    /**
     * Sends the whole array directly, going around dataBuffer.
     */
    public int write(byte[] data) {
        this.sendChunked(data, data.length);
        return 0;
    }

    /**
     * Appends len bytes to dataBuffer and sends from its front in pieces of 256. With writeAll
     * false a tail under 256 waits for the next call: 1160 pending bytes go out as four pieces and
     * 136 stay. With writeAll true the loop drains it fully.
     */
    public final void writeBuffered(byte[] data, int len, boolean writeAll) {
        // remaining length
        int remaining;
        // length sent in this round, at most 256 bytes
        int temp;
        System.arraycopy(data, 0, dataBuffer, dataLength, len);
        dataLength += len;
        while (dataLength > 0) {
            if (dataLength < 256 && !writeAll) {
                break;
            } else {

                temp = dataLength <= 256 ? dataLength : 256;
                this.sendChunked(dataBuffer, temp);
                dataLength -= temp;
                remaining = dataLength;
                // Moves unsent bytes to index 0, where the next piece and the next append start.
                System.arraycopy(dataBuffer, temp, dataBuffer, 0, remaining);
                // add a sleep
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
