/*
 * Dialog button listener that stores a BC packet built from the company name and device code in
 * AppCore.currentData, starts the connect manager, clears the mute flag, starts the order list
 * inquiry, then logs the packet.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class BoardConfirmClick implements DialogInterface.OnClickListener {
	private Idriver driver;

	BoardConfirmClick(Idriver driver) {
		this.driver = driver;
	}

	public final void onClick(DialogInterface dialog, int which) {

		AppCore.currentData = AppCore.buildPacket("BC", new StringBuilder()
				.append(AppCore.companyName).append(AppCore.deviceCode)
				.toString());
		AppCore.startConnectManager();
		AppCore.isMuted = false;
		AppCore.orderListScreen.startInquiry();
		AppCore.logDebug("BoardConfirm", new StringBuilder().append("StaticObj.sndStr=>").append(AppCore.currentData).toString());
	}
}
