package kr.Torveza;

import android.content.DialogInterface;

/**
 * "아니오" of MsgActivity's dialog: only closes the dialog.
 */
final class MsgCancelListener implements DialogInterface.OnClickListener {
	private MsgActivity act;

	MsgCancelListener(MsgActivity activity) {
		this.act = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Only the dialog closes; nothing on the activity is reset.
		dialog.dismiss();
	}
}
