/*
 * Runnable that pushes the owner's viewDay progressValue into that same view through its
 * setProgress call.
 */
package kr.Torveza;

final class ProgressSyncRunnable implements Runnable {
    private DayProgressRunnable owner;

    ProgressSyncRunnable(DayProgressRunnable dayProgressRunnable) {
        this.owner = dayProgressRunnable;
    }

    @Override
    public final void run() {
        this.owner.viewDay.setProgress(this.owner.viewDay.progressValue);
    }
}
