package kr.Torveza;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

/** Steps the income/outfit/pickup tests share: the start up to the main screen. */
final class DaySteps {

	private DaySteps() {
	}

	/** Follows the activities the app starts until one of the given type shows, or null. */
	static <T extends Activity> T next(Class<T> type, long ms) {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			Activity a = AppStart.follow();
			if (type.isInstance(a)) return type.cast(a);
			AppStart.pump(100);
		}
		return null;
	}

	/** Launches the app for a licensed driver, sets the outfit the login asks for and returns
	 *  the main screen. */
	static Idriver login(String phone) throws Exception {
		AppStart.startServer().markLicensed(phone);
		Idriver main = (Idriver) AppStart.launch(phone);
		ViewClothes clothes = next(ViewClothes.class, 20000);
		clothes.findViewById(R.id.btn_top01).performClick();
		assertTrue(AppStart.waitFor(() -> "기사복장 설정 완료!!!".equals(AppStart.dialogText()), 10000));
		AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
		return main;
	}
}
