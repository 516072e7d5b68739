/*
 * Advances the area screen's progress by 100 roughly every 100 ms until it reaches 10000, posting
 * a ProgressUpdateRunnable to the area's handler after each step.
 */
package kr.Torveza;

import android.util.Log;

final class AreaProgressRunnable implements Runnable {
	final ViewArea area;


	AreaProgressRunnable( ViewArea area) {
		this.area = area;
	}

	@Override
	public final void run() {
		while( this.area.progress < 10000) {
			try {
				synchronized (this) {
					wait( 100);
				}
			} catch( Exception e1) {
				Log.e( "mProgressStatus", "wait failed", e1);
			}
			this.area.progress += 100;
			this.area.handler.post( new ProgressUpdateRunnable( this));
		}
	}
}
