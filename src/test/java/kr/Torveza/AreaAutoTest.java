/*
 * Logs in, turns on the automatic start area in ViewAreaAuto with a detail level and a 1.5 km
 * range, and checks the row saved in MyAreaTbl. It then completes an order from the 배차 tab and
 * checks that AppCore's wait place takes the order's end point with that range. The server is
 * stopped in finally, so a failed assertion does not leave it running.
 */
package kr.Torveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.Spinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start area set automatically after an order ends (ViewAreaAuto, MyAreaTbl), used when an
 *  order of the 배차 tab is completed (AF). */
@RunWith(RobolectricTestRunner.class)
public class AreaAutoTest {

	@Test
	public void autoStartAreaIsSavedAndUsedWhenAnOrderEnds() throws Exception {
		MenuSteps.login("01036925814");
		try {
			ViewAreaInfo info = AreaSteps.areaInfo();
			// Clicking the check box is what opens ViewAreaAuto.
			info.findViewById(R.id.Check_auto).performClick();
			ViewAreaAuto auto = AreaSteps.next(ViewAreaAuto.class);
			((CheckBox) auto.findViewById(R.id.Check_auto)).setChecked(true);
			((Spinner) auto.findViewById(R.id.Spinner01)).setSelection(1); // 상세지역
			((Spinner) auto.findViewById(R.id.Spinner02)).setSelection(14); // 1.5 Km
			// Saves; the pump lets the posted work and the toast run.
			auto.findViewById(R.id.btn_top01).performClick();
			AppStart.pump(200);
			assertTrue(auto.isFinishing());
			assertEquals("[Torveza] 저장 되었습니다.", ShadowToast.getTextOfLatestToast());
			// Try-with-resources closes the cursor; only the first row is read.
			try (Cursor c = AppCore.databaseHelper.getReadableDatabase().rawQuery("select bAutoSet, strLevel, strKm from MyAreaTbl", null)) {
				assertTrue(c.moveToFirst());
				// The flag, level and distance are joined with "|" so that one assertion shows all
				// three.
				assertEquals("1|5|01500", c.getInt(0) + "|" + c.getString(1) + "|" + c.getString(2));
			}
			// Resumes the info screen so that its check box reloads the saved setting.
			AreaSteps.back(info);
			assertTrue(((CheckBox) info.findViewById(R.id.Check_auto)).isChecked());
			info.findViewById(R.id.btn_top02).performClick();

			// the order ends at 서울 강남구 삼성동 코엑스: the search starts there, 1.5 km around
			OrderIng ing = IngSteps.openTab(AppCore.driver);
			// Selects the first order before the complete button.
			ing.listView.performItemClick(ing.adapter.getView(0, null, ing.listView), 0, 0);
			ing.findViewById(R.id.btn_bottom3).performClick();
			AppStart.clickDialog(AlertDialog.BUTTON_POSITIVE); // 완료: CO, then AF
			// Polls for up to 10000 ms, because CO and AF are answered off the main thread.
			assertTrue(AppStart.waitFor(() -> "[Torveza] 오더를 완료하였습니다.".equals(ShadowToast.getTextOfLatestToast()), 10000));
			assertEquals("11680010500001", AppCore.waitPlaceCode1);
			assertEquals(2, AppCore.cpStatus);
			// The name combines the end place and the distance from the saved setting.
			assertEquals("코엑스 1.5 km", AppCore.waitPlaceName1);
		} finally {
			AppStart.server.stop();
		}
	}
}
