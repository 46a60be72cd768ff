package com.alneza.x5printer;

import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SerialPort {

	private static final String TAG      = "X5Printer";
	private static final String PORT     = "/dev/ttyMT1";
	private static final int BAUD_RATE   = 115200;
	/**
	 * Lies outside the -128..127 range of a status byte, so a real reply can never equal it.
	 */
	public static final int TIME_OUT     = -1000; 
	
    // Open a SerialPort
    private static native FileDescriptor open(String path, int baudRate, int flags);

    // Close the SerialPort
    public native void close();

    static {
    	// Loaded once per class so the native open and close are bound before any instance calls
    	// them.
    	System.loadLibrary("X5PrinterPort");
    }

	private FileDescriptor mFd;
    private FileInputStream  mFileInputStream;
    private FileOutputStream mFileOutputStream;

    /**
     * Streams exist only when the native open returns a descriptor; the other methods test the
     * streams for null, not mFd.
     */
    public boolean open() {
    	Log.d(TAG, "SerialPort.open()");

    	// Open a SerialPort
    	mFd = open(PORT, BAUD_RATE, 0);
    	
    	// Handle the file descriptor
    	if (mFd != null) {
    		mFileInputStream = new FileInputStream(mFd);
    		mFileOutputStream = new FileOutputStream(mFd);
    	}

    	// Return true if successful
    	boolean ret = (mFd != null);
    	Log.d(TAG, "  ret=" + ret);
    	return ret;
    }
    
    // Send the whole command and read the response from the SerialPort
    public int sendCommand(byte[] data, long timeout) { 
    	return sendCommand(data, 0, data.length, timeout);
    }

    // Send the command and read the response from the SerialPort
    public int sendCommand(byte[] data, int offset, int count, long timeout) { 
    	Log.d(TAG, "SerialPort.sendCommand() bytes=" + count);

    	// Check the Fd
    	if (mFileInputStream == null || mFileOutputStream == null) {
    		Log.d(TAG, "  mFileInputStream/mFileOutputStream is null");
    		return TIME_OUT;
    	}

    	// Initialize
    	int ret = TIME_OUT;
    	byte[] buf = new byte[100];

        try
        {
        	// Clear data
        	while(true) {
        		// Discard stale input first so the first byte read after writing belongs to this
        		// command's reply.
        		if (mFileInputStream.available() > 0) {
        			mFileInputStream.read(buf);
        		} else {
        			break;
        		}
        	}

        	// Send the command
        	mFileOutputStream.write(data, offset, count);

        	// Record start time
        	long start_time = System.currentTimeMillis();

        	// Waiting for data from the SerialPort
        	while( (System.currentTimeMillis() - start_time) < timeout ) {
        		if (mFileInputStream.available() > 0) {
        			mFileInputStream.read(buf);
        			// Only the first byte counts as status and it is sign-extended, so 0x80 comes
        			// back as -128.
        			ret = (int)buf[0];
                	Log.d(TAG, "  status=" + ret);
        			break;
        		}
        	}
        }

        catch(IOException e)
        {
        	// return TIME_OUT
        	Log.e(TAG, "  exception=" + e.toString());
        	e.printStackTrace();
        }
        
        Log.d(TAG, "  ret=" + ret);
    	return ret;
    }

    // Test for read
    public int readTest() {
    	Log.d(TAG, "SerialPort.readTest()");
    	int ret = TIME_OUT;

    	try {
			if (mFileInputStream != null) {
				// Blocks until a byte arrives; returns -1 at end of stream.
				ret = mFileInputStream.read();
			}
		} catch (IOException e) {
        	Log.e(TAG, "  exception=" + e.toString());
			e.printStackTrace();
		}
        
        Log.d(TAG, "  ret=" + ret);
    	return ret;
    }
    
    // Test for write
    public void writeTest() {
    	Log.d(TAG, "SerialPort.writeTest()");

    	try {
			if (mFileOutputStream != null) {
				// ESC 'v'
				byte[] buf = {0x1b, 0x76};
				mFileOutputStream.write(buf);
			}
		} catch (IOException e) {
        	Log.e(TAG, "  exception=" + e.toString());
			e.printStackTrace();
		}
    }
}
