/*
 * Dialog button handler for the order list, whose action is picked by the type passed at
 * construction. Types not listed do nothing.
 */
package kr.Torveza;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

final class OrderListButtonListener implements DialogInterface.OnClickListener {
	private OrderList orderList;
	private final int type;

	OrderListButtonListener(OrderList orderList, int type) {
		this.orderList = orderList;
		this.type = type;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (this.type) {
		case 1: 
			Message msg = new Message();
			// Type 1 only sends message 999 to the shared handler.
			msg.what = 999;
			AppCore.handler.sendMessage(msg);
			break;
		case 2:
			this.orderList.startInquiry();
			break;
		case 5: 
			AppCore.driver.setCurrentTab(1);
			break;
		case 6: 
			// Type 6 builds a "BC" packet from the company name followed by the device code,
			// starts the connection manager, unmutes and restarts the inquiry.
			AppCore.currentData = AppCore.buildPacket("BC", String.valueOf(AppCore.companyName) + AppCore.deviceCode);

			AppCore.startConnectManager();
			AppCore.isMuted = false;
			AppCore.orderListScreen.startInquiry();
			break;
		case 7: 
			AppCore.isOrderSound = false;
			AppCore.isVoiceOn = false;
			// Type 7 turns order sound and voice off before opening the order detail screen.
			orderList.startActivity(new Intent(orderList.getApplicationContext(), OrderIngDetail.class));
			break;
		case 111: 
			// Type 111 removes the current order only when a driver is logged in, then refreshes
			// the same way as type 112.
			if (AppCore.isDriverLoggedIn) {
				orderList.removeCurrentOrder(false);
			}
			// falls through to refresh the list
		case 112: 
			this.orderList.startInquiry();
			break;
		case 3: 
			this.orderList.startInquiry();
			break;
		default:
			break;
		}
	}
}
