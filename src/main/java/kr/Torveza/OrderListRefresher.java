package kr.Torveza;

/**
 * Runnable that asks its OrderList to request the order list when run.
 */
final class OrderListRefresher implements Runnable{
	private OrderList orderList;
	OrderListRefresher(OrderList orderList)
	{
		this.orderList = orderList;
	}
	public final void run() {
		orderList.requestOrderList();
	}
}
