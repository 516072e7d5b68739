package kr.Torveza;

import android.content.DialogInterface;

/**
 * "아니오" of the pickup-order question: the tap is forgotten and inquiry goes on.
 */
final class OrderDialogCancel implements DialogInterface.OnClickListener {

	private OrderList orderList;

	OrderDialogCancel(OrderList orderList) {
		this.orderList = orderList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// Nothing is sent, and currentOrder is left as the tapped order.
		orderList.startInquiry();
	}
}
