/*
 * Dialog button handler for the order detail screen, whose action is picked by the type passed at
 * construction.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class OrderIngDetailButtonListener implements
		DialogInterface.OnClickListener {
	private OrderIngDetail detail;
	private final int type;

	OrderIngDetailButtonListener(OrderIngDetail detail, int type) {
		this.detail = detail;
		this.type = type;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (this.type) {
		default:
			break;
		// Type 1 moves the driver screen to tab 2 when order sound is on and to tab 1 otherwise,
		// then leaves the detail screen.
		case 1: 
			if (AppCore.driver != null) {
				if (AppCore.isOrderSound)
					AppCore.driver.setCurrentTab(2);
				else {
					AppCore.driver.setCurrentTab(1);
				}
			}

			this.detail.returnToMain();
			break;
		case 2: 
			this.detail.setButtonEnabled(R.id.btn_top01);
			break;
		case 3: 
			// Type 3 clears the signature view's running flag and drops its thread reference
			// before dismissing the popup. With no popup it does nothing.
			if (AppCore.orderIngDetailScreen.popupDialog != null) {
				MainView signView = this.detail.view;
				signView.running = false;
				signView.drawThread = null;

				AppCore.orderIngDetailScreen.popupDialog.dismiss();
				AppCore.orderIngDetailScreen.popupDialog = null;
			}
		}
	}
}
