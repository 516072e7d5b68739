/*
 * Background loop that raises the notice screen's progress by 100 about every 100 ms and posts an
 * update through progressPoster. It stops once the value reaches 10000.
 */
package kr.Torveza;

import android.util.Log;

final class ViewNoticeProgressRunnable implements Runnable {
	final ViewNotice viewNotice;

	ViewNoticeProgressRunnable(ViewNotice viewNotice) {
		this.viewNotice = viewNotice;
	}

	public final void run() {
		while (this.viewNotice.progress < 10000) {
			try {
				synchronized (this) {
					wait(100);
				}
			} catch (Exception e) {
				Log.e("mProgressStatus", "wait failed", e);
			}

			this.viewNotice.progress += 100;
			this.viewNotice.progressPoster.post(new ViewNoticeProgressUpdater(this));
		}
	}
}
