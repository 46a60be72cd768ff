/*
 * Checks frame building and a request/reply exchange on a serial port opened on the file
 * target/ttyP999, then the refusals: a closed port, a port never opened, an unsupported baud rate
 * and a stopped port. lrc recomputes the check byte so the test does not depend on the port's own
 * result.
 */
package evretec.serialport;

import com.evretec.p999.exception.SDKException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class SerialPortTest {
    private static final File DEVICE = new File("target/ttyP999");

    private static byte lrc(byte[] frame) {
        byte x = 0;
        // The loop skips the first byte (0x02) and the last byte, the LRC itself, and includes the
        // 0x03 end byte.
        for (int i = 1; i < frame.length - 1; i++) x ^= frame[i];
        return x;
    }

    @Test
    public void translate() throws Exception {
        SerialPort port = new SerialPort();
        assertTrue(port.openSerialPort(DEVICE, 115200));
        // 19 bytes: seven header bytes as asserted, the ten data bytes at 7 to 16, 0x03 at 17 and
        // the LRC at 18.
        byte[] request = port.packProtocol((byte) 7, new byte[]{0x31, 0x02}, new byte[10]);
        assertEquals(19, request.length);
        assertArrayEquals(new byte[]{0x02, 0x00, 0x14, 0x31, 0x02, 0x2F, 7}, java.util.Arrays.copyOf(request, 7));
        assertEquals(0x03, request[17]);
        assertEquals(lrc(request), request[18]);
        // The 14-byte reply holds 13 checked bytes, with the three data bytes at 9 to 11 and 0x03
        // at 12, then its LRC.
        byte[] reply = port.translate(new byte[]{0x31, 0x01}, new byte[]{5, 6, 7}, 200);
        assertArrayEquals(new byte[]{0x02, 0x00, 0x09, 0x31, 0x01, 0x2F, 1, '0', '0', 5, 6, 7, 0x03}, java.util.Arrays.copyOf(reply, 13));
        assertEquals(14, reply.length);
        assertEquals(lrc(reply), reply[13]);
        // Byte 6 of the reply goes from 1 to 2 on the second translate, so it changes from one
        // exchange to the next.
        assertEquals(2, port.translate(new byte[]{0x31, 0x01}, null, 200)[6]);
        port.closeSerialPort();
        // After the port is closed, translate throws an SDKException whose message starts with the
        // first entry of COMMUNICATE_ERROR_IO_ERROR, as it does for a port that was never opened.
        try {
            port.translate(new byte[]{0x31, 0x01}, null, 200);
            fail();
        } catch (SDKException e) {
            assertTrue(e.getMessage().startsWith(SDKException.COMMUNICATE_ERROR_IO_ERROR[0]));
        }
        try {
            new SerialPort().translate(new byte[]{0x31, 0x01}, null, 200);
            fail();
        } catch (SDKException e) {
            assertTrue(e.getMessage().startsWith(SDKException.COMMUNICATE_ERROR_IO_ERROR[0]));
        }
    }

    @Test
    public void refusals() throws Exception {
        try {
            // 12345 is not an accepted rate, so the open throws an IOException.
            new SerialPort().openSerialPort(DEVICE, 12345);
            fail();
        } catch (IOException expected) {
        }
        SerialPort port = new SerialPort();
        port.openSerialPort(DEVICE, 9600);
        // After stop, the next translate fails with the user-cancel code instead of sending a
        // request.
        port.stop();
        try {
            port.translate(new byte[]{0x31, 0x01}, null, 200);
            fail();
        } catch (SDKException e) {
            assertTrue(e.getMessage().startsWith(SDKException.TERMINAL_CMD_RSP_CODE_ERR_USER_CANCEL[0]));
        }
        port.closeSerialPort();
    }
}
