/*
 * Serial-port transport built on cn.pda.serialport.SerialPort. init takes the baud rate from
 * parameters, and open(int) opens the numbered port and hands its streams to the
 * ZKSerialHOSTAPIService that getConnectionService returns. read and write move raw bytes with hex
 * logging. close releases the streams and the port, then switches off the power rails named in
 * powerStr and drives mGpio low; destroy calls close with the index saved by the last open.
 */
package com.quanetia.android.biometric.core.device.hhserialport;

import android.content.Context;

import cn.pda.serialport.SerialPort;

import com.quanetia.android.biometric.core.device.TransportDevice;
import com.quanetia.android.biometric.core.device.TransportType;
import com.quanetia.android.biometric.core.device.serialport.ZKSerialHOSTAPIService;
import com.quanetia.android.biometric.core.device.serialport.exception.SerialPortTransportException;
import com.quanetia.android.biometric.core.exception.BiometricTransportException;
import com.quanetia.android.biometric.core.utils.LogHelper;
import com.quanetia.android.biometric.core.utils.ToolUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HHSerialPortTransportDevice extends TransportDevice
{
	private InputStream mInputStream = null;
	private OutputStream mOutputStream = null;
	private int mBaudRate = 115200;
	private int mWaitOn = 0;
	private SerialPort serialPort = null;
	/**
	 * close reads this as comma-separated rail names ("3.3V", "5V", "scan power", "psam power",
	 * "rfid power") and ignores other names; an mGpio of -1 means no GPIO is driven low.
	 */
	private String powerStr = "";
	private int mGpio = -1;
	private int  index = 0;
	private ZKSerialHOSTAPIService zkSerialHOSTAPIService;

	public HHSerialPortTransportDevice(Context context)
	{
		super(context);
		zkSerialHOSTAPIService= new ZKSerialHOSTAPIService();
	}

	@Override
	public int init()
	{
		// Only a positive value replaces the 115200 default; init always returns 1.
		int baudRate = (int)parameters.get("param.key.baudrate");
		if (baudRate > 0)
		{
			mBaudRate = baudRate;
		}
		return 1;
	}

	@Override
	public void open(Object object) throws BiometricTransportException
	{
		throw SerialPortTransportException.openSerialDeviceFailed();
	}

	@Override
	public void open(int  index) throws SerialPortTransportException
	{
		// Accepts port indexes 0 to 64 inclusive and needs a positive baud rate.
		if ((index<0) || (index>64) || (mBaudRate <= 0))
		{
			LogHelper.e("Invalid serialport params  !");
			throw SerialPortTransportException.invalidSerialDeviceParams();
		}
		this.index=index;
		try
		{
			serialPort=new SerialPort();
			// Any exception while opening clears the port and both streams and is rethrown as
			// openSerialDeviceFailed with the cause's message.
			serialPort = new SerialPort(index,mBaudRate, 0);
			mOutputStream = serialPort.getOutputStream();
			mInputStream = serialPort.getInputStream();
			// The service reads and writes through these same streams, so it works only between
			// open and close.
			zkSerialHOSTAPIService.setStream(mInputStream,	mOutputStream);
		} catch (Exception e)
		{
			serialPort = null;
			mOutputStream = null;
			mInputStream = null;
			LogHelper.e("open fail!, msg= " + e.getMessage());
			throw SerialPortTransportException.openSerialDeviceFailed(e.getMessage());
		}

		if ((serialPort == null) || (mOutputStream == null) || (mInputStream == null))
		{
			LogHelper.e("opendevice fail!");
			throw SerialPortTransportException.openSerialDeviceFailed();
		}
	}

	@Override
	public void control(int index, byte[] buffer, int length, int timeout) throws SerialPortTransportException
	{
		LogHelper.e("Method not support!");
		throw SerialPortTransportException.methodNotSupport();
	}

	@Override
	public int read(int index, byte[] buffer, int length, int timeout) throws SerialPortTransportException
	{
		int n = 0;

		if ((serialPort == null) || (mInputStream == null))
		{
			LogHelper.e("Device not opened!");
			throw SerialPortTransportException.deviceNotOpened();
		}

		if (length > buffer.length)
		{
			length = buffer.length;
		}

		// 在超时时间内重复读取,直到读到数据
		long nTickStart = System.currentTimeMillis();
		// Polls until a read returns bytes or timeout ms pass; a timeout of 0 or less skips the
		// loop and returns 0. The result is the count from the last read.
		while (Math.abs(System.currentTimeMillis() - nTickStart) < timeout)
		{
			try
			{
				n = mInputStream.read(buffer, 0, length);
				if (n > 0)
				{
					ToolUtils.outputHexString(buffer, 0, n);
					break;
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				LogHelper.e("read fail, msg=" + e.getMessage() + " !");
				throw SerialPortTransportException.openSerialDeviceFailed(e.getMessage());
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				e.printStackTrace();
				LogHelper.e("read fail, msg=" + e.getMessage() + " !");
			}
		}

		return n;
	}

	@Override
	public void write(int index, byte[] buffer, int length, int timeout) throws SerialPortTransportException
	{
		if ((serialPort == null) || (mOutputStream == null))
		{
			LogHelper.e("Device not opened!");
			throw SerialPortTransportException.deviceNotOpened();
		}
		// length is clamped to the buffer size, and the range is written in one call; the timeout
		// is not used.
		if (length > buffer.length)
		{
			length = buffer.length;
		}
		try
		{
			mOutputStream.write(buffer, 0, length);
			LogHelper.i("write len:" + length);
			ToolUtils.outputHexString(buffer, 0, length);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			LogHelper.e("write fail, msg=" + e.getMessage() + " !");
			throw SerialPortTransportException.writeFailed(e.getMessage());
		}
	}

	@Override
	public void close(int index) throws SerialPortTransportException
	{
		if (serialPort != null)
		{
			try
			{
				// Stream close errors are ignored so that the port itself is still closed.
				mInputStream.close();
				mOutputStream.close();
			} catch (IOException e)
			{

			}
			serialPort.close(index);
			serialPort = null;
		}

		// A fresh SerialPort is created only to switch power off, so this part runs even when no
		// port was open.
		serialPort=new SerialPort();
		String[] power=powerStr.split(",");
		for(int i=0;i<power.length;i++){
			if("3.3V".equals(power[i]))
			{
				serialPort.power3v3off();
			}else if("5V".equals(power[i]))
			{
				serialPort.power_5Voff();
			}else if("scan power".equals(power[i]))
			{
				serialPort.scaner_poweroff();
			}else if("psam power".equals(power[i]))
			{
				serialPort.psam_poweroff();
			}else if("rfid power".equals(power[i]))
			{
				serialPort.rfid_poweroff();
			}
		}

		if(mGpio!=-1)
		{
			serialPort.setGPIOlow(mGpio);
		}

		serialPort=null;

	}

	@Override
	public void free(int index) throws SerialPortTransportException
	{
	}

	@Override
	public void destroy()
	{
		try
		{
			// Errors from close are only printed, so destroy never throws them.
			close(index);
		}catch (SerialPortTransportException e){
			e.printStackTrace();
		}
	}

	@Override
	public void reset2(int index) throws BiometricTransportException
	{
	}

	@Override
	public TransportType getType()
	{
		return TransportType.SERIALPORT;
	}

	@Override
	public Object getConnectionService()
	{
		return zkSerialHOSTAPIService;
	}

	@Override
	public void setCtlRetryFlag(boolean bFlag)
	{
	}

	@Override
	public String getSerialNumber(int index)
	{
		return "";
	}
}
