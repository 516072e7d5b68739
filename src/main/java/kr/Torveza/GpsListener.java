package kr.Torveza;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Takes the fixes of the GPS (or network) provider for the order list while its GPS toggle is on:
 * the first fix marks GPS as good, each fix moves the list to the new position, and the server is
 * asked for the area name there (AK, answered into OrderList.handleGpsAreaMessage).
 */
final class GpsListener implements LocationListener {

	private OrderList orderList;

	GpsListener(OrderList orderList) {
		this.orderList = orderList;
	}

	@Override
	public final void onLocationChanged(Location location) {

		// startLocationUpdates registers this listener also while the toggle is off.
		if (!AppCore.isGpsToggleOn) {
			return;
		}

		orderList.lastLocation = location;
		AppCore.locationTime = location.getTime();

		// Title and area text change only on the first fix after bGpsOk was cleared.
		if (!orderList.bGpsOk) {
			orderList.titleColorMode = 1;
			orderList.gsAreaInfo = "GPS 사용중";
			AppCore.isGpsSending = true;
		}

		orderList.updateGpsLocation();
		orderList.bGpsOk = true;

		// One area request at a time; the reply releases the lock.
		if (AppCore.cpStatus == 3 && !AppCore.isRouteLocked) {
			AppCore.isRouteLocked = true;
			// The payload is company name and device code, then tmX and tmY, each closed by "|".
			AppCore.currentData = AppCore.buildPacket("AK", AppCore.companyName + AppCore.deviceCode + "|" + AppCore.tmX + "|"
					+ AppCore.tmY + "|");
			AppCore.startConnectManager();
		}
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onProviderDisabled(String provider) {
	}
}
