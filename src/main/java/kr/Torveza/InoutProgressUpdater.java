package kr.Torveza;

final class InoutProgressUpdater implements Runnable {
	private ProgressRunnable updater;


	InoutProgressUpdater( ProgressRunnable updater) {
		this.updater = updater;
	}

	@Override
	public final void run() {
		// In looping mode the bar wraps back to 100 near the end instead of finishing.
		if( updater.view.looping && updater.view.progress >= 9900)
			updater.view.progress = 100;
		updater.view.setProgress( updater.view.progress);
	}
}
