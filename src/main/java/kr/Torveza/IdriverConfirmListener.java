/*
 * Dialog button handler that marks the app connected, clears the dialog-shown flag, starts the
 * connection manager and then closes the dialog.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class IdriverConfirmListener implements DialogInterface.OnClickListener {
	private Idriver idriver;

	IdriverConfirmListener(Idriver idriver) {
		this.idriver = idriver;
	}

	public final void onClick(DialogInterface dialog, int which) {
		AppCore.isConnected = true;
		AppCore.isDialogShown = false;
		AppCore.startConnectManager();
		dialog.dismiss();
	}
}
