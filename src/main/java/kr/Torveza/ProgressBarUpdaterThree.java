package kr.Torveza;

final class ProgressBarUpdaterThree implements Runnable {

	private Day2ProgressTask source;

	ProgressBarUpdaterThree(Day2ProgressTask src) {
		this.source = src;
	}

	public final void run() {

		if (source.day2.refreshing && source.day2.progress >= 9900) {
			source.day2.progress = 100;
		}
		source.day2.setProgress(source.day2.progress);
	}
}
