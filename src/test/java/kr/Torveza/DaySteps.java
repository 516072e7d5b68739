package kr.Torveza;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

/** Steps the income/outfit/pickup tests share: the start up to the main screen. */
final class DaySteps {

	private DaySteps() {
	}

	/** Launches the app for a licensed driver, sets the outfit the login asks for and returns
	 *  the main screen. */
	static Idriver login(String phone) throws Exception {
		AppStart.startServer().markLicensed(phone);
		Idriver main = (Idriver) AppStart.launch(phone);
		// The outfit screen comes only after the login exchange, hence the long wait.
		ViewClothes clothes = AppStart.next(ViewClothes.class, 20000);
		clothes.findViewById(R.id.btn_top01).performClick();
		assertTrue(AppStart.waitFor(() -> "기사복장 설정 완료!!!".equals(AppStart.dialogText()), 10000));
		// Closing the confirmation leaves the main screen in front for the caller.
		AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
		return main;
	}
}
