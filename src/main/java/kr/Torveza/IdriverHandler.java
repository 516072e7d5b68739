/*
 * Shows each incoming message on the Idriver screen and stops its progress display.
 */
package kr.Torveza;

import android.os.Handler;
import android.os.Message;

final class IdriverHandler extends Handler {
	private Idriver idriver;

	IdriverHandler(Idriver idriver) {
		this.idriver = idriver;
	}

	public final void handleMessage(Message message) {
		this.idriver.showMessage(message);
		// Setting 10000 ends the loop in IdriverProgressRunnable, which runs only while the value
		// is below 10000.
		this.idriver.progressVal = 10000;

		this.idriver.progressCycling = false;
		this.idriver.setProgressBarVisibility(false);
	}
}
