package kr.Torveza;

import android.util.Log;

final class OrderListProgressRunnable implements Runnable {
	final ViewOrderList list;


	OrderListProgressRunnable( ViewOrderList list) {
		this.list = list;
	}

	@Override
	public final void run() {
		// Adds 100 about every 100 ms up to 10000, posting each step to the list's handler.
		while( this.list.progress < 10000) {
			try {
				synchronized( this) {
					wait( 100);
				}
			} catch( Exception e1) {
				Log.e( "mProgressStatus", "wait failed", e1);
			}
			this.list.progress += 100;
			this.list.handler.post( new ProgressBarUpdater( this));
		}
	}
}
