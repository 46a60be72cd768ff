/*
 * Wraps a native serial-port library loaded in the static block. sendChunked splits a buffer into
 * 64-byte chunks, reads the port before each chunk and sends each through the native send.
 */
package com.jallelin.printerlibrary;

import android.util.Log;

import java.util.Arrays;

public class PrinterPort
{
	static 
	{
		System.loadLibrary("RskApi");

	}

	/**
	 * Reused by sendChunked for the read before each chunk; since it is shared, sendChunked is
	 * synchronized.
	 */
	public byte[] receiveBuffer = new byte[50]; // 读取缓冲区

	/**
	 * 上电
	 */
	public native int openPower();

	/**
	 * 断电
	 */
	public native int closePower();

	/**
	 * 打开串口
	 */
	public native int open(String path, int port);

	/**
	 * 关闭串口
	 */
	public native int close();

	/**
	 * 串口发送command发送
	 */
	public final native int send(byte[] data, int length);

	/**
	 * 串口发送数据
	 */
	public synchronized int sendChunked(byte[] data, int length)
	{

		Log.d("sendCtl", "sendCtl: data len=" + length);

		int chunksize = 64;

		boolean tag = false;

		// Example: length 150 gives 2 full chunks plus a 22-byte remainder, so pack_max is 3 and
		// the last chunk is 22 bytes; length 128 gives exactly 2 chunks of 64. Length 0 sends
		// nothing and returns 0.
		int pack_max = length / chunksize;
		if (length % chunksize > 0)
		{
			tag = true;
			pack_max += 1;
		}

		int pos = 0;
		int pos_len = 0;

		for (int i = 0; i < pack_max; ++i)
		{
			pos_len = (i + 1 == pack_max && tag == true) ? (length % chunksize) : chunksize;

			byte[] rsh_data = new byte[pos_len];
			System.arraycopy(data, pos, rsh_data, 0, pos_len);
			pos += pos_len;

			Arrays.fill(receiveBuffer, (byte) 0);
			int ret = read(receiveBuffer, receiveBuffer.length);

			if (ret > 0)
			{
				// If the last byte read is 0x13, waits 200 ms before sending this chunk; otherwise
				// it sends at once.
				if (receiveBuffer[ret - 1] == 0x13)
				{
					int full_sleep = 200;
					Log.d("sendCtl", "sendCtl:-------- 开始等待0x11数据 =");
					try
					{
						Thread.sleep(full_sleep);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					Log.d("sendCtl", "" + "sendCtl:--------缓冲区满" + "   等待 完成" + "   full_sleep = " + full_sleep);
				}
			}
			ret = send(rsh_data, rsh_data.length);
			// A negative send result stops the loop, after the earlier chunks have already gone
			// out.
			if (ret < 0)
			{
				Log.d("sendCtl", "sendCtl: send failed, ret=" + ret);
				return ret;
			}

			try
			{
				Thread.sleep(1);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}

		}

		// 0 when every chunk was sent; a failed send returns its negative result above.
		return 0;
	}

	/**
	 * 读取串口
	 */
	public native int read(byte[] data, int size);

	/**
	 * 清除串口
	 */
	public native int clear();
}
