/*
 * Opens a system settings screen from a dialog button. When the first three characters of
 * deviceModel match the literal, it opens location source settings; other models get security
 * settings.
 */
package kr.Torveza;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class LocationSettingsListener implements DialogInterface.OnClickListener {
	
	private OrderList orderList;

	LocationSettingsListener(OrderList orderList) {
		
		this.orderList = orderList;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		
		Intent intent;
		
		// deviceModel must be at least 3 characters long, or substring throws.
		if(AppCore.deviceModel.substring(0, 3).equals("HTC")) {
			intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		} else {
			intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
		}
		
		orderList.startActivity(intent);		
	}

}
