package kr.Torveza;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import dispatch.ListPackets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reject an order (거부, OR) and the rejected-orders view of the 오더조회 방법 popup. */
@RunWith(RobolectricTestRunner.class)
public class RejectTest {

	/**
	 * Reads the flag from the first row of MyAreaTbl; an empty table fails the test. The database
	 * is closed after the cursor.
	 */
	static int rejectView() {
		SQLiteDatabase db = AppCore.databaseHelper.getReadableDatabase();
		try (Cursor c = db.rawQuery("select bRejectView from MyAreaTbl", null)) {
			assertTrue(c.moveToFirst());
			return c.getInt(0);
		} finally {
			db.close();
		}
	}

	@Test
	public void rejectSendsOrAndTheRejectViewShowsOrHidesIt() throws Exception {
		try {
			ListSteps.login();
			OrderList list = ListSteps.list();
			// Before any selection, 거부 takes the first order, here 0001.
			assertEquals("0001", ListSteps.cell(0, 3).getText().toString());
			list.findViewById(R.id.btn_reject).performClick();
			assertEquals(-1, ListSteps.find("0001"));
			assertTrue(AppStart.waitFor(() -> "[Torveza] 거부처리 되었습니다.".equals(ListSteps.toast()), 5000));
			assertTrue(ListPackets.rejected(AppStart.server, ListSteps.PHONE, "240001"));

			// the header row takes no reject
			AppCore.sessionMode = ListSteps.find("0000") + 1;
			list.findViewById(R.id.btn_reject).performClick();
			AppStart.pump(300);
			assertTrue(ListSteps.find("0000") >= 0);
			// The newest toast is still the one from the first reject, so this 거부 showed no new
			// toast.
			assertEquals("[Torveza] 거부처리 되었습니다.", ListSteps.toast());

			ListSteps.popup(R.id.RadioButton00, false);
			assertEquals("[Torveza] 거부오더를 모두 숨깁니다.", ListSteps.toast());
			assertEquals(0, rejectView());
			// The list is read after the next answer, which is the first drawn with the new
			// setting.
			ListSteps.nextAnswer();
			assertEquals(-1, ListSteps.find("0001"));

			ListSteps.popup(R.id.RadioButton00, true);
			assertEquals("[Torveza] 거부오더가 함께 조회됩니다.", ListSteps.toast());
			assertEquals(1, rejectView());
			ListSteps.nextAnswer();
			int rejected = ListSteps.find("0001");
			assertTrue("below the header", rejected > ListSteps.find("0000"));
			// A rejected order shown in the list has blue text in column 0.
			assertEquals(Color.BLUE, ListSteps.cell(rejected, 0).getCurrentTextColor());

			// with a summary row ahead of the orders there is no header: 거부 on the last order,
			// just above the rejected one, takes it off the list too
			ListPackets.summary(AppStart.server, ListSteps.PHONE, "수도권", 12);
			ListSteps.nextAnswer();
			// The last order is the row just above the rejected one.
			int last = ListSteps.find("0001") - 1;
			String number = ListSteps.cell(last, 3).getText().toString();
			AppCore.sessionMode = last + 1;
			list.findViewById(R.id.btn_reject).performClick();
			assertEquals(-1, ListSteps.find(number));
		} finally {
			AppStart.server.stop();
		}
	}
}
