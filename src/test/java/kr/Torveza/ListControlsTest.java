package kr.Torveza;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The list's controls: the distance row (spinner and -10/-1/+1/+10, updateFeeLevel), the
 *  column-width row, the 오더조회 방법 modes, the auto-dispatch switch and the options menu. */
@RunWith(RobolectricTestRunner.class)
public class ListControlsTest {

	/**
	 * The settings are read from the first row of mysetTbl only. The column name is pasted into
	 * the SQL, so only fixed names are passed.
	 */
	static String saved(String column) {
		SQLiteDatabase db = AppCore.databaseHelper.getReadableDatabase();
		try (Cursor c = db.rawQuery("select " + column + " from mysetTbl", null)) {
			assertTrue(c.moveToFirst());
			return c.getString(0);
		} finally {
			// Each call opens and closes its own handle.
			db.close();
		}
	}

	@Test
	public void distanceColumnsModesAutoSwitchAndMenu() throws Exception {
		try {
			ListSteps.login();
			OrderList list = ListSteps.list();
			Button area = (Button) list.findViewById(R.id.btn_area);

			// 거리 shows the distance row at the area's 1.0 km, and the column-width row
			list.findViewById(R.id.btn_bottom4).performClick();
			AppStart.pump(300);
			Spinner spinner = (Spinner) list.findViewById(R.id.Spinner01);
			assertEquals(View.VISIBLE, list.findViewById(R.id.DistanceRow).getVisibility());
			assertEquals(View.VISIBLE, list.findViewById(R.id.Liner_seekbar).getVisibility());
			// The spinner starts at the area's distance.
			assertEquals("1.0", spinner.getSelectedItem());

			// +10 goes to 2.0 km, polled every 4 s (levels in the data file), -1 to 1.9 km
			list.findViewById(R.id.btn_move4).performClick();
			// The distance is kept in metres, zero-padded to five digits: 2.0 km is "02000" and
			// 1.9 km is "01900".
			assertEquals("02000", AppCore.distanceText);
			assertEquals(4, AppCore.currentLevel);
			assertTrue(area.getText().toString().endsWith(" 2.0 km"));
			list.findViewById(R.id.btn_move2).performClick();
			assertEquals("01900", AppCore.distanceText);
			// Spinner position 29 is 3.0 km, as the distance text below confirms.
			spinner.setSelection(29);
			AppStart.pump(300);
			assertEquals("03000", AppCore.distanceText);
			assertEquals(5, AppCore.currentLevel);

			// the column-width row: column 1 takes the seekbar position, column 2 the rest
			((SeekBar) list.findViewById(R.id.seekbar1)).setProgress(100);
			assertEquals(100, ListSteps.cell(1, 0).getMinWidth());
			// Column 2 gets the display width less 70 less column 1. With a 480 px display that is
			// 480 - 70 - 100 = 310.
			assertEquals(AppCore.displayWidth - 70 - 100, ListSteps.cell(1, 1).getMinWidth());
			// A second press on 거리 hides the distance row again.
			list.findViewById(R.id.btn_bottom4).performClick();
			assertEquals(View.GONE, list.findViewById(R.id.DistanceRow).getVisibility());

			// 오더조회 방법: own centre only, then pickup/support only, then normal only
			ListSteps.popup(R.id.RadioButton01, true);
			assertEquals("[전체]\n(자)", ((Button) list.findViewById(R.id.btn_bottom2)).getText().toString());
			// The popup's OK saves the mode and the seekbar width together in mysetTbl.
			assertEquals("1", saved("strPickState"));
			assertEquals("1", saved("strPickJasa"));
			assertEquals("100", saved("nOrderListWidth1"));
			// The filtered rows appear only after the next answer.
			ListSteps.nextAnswer();
			assertEquals(-1, ListSteps.find("0004"));
			assertTrue(ListSteps.find("0001") >= 0);
			ListSteps.popup(R.id.RadioButton03, true);
			ListSteps.nextAnswer();
			assertEquals(-1, ListSteps.find("0001"));
			assertTrue(ListSteps.find("0007") >= 0);
			ListSteps.popup(R.id.RadioButton02, true);
			// In normal-only mode btn_bottom3 cannot be clicked.
			assertFalse(list.findViewById(R.id.btn_bottom3).isClickable());
			assertEquals("0", saved("strPickState"));
			ListSteps.nextAnswer();
			assertEquals(-1, ListSteps.find("0007"));
			assertTrue(ListSteps.find("0001") >= 0);

			// 자배: auto dispatch off and on again
			Button auto = (Button) list.findViewById(R.id.btn_bottom5);
			assertEquals("자배O", auto.getText().toString());
			auto.performClick();
			assertEquals("자배X", auto.getText().toString());
			assertEquals("0", AppCore.serviceType);
			// The toast is posted on the looper and shows only after pumping.
			AppStart.pump(200);
			assertEquals("[Torveza] 이후부터 자동배차를 받지 않습니다.", ListSteps.toast());
			auto.performClick();
			assertEquals("자배O", auto.getText().toString());
			assertEquals("1", AppCore.serviceType);

			// the options menu's screens
			assertTrue(ListSteps.menu(R.id.option_view) instanceof ViewScreen);
			assertTrue(ListSteps.menu(R.id.option_option) instanceof ViewOption);
			assertTrue(ListSteps.menu(R.id.option_day) instanceof ViewDay);
			assertTrue(ListSteps.menu(R.id.option_inout) instanceof ViewInout);
		} finally {
			AppStart.server.stop();
		}
	}
}
