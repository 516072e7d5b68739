/*
 * Counts ticks on a shared GpsRetryTask. Once 600 have passed, it stops the retry timer, turns the
 * bell flag off and shows a GPS searching status in the list.
 */
package kr.Torveza;

final class GpsTimeoutRunnable implements Runnable {
	private GpsRetryTask tracker;

	GpsTimeoutRunnable(GpsRetryTask tracker) {
		this.tracker = tracker;
	}

	public final void run() {
		this.tracker.ticks += 1;
		if (this.tracker.ticks >= 600) {
			if (this.tracker.list.gpsRetryTimer != null) {
				this.tracker.list.gpsRetryTimer.cancel();
			}
			this.tracker.list.gpsRetryTimer = null;
			this.tracker.list.titleColorMode = 2;
			AppCore.isBellOn = false;
			this.tracker.list.gsAreaInfo = "GPS 찾는중";
		}
	}
}
