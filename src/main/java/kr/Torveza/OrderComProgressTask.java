package kr.Torveza;

import android.util.Log;

final class OrderComProgressTask implements Runnable {
	final OrderCom order;

	OrderComProgressTask(OrderCom orderCom) {
		this.order = orderCom;
	}

	/**
	 * Adds 100 every 100 ms until progress reaches 10000, so about 10 seconds unless something
	 * else sets 10000.
	 */
	public final void run() {
		while (this.order.progress < 10000) {
			try {
				synchronized (this) {
					wait(100L);
				}
			} catch (Exception localException) {
				Log.e("mProgressStatus", "wait failed", localException);
			}
			this.order.progress = this.order.progress + 100;
			// The bar update is posted to the UI thread through the handler.
			this.order.handler.post(new OrderComProgressUpdater(this));
		}
	}
}
