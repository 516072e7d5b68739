/*
 * Background loop that raises the menu's progress by 100 roughly every 100 ms until it reaches
 * 10000. After each step it posts a ProgressRefresher built from this runnable to the menu's
 * handler, so the displayed value follows.
 */
package kr.Torveza;

import android.util.Log;

final class OrderMenuProgressRunnable implements Runnable {
    final OrderMenu menu;

    OrderMenuProgressRunnable(OrderMenu orderMenu) {
        this.menu = orderMenu;
    }

    @Override
    public final void run() {
        while (this.menu.progress < 10000) {
            try {
                synchronized (this) {
                    wait(100);
                }
            } catch (Exception e) {
                Log.e("mProgressStatus", "wait failed", e);
            }
            this.menu.progress = this.menu.progress + 100;
            this.menu.handler.post(new ProgressRefresher(this));
        }
    }
}
