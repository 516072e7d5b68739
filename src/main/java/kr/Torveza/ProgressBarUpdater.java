/*
 * Advances the list's progress by 100 per run, up to 10000. While refreshing is set, it wraps back
 * to 100 at 9900, for example 9800 → 9900 → 100.
 */
package kr.Torveza;

final class ProgressBarUpdater implements Runnable {
	
	private ViewOrderListProgressRunnable source;
	
	ProgressBarUpdater(ViewOrderListProgressRunnable src) {
		this.source = src;
	}
	
	public final void run() {
				
		if(source.list.progress < 10000) source.list.progress += 100;
		if(source.list.refreshing && source.list.progress >= 9900) {
			source.list.progress = 100;
		}
		source.list.setProgress(source.list.progress);		
	}
}
