package kr.Torveza;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import dispatch.ListPackets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tap mode 2 (double tap), declining the offer with 취소 (GC, then OR), letting its countdown run
 *  out, and an order that is gone before the driver's ET arrives. */
@RunWith(RobolectricTestRunner.class)
public class OrderDeclineTest {

	static OrderTemp takeByDoubleTap(String number) {
		int position = ListSteps.find(number);
		ListSteps.tap(position);
		assertNull("in tap mode 2 a single tap only selects", AppStart.follow());
		ListSteps.nextAnswer();
		ListSteps.doubleTap(position);
		OrderTemp offer = AppStart.next(OrderTemp.class, 5000);
		assertNotNull("the double tap takes the order", offer);
		return offer;
	}

	@Test
	public void declineCountdownAndAnOrderAlreadyGone() throws Exception {
		try {
			ListSteps.login();
			ListSteps.options(2, 1);
			assertEquals(2, AppCore.bacha);

			// 취소: GC gives the order back, and the list rejects it (OR)
			OrderTemp offer = takeByDoubleTap("0002");
			assertEquals("held 01077770000", ListPackets.state(AppStart.server, "240002"));
			offer.findViewById(R.id.Order_Cancel).performClick();
			assertTrue(AppStart.waitFor(() -> "[Torveza] 거부처리 되었습니다.".equals(ListSteps.toast()), 5000));
			assertTrue(offer.isFinishing());
			assertEquals("open", ListPackets.state(AppStart.server, "240002"));
			assertTrue(ListPackets.rejected(AppStart.server, ListSteps.PHONE, "240002"));
			ListSteps.nextAnswer();
			assertTrue("listed among the rejected orders", ListSteps.find("0002") > ListSteps.find("0000"));

			// the countdown runs out: the offer declines itself the same way
			offer = takeByDoubleTap("0003");
			assertTrue(AppStart.waitFor(() -> ListPackets.rejected(AppStart.server, ListSteps.PHONE, "240003"), 15000));
			assertEquals("open", ListPackets.state(AppStart.server, "240003"));
			AppStart.pump(500);
			assertTrue(offer.isFinishing());

			// an order the centre gave to another driver meanwhile
			ListSteps.nextAnswer();
			ListPackets.offer(AppStart.server, "01012345678", "240001", false);
			ListSteps.doubleTap(ListSteps.find("0001"));
			assertTrue(AppStart.waitFor(() -> "이미 배차된 오더입니다.".equals(AppStart.dialogText()), 5000));
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			ListSteps.nextAnswer();
			assertEquals(-1, ListSteps.find("0001"));
		} finally {
			AppStart.server.stop();
		}
	}
}
