/*
 * Checks the refusals before AN for a driver whose login allows two district slots. A third
 * district picked in the tree makes apply show a limit message and keep the screen open, and
 * clearing every slot shows a no-area message. Neither apply reaches the server, and 취소 finishes
 * the screen without saving the edits.
 */
package kr.Torveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import dispatch.MainPackets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search area's checks before AN: no area at all, and more districts than the login's
 *  slots (AO: this driver has 2). */
@RunWith(RobolectricTestRunner.class)
public class AreaRulesTest {

	static final String PHONE = "01036925814";

	@Test
	public void noAreaAndTooManyDistrictsAreRefused() throws Exception {
		MenuSteps.login(PHONE);
		try {
			// The login's AO sets the slot count to 2.
			assertEquals(2, AppCore.maxLevel);
			ViewAreaInfo info = AreaSteps.areaInfo();
			assertEquals("강남구", AppStart.text(info, R.id.GuPlace01));
			assertEquals("송파구", AppStart.text(info, R.id.GuPlace02));

			// a third district
			ViewArea area = AreaSteps.picker(info, R.id.GuPlace03);
			AreaSteps.tap(area.gridView, "서울");
			AreaSteps.press(area, area.gridView, R.id.btn_next);
			AreaSteps.tap(area.gridView, "종로구");
			area.findViewById(R.id.btn_save).performClick();
			AreaSteps.back(info);
			info.findViewById(R.id.btn_top01).performClick();
			AppStart.pump(300);
			assertEquals("지역은 2곳만 설정 가능합니다.", AppStart.dialogText());
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			// After the refusal the screen stays open, so the edits can be changed.
			assertFalse(info.isFinishing());

			// no area
			info.findViewById(R.id.btn_init).performClick();
			assertEquals("", AppStart.text(info, R.id.GuPlace01));
			info.findViewById(R.id.btn_top01).performClick();
			AppStart.pump(300);
			assertEquals("지역설정을 해주시기 바랍니다.", AppStart.dialogText());
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			// Both applies were refused, so the server keeps the login's two districts.
			assertEquals("1168,1171", MainPackets.value(AppStart.server, PHONE, "areas"));

			// 취소 drops the edits
			info.findViewById(R.id.btn_top02).performClick();
			// AppCore.itemText still holds the first slot's code from before the edits.
			assertTrue(info.isFinishing());
			assertEquals("11680000000000", AppCore.itemText);
		} finally {
			AppStart.server.stop();
		}
	}
}
