package kr.Torveza;

import java.util.TimerTask;

final class OrderListRefreshTask extends TimerTask {

	final OrderList orderList;
	int ticks = 0;
	
	OrderListRefreshTask(OrderList orderList) {
		this.orderList = orderList;
	}
	
	@Override
	public final void run() {
		orderList.handler.post(new OrderListRefreshRunnable(this));
	}

}
