/*
 * Background loop that drives the pick-area progress bar. Every 100 ms it adds 100 to the owner's
 * progress and posts an update to the owner's handler, so a run from 0 lasts about 100 ticks,
 * roughly 10 seconds. It stops once progress reaches 10000, which result handlers set directly to
 * end it early.
 */
package kr.Torveza;

import android.util.Log;

final class ProgressTicker implements Runnable {
    
	final ViewPickArea owner;

    ProgressTicker(ViewPickArea area) {
        owner = area;
    }

    public final void run() {
        while (owner.progress < 10000) {
            try {
                synchronized (this) {
                    wait(100L);
                }
            } catch (Exception exception) {
                // A failed wait is only logged, so the loop still advances.
                Log.e("mProgressStatus", "wait failed", exception);
            }
            owner.progress = owner.progress + 100;
            owner.handler.post(new PickAreaProgressUpdater(this));
        }
    }
}
