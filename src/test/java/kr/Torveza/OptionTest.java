/*
 * Logs a driver in and changes two settings screens, one opened from the order list's options menu
 * and one from the menu tab. For each screen it checks the default radio buttons, picks others and
 * saves. It then checks the saved dialog, that the screen finishes, and the new values both in
 * AppCore fields and in the first mysetTbl row. settings reads that row, and listMenu drives the
 * options menu without a real key press.
 */
package kr.Torveza;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.RadioButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** 환경설정 (tap and volume-key modes, from the list's menu) and 오더조회 설정 (from the menu tab). */
@RunWith(RobolectricTestRunner.class)
public class OptionTest {

	/** The first mysetTbl row's values of the columns. */
	static String[] settings(String... columns) {
		// The cursor is closed by try-with-resources; the database is left open. An empty table
		// fails the moveToFirst assertion.
		SQLiteDatabase db = AppCore.databaseHelper.getReadableDatabase();
		try (Cursor c = db.query("mysetTbl", columns, null, null, null, null, "nID")) {
			assertTrue(c.moveToFirst());
			String[] out = new String[columns.length];
			// Index i matches columns[i] because the query projects exactly the requested columns,
			// in order.
			for (int i = 0; i < columns.length; i++) out[i] = c.getString(i);
			return out;
		}
	}

	/** Picks an item of the order list's options menu (the menu key) and returns the screen it opens. */
	static Activity listMenu(int item) {
		// A RoboMenu is filled by the screen's own onCreateOptionsMenu, so findItem finds the real
		// item. orderListScreen must already exist, which means after login.
		RoboMenu menu = new RoboMenu(RuntimeEnvironment.getApplication());
		AppCore.orderListScreen.onCreateOptionsMenu(menu);
		AppCore.orderListScreen.onOptionsItemSelected(menu.findItem(item));
		return AppStart.follow();
	}

	@Test
	public void tapAndVolumeKeyModesThenOrderInquiryOption() throws Exception {
		try {
			MenuSteps.login("01012345678");
			ViewOption option = (ViewOption) listMenu(R.id.option_option);
			// The defaults are RadioButton01 and RadioButton03, before any change.
			assertTrue(((RadioButton) option.findViewById(R.id.RadioButton01)).isChecked());
			assertTrue(((RadioButton) option.findViewById(R.id.RadioButton03)).isChecked());
			option.findViewById(R.id.RadioButton02).performClick();
			option.findViewById(R.id.RadioButton05).performClick();
			option.findViewById(R.id.btn_top01).performClick();
			assertEquals("저장되었습니다", AppStart.dialogText());
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			assertTrue(option.isFinishing());
			// Picking RadioButton02 and RadioButton05 yields bacha 2 and keyMode 3 in memory, and
			// "2" and "3" in nBacha and nVolumeKey.
			assertEquals(2, AppCore.bacha);
			assertEquals(3, AppCore.keyMode);
			assertArrayEquals(new String[] { "2", "3" }, settings("nBacha", "nVolumeKey"));

			MenuSteps.tab(3);
			AppCore.menuScreen.findViewById(R.id.btn_menu05).performClick();
			ViewOrderOption orderOption = (ViewOrderOption) AppStart.follow();
			// RadioButton03 is checked by default on the order inquiry screen.
			assertTrue(((RadioButton) orderOption.findViewById(R.id.RadioButton03)).isChecked());
			orderOption.findViewById(R.id.RadioButton06).performClick();
			orderOption.findViewById(R.id.RadioButton02).performClick();
			orderOption.findViewById(R.id.btn_top01).performClick();
			assertEquals("저장되었습니다", AppStart.dialogText());
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			assertTrue(orderOption.isFinishing());
			// After picking RadioButton06 and RadioButton02, loginMode becomes "2" and routeMode
			// "1", stored as strPickState and strPickJasa.
			assertEquals("2", AppCore.loginMode);
			assertEquals("1", AppCore.routeMode);
			assertArrayEquals(new String[] { "2", "1" }, settings("strPickState", "strPickJasa"));
		} finally {
			AppStart.server.stop();
		}
	}
}
