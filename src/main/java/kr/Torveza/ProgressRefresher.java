/*
 * Runnable that applies the menu progress value of an OrderMenuProgressRunnable to that menu
 * through setProgress.
 */
package kr.Torveza;

final class ProgressRefresher implements Runnable {
	private OrderMenuProgressRunnable runnable;
	ProgressRefresher(OrderMenuProgressRunnable param){
		runnable = param;
	}
	
	public final void run() {
       runnable.menu.setProgress(runnable.menu.progress);
    }
}
