/*
 * Shows a ProgressDialog with a seconds countdown in its message and closes it at zero. showDialog
 * replaces any open dialog and starts a MyThread that decrements i once a second, posting updates
 * and the final dismiss through the given Handler; dismiss zeroes i and interrupts the thread. A
 * MyThread stops once myThread no longer refers to it.
 */
package com.evretec.p999.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;

public class ProgressDialogUtils 
{
	Handler handler;
	int i = 0;
	ProgressDialog pd = null;
	boolean isDismiss = false;
	String msg = "";
	int timeout = 0;
	MyThread myThread = null;
	
	public void dismiss()
	{
		if (pd != null)
		{
			pd.dismiss();
			
			pd = null;
			i = 0;
			
			if (myThread != null)
			{
				myThread.interrupt();
				myThread = null;
			}
		}
	}
	
	public void showDialog(Context context, String msg, int timeout, Handler handler)
	{
		this.msg = msg;
		this.handler = handler;
		this.timeout = timeout;
		
		if (pd != null)
		{
			pd.dismiss();
			pd = null;
			
			if (myThread != null)
			{
				myThread.interrupt();
				myThread = null;
			}
		}
		
		pd = ProgressDialog.show(context, "", msg + "("+ timeout + ")");
		pd.getWindow().setGravity(Gravity.CENTER);
		
		i = timeout;
		myThread = new MyThread();
		myThread.start();
	}
	
	public boolean isShowProgressDialog()
	{
		return i != 0 ? true : false;
	}

	
	class MyThread extends Thread
    {
    	@Override
    	public void run()
    	{
    		for (; i > 0 && pd != null && myThread == this; i--)
			{
				try 
				{
					// dismiss() interrupts this sleep and the exception is swallowed. The loop
					// then stops because this thread is no longer current.
					Thread.sleep(1000);
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
				
				if (myThread != this)
				{
					break;
				}
				
				handler.post(new Runnable()
					{
						@Override
						public void run() 
						{
							if (pd != null)
							{
								// i is read when this runnable runs, not when it is posted, so the
								// number shown may already be decremented.
								pd.setMessage(msg + "(" + i + ")");
							}
						}
					}
				);
			}
    		
    		final ProgressDialog dialog = pd;
    		// With myThread == this, i == 0 and timeout > 0 mean the countdown ran out rather than
    		// being cut short by dismiss or a newer showDialog.
    		if (timeout > 0 && i == 0 && dialog != null && myThread == this)
    		{
    			handler.post(new Runnable()
    				{
    					@Override
    					public void run() 
    					{
    						// Dismisses only if pd is still the dialog this thread timed, so a
    						// dialog opened in the meantime stays open.
    						if (pd == dialog)
    						{
    							dismiss();
    						}
    					}
    				}
    			);
    		}
    	}
    }
}
