/*
 * Confirm-button handler for an opened notice that calls ViewNotice.clearNotice without using the
 * dialog or the button index.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class ViewNoticeConfirmListener implements DialogInterface.OnClickListener {
	private ViewNotice viewNotice;

	ViewNoticeConfirmListener(ViewNotice viewNotice) {
		this.viewNotice = viewNotice;
	}

	public final void onClick(DialogInterface dialog, int which) {
		ViewNotice.clearNotice();
	}
}
