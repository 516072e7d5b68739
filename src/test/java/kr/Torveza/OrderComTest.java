package kr.Torveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import dispatch.IngPackets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 완료 tab from the start: the driver's completed orders (RC), one of them completed in the
 *  배차 tab, and a tapped one's detail (NC in completed mode). */
@RunWith(RobolectricTestRunner.class)
public class OrderComTest {
	/** A driver of the data file with one completed order (240301) and one taken (240302). */
	static final String PHONE = "01013572468";

	@Test
	public void completedOrdersAndDetail() throws Exception {
		Idriver main = IngSteps.login(PHONE);
		try {
			OrderCom com = openTab(main);
			assertEquals(1, com.adapter.getCount());
			assertEquals("서울 강남구 역삼동 강남역 | 서울 관악구 봉천동 서울대입구역 | 23000", row(com, 0));
			assertEquals("Torveza 클릭시 완료 오더 상세조회가능", String.valueOf(main.getTitle()));

			// the taken order is completed in the 배차 tab; the app then shows the 완료 tab again
			OrderIng ing = IngSteps.openTab(main);
			ing.listView.performItemClick(ing.adapter.getView(0, null, ing.listView), 0, 0);
			ing.findViewById(R.id.btn_bottom3).performClick();
			AppStart.clickDialog(AlertDialog.BUTTON_POSITIVE);
			assertTrue(AppStart.waitFor(() -> com.adapter.getCount() == 2, 15000));
			assertEquals("240301,240302", IngPackets.completed(AppStart.server, PHONE));
			assertEquals("서울 강남구 삼성동 삼성역 | 서울 광진구 자양동 건대입구역 | 19000", row(com, 1));

			// a tap opens the order's detail
			com.listView.performItemClick(com.adapter.getView(1, null, com.listView), 1, 1);
			Activity detail = AppStart.follow();
			assertTrue(detail instanceof OrderIngDetail);
			assertTrue(AppStart.waitFor(() -> "서울 광진구 자양동 건대입구역".equals(AppStart.text(detail, R.id.ViewDetail04)), 10000));
			assertEquals("19,000 원", AppStart.text(detail, R.id.ViewDetail08));
			AppStart.print(detail);
		} finally {
			AppStart.server.stop();
		}
	}

	/** Taps the 완료 tab and waits for the answer to its request (RC). */
	static OrderCom openTab(Idriver main) {
		main.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
		assertTrue(AppStart.waitFor(() -> AppCore.orderComScreen != null && AppCore.orderComScreen.adapter != null, 15000));
		return AppCore.orderComScreen;
	}

	/** The texts of a list row: departure | arrival | fare. */
	static String row(OrderCom com, int position) {
		View v = com.adapter.getView(position, null, com.listView);
		return text(v, R.id.order_val1) + " | " + text(v, R.id.order_val2) + " | " + text(v, R.id.order_val3);
	}

	static String text(View v, int id) {
		return String.valueOf(((TextView) v.findViewById(id)).getText());
	}
}
