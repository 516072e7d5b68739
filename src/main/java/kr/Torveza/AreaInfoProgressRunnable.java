/*
 * Advances ViewAreaInfo's progress by 100 after each wait of about 100 ms on a background thread,
 * posting an AreaInfoProgressUpdater to its handler after each step, until progress reaches 10000.
 */
package kr.Torveza;

import android.util.Log;

final class AreaInfoProgressRunnable implements Runnable {
	final ViewAreaInfo areaInfo;
	AreaInfoProgressRunnable(ViewAreaInfo info){
		areaInfo = info;	
	}

	public final void run() {
    	while (this.areaInfo.progress < 10000) {
		        try {
		        	synchronized (this) { 
		        		wait(100);
		        	}
		        }
		        catch(Exception e) {
		        	Log.e("mProgressStatus", "wait failed", e);
		        }
		        // Starting from 0, that is 100 passes, roughly ten seconds.
		        this.areaInfo.progress = this.areaInfo.progress + 100;
		        this.areaInfo.handler.post(new AreaInfoProgressUpdater(this));
		    }
		}
}
