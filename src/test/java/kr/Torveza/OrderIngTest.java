package kr.Torveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import dispatch.IngPackets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 배차 tab from the start: the taken orders (RA), refresh (UT), an order's detail (NC) and
 *  completing the order (CO), which moves it to the 완료 tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderIngTest {

	@Test
	public void takenOrdersRefreshDetailAndComplete() throws Exception {
		Idriver main = IngSteps.login(IngSteps.PHONE);
		try {
			OrderIng ing = IngSteps.openTab(main);
			assertEquals(4, ing.adapter.getCount());
			assertEquals("서울 강남구 역삼동 강남역 | 서울 송파구 잠실동 잠실역 | 23", IngSteps.row(ing, 0));

			// the control room gives the driver one more order; 새로고침 (UT) shows it
			IngPackets.give(AppStart.server, IngSteps.PHONE, "240003");
			ing.findViewById(R.id.btn_bottom2).performClick();
			assertTrue(AppStart.waitFor(() -> ing.adapter.getCount() == 5, 10000));
			assertEquals("서울 종로구 청운동 주민센터 | 서울 마포구 서교동 홍대입구역 | 20", IngSteps.row(ing, 4));

			Activity detail = IngSteps.open(ing, 0);
			assertTrue(detail instanceof OrderIngDetail);
			assertTrue(AppStart.waitFor(() -> "서울 송파구 잠실동 잠실역".equals(AppStart.text(detail, R.id.ViewDetail04)), 10000));
			AppStart.print(detail);
			assertEquals("23,000 원", AppStart.text(detail, R.id.ViewDetail08));
			assertEquals("21시50분", AppStart.text(detail, R.id.ViewDetail11));
			assertEquals("paid in cash: no signature", View.GONE, detail.findViewById(R.id.ViewDetail08_1).getVisibility());

			detail.findViewById(R.id.btn_top03).performClick();
			assertTrue(detail.isFinishing());
			assertEquals(Idriver.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
					.getComponent().getClassName());

			// one tap selects the order; 오더완료 asks, then completes it (CO)
			ing.listView.performItemClick(ing.adapter.getView(0, null, ing.listView), 0, 0);
			ing.findViewById(R.id.btn_bottom3).performClick();
			assertEquals("서울 강남구 역삼동 강남역\n오더를 완료 하시겠습니까?", AppStart.dialogText());
			AppStart.clickDialog(AlertDialog.BUTTON_POSITIVE);
			assertTrue(AppStart.waitFor(() -> "오더를 완료하였습니다.".equals(AppStart.dialogText()), 10000));
			assertEquals("240202,240203,240204,240003", IngPackets.taken(AppStart.server, IngSteps.PHONE));
			assertEquals("240201", IngPackets.completed(AppStart.server, IngSteps.PHONE));
			assertEquals(2, main.getCurrentTabIndex());
			assertTrue(AppStart.waitFor(() -> AppCore.orderComScreen != null && AppCore.orderComScreen.adapter != null
					&& AppCore.orderComScreen.adapter.getCount() == 1, 10000));
			AppStart.print(main);
		} finally {
			AppStart.server.stop();
		}
	}

	/** Rows of the app's MyCallTbl for an order number and a called number. */
	static int keptCalls(String orderNum, String number) {
		Cursor c = AppCore.databaseHelper.getReadableDatabase().rawQuery(
				"select count(*) from MyCallTbl where sOrderNum = ? and sDpnum = ?", new String[] { orderNum, number });
		try {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			c.close();
		}
	}
}
