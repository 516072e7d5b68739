package kr.Torveza;

final class ProgressBarUpdaterTwo implements Runnable {
	
	private IdriverProgressTask source;
	
	ProgressBarUpdaterTwo(IdriverProgressTask src) {
		this.source = src;
	}
	
	public final void run() {
				
		if(source.idriver.refreshing && source.idriver.progress >= 9900) {
			source.idriver.progress = 100;
		}
		source.idriver.setProgress(source.idriver.progress);			
	}
}
