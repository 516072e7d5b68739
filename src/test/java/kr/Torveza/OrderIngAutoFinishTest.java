package kr.Torveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.Spinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** With "오더종료후, 출발지를 자동설정" on, completing an order (CO) sends AF, and the order's
 *  destination becomes the search area; a destination the area tree cannot give is reported. */
@RunWith(RobolectricTestRunner.class)
public class OrderIngAutoFinishTest {

	@Test
	public void completedOrdersDestinationBecomesTheSearchArea() throws Exception {
		Idriver main = IngSteps.login(IngSteps.PHONE);
		try {
			autoSet(0); // 지역동(읍,면,동)
			OrderIng ing = IngSteps.openTab(main);
			complete(ing, 1); // 240202, to 서울 강남구 대치동 학여울역
			assertTrue(AppStart.waitFor(() -> "[Torveza] 오더를 완료하였습니다.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
			assertEquals(2, main.getCurrentTabIndex());
			assertEquals("11680010600000", AppCore.waitPlaceCode1);
			assertEquals("서울/강남구/대치동", AppCore.waitPlaceName2);
			assertEquals(1, AppCore.cpStatus);

			autoSet(1); // 상세지역: the area tree has no 상세지역 under 정자동
			ing = IngSteps.openTab(main);
			complete(ing, 1); // 240203, to 경기 성남시 분당구 정자동 정자역
			assertTrue(AppStart.waitFor(() -> AppStart.dialogText() != null && AppStart.dialogText().endsWith("(99)"), 10000));
			assertEquals("11680010600000", AppCore.waitPlaceCode1);
		} finally {
			AppStart.server.stop();
		}
	}

	/** The driver turns the setting on in its screen, with the given level. */
	private static void autoSet(int level) {
		Activity auto = Robolectric.buildActivity(ViewAreaAuto.class).setup().get();
		((CheckBox) auto.findViewById(R.id.Check_auto)).setChecked(true);
		((Spinner) auto.findViewById(R.id.Spinner01)).setSelection(level);
		auto.findViewById(R.id.btn_top01).performClick();
		AppStart.pump(200);
		assertTrue(AppCore.isRetryOn);
	}

	/** Selects a row and completes its order. */
	private static void complete(OrderIng ing, int position) {
		ing.listView.performItemClick(ing.adapter.getView(position, null, ing.listView), position, position);
		ing.findViewById(R.id.btn_bottom3).performClick();
		AppStart.clickDialog(AlertDialog.BUTTON_POSITIVE);
	}
}
