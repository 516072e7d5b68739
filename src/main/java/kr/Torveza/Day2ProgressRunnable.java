package kr.Torveza;

import android.util.Log;

/**
 * Has ViewDay2's progress advanced by 100 every 100 ms until it reaches 10000.
 */
final class Day2ProgressRunnable implements Runnable {
	final ViewDay2 viewDay2;
	Day2ProgressRunnable(ViewDay2 viewDay2){
		this.viewDay2 = viewDay2;	
	}
	
	public final void run() {
    	while (viewDay2.progressValue < 10000) {
		        try {
		        	// wait needs this monitor held; nothing notifies it, so it acts as a timed
		        	// sleep.
		        	synchronized (this) { 
		        		wait(100);
		        	}
		        }
		        catch(Exception e) {
		        	Log.e("mProgressStatus", "wait failed", e);
		        }
		        // The updater adds the 100 on the UI thread, where 10000 is set elsewhere too, so
		        // that stop value is never overwritten and ends this loop on its next check.
		        viewDay2.handler.post(new Day2ProgressUpdater(this));
		    }
		}
}
