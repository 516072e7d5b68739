/*
 * Timer task that posts a GpsFallbackRunnable for itself to the order list's handler on each tick.
 * ticks starts at 0 and is not changed here.
 */
package kr.Torveza;

import java.util.TimerTask;

final class GpsFallbackTask extends TimerTask {

	final OrderList list;
	int ticks = 0;
	
	GpsFallbackTask(OrderList orderList) {
		this.list = orderList;
	}
	
	@Override
	public final void run() {
		list.handler.post(new GpsFallbackRunnable(this));
	}

}
