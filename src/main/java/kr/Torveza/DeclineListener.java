/*
 * On decline, records agreementState 2 and sends a CA packet whose body is companyName, deviceCode
 * and "2|" joined, e.g. "AB" and "01" give "AB012|".
 */
package kr.Torveza;

import android.content.DialogInterface;

final class DeclineListener implements DialogInterface.OnClickListener {
	private OrderMenu menu;


	DeclineListener( OrderMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which) {
		AppCore.agreementState = 2;
		AppCore.currentData = AppCore.buildPacket( "CA", new StringBuilder( String.valueOf( AppCore.companyName)).append( AppCore.deviceCode).append( "2|").toString());
		AppCore.startConnectManager();
	}
}
