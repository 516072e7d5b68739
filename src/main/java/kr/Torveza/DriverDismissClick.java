/*
 * Dialog button listener that, like the close listener, ends the app through the held Idriver on
 * any press.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class DriverDismissClick implements DialogInterface.OnClickListener {
	private Idriver driver;

	DriverDismissClick(Idriver f) {
		this.driver = f;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		driver.endApp();
	}
}
