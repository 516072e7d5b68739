package kr.Torveza;

final class ProgressBarUpdater2 implements Runnable {
	private ProgressTicker host;

	ProgressBarUpdater2(ProgressTicker ticker) {
		this.host = ticker;
	}

	public final void run() {
		this.host.owner.setProgress(this.host.owner.progress);
	}
}
