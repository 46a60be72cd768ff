// Stand-in (stubs/): the PDA's native serial port library.
package cn.pda.serialport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the PDA's native serial port library (/dev/ttyS*, power and GPIO lines). Each
 * port is a line with two byte queues: what the app writes, a run takes with
 * {@link #takeWritten}; what a run feeds with {@link #feed}, the app reads. A read answers 0 when
 * nothing waits, as a port opened with a read timeout does. There are no supply or GPIO lines
 * here, so the power calls do nothing.
 */
public class SerialPort {
	private static final Map<Integer, LinkedBlockingQueue<Byte>[]> lines = new HashMap<>();

	private LinkedBlockingQueue<Byte>[] line;
	private boolean closed;

	public SerialPort() {
	}

	public SerialPort(int port, int baudrate, int flags) throws IOException {
		if (baudrate <= 0) {
			throw new IOException("bad baud rate " + baudrate);
		}
		line = line(port);
	}

	@SuppressWarnings("unchecked")
	private static synchronized LinkedBlockingQueue<Byte>[] line(int port) {
		return lines.computeIfAbsent(port, p -> new LinkedBlockingQueue[]{new LinkedBlockingQueue<Byte>(), new LinkedBlockingQueue<Byte>()});
	}

	/** The device at the other end sends these bytes. */
	public static void feed(int port, byte[] data) {
		for (byte b : data) {
			line(port)[0].add(b);
		}
	}

	/** The bytes the app has written so far. */
	public static byte[] takeWritten(int port) {
		LinkedBlockingQueue<Byte> queue = line(port)[1];
		byte[] out = new byte[queue.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = queue.poll();
		}
		return out;
	}

	public InputStream getInputStream() {
		if (line == null) {
			return null;
		}
		return new InputStream() {
			@Override
			public int read() throws IOException {
				byte[] one = new byte[1];
				return read(one, 0, 1) == 1 ? one[0] & 0xFF : -1;
			}

			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				if (closed) {
					throw new IOException("port closed");
				}
				int n = 0;
				Byte next;
				while (n < len && (next = line[0].poll()) != null) {
					b[off + n++] = next;
				}
				return n;
			}
		};
	}

	public OutputStream getOutputStream() {
		if (line == null) {
			return null;
		}
		return new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				if (closed) {
					throw new IOException("port closed");
				}
				line[1].add((byte) b);
			}
		};
	}

	public void close(int port) {
		closed = true;
	}

	public void power3v3off() {
	}

	public void power_5Voff() {
	}

	public void scaner_poweroff() {
	}

	public void psam_poweroff() {
	}

	public void rfid_poweroff() {
	}

	public void setGPIOlow(int gpio) {
	}
}
