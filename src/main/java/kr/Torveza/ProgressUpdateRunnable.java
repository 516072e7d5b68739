package kr.Torveza;

final class ProgressUpdateRunnable implements Runnable {
	
    private AreaProgressRunnable bar;
    
    ProgressUpdateRunnable(AreaProgressRunnable barObj) {
    	
        this.bar = barObj;
    }

    /**
     * While the owner is active, progress at or past 9900 restarts at 100 so the bar keeps cycling
     * instead of filling.
     */
    public final void run() {
        
        // wrap the progress around while the owner is still active
        if (bar.area.busy && bar.area.progress >= 9900) {
            bar.area.progress = 100;
        }
        bar.area.setProgress(bar.area.progress);
    }
}
