package kr.Torveza;

/**
 * Runs on the UI thread and copies the current progress into the progress bar.
 */
final class OrderComProgressUpdater implements Runnable {
	private OrderComProgressTask task;

	OrderComProgressUpdater(OrderComProgressTask f) {
		this.task = f;
	}

	public final void run() {
		this.task.order.setProgress(this.task.order.progress);
	}
}
