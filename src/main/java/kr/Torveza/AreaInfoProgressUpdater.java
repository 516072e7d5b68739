/*
 * Runnable that pushes runnable.areaInfo.progress into areaInfo.setProgress; while refreshing, a
 * value of 9900 or more is first reset to 100.
 */
package kr.Torveza;

final class AreaInfoProgressUpdater implements Runnable {

	private AreaInfoProgressRunnable runnable;

	AreaInfoProgressUpdater(AreaInfoProgressRunnable runnable) {
		this.runnable=runnable;
	}

	@Override
	public final void run() {
		if(runnable.areaInfo.refreshing==true) {
			if(runnable.areaInfo.progress>=9900)
				runnable.areaInfo.progress=100;
		}
		runnable.areaInfo.setProgress(runnable.areaInfo.progress);
	}

}
