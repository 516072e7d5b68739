package kr.Torveza;

import android.content.DialogInterface;

final class ResetStateClick implements DialogInterface.OnClickListener {
	private Idriver driver;

	ResetStateClick(Idriver f) {
		this.driver = f;
	}

	/**
	 * Any button press restarts the connect manager.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		AppCore.startConnectManager();
	}
}
