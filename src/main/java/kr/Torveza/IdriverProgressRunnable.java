/*
 * Background loop that raises the Idriver progress value by 100 about every 100 ms and posts a
 * display update each time. Starting from 0, it reaches 10000 after 100 steps.
 */
package kr.Torveza;

import android.util.Log;

final class IdriverProgressRunnable implements Runnable {
	final Idriver idriver;

	IdriverProgressRunnable(Idriver idriver) {
		this.idriver = idriver;
	}

	public final void run() {
		while (idriver.progressVal < 10000) {
			try {
				synchronized (this) {
					wait(100);
				}
			} catch (Exception e) {
				Log.e("mProgressStatus", "wait failed", e);
			}

			idriver.progressVal += 100;
			AppCore.handler.post(new IdriverProgressUpdater(this));
		}
	}
}
