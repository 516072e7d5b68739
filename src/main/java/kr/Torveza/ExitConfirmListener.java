/*
 * Confirms leaving: it stores an "LE" packet built from the company name and device code, starts
 * the connection manager, then clears AppCore.currentData and resets the ticket, sign, photo, GPS
 * and network-busy flags.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener{
	private OrderCom orderCom;
	ExitConfirmListener(OrderCom param)
	{
		orderCom = param;
	}
	
	
	public final void onClick(DialogInterface dialog, int which) {	
		AppCore.currentData = AppCore.buildPacket("LE",(AppCore.companyName+AppCore.deviceCode));
		AppCore.startConnectManager();
		    	AppCore.currentData = null;		    	
			  	AppCore.isTicketOn = false;
			   	AppCore.isSignOn = false;
			  	AppCore.isPhotoOn = false;
			  	AppCore.isGpsFixed = false;
			  	AppCore.isNetworkBusy = false;
	}
}
