package kr.Torveza;

import android.util.Log;

final class OrderIngProgressTask implements Runnable {
	final OrderIng order;

	OrderIngProgressTask(OrderIng orderIng) {
		this.order = orderIng;
	}

	/**
	 * Has 100 added every 100 ms until progress reaches 10000, so about 10 seconds unless the handler
	 * sets 10000 first.
	 */
	public final void run() {
		while (this.order.progress < 10000) {
			try {
				synchronized (this) {
					wait(100L);
				}
			} catch (Exception e) {
				Log.e("mProgressStatus", "wait failed", e);
			}
			// Progress is advanced on the UI thread through the handler, not set from this worker
			// thread, so the handler's 10000 is never overwritten.
			this.order.handler.post(new ProgressUpdater(this));
		}
	}
}
