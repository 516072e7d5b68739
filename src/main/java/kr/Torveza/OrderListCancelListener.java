/*
 * Handles the "no" answer of the exit dialog by clearing the update flag and closing the dialog.
 * It restarts the order inquiry only when the first tab is showing.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class OrderListCancelListener implements DialogInterface.OnClickListener {
	private OrderList orderList;

	OrderListCancelListener(OrderList orderList) {
		this.orderList = orderList;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		AppCore.isUpdateNeeded = false;
		if (AppCore.driver.getCurrentTabIndex() == 0) {
			orderList.startInquiry();
		}
		dialog.dismiss();
	}

}
