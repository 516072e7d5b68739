/*
 * Dialog button handler that, whichever button is pressed, clears AppCore.isDialogShown and calls
 * AppCore.startConnectManager.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class DialogClickListener implements android.content.DialogInterface.OnClickListener {

	private MsgActivity act;

	DialogClickListener(MsgActivity activity) {
		this.act = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		AppCore.isDialogShown = false;
		AppCore.startConnectManager();
	}
}
