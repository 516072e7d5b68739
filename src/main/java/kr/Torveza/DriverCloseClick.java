/*
 * Dialog button listener that ends the app through the held Idriver, whichever button was pressed.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class DriverCloseClick implements DialogInterface.OnClickListener {
	private Idriver driver;

	DriverCloseClick(Idriver f) {
		this.driver = f;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		driver.endApp();
	}
}
