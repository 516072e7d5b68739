/*
 * Pushes idriver's progressVal to the bar without advancing it. While progressCycling is set, a
 * value of 9900 or more is wrapped back to 100.
 */
package kr.Torveza;

final class IdriverProgressUpdater implements Runnable {
	
	private IdriverProgressRunnable source;
	
	IdriverProgressUpdater(IdriverProgressRunnable src) {
		this.source = src;
	}
	
	public final void run() {
				
		if(source.idriver.progressCycling && source.idriver.progressVal >= 9900) {
			source.idriver.progressVal = 100;
		}
		source.idriver.setProgress(source.idriver.progressVal);			
	}
}
