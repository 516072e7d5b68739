/*
 * Dialog button handler that ends the app through the Idriver screen, whichever button was
 * pressed.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class IdriverCancelListener implements DialogInterface.OnClickListener {
	private Idriver idriver;

	IdriverCancelListener(Idriver idriver) {
		this.idriver = idriver;
	}

	public final void onClick(DialogInterface dialog, int which) {
		idriver.endApp();
	}
}
