package kr.Torveza;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on an OrderList alert does what its "닫기" button does (OrderListButtonListener with the
 * same alert mode), so the list does not stay stopped behind a dismissed alert.
 */
final class ErrorKeyListener implements DialogInterface.OnKeyListener {

	private OrderList orderList;
	private final int type;

	ErrorKeyListener(OrderList orderList, int type) {
		this.orderList = orderList;
		this.type = type;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Other keys return false so the dialog handles them as usual.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		// Only key-up acts, but the down event is consumed too by the return below, so Back never
		// reaches the dialog's own cancel.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			new OrderListButtonListener(orderList, type).onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
		}
		return true;
	}
}
