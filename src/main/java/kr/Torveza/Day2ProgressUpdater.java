/*
 * Advances the progress bar on viewDay2 by 100 per run, up to 10000. While isCall is set, it wraps
 * back to 100 at 9900, so 9800 becomes 9900 and then 100.
 */
package kr.Torveza;

final class Day2ProgressUpdater implements Runnable {

	private Day2ProgressRunnable source;

	Day2ProgressUpdater(Day2ProgressRunnable src) {
		this.source = src;
	}

	public final void run() {

		if (source.viewDay2.progressValue < 10000) source.viewDay2.progressValue += 100;
		if (source.viewDay2.isCall && source.viewDay2.progressValue >= 9900) {
			source.viewDay2.progressValue = 100;
		}
		source.viewDay2.setProgress(source.viewDay2.progressValue);
	}
}
