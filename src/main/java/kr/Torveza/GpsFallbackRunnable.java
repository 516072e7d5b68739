/*
 * Counts ticks of a location fix wait and, once seven or more have passed, stops the GPS timer
 * and, unless the screen already uses it, switches location updates to the network provider. The
 * switch warns the user, updates the status text and title color mode, and replaces the location
 * listener with a fresh GpsListener.
 */
package kr.Torveza;

import android.widget.Toast;

final class GpsFallbackRunnable implements Runnable {
	private GpsFallbackTask thread;


	GpsFallbackRunnable( GpsFallbackTask refreshTask) {
		this.thread = refreshTask;
	}

	@Override
	public final void run() {
		this.thread.ticks += 1;
		if( this.thread.ticks >= 7) {
			if( this.thread.list.gpsTimer != null)
				this.thread.list.gpsTimer.cancel();
			this.thread.list.gpsTimer = null;
			if( !thread.list.gpsProvider.equals( "network")) {
				this.thread.list.gpsProvider = "network";

				Toast.makeText( this.thread.list, 
						"[Torveza] " + 
						"위성 GPS의 신호를 잡지 못해 네트워크로 연결합니다.\n" + 
						"위치의 오차가 있을 수 있으니 다른장소로 이동하거나 실외로 나가서 GPS를 재실행 시켜주세요", Toast.LENGTH_LONG).show();
				this.thread.list.gsAreaInfo = "네트워크 사용중";
				this.thread.list.titleColorMode = 2;
				if( this.thread.list.currentListener != null) {
					this.thread.list.locationManager.removeUpdates( this.thread.list.currentListener);
					this.thread.list.currentListener = null;
				}
				if( this.thread.list.currentListener == null) {
					AppCore.logDebug( "GPS", "Location base Service");
					this.thread.list.currentListener = new GpsListener( this.thread.list);
				}
				AppCore.logDebug( "GPS", "Location base Service start");
				// AppCore.lastTickTime and AppCore.volume are passed as the minimum time and
				// minimum distance between updates.
				this.thread.list.locationManager.requestLocationUpdates( "network", AppCore.lastTickTime, AppCore.volume, this.thread.list.currentListener);
			}
		}
	}
}
