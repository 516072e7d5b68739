package kr.Torveza;

final class ProgressBarUpdater implements Runnable {
	
	private ProgressTask source;
	
	ProgressBarUpdater(ProgressTask src) {
		this.source = src;
	}
	
	public final void run() {
				
		if(source.activity.refreshing && source.activity.progress >= 9900) {
			source.activity.progress = 100;
		}
		source.activity.setProgress(source.activity.progress);		
	}
}
