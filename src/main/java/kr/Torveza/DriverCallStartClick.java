/*
 * Dialog button listener that marks the driver signed on, sets agreementState to 2 to match the
 * "2|" ending of the stored CA packet, then disconnects and resumes the connection after a 100 ms
 * pause; exceptions there are ignored.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class DriverCallStartClick implements DialogInterface.OnClickListener {
	private Idriver driver;

	DriverCallStartClick(Idriver f) {
		this.driver = f;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		AppCore.isSignOn = true;
		AppCore.agreementState = 2;
		AppCore.currentData = AppCore.buildPacket("CA", AppCore.companyName + AppCore.deviceCode + "2|");
		try {
			AppCore.connectManager.disconnect();
			Thread.sleep(100L);
			AppCore.connectManager.resumeConnect();
		} catch (Exception localException) {
		}
	}
}
