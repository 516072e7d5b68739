/*
 * Handles messages for the notice screen: what 0 refreshes the notice list, while 1 and 2 show the
 * text in msg.obj in an alert.
 */
package kr.Torveza;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class ViewNoticeHandler extends Handler {
	private ViewNotice viewNotice;

	ViewNoticeHandler(ViewNotice viewNotice) {
		this.viewNotice = viewNotice;
	}

	public final void handleMessage(Message msg) {
		AppCore.logDebug("notice", "Handler");

		if (msg.what == 0) {
			AppCore.logDebug("response2", AppCore.currentPacket);

			ViewNotice.refreshList(this.viewNotice);
		} else if (msg.what == 1 || msg.what == 2) {
			// The what value becomes the close type, so closing a what 1 alert finishes the screen
			// and what 2 keeps it open. Other values are ignored.
			int what = msg.what;
			String text = (String) msg.obj;
			new AlertDialog.Builder(this.viewNotice).setTitle("Torveza").setMessage(text)
					.setNeutralButton("\ub2eb\uae30", new ViewNoticeCloseListener(this.viewNotice, what)).show();
		}
	}
}
