/*
 * Handles OrderCom's UI-thread messages: what 0 shows the order list, 1 and 2 open an alert with
 * the text, and 33 processes a server reply whose success ends the driver session. Other values
 * are ignored.
 */
package kr.Torveza;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import kr.Torveza.widget.WidgetProvider;

final class OrderComHandler extends Handler{
	private OrderCom orderCom;
	OrderComHandler(OrderCom param)
	{
		orderCom = param;
	}
	
   
   public final void handleMessage(Message msg){
	   Log.d("IDriver","OrderIng handleMessage Get");
	 	if(msg.what == 0) {
	 		OrderCom.showOrderList(orderCom, msg);
		}	
		else if(msg.what == 1 || msg.what == 2)
		{
			new AlertDialog.Builder(orderCom)
			.setTitle("Torveza")
			.setMessage((String)msg.obj)
			.setNeutralButton("닫기", new OrderComDialogListener(orderCom,msg.what)).show();
		}
		else if(msg.what == 33){
				AppCore.currentPacket = null;	
				// The reply holds its result code at index 8 and its text from index 10, so obj
				// needs at least 10 characters; "ABCDEFGH1|Busy" gives code '1' and text "Busy".
				char c = ((String)msg.obj).charAt(8);
				String m = ((String)msg.obj).substring(10);
				if(c == '0'){
					// On success a shown widget gets an ORDERLIST broadcast with MODE 99, then the
					// flags are reset and the driver activity is finished and released.
					if(AppCore.isWidgetShown)
					{
						Intent it = new Intent("kr.Torveza.widget.ORDERLIST");
						it.putExtra("MODE",99);
						WidgetProvider.appContext.sendBroadcast(it);
					}
					
					AppCore.driver.showToast("오늘 수고 많으셨습니다. Torveza");
			    	AppCore.isUploading = false;
					AppCore.isDebugMode = false;
					AppCore.isDialogShown = false;
			        AppCore.driver.finish();
			        AppCore.driver = null;
			      	
				}else if(c == '1'){
					 // Codes '1' and '2' are reposted to orderCom.handler as what 1 or 2, the
					 // codes this class shows in an alert.
					 Message m1 = new Message();
					 m1.what  = 1;
					 m1.obj  = m;
					 orderCom.handler.sendMessage(m1);
				}else if(c == '2'){
					 Message m1 = new Message();
					 m1.what  = 2;
					 m1.obj  = m;
					 orderCom.handler.sendMessage(m1);
				}
		}
	}
}
