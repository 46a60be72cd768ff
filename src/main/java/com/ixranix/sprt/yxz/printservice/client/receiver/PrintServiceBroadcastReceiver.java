/*
 * Relays print-job events from a separate print service into the local PrinterInstance singleton.
 * Each of five broadcast actions is handled on its own worker thread, held open with goAsync, so
 * that blocking printer work can run outside the main thread. The start, end and two parser-data
 * branches call the matching PrinterInstance hook and call endAidl only when the hook returns zero
 * or more; a negative result is logged instead. Every branch logs through XLog and
 * IOUtils.writeStrToSD and ends by finishing its PendingResult.
 */
package com.ixranix.sprt.yxz.printservice.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.printer.sdk.PrinterInstance;
import com.printer.sdk.utils.IOUtils;
import com.printer.sdk.utils.Utils;
import com.printer.sdk.utils.XLog;
import com.sprt.yxz.printservice.ParserData;

import java.util.List;

/**
 * Receives the service's start, end and parser-data broadcasts; the five action strings below must
 * match exactly what the print service sends.
 */
public class PrintServiceBroadcastReceiver extends BroadcastReceiver
{
	
	private final static String TAG = "hlw";

	private static final String SPRT_SERVICE_START_PRINT = "com.sprt.yxz.printservice.service.PrinterService.start_print";

	private static final String SPRT_SERVICE_END_PRINT = "com.sprt.yxz.printservice.service.PrinterService.end_print";

	private static final String SPRT_SERVICE_PARSER_DATA = "com.sprt.yxz.printservice.service.PrinterService.parser_data";
	
	private static final String SPRT_SERVICE_PARSER_DATA2 = "com.sprt.yxz.printservice.service.PrinterService.parser_data2";

	private static final String SPRT_SERVICE_PARSER_DATA3 = "com.sprt.yxz.printservice.service.PrinterService.parser_data3";
	
	/**
	 * The action strings are distinct, so at most one of the five blocks runs per broadcast; an
	 * unmatched action returns at once with no async work.
	 */
	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		
		if (intent.getAction().equals(SPRT_SERVICE_START_PRINT))
		{
			// goAsync keeps the broadcast alive after onReceive returns; the thread must call
			// finish exactly once, or the system treats the broadcast as unfinished.
			final PendingResult result = goAsync();
			Thread thread = new Thread() {
				@Override
				public void run()
				{
					XLog.i(TAG, "客户端 hlw at Client PrintServiceBroadcastReceiver.java onReceive() 接收到一单数据开始发送过来的广播");				
					IOUtils.writeStrToSD(context, "客户端 接收到一单数据开始发送过来的广播");

					// doBeforePrint may block, which is why it runs here rather than on the main
					// thread; a negative return is logged as a start-of-job timeout and endAidl is
					// then not sent.
					if(PrinterInstance.getPrinterInstance().doBeforePrint()>=0)
					{
						PrinterInstance.getPrinterInstance().endAidl();//小票开始打印，告知服务端
					}
					else
					{
						XLog.i(TAG, "客户端 hlw at Client PrintServiceBroadcastReceiver.java onReceive() 一单开始响应超时，不发送endAidl()");
					}
					
					XLog.i(TAG, "客户端 hlw at Client PrintServiceBroadcastReceiver.java onReceive() 打印前操作处理完毕，AIDL服务端");				
					IOUtils.writeStrToSD(context, "客户端 打印前操作处理完毕，AIDL服务端");
					// finish runs after both outcomes, so the pending broadcast is released even
					// when endAidl was skipped.
					result.finish();
				}
			};
			thread.start();
		}
		
		
		if (intent.getAction().equals(SPRT_SERVICE_END_PRINT))
		{
			final PendingResult result = goAsync();
			Thread thread = new Thread() {
				@Override
				public void run()
				{
					XLog.i(TAG, "客户端 hlw at Client PrintServiceBrocastReceiver.java onReceive() 接收到一单数据处理结束发送过来的广播");	
					IOUtils.writeStrToSD(context, "客户端 接收到一单数据处理结束发送过来的广播");
					
					// This mirrors the start branch: endAidl reports a finished job to the service
					// only when doAfterPrint returns zero or more.
					if(PrinterInstance.getPrinterInstance().doAfterPrint()>=0)
					{					
						PrinterInstance.getPrinterInstance().endAidl();//小票已打印完毕，通知服务端
					}				
					else
					{
						XLog.i(TAG, "客户端 hlw at Client PrintServiceBroadcastReceiver.java onReceive() 一单结束响应超时，不发送endAidl()");
					}
					
					XLog.i(TAG, "客户端 hlw at Client PrintServiceBroadcastReceiver.java onReceive() 一单打印后操作处理完毕，AIDL方式通知Service端");
					IOUtils.writeStrToSD(context, "客户端 一单打印后操作处理完毕，AIDL方式通知Service端");
					result.finish();
				}
			};
			thread.start();
		}
		
