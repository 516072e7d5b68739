package kr.Torveza;

/**
 * Poll thread of the order list, held in AppCore.serviceHelper. It waits until the step countdown
 * (CountdownThread counting AppCore.stepIndex down from the area's interval) has run out while
 * inquiry is on (AppCore.isOnline), then has the list send one request (OG/OA) and ends. The reply
 * re-arms the next round (OrderListHandler calls startInquiryThreads).
 */
final class OrderPollThread extends Thread {

	private OrderList orderList;
	private boolean stopped = false;

	OrderPollThread(OrderList orderList) {
		this.orderList = orderList;
	}

	final void stopRunning() {
		stopped = true;
	}

	@Override
	public final void run() {
		while (!stopped) {
			if (AppCore.isOnline && AppCore.stepIndex <= 0) {
				orderList.handler.post(new OrderListRefresher(orderList));
				break;
			}
			try {
				sleep(100);
			} catch (InterruptedException e) {
				break;
			}
		}
	}
}
