package kr.Torveza;

import java.util.TimerTask;

final class OrderListRefreshTask extends TimerTask {

	final OrderList list;
	int ticks = 0;
	
	OrderListRefreshTask(OrderList orderList) {
		this.list = orderList;
	}
	
	@Override
	public final void run() {
		list.handler.post(new GpsFallbackRunnable(this));
	}

}
