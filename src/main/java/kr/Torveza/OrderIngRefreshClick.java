/*
 * Dialog button listener that sends an empty message with code 999 to AppCore.handler only when
 * built with action 1; any other action makes the click do nothing.
 */
package kr.Torveza;

import android.content.DialogInterface;
import android.os.Message;

final class OrderIngRefreshClick implements DialogInterface.OnClickListener {
	private final int action;
	private OrderIng order;

	OrderIngRefreshClick(OrderIng orderIng, int i) {
		this.order = orderIng;
		this.action = i;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		switch (this.action) {
		case 1:
			Message refMsg = new Message();
			refMsg.what = 999;
			AppCore.handler.sendMessage(refMsg);
			break;
		}
	}
}
