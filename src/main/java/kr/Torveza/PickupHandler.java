/*
 * Handler for ViewPickup messages. Codes 0 and 33 go to handleResponse, while codes 1 and 2 show
 * the message text in an alert whose button closes the screen for code 1 only; other codes are
 * ignored.
 */
package kr.Torveza;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class PickupHandler extends Handler {
	private ViewPickup pickup;

	PickupHandler(ViewPickup f) {
		this.pickup = f;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 0)
			this.pickup.handleResponse(msg);
		else if ((msg.what == 1) || (msg.what == 2)) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					this.pickup);
			alertDialog.setTitle("Torveza");
			alertDialog.setMessage((String) msg.obj);
			alertDialog.setNeutralButton("닫기", new PickupFinishClick(
					this.pickup, msg.what));
			alertDialog.show();
		} else if (msg.what == 33)
			this.pickup.handleResponse(msg);
	}
}
