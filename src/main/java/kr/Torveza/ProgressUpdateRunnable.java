package kr.Torveza;

final class ProgressUpdateRunnable implements Runnable {
	
    private ProgressHolder bar;
    
    ProgressUpdateRunnable(ProgressHolder barObj) {
    	
        this.bar = barObj;
    }

    /**
     * While the owner is active, progress at or past 9900 restarts at 100 so the bar keeps cycling
     * instead of filling.
     */
    public final void run() {
        
        // wrap the progress around while the owner is still active
        if (bar.owner.active && bar.owner.value >= 9900) {
            bar.owner.value = 100;
        }
        bar.owner.setProgress(bar.owner.value);
    }
}
