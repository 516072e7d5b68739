/*
 * Dialog button listener that marks the driver signed on and stores a CA packet ending in "2|" as
 * AppCore.currentData. It then disconnects and resumes the connection after a 100 ms pause,
 * ignoring any exception from those calls.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class ConfirmCallClick implements DialogInterface.OnClickListener {
	private Idriver driver;

	ConfirmCallClick(Idriver f) {
		this.driver = f;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		AppCore.isSignOn = true;
		AppCore.currentData = AppCore.buildPacket("CA", AppCore.companyName + AppCore.deviceCode + "2|");
		try {
			AppCore.connectManager.disconnect();
			Thread.sleep(100L);
			AppCore.connectManager.resumeConnect();
		} catch (Exception localException) {
		}
	}
}
