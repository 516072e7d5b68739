package kr.Torveza;

/**
 * Runs on the UI thread, adds 100 to the progress (up to 10000) and copies it into the progress
 * bar.
 */
final class OrderComProgressUpdater implements Runnable {
	private OrderComProgressTask task;

	OrderComProgressUpdater(OrderComProgressTask f) {
		this.task = f;
	}

	public final void run() {
		if (this.task.order.progress < 10000) this.task.order.progress += 100;
		this.task.order.setProgress(this.task.order.progress);
	}
}
