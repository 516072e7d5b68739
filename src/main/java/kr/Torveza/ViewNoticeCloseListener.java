/*
 * Close-button handler for notice alerts: type 1 finishes the notice screen, and any other type
 * only lets the alert close.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class ViewNoticeCloseListener implements DialogInterface.OnClickListener {
	private ViewNotice viewNotice;
	private final int type;

	ViewNoticeCloseListener(ViewNotice viewNotice, int type) {
		this.viewNotice = viewNotice;
		this.type = type;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (this.type) {
		case 1: 
			this.viewNotice.finish();
			break;
		default:
			break;
		}
	}
}
