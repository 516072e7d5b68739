/*
 * Confirm handler on the order list. It tells the widget to switch to mode 99, sends two packets
 * if the connection is up, and always finishes by sending message 999 to AppCore.handler.
 */
package kr.Torveza;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import kr.Torveza.widget.WidgetProvider;

final class OrderListConfirmListener implements DialogInterface.OnClickListener {
	
	private OrderList orderList;

	OrderListConfirmListener(OrderList orderList) {
		
		this.orderList = orderList;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {

		// The broadcast goes out only when the widget has registered its screen receiver.
		if(WidgetProvider.screenReceiver != null) {
			Intent intent = new Intent("kr.Torveza.widget.ORDERLIST");
			intent.putExtra("MODE", 99);
			WidgetProvider.appContext.sendBroadcast(intent);
		}
				
		String data = new String(AppCore.sumDeviceDigits() + AppCore.companyName + AppCore.deviceCode);
		boolean isEnabled = AppCore.connectManager.isConnected();
		if(isEnabled) {
			try {
				// currentData must be set before each startConnectManager call, so MX is sent
				// before MS. MS is built with "1" added after the company name and device code.
				AppCore.currentData = AppCore.buildPacket("MX", data);
				AppCore.startConnectManager();
				AppCore.currentData = AppCore.buildPacket("MS", AppCore.companyName + AppCore.deviceCode + "1");
				// A failure while sending is ignored, and message 999 is still sent.
				AppCore.startConnectManager();
			} catch(Exception e) {
				
			}
		}
		
		Message msgOut = new Message();
		msgOut.what = 999;
		AppCore.handler.sendMessage(msgOut);
	}

}
