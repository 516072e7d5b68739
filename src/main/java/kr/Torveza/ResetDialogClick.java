/*
 * Dialog button listener that calls AppCore.startConnectManager on any button press.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class ResetDialogClick implements DialogInterface.OnClickListener {
	private Idriver driver;

	ResetDialogClick(Idriver f) {
		this.driver = f;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		AppCore.startConnectManager();
	}
}
