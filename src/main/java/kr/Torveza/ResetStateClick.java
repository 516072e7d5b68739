/*
 * Dialog button listener that calls AppCore.startConnectManager on any button press.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class ResetStateClick implements DialogInterface.OnClickListener {
	private Idriver driver;

	ResetStateClick(Idriver driver) {
		this.driver = driver;
	}

	public final void onClick(DialogInterface dialog, int which) {
		AppCore.startConnectManager();
	}
}
