package kr.Torveza;

import android.content.DialogInterface;

/**
 * "배차" of the pickup-order question: asks the server for the pickup order AppCore.currentOrder
 * (UG, answered into OrderList.handleOrderMessage).
 */
final class OrderDialogOk implements DialogInterface.OnClickListener {

	private OrderList orderList;

	OrderDialogOk(OrderList orderList) {
		this.orderList = orderList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// The payload is company name, device code, "0|", the order number (the address field),
		// then "|". currentOrder must be set.
		AppCore.currentData = AppCore.buildPacket("UG", AppCore.companyName + AppCore.deviceCode + "0|" + AppCore.currentOrder.getAddress() + "|");
		AppCore.startConnectManager();
	}
}
