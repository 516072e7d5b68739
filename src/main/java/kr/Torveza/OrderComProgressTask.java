package kr.Torveza;

import android.util.Log;

final class OrderComProgressTask implements Runnable {
	final OrderCom order;

	OrderComProgressTask(OrderCom orderCom) {
		this.order = orderCom;
	}

	/**
	 * Has 100 added every 100 ms until progress reaches 10000, so about 10 seconds unless something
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
			// The step and the bar update are posted to the UI thread through the handler, so a
			// 10000 set there is never overwritten.
			this.order.handler.post(new OrderComProgressUpdater(this));
		}
	}
}
