/*
 * Dismiss-button handler that only sets AppCore.isOnline back to true.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class OrderListDismissListener implements DialogInterface.OnClickListener {

	private OrderList orderList;

	OrderListDismissListener(OrderList orderList) {
		
		this.orderList = orderList;

	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		
		AppCore.isOnline = true;		
	}

}
