package kr.Torveza;

/**
 * Poll thread of the order list, held in AppCore.pollThread. While inquiry is on
 * (AppCore.isOnline) and the step countdown (CountdownThread in AppCore.countdownThread, counting
 * AppCore.stepIndex down from the area's interval) has ended, it has the list send its request
 * (OG/OA). A list answer sets the next countdown (OrderListHandler calls startInquiryThreads); an
 * answer that does not, or none, is asked again after the interval. stopRunning ends it.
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
		try {
			while (!stopped) {
				CountdownThread countdown = AppCore.countdownThread;
				// Polls only when the countdown has run out and no countdown thread is still
				// alive.
				if (AppCore.isOnline && AppCore.stepIndex <= 0 && (countdown == null || !countdown.isAlive())) {
					orderList.handler.post(new OrderListRefresher(orderList));
					// Waits at least 3 s for an answer that raises stepIndex: currentLevel 5 gives
					// 5 s, 0 gives 3 s.
					long end = System.currentTimeMillis() + Math.max(AppCore.currentLevel, 3) * 1000L;
					while (!stopped && AppCore.stepIndex <= 0 && System.currentTimeMillis() < end) {
						sleep(100);
					}
				}
				// The 100 ms pause keeps the outer loop from spinning.
				sleep(100);
			}
		} catch (InterruptedException e) {
		}
	}
}
