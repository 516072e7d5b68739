package kr.Torveza;

/**
 * Posted to update the bar: while looping, progress at or above 9900 wraps back to 100 so it never
 * completes.
 */
final class ProgressUpdater2 implements Runnable {

	private AreaInfoProgressRunnable prg2;

	ProgressUpdater2(AreaInfoProgressRunnable prg2) {
		this.prg2=prg2;
	}

	@Override
	public final void run() {
		if(prg2.ai.looping==true) {
			if(prg2.ai.pv>=9900)
				prg2.ai.pv=100;
		}
		prg2.ai.setProgress(prg2.ai.pv);
	}

}
