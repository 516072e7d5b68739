/*
 * Copies the notice screen's progress value into its setProgress call. It is posted by
 * ViewNoticeProgressRunnable, so it runs on the poster's thread rather than in the loop.
 */
package kr.Torveza;

final class ViewNoticeProgressUpdater implements Runnable{
	private ViewNoticeProgressRunnable progressRunnable;
	
	ViewNoticeProgressUpdater(ViewNoticeProgressRunnable progressRunnable){
	    this.progressRunnable = progressRunnable;
	}
	
	public final void run(){
		this.progressRunnable.viewNotice.setProgress(this.progressRunnable.viewNotice.progress);		
	}
}
