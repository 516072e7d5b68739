package kr.Torveza;

import java.util.TimerTask;

/**
 * Repeats the list request every AppCore.timeoutMs while the driver waits on a summary row
 * (inquiry itself is paused then). OrderList cancels it when the wait ends.
 */
final class WaitTask extends TimerTask {

	private OrderList orderList;

	WaitTask(OrderList orderList) {
		this.orderList = orderList;
	}

	@Override
	public final void run() {
		// run executes on the Timer thread, so the refresh is posted to the list's handler.
		orderList.handler.post(new OrderListRefresher(orderList));
	}
}
