package kr.Torveza;

import static org.junit.Assert.*;

import android.widget.TextView;
import dispatch.ListPackets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Take an order: a tap (tap mode 1) sends ET, the answer opens OrderTemp with origin,
 *  destination, fee and the countdown, and 배차 sends GO and opens the order's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderTakeTest {

	@Test
	public void tapTakesTheOrderAndConfirmOpensItsDetail() throws Exception {
		try {
			ListSteps.login();
			ListSteps.tap(ListSteps.find("0002"));
			OrderTemp offer = AppStart.next(OrderTemp.class, 5000);
			assertNotNull("the answer opens the offer", offer);
			assertEquals("held 01077770000", ListPackets.state(AppStart.server, "240002"));
			String info = ((TextView) offer.findViewById(R.id.Order_Info)).getText().toString();
			assertTrue(info, info.contains("출발지 : 서울 강남구 삼성동\n코엑스"));
			assertTrue(info, info.contains("도착지 : 경기 성남시 분당구\n정자동"));
			assertTrue(info, info.contains("요금 : 35,000"));
			assertTrue(info, info.contains("제한시간 : 8초"));

			// 배차 can be pressed once the first two seconds have passed; the countdown runs meanwhile
			AppStart.pump(1200);
			assertFalse(offer.findViewById(R.id.Order_Save).isClickable());
			AppStart.pump(2300);
			assertTrue(offer.findViewById(R.id.Order_Save).isClickable());
			info = ((TextView) offer.findViewById(R.id.Order_Info)).getText().toString();
			int left = Integer.parseInt(info.replaceAll("(?s).*제한시간 : (\\d+)초.*", "$1"));
			assertTrue(info, left >= 4 && left <= 6);

			offer.findViewById(R.id.Order_Save).performClick();
			assertTrue(AppStart.waitFor(() -> ListPackets.state(AppStart.server, "240002").equals("taken 01077770000"), 5000));
			AppStart.pump(300);
			assertNotNull(AppStart.next(OrderIngDetail.class, 5000));
		} finally {
			AppStart.server.stop();
		}
	}
}
