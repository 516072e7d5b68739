package kr.Torveza;

/**
 * Runs on the UI thread and copies the detail screen's progress into its progress bar.
 */
final class OrderIngDetailProgressUpdater implements Runnable {
	private OrderIngDetailProgressRunnable task;

	OrderIngDetailProgressUpdater(OrderIngDetailProgressRunnable task) {
		this.task = task;
	}

	public final void run() {
		// Reads progress when it runs, so queued posts all show the latest value.
		this.task.detail.setProgress(this.task.detail.progress);
	}
}
