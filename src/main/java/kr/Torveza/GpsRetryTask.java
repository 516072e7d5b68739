/*
 * Timer task that posts a GpsTimeoutRunnable for itself to the order list's handler on each tick.
 * ticks starts at 0 and is not changed here.
 */
package kr.Torveza;

import java.util.TimerTask;

final class GpsRetryTask extends TimerTask {

	final OrderList list;
	int ticks = 0;
	
	GpsRetryTask(OrderList orderList) {
		
		this.list = orderList;
	}
	
	@Override
	public final void run() {

		list.handler.post(new GpsTimeoutRunnable(this));
	}

}
