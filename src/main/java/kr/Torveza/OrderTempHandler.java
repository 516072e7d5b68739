/*
 * Handles messages for the order-detail screen. Codes 1 and 2 show a dialog, and code 12 goes to
 * handleResponse. Code 13 reads a result code at index 8 of the response and the text from index
 * 10. It then closes the screen, rejects the current order, or re-posts the text as a dialog
 * message.
 */
package kr.Torveza;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class OrderTempHandler extends Handler {

	private OrderTemp orderTemp;

	OrderTempHandler(OrderTemp orderTemp) {
		
		this.orderTemp = orderTemp;
	}
	
	@Override
	public final void handleMessage(Message msg) {

		if(msg.what == 1 || msg.what == 2) {
			orderTemp.showMessageDialog(msg);
		} else if(msg.what == 12) {
			orderTemp.handleResponse(msg);
		} else if(msg.what == 13) {
			Message msgOut = new Message();
			// The response must be at least 10 characters long. A 12-character response gives a
			// 2-character sResult.
			String sResult = ((String)msg.obj).substring(10);			
			
			if(((String)msg.obj).charAt(8) == '0') { 
				// The current order is rejected only when sessionMode refers to an accepted slot,
				// not to a waiting row.
				if(AppCore.sessionMode <= AppCore.orderSlotCount) { 
					AppCore.orderListScreen.rejectCurrentOrder(); 
				}
				
				if(AppCore.appType.equals("2")) {
					AppCore.orderTempScreen.finish(); 
				} else {
					Intent intent = new Intent(AppCore.driver.getApplicationContext(), Idriver.class);
				    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    orderTemp.startActivity(intent);
				    if(AppCore.driver.getCurrentTabIndex() != 0) {
						AppCore.driver.setCurrentTab(0);
				    }
				}
				
			} else if(((String)msg.obj).charAt(8) == '1') { 
				    // Code '1' is re-posted as what 1, and codes '2' and '4' as what 2, so the
				    // dialog is shown from a later message.
				    msgOut.what = 1;
				    msgOut.obj  = sResult;
				    orderTemp.handler.sendMessage(msgOut);
			} else if(((String)msg.obj).charAt(8) == '2') { 
					msgOut.what = 2;
					msgOut.obj  = sResult;
					orderTemp.handler.sendMessage(msgOut);
			} else if(((String)msg.obj).charAt(8) == '4') {
        		msgOut.what = 2;
				msgOut.obj  = sResult;
				orderTemp.handler.sendMessage(msgOut);
				AppCore.logDebug("Cut","msg.what == 13 >> "+ (String)msgOut.obj);
				// Code '4' shows the message and also rejects the current order.
				if(AppCore.sessionMode <= AppCore.orderSlotCount) { 
					AppCore.orderListScreen.rejectCurrentOrder(); 
				}
			} else {
				    // Any other code gets a fixed retry notice.
				    msgOut.what = 2;
				    msgOut.obj  = "재시도 바랍니다";
				    orderTemp.handler.sendMessage(msgOut);
			}
		}
	}

}
