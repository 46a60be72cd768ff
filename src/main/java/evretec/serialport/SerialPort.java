/*
 * Opens a serial device node, exchanges framed command packets with it and reads replies by
 * polling. openSerialPort runs a shell chmod on the node, opens it natively at a baud rate and
 * wraps the returned descriptor in input and output streams, which closeSerialPort closes before
 * the native close. Every read and read2 variant polls available() every 10 ms until its buffer
 * fills, a timeout passes, or the shared volatile isStop flag set by stop() makes it throw a
 * user-cancel SDKException. translate frames a request with packProtocol, sends it with write,
 * which first discards leftover input, and then collects up to 256 reply bytes with read2.
 */
package evretec.serialport;

import android.os.Build;
import android.util.Log;

import com.evretec.p999.exception.SDKException;
import com.evretec.p999.utils.BCDDecode;
import com.evretec.p999.utils.HexUtil;
import com.evretec.p999.utils.LrcUtil;
import com.evretec.p999.utils.StringUtil;
import com.evretec.p999.utils.shell.ShellUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class SerialPort {

    private static final String TAG = "SerialPort";
	private static final boolean D = true;
    private String model = Build.MODEL;
    /*
     * Do not remove or rename the field mFd: it is used by native method close();
     */
    private FileDescriptor mFd;
    /**
     * Both streams wrap the same descriptor mFd, so reads and writes share one open device.
     */
    private FileInputStream mFileInputStream;
    private FileOutputStream mFileOutputStream;

    public void closeSerialPort() {
        Log.d(TAG, "closeSerialPort: executed");

        try {
            if(mFileInputStream!=null) {
                mFileInputStream.close();
            }
            if(mFileOutputStream!=null) {
                mFileOutputStream.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The native close still runs when closing a stream throws, because the IOException is
        // caught above.
        close();
    }

    public boolean openSerialPort(File device, int baudrate) throws SecurityException, IOException {

            Log.d(TAG, "openSerialPort   path = " + device.getPath()+ " baudrate = "+baudrate);
            String chmod666 = "chmod 666 " + device.getAbsolutePath() + "\nexit\n";
        
        // The command's result is not checked here; only a null descriptor from the native open
        // stops the method.
        ShellUtil.execCommand(chmod666, false);

        mFd = open(device.getAbsolutePath(), baudrate);
        // A failed open surfaces as an IOException, so the method only ever returns true.
        if (mFd == null) {
            Log.e(TAG, "native open returns null");
            throw new IOException();
        }
        mFileInputStream = new FileInputStream(mFd);
        mFileOutputStream = new FileOutputStream(mFd);
        return true;
    }

    public InputStream getInputStream() {
        return mFileInputStream;
    }
    
    public OutputStream getOutputStream() {
    	return mFileOutputStream;
    }
    
    public void setmFileInputStream(FileInputStream mFileInputStream) {
        this.mFileInputStream = mFileInputStream;
    }

    public void setmFileOutputStream(FileOutputStream mFileOutputStream) {
        this.mFileOutputStream = mFileOutputStream;
    }

/**
	     * 读取数据
	     * 
	     * @param recvData
	     *            ，用于保存接收到的数据
	     * @param waitTime
	     *            最大等待超时，以毫秒为单位
	     * @return 0:操作成功
	     *         2:接收超时
	     *         4：底层接口调用失败
	 * @throws SDKException
	 */
	    public int read(byte[] recvData, long waitTime) throws IOException,
				SDKException {

			long lBeginTime;
			// The whole buffer must fill; a zero-length buffer never breaks the loop because read
			// returns 0, so the call returns 2 once waitTime has passed.
			int recvLen = recvData.length;
			if (mFileInputStream == null)
				return 4;

			lBeginTime = System.currentTimeMillis();
			// 接收返回数据
			int nRet = 0;
			int nReadedSize = 0;
			// 接收数据
			do {

				// Reading only when bytes are available keeps read from blocking, so the timeout
				// and cancel checks run on every pass.
				if (mFileInputStream.available() > 0) {
					nRet = mFileInputStream.read(recvData, nReadedSize,
							recvLen - nReadedSize);
					if (nRet > 0) {
						nReadedSize = nReadedSize + nRet;
						if ((recvLen == nReadedSize)) {
							break;
						}
					}
				}
				// Cancellation is checked even after partial data has arrived; those bytes stay in
				// the buffer but the caller only gets the exception.
				if (isStop) {
					throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_USER_CANCEL);
				}
				try {
					Thread.sleep(10L);
					// The timeout counts from the start of the call, not from the last byte, and
					// is tested only after each sleep, so with waitTime 1000 the call returns 2 on
					// the first check past 1000 ms.
					long lCurrentTime = System.currentTimeMillis();
					// 检查超时
					if (lCurrentTime - lBeginTime > waitTime) {
						return 2;
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} while (true);

			return 0;
		}

	    /**
	     * Fills only the first recvLen bytes; recvLen must not exceed recvBuf.length, or the
	     * stream read throws.
	     */
	    public int read(byte[] recvBuf,int recvLen, long waitTime) throws IOException,
				SDKException {

			long lBeginTime;
			if (mFileInputStream == null)
				return 4;

			lBeginTime = System.currentTimeMillis();
			// 接收返回数据
			int nRet = 0;
			int nReadedSize = 0;
			// 接收数据
			do {

				if (mFileInputStream.available() > 0) {
					nRet = mFileInputStream.read(recvBuf, nReadedSize,
							recvLen - nReadedSize);					
					if (nRet > 0) {
						nReadedSize = nReadedSize + nRet;
						if ((recvLen == nReadedSize)) {
							break;
						}
					}
				}
				if (isStop) {
					throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_USER_CANCEL);
				}
				try {
					Thread.sleep(10L);
					long lCurrentTime = System.currentTimeMillis();
					// 检查超时
					if (lCurrentTime - lBeginTime > waitTime) {
						return 2;
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} while (true);

			return 0;
		}

	/**
	 * Waits only for the first byte, then does one read that may return fewer bytes than the
	 * buffer holds; -1 means no stream or a timeout.
	 */
	public int read2(byte[] recvData, long waitTime) throws IOException, SDKException {
		long lBeginTime = System.currentTimeMillis();
		if (mFileInputStream == null)
			return -1;
		do {
			if (mFileInputStream.available() > 0)
				break;
			if (isStop) {
				throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_USER_CANCEL);
			}
			try {
				Thread.sleep(10L);
				long lCurrentTime = System.currentTimeMillis();
				if (lCurrentTime - lBeginTime > waitTime) {
					return -1;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (true);
		return mFileInputStream.read(recvData);
	}


	public void write(byte[] data) throws IOException {
		// 清空接收缓冲区中的残留数据
		if (mFileInputStream != null) {
	    	// Stale bytes are read one at a time and dropped so leftover data is not taken as the
	    	// reply to this write.
	    	while(mFileInputStream.available()>0){
				mFileInputStream.read();
			}
		}
    	if (mFileOutputStream != null)
            mFileOutputStream.write(data);
    	
    	Log.e(TAG, "发送:" + StringUtil.byte2HexStr(data));
	}

	/**
	 * Unlike read, a timeout returns the count received so far, so -1 comes only from a missing
	 * stream; with 40 of 256 bytes received, the call returns 40 after waitTime.
	 */
	public int read2(byte[] recvBuf, int recvLen, long waitTime) throws IOException, SDKException {
		long lBeginTime = System.currentTimeMillis();
		if (mFileInputStream == null)
			return -1;
		int nRet = 0;
		int nReadedSize = 0;

		// 接收数据
		do {
			if (mFileInputStream.available() > 0) {
				nRet = mFileInputStream.read(recvBuf, nReadedSize,
						recvLen - nReadedSize);

				if (nRet > 0) {
					nReadedSize = nReadedSize + nRet;
					if ((recvLen == nReadedSize)) {
						break;
					}
				}
			}
			if (isStop) {
				throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_USER_CANCEL);
			}
			try {
				Thread.sleep(10L);
				long lCurrentTime = System.currentTimeMillis();
				// 检查超时
				if (lCurrentTime - lBeginTime > waitTime) {
					return nReadedSize;
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (true);

		return nReadedSize;
	}

	/**
	 * Volatile so a stop() from another thread reaches the polling loops; it stays set until
	 * start(), so every read throws cancel until then.
	 */
	protected volatile boolean isStop = false;

	protected void stop() {
		isStop = true;
	}

	protected void start() {
		isStop = false;
	}

    /**
     * Starts at 0, so the first frame uses 1; after 255 it wraps to 1, never 0. translate is
     * synchronized, which serialises the increment.
     */
    private int packageId = 0;
	public synchronized byte[] translate(byte[] cmd, byte[] params, int timeout) throws SDKException {
		if (++packageId > 0xFF) {
			packageId = 0x01;
		}
		Log.i("SerialPort", "packProtocol packageId=" + packageId);
		byte[] requestData = packProtocol((byte) packageId, cmd, params);
		Log.d("SerialPort", "发送数据：" + HexUtil.toString(requestData));
		try {
			// 发送数据
			write(requestData);

			byte[] STXBuff = new byte[256];
			Arrays.fill(STXBuff, (byte) 0x00);
			// Unless 256 bytes arrive, this waits the full timeout and returns whatever came in.
			int stxRet = read2(STXBuff, STXBuff.length, timeout);
			if (stxRet < 0) {
				throw new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
			}

			Log.d("SerialPort", "接收数据：" + HexUtil.toString(STXBuff));

			// Trimmed to the received count; an empty array when nothing arrived.
			byte[] result = new byte[stxRet];
			System.arraycopy(STXBuff, 0, result, 0, stxRet);

			return result;
		} catch (IOException e) {
			e.printStackTrace();
			throw new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
		}
	}

	/*报文格式：STX(0x02，1字节) + 长度(2字节，BCD码) + 命令(2字节) + 0x2F + 包序号 + 参数 + ETX(0x03) + LRC校验位(1字节)*/
	public byte[] packProtocol(byte packageId, byte[] cmd, byte[] params) {
		// Fixed overhead: STX, two length bytes, two command bytes, 0x2F, package id, ETX and LRC.
		int len = 9;
		int paramLen = 0;
		if (params != null && params.length > 0) {
			paramLen = params.length;
		}

		int pos = 0;
		byte[] requestData = new byte[len + paramLen];
		// 拼请求报文

		// STX
		requestData[pos++] = 0x02;
		// len
		String dataLenStr = String.format("%04d", paramLen + 4);
		byte[] dataLen = BCDDecode.str2Bcd(dataLenStr);
		System.arraycopy(dataLen, 0, requestData, pos, 2);
		pos += 2;
		// cmd
		System.arraycopy(cmd, 0, requestData, pos, 2);
		pos += 2;

		// Pkg Id
		requestData[pos++]=0x2f;
		requestData[pos++]=packageId;

		// Params
		if (paramLen > 0) {
			System.arraycopy(params, 0, requestData, pos, params.length);
			pos += paramLen;
		}

		// ETX
		requestData[pos++] = 0x03;

		// lrc 一字节
		byte[] lrc_data = new byte[requestData.length - 2];
		System.arraycopy(requestData, 1, lrc_data, 0, requestData.length - 2);
		requestData[pos++] = LrcUtil.lrc_check(lrc_data);

		String str = StringUtil.byte2HexStr(requestData);

		Log.i("handleProtocol", "请求报文:" + str);

		return requestData;
	}

    // JNI
    private native FileDescriptor open(String path, int baudrate);
    private native void close();
    

    static {
        // Loaded at class initialisation, before any native open or close call.
        System.loadLibrary("evretec_serial_port");
    }
}
