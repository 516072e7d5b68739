/*
 * Copies the ticker owner's progress value into the owner's setProgress call.
 */
package kr.Torveza;

final class PickAreaProgressUpdater implements Runnable {
	private ProgressTicker host;

	PickAreaProgressUpdater(ProgressTicker ticker) {
		this.host = ticker;
	}

	public final void run() {
		this.host.owner.setProgress(this.host.owner.progress);
	}
}
