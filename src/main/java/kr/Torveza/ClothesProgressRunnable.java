/*
 * Sets the progress of the task's clothes object to that object's own progressValue when run.
 */
package kr.Torveza;

final class ClothesProgressRunnable implements Runnable {
	private ClothesRequestTask task;

	ClothesProgressRunnable(ClothesRequestTask clothesRequestTask) {
		this.task = clothesRequestTask;
	}

	public final void run() {
		this.task.clothes.setProgress(this.task.clothes.progressValue);
	}
}
