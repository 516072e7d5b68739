/*
 * Opens ViewPickup from the list tab and picks a pickup order's start and end in ViewPickArea. The
 * same dong for both is refused with a dialog, and a different end is accepted. The codes land in
 * departCode and arriveCode, and the labels on ViewPickup show district and dong.
 */
package kr.Torveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A pickup order's start and end picked in ViewPickArea (AB in pick mode); the same place for
 *  both is refused. */
@RunWith(RobolectricTestRunner.class)
public class AreaPickTest {

	@Test
	public void startAndEndArePickedAndTheSamePlaceRefused() throws Exception {
		MenuSteps.login("01012345678");
		try {
			// btn_bottom3 of the list screen opens ViewPickup.
			AppCore.orderListScreen.findViewById(R.id.btn_bottom3).performClick();
			ViewPickup pickup = AreaSteps.next(ViewPickup.class);
			pickup.findViewById(R.id.btn_start).performClick();
			ViewPickArea pick = AreaSteps.next(ViewPickArea.class);
			// A null previous adapter means any adapter counts as the first level arriving.
			assertEquals(Arrays.asList("서울", "부산", "경기"), AreaSteps.await(pick.gridView, null));
			AreaSteps.tap(pick.gridView, "서울");
			AreaSteps.press(pick, pick.gridView, R.id.btn_next);
			// 강남구 has no third level, so the next press goes straight to its dongs.
			AreaSteps.tap(pick.gridView, "강남구"); // no 3rd level: on to the dongs
			assertEquals(Arrays.asList("역삼동", "삼성동", "대치동"), AreaSteps.press(pick, pick.gridView, R.id.btn_next));

			AreaSteps.tap(pick.gridView, "역삼동");
			AreaSteps.press(pick, pick.gridView, R.id.btn_start);
			assertEquals("[Torveza] 출발지로 설정 되었습니다.", ShadowToast.getTextOfLatestToast());
			// The start code is stored on the pickup screen, not in AppCore.
			assertEquals("11680010100000", pickup.departCode);

			AreaSteps.tap(pick.gridView, "역삼동");
			// Picking the start dong again as the end is refused; the pump lets the dialog appear.
			pick.findViewById(R.id.btn_end).performClick();
			AppStart.pump(200);
			assertEquals("출발지와 도작지가 같습니다.\n다시 설정 하시기 바랍니다.!", AppStart.dialogText());
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);

			AreaSteps.tap(pick.gridView, "삼성동");
			// A different dong is accepted as the end.
			AreaSteps.press(pick, pick.gridView, R.id.btn_end);
			assertEquals("[Torveza] 도착지로 설정 되었습니다.", ShadowToast.getTextOfLatestToast());
			assertEquals("11680010500000", pickup.arriveCode);

			pick.findViewById(R.id.btn_close).performClick();
			AreaSteps.back(pickup);
			// Each label reads district/dong.
			assertEquals("강남구/역삼동", AppStart.text(pickup, R.id.ViewDetail01));
			assertEquals("강남구/삼성동", AppStart.text(pickup, R.id.ViewDetail02));
		} finally {
			AppStart.server.stop();
		}
	}
}
