/*
 * Handler that acts only on messages with what == 0, passing the activity and message to
 * MsgActivity.showMessageDialog; other messages are ignored.
 */
package kr.Torveza;

import android.os.Handler;
import android.os.Message;

final class MsgHandler extends Handler {
	private MsgActivity act;

	MsgHandler(MsgActivity activity) {
		this.act = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(msg.what==0) {
			MsgActivity.showMessageDialog(this.act, msg);
		}
	}
}
