/*
 * Applies a view's progress on the UI thread; in looping mode a value of 9900 or more wraps to 100
 * so the bar cycles.
 */
package kr.Torveza;

final class InoutProgressUpdater implements Runnable {
	private ProgressRunnable runnable;


	InoutProgressUpdater( ProgressRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void run() {
		if( runnable.view.looping && runnable.view.progress >= 9900)
			runnable.view.progress = 100;
		runnable.view.setProgress( runnable.view.progress);
	}
}