		if(intent.getAction().equals(SPRT_SERVICE_PARSER_DATA))
		{
			final PendingResult result = goAsync();
			Thread thread = new Thread() {
				@Override
				public void run()
				{
					
					XLog.i(TAG, "客户端 hlw at Client PrintServiceBroadcastReceiver.java onReceive() 接收到服务端传来的包含采集数据的广播");
					IOUtils.writeStrToSD(context, "客户端 接收到服务端传来的包含采集数据的广播");
					// getByteArrayExtra gives null when the extra is missing, and that null is
					// passed on to doOnReceiveParserdata before the null check below; type falls
					// back to 0.
					byte[] data = intent.getByteArrayExtra("parserData");
					int type = intent.getIntExtra("type", 0);

					if (PrinterInstance.getPrinterInstance().doOnReceiveParserdata(type, data) >= 0)
					{
						PrinterInstance.getPrinterInstance().endAidl();
					}
					else
					{
						XLog.i(TAG, "客户端 hlw at Client PrintServiceBroadcastReceiver.java onReceive() 一单采集数据响应超时，不发送endAidl()");
					}
					
					// The null check only affects what is logged, since the data has already been
					// handed to the printer by this point.
					if (data == null)
					{
						IOUtils.writeStrToSD(context, "客户端 (USB口)采集到的数据长度：data 为空");
					}
					else 
					{//记录采集到的数据
						// The whole array is dumped as hex; for example, 3 bytes produce a line
						// reporting length 3 followed by their hex text.
						IOUtils.writeStrToSD(context, "客户端 (USB口)采集到的数据长度：data.length:"+ data.length +",data:"+Utils.bytesToHexString(data,data.length));
					}
					
					result.finish();
				}
			};
			thread.start();
		}
		
		
		if(intent.getAction().equals(SPRT_SERVICE_PARSER_DATA2))
		{
			final PendingResult result = goAsync();
			Thread thread = new Thread() {
				@Override
				public void run()
				{
					
					XLog.i(TAG, "客户端 hlw at Client PrintServiceBroadcastReceiver.java onReceive() 接收到服务端传来的包含采集数据的广播2");
					IOUtils.writeStrToSD(context, "客户端 接收到服务端传来的包含采集数据的广播2");
					
					// In this variant the payload arrives as a Serializable ParserData wrapper
					// whose data is a list of byte arrays, and it goes to the list overload of
					// doOnReceiveParserdata.
					ParserData parserData = (ParserData) intent.getSerializableExtra("parserData");
					List<byte[]> data = parserData.getData();			
					int type = intent.getIntExtra("type", 0);

					if(PrinterInstance.getPrinterInstance().doOnReceiveParserdata(type, data)>=0)
					{
						PrinterInstance.getPrinterInstance().endAidl();
					}
					else
					{
						XLog.i(TAG, "客户端 hlw at Client PrintServiceBroadcastReceiver.java onReceive() 一单采集数据响应超时，不发送endAidl()");
					}

					if (data == null)
					{
						IOUtils.writeStrToSD(context, "客户端 (USB口)采集到的数据长度：data 为空");
					}
					result.finish();
				}
			};
			thread.start();
		}
		
		
		if (intent.getAction().equals(SPRT_SERVICE_PARSER_DATA3))
		{
			final PendingResult result = goAsync();
			Thread thread = new Thread() {
				@Override
				public void run()
				{
					
					XLog.i(TAG, "客户端 hlw at Client PrintServiceBroadcastReceiver.java onReceive() 接收到服务端传来的包含采集数据的广播3");
					IOUtils.writeStrToSD(context, "客户端 接收到服务端传来的包含采集数据的广播3");
					
					// This variant reads the "parserData2" extra and passes a single array
					// together with the "length" extra, which defaults to 0 when absent.
					ParserData parserData = (ParserData) intent.getSerializableExtra("parserData2");
					byte[] data =parserData.getData2();
					int type = intent.getIntExtra("type", 0);
					int count = intent.getIntExtra("length", 0);

					// Only failure is handled here: a negative result is logged, and success
					// triggers no endAidl call from this branch.
					if(PrinterInstance.getPrinterInstance().doOnReceiveParserdata(type, data, count)<0)
					{
						XLog.i(TAG, "客户端 hlw at Client PrintServiceBroadcastReceiver.java onReceive() 一单采集数据响应超时，不发送endAidl()");
					}
					
					if (data == null)
					{
						IOUtils.writeStrToSD(context, "客户端 (USB口)采集到的数据长度：data 为空");
					}					
					result.finish();
				}
			};
			thread.start();
		}
		
	}
}
