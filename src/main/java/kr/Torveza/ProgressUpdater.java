package kr.Torveza;

/**
 * Adds 100 to the order's progress (up to 10000) and posts it to its progress bar on the handler
 * thread.
 */
final class ProgressUpdater implements Runnable {
	private OrderIngProgressTask task;
	ProgressUpdater(OrderIngProgressTask param){
		task = param;
	}
		    
		    public final void run() {
		    	if(task.order.progress < 10000) task.order.progress += 100;
		    	// While busy, a value of 9900 or more wraps back to 100, so the bar keeps cycling.
		    	if(task.order.progressRunning && task.order.progress >= 9900) task.order.progress = 100;
		    	task.order.setProgress(task.order.progress);
		    }
}
