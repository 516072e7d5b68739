package kr.Torveza;

import android.util.Log;

final class ViewOrderListProgressRunnable implements Runnable {
	final ViewOrderList list;


	ViewOrderListProgressRunnable( ViewOrderList list) {
		this.list = list;
	}

	@Override
	public final void run() {
		// Has 100 added about every 100 ms up to 10000, each step posted to the list's handler,
		// which adds it on the UI thread, so the handler's 10000 is never overwritten.
		while( this.list.progress < 10000) {
			try {
				// wait must hold this object's monitor, or it throws IllegalMonitorStateException.
				synchronized( this) {
					wait( 100);
				}
			} catch( Exception e1) {
				Log.e( "mProgressStatus", "wait failed", e1);
			}
			this.list.handler.post( new ProgressBarUpdater( this));
		}
	}
}
