package kr.Torveza;

/**
 * Poll thread of the order list, held in AppCore.serviceHelper. It waits until the step countdown
 * (CountdownThread in AppCore.gpsTracker, counting AppCore.stepIndex down from the area's
 * interval) has ended while inquiry is on (AppCore.isOnline), then has the list send one request
 * (OG/OA) and ends. The reply re-arms the next round (OrderListHandler calls startInquiryThreads).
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
			CountdownThread countdown = AppCore.gpsTracker;
			if (AppCore.isOnline && AppCore.stepIndex <= 0 && (countdown == null || !countdown.isAlive())) {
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
