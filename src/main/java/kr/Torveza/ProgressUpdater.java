package kr.Torveza;

/**
 * Posts the order's progress value to its progress bar on the handler thread.
 */
final class ProgressUpdater implements Runnable {
	private OrderIngProgressTask task;
	ProgressUpdater(OrderIngProgressTask param){
		task = param;
	}
		    
		    public final void run() {
		    	// While busy, a value of 9900 or more wraps back to 100, so the bar keeps cycling.
		    	if(task.order.progressRunning && task.order.progress >= 9900) task.order.progress = 100;
		    	task.order.setProgress(task.order.progress);
		    }
}
