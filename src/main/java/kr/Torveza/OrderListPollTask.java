package kr.Torveza;

import java.util.TimerTask;

final class OrderListPollTask extends TimerTask {

	final OrderList orderList;
	int ticks = 0;
	
	OrderListPollTask(OrderList orderList) {
		
		this.orderList = orderList;
	}
	
	@Override
	public final void run() {

		orderList.handler.post(new GpsTimeoutRunnable(this));
	}

}
