/*
 * Adds 100 to ViewDay's progressValue on a background thread after each wait of about 100 ms and
 * posts a ProgressSyncRunnable to ViewDay's handler, until the value reaches 10000.
 */
package kr.Torveza;

import android.util.Log;

final class DayProgressRunnable implements Runnable {
	final ViewDay viewDay;
	DayProgressRunnable(ViewDay param){
		viewDay = param;
	}
	
	public final void run() {
    	// Starting from 0, that is 100 passes.
    	while (viewDay.progressValue < 10000) {
		        try {
		        	synchronized (this) { 
		        		wait(100);
		        	}
		        }
		        catch(Exception e) {
		        	Log.e("mProgressStatus", "wait failed", e);
		        }
		        viewDay.progressValue = viewDay.progressValue + 100;
		        viewDay.handler.post(new ProgressSyncRunnable(this));
		    }
		}
}
