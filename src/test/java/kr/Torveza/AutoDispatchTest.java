package kr.Torveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.TextView;
import dispatch.ListPackets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Orders the centre hands to the driver (가배차: the offer opens by itself, each time) and an
 *  auto-dispatch offer (자배 on: two yellow lines on top, taken with OT, confirmed with OO, with
 *  the login's auto-dispatch time); the lines below it are rejected and taken as shown. */
@RunWith(RobolectricTestRunner.class)
public class AutoDispatchTest {

	static String info(OrderTemp offer) {
		return ((TextView) offer.findViewById(R.id.Order_Info)).getText().toString();
	}

	@Test
	public void handedOutOffersOpenEachTimeAndAnAutoOfferIsTaken() throws Exception {
		try {
			ListSteps.login();
			OrderList list = ListSteps.list();

			// false marks a handed-out order, which opens OrderTemp by itself.
			ListPackets.offer(AppStart.server, ListSteps.PHONE, "240001", false);
			OrderTemp offer = AppStart.next(OrderTemp.class, 10000);
			assertNotNull("the handed-out order opens by itself", offer);
			assertTrue(info(offer), info(offer).contains("요금 : 25,000"));
			assertTrue(info(offer), info(offer).contains("제한시간 : 15초"));
			// Cancel rejects it for this driver, but the order stays open.
			offer.findViewById(R.id.Order_Cancel).performClick();
			assertTrue(AppStart.waitFor(() -> ListPackets.rejected(AppStart.server, ListSteps.PHONE, "240001"), 5000));
			assertEquals("open", ListPackets.state(AppStart.server, "240001"));

			ListSteps.nextAnswer();
			// A second handed-out order opens too; offers are not shown only once.
			ListPackets.offer(AppStart.server, ListSteps.PHONE, "240002", false);
			offer = AppStart.next(OrderTemp.class, 10000);
			assertNotNull("the next handed-out order opens too", offer);
			assertTrue(info(offer), info(offer).contains("요금 : 35,000"));
			offer.findViewById(R.id.Order_Cancel).performClick();
			assertTrue(AppStart.waitFor(() -> ListPackets.rejected(AppStart.server, ListSteps.PHONE, "240002"), 5000));

			// an auto-dispatch offer shows as a plain row while 자배 is off
			Button auto = (Button) list.findViewById(R.id.btn_bottom5);
			// 자배 starts on; this press turns it off, so the next offer arrives as a plain row.
			auto.performClick();
			ListPackets.offer(AppStart.server, ListSteps.PHONE, "240003", true);
			ListSteps.nextAnswer();
			// While off, the offer is one plain row ending in the order's last four digits.
			assertEquals("서울 종로구 청운동 주민센터 | 서울 마포구 서교동 홍대입구역 | 20 | 0003", ListSteps.row(0));
			// Earlier sounds are cleared so the check below sees only the one from turning 자배 on.
			shadowOf(AppCore.soundPool).clearPlayed();
			auto.performClick();
			ListSteps.nextAnswer();
			// With 자배 on, the offer spreads over two yellow lines, prefixed 출 and 도.
			assertTrue(ListSteps.row(0), ListSteps.row(0).startsWith("20 출:서울 종로구 청운동 주민센터"));
			assertTrue(ListSteps.row(1), ListSteps.row(1).startsWith("도:서울 마포구 서교동 홍대입구역"));
			assertEquals(Color.YELLOW, ((ColorDrawable) ListSteps.cell(0, 0).getBackground()).getColor());
			assertTrue(shadowOf(AppCore.soundPool).wasResourcePlayed(R.raw.congress));

			// below the offer's two lines, 거부 on line 3 rejects the order line 3 shows, and a tap
			// on line 3 takes the order shown there
			String third = ListSteps.cell(2, 3).getText().toString(), fourth = ListSteps.cell(3, 3).getText().toString();
			AppCore.sessionMode = 3;
			list.findViewById(R.id.btn_reject).performClick();
			assertTrue(AppStart.waitFor(() -> ListPackets.rejected(AppStart.server, ListSteps.PHONE, "24" + third), 5000));
			assertFalse(ListPackets.rejected(AppStart.server, ListSteps.PHONE, "24" + fourth));
			ListSteps.nextAnswer();
			String shown = ListSteps.cell(2, 3).getText().toString();
			ListSteps.tap(2);
			offer = AppStart.next(OrderTemp.class, 5000);
			assertNotNull("a tap on line 3 takes its order", offer);
			// The tap holds the order for this driver before the offer opens.
			assertEquals("held 01077770000", ListPackets.state(AppStart.server, "24" + shown));
			offer.findViewById(R.id.Order_Cancel).performClick();
			assertTrue(AppStart.waitFor(() -> ListPackets.rejected(AppStart.server, ListSteps.PHONE, "24" + shown), 5000));
			ListSteps.nextAnswer();

			ListSteps.tap(0);
			offer = AppStart.next(OrderTemp.class, 5000);
			assertNotNull("a tap takes the auto-dispatch offer", offer);
			assertEquals("held 01077770000", ListPackets.state(AppStart.server, "240003"));
			assertTrue(info(offer), info(offer).contains("제한시간 : 15초"));
			// 3 s still lies within the 15 s limit, so the save is accepted.
			AppStart.pump(3000);
			offer.findViewById(R.id.Order_Save).performClick();
			assertTrue(AppStart.waitFor(() -> ListPackets.state(AppStart.server, "240003").equals("taken 01077770000"), 5000));
			// A taken order opens its detail screen.
			assertNotNull(AppStart.next(OrderIngDetail.class, 5000));
		} finally {
			AppStart.server.stop();
		}
	}
}
