/*
 * Background loop that raises the detail screen's progress by 100 about every 100 ms and posts an
 * update through its handler. It stops once the value reaches 10000, which takes 100 steps from 0.
 */
package kr.Torveza;

import android.util.Log;

final class OrderIngDetailProgressRunnable implements Runnable {
	final OrderIngDetail detail;

	OrderIngDetailProgressRunnable(OrderIngDetail detail) {
		this.detail = detail;
	}

	public final void run() {
		while (this.detail.progress < 10000) {
			try {
				synchronized (this) {
					wait(100);
				}
			} catch (Exception e) {
				Log.e("mProgressStatus", "wait failed", e);
			}

			this.detail.progress += 100;
			this.detail.handler.post(new OrderIngDetailProgressUpdater(this));
		}
	}
}
