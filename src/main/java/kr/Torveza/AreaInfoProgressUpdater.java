package kr.Torveza;

/**
 * Posted to update the bar: while looping, progress at or above 9900 wraps back to 100 so it never
 * completes.
 */
final class AreaInfoProgressUpdater implements Runnable {

	private AreaInfoProgressRunnable prg2;

	AreaInfoProgressUpdater(AreaInfoProgressRunnable prg2) {
		this.prg2=prg2;
	}

	@Override
	public final void run() {
		if(prg2.areaInfo.refreshing==true) {
			if(prg2.areaInfo.progress>=9900)
				prg2.areaInfo.progress=100;
		}
		prg2.areaInfo.setProgress(prg2.areaInfo.progress);
	}

}
