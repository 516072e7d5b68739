package kr.Torveza;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;

/** Steps the menu tests share: log a licensed driver in from the start and open a tab. */
final class MenuSteps {

	private MenuSteps() {
	}

	/** Starts the stand-in, launches the app for the phone and logs in through the outfit check. */
	static void login(String phone) throws Exception {
		AppStart.startServer().markLicensed(phone);
		AppStart.launch(phone);
		// After login the app opens the outfit screen (ViewClothes); the login counts only once
		// that screen has been answered, within 30 seconds.
		boolean clothesDone = false;
		for (long end = System.currentTimeMillis() + 30000; !clothesDone && System.currentTimeMillis() < end;) {
			// Polls every 100 ms, because the outfit screen opens only after the login answer
			// arrives.
			AppStart.pump(100);
			Activity a = AppStart.follow();
			if (a instanceof ViewClothes) {
				a.findViewById(R.id.RadioButton02).performClick();
				a.findViewById(R.id.btn_top01).performClick();
				assertTrue(AppStart.waitFor(() -> "기사복장 설정 완료!!!".equals(AppStart.dialogText()), 10000));
				AppStart.clickDialog(android.app.AlertDialog.BUTTON_NEUTRAL);
				clothesDone = true;
			}
		}
		// Fails if the outfit screen never came or isDebugMode was not set.
		assertTrue("logged in", clothesDone && AppCore.isDebugMode);
		// the centre's notice, shown at login, is confirmed (BC) as a driver does
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
			if (d.isShowing() && d instanceof android.app.AlertDialog) {
				((android.app.AlertDialog) d).getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
				AppStart.pump(200);
			}
	}

	/** Taps the tab's button on the main screen (0 조회 .. 3 메뉴). */
	static void tab(int index) {
		((TabActivity) AppCore.driver).getTabHost().getTabWidget().getChildTabViewAt(index).performClick();
		// Pump so the tab's activity is created before the caller uses it.
		AppStart.pump(300);
	}

	/** Logs in and opens the menu tab. */
	static OrderMenu menu(String phone) throws Exception {
		login(phone);
		tab(3);
		// The menu tab sets AppCore.menuScreen when it is created; null means the tab never
		// opened.
		assertNotNull(AppCore.menuScreen);
		return AppCore.menuScreen;
	}
}
