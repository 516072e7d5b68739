package kr.Torveza;

import android.util.Log;

/**
 * Advances ViewDay2's progress by 100 every 100 ms until it reaches 10000.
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
		        // Setting the value to 10000 elsewhere ends this loop on its next check.
		        viewDay2.progressValue = viewDay2.progressValue + 100;
		        viewDay2.handler.post(new ProgressBarUpdaterThree(this));
		    }
		}
}
