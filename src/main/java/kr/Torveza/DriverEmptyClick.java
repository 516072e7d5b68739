/*
 * Dialog button listener whose click does nothing, so pressing the button only lets the dialog
 * close.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class DriverEmptyClick implements DialogInterface.OnClickListener {
	private Idriver driver;

	DriverEmptyClick(Idriver f) {
		this.driver = f;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
