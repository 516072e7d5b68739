package kr.Torveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import dispatch.IngPackets;
import dispatch.ListPackets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A taken pickup order from the 배차 tab: its detail (RD) and its cancel (UC); a row the driver
 *  no longer holds is refused and closes. */
@RunWith(RobolectricTestRunner.class)
public class OrderPickDetailTest {

	@Test
	public void pickupDetailAndCancel() throws Exception {
		Idriver main = IngSteps.login(IngSteps.PHONE);
		try {
			OrderIng ing = IngSteps.openTab(main);
			Activity pick = IngSteps.open(ing, 3);
			assertTrue(pick instanceof OrderPickDetail);
			assertTrue(AppStart.waitFor(() -> "서울 강남구 역삼동 선릉역".equals(AppStart.text(pick, R.id.ViewDetail01)), 10000));
			AppStart.print(pick);
			assertEquals("*** 픽업콜 ***", AppStart.text(pick, R.id.ViewDetail04));
			assertEquals("01044445555", AppStart.text(pick, R.id.ViewDetail07));

			pick.findViewById(R.id.btn_top01).performClick();
			assertEquals("픽업오더를 취소 하였습니다.", OrderIngDetailTest.reply());
			assertTrue(pick.isFinishing());
			assertEquals(1, main.getCurrentTabIndex());
			assertEquals("open", ListPackets.state(AppStart.server, "240204"));
			assertFalse(IngPackets.taken(AppStart.server, IngSteps.PHONE).contains("240204"));

			// the list still shows the row until it is refreshed: its detail is refused and closes
			Activity stale = IngSteps.open(ing, 3);
			assertEquals("배차된 픽업오더가 아닙니다.", OrderIngDetailTest.reply());
			assertTrue(stale.isFinishing());
		} finally {
			AppStart.server.stop();
		}
	}
}
