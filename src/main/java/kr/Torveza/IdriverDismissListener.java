/*
 * Dialog button handler that closes the dialog first and then ends the app through the Idriver
 * screen.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class IdriverDismissListener implements DialogInterface.OnClickListener {
	private Idriver idriver;

	IdriverDismissListener(Idriver idriver) {
		this.idriver = idriver;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.idriver.endApp();
	}
}
