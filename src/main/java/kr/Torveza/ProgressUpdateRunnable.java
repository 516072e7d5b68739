package kr.Torveza;

final class ProgressUpdateRunnable implements Runnable {
	
    private AreaProgressRunnable runnable;
    
    ProgressUpdateRunnable(AreaProgressRunnable runnable) {
    	
        this.runnable = runnable;
    }

    /**
     * While the owner is active, progress at or past 9900 restarts at 100 so the bar keeps cycling
     * instead of filling.
     */
    public final void run() {
        
        // wrap the progress around while the owner is still active
        if (runnable.area.busy && runnable.area.progress >= 9900) {
            runnable.area.progress = 100;
        }
        runnable.area.setProgress(runnable.area.progress);
    }
}
