/*
 * Confirms a pickup cancellation: it clears AppCore.isCancelable, stores a "UC" packet for the
 * current order in AppCore.currentData and starts the connection manager.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class CancelOrderListener implements DialogInterface.OnClickListener{
	
	private OrderList orderList;
	CancelOrderListener(OrderList orderList)
	{
		this.orderList = orderList;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		AppCore.isCancelable = false;
		// The body is company name, device code, "0|", order address and "|": company "A", device
		// "7" and address "1234" give "A70|1234|".
		AppCore.currentData = AppCore.buildPacket("UC",(AppCore.companyName+AppCore.deviceCode + "0|" + AppCore.currentOrder.getAddress()+ "|"));	
		AppCore.startConnectManager();
	}
}
