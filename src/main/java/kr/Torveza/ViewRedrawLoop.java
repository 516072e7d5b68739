/*
 * Background loop that asks the view to redraw about every millisecond while view.running is true.
 * It ends when running is cleared or the thread is interrupted.
 */
package kr.Torveza;

final class ViewRedrawLoop implements Runnable {

	private MainView view;

	ViewRedrawLoop(MainView view) {
		
		this.view = view;
	}
	
	public final void run() {
		
		try {
			while (view.running) {
				Thread.sleep(1L);
				// postInvalidate is the invalidate call that is allowed from a non-UI thread.
				view.postInvalidate();
			}
		} catch (InterruptedException e) {
			
		}
	}
	
}
