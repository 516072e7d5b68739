/*
 * Runnable holding an OrderList whose run method does nothing.
 */
package kr.Torveza;

final class NoOpRunnable implements Runnable {
	private OrderList orderList;
	NoOpRunnable(OrderList orderList)
	{
		this.orderList = orderList;
	}

	public final void run() {
	}
}
