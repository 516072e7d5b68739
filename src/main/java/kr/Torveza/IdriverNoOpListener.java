/*
 * Dialog button handler whose click does nothing, so its button only closes the dialog, as alert
 * buttons do.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class IdriverNoOpListener implements DialogInterface.OnClickListener {
	private Idriver idriver;

	IdriverNoOpListener(Idriver idriver) {
		this.idriver = idriver;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
