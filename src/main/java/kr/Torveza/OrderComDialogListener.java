/*
 * Close-button listener for OrderComHandler's alerts: built with code 1 it sends message 999 to
 * AppCore.handler on click, and with any other code the click has no effect.
 */
package kr.Torveza;

import android.content.DialogInterface;
import android.os.Message;

final class OrderComDialogListener implements  DialogInterface.OnClickListener {
	 private final int what;
	 private OrderCom orderCom;
	OrderComDialogListener(OrderCom param, int i)
	{
		orderCom = param;
		what = i;
	}
	
	public final void onClick(DialogInterface dialog, int which) 
	{
		switch(what){
		case 1:
		 {
			  Message m = new Message();
			  m.what = 999;		
			  AppCore.handler.sendMessage(m);
		 }
		}
	}
}
