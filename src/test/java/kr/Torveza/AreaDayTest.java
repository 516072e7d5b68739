/*
 * Logs in and sets today's preferred area from ViewArea in dong mode. Ticking the day box is
 * refused at the top level and with nothing picked, the help text names the 1.5 km rule, and
 * declining the confirm leaves the server's value unchanged. Accepting sends FR, hides the box and
 * stores the codes on the server and in AppCore.
 */
package kr.Torveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import dispatch.MainPackets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Today's preferred area (FR) from ViewArea in dong mode; this driver's login allows it at the
 *  읍/면/동 level within 1.5 km. */
@RunWith(RobolectricTestRunner.class)
public class AreaDayTest {

	/**
	 * Used both to log in and to read this driver's values back from the server.
	 */
	static final String PHONE = "01036925814";

	@Test
	public void todaysPreferredAreaIsSetOnce() throws Exception {
		MenuSteps.login(PHONE);
		try {
			ViewAreaInfo info = AreaSteps.areaInfo();
			info.findViewById(R.id.btn_dong).performClick();
			ViewArea tree = AreaSteps.picker(info, R.id.DongPlace01);
			assertEquals(View.VISIBLE, tree.findViewById(R.id.areaView).getVisibility());
			CheckBox day = (CheckBox) tree.findViewById(R.id.DayArea);
			// At the top level the box refuses and stays unchecked.
			day.performClick(); // above the 읍/면/동 level
			assertEquals("선호지역은 <읍,면,동> 단위로 설정 가능합니다.", AppStart.dialogText());
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			assertFalse(day.isChecked());
			// Two taps go down to the dong level without any selection.
			AreaSteps.down(tree.gridView, "서울");
			AreaSteps.down(tree.gridView, "강남구");

			tree.findViewById(R.id.btn_day_help).performClick();
			assertTrue(AppStart.dialogText().contains("<동기반 1.5km이내>"));
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);

			// At the dong level but with no dong picked, it is refused again.
			day.performClick(); // nothing picked yet
			assertEquals("적용 가능한 지역을 선택하십시오!", AppStart.dialogText());
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			assertFalse(day.isChecked());

			AreaSteps.tap(tree.gridView, "역삼동");
			day.performClick();
			// The dialog text is passed as the failure message, so a mismatch shows what appeared.
			assertTrue(AppStart.dialogText(), AppStart.dialogText().startsWith("[서울 강남구 역삼동]를 금일 선호지역으로 설정하시겠습니까?"));
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL); // 아니오
			assertFalse(day.isChecked());
			// Declining sends nothing, so the server still holds its initial code.
			assertEquals("000000000", MainPackets.value(AppStart.server, PHONE, "prefAreaCode"));

			day.performClick();
			AppStart.clickDialog(AlertDialog.BUTTON_POSITIVE); // 예: FR
			// A successful FR hides the box; the wait covers the round trip.
			assertTrue(AppStart.waitFor(() -> day.getVisibility() == View.GONE, 10000));
			// The toast and the label both have two spaces between the district and the dong.
			assertEquals("[Torveza] [서울 강남구  역삼동] 선호지역으로 설정되었습니다.", ShadowToast.getTextOfLatestToast());
			assertEquals("서울 강남구  역삼동", AppStart.text(tree, R.id.DayAreaTxt));
			assertEquals("116800101", MainPackets.value(AppStart.server, PHONE, "prefAreaCode"));
			assertEquals("116800101", AppCore.dayAreaCodes);
		} finally {
			AppStart.server.stop();
		}
	}
}
