/*
 * Drives the pickup screen that btn_bottom3 opens from the order list. Saving with no area must
 * show a prompt and leave the screen open. Once a start place is picked through ViewPickArea,
 * btn_top01 registers a pickup order. A second screen, given an end place, sends a support request
 * through btn_top02. Each request is checked in the last order record the test server stored, read
 * field by field after splitting it on the bar.
 */
package kr.Torveza;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import dispatch.DayPackets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register a pickup order and a support request (UW) from the order list; the screen asks for
 *  a start or an end first. */
@RunWith(RobolectricTestRunner.class)
public class PickupTest {

	/** Opens the area picker from a pickup screen button, picks the first place and sets it. */
	static void pickArea(ViewPickup pickup, int button) {
		pickup.findViewById(button).performClick();
		ViewPickArea area = AppStart.next(ViewPickArea.class, 2000);
		GridView grid = (GridView) area.findViewById(R.id.text_grid);
		// The grid fills after the screen opens, so the click waits for an adapter with at least
		// one place.
		assertTrue(AppStart.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 10000));
		AppStart.pump(200);
		// performItemClick needs a row view, so one is built fresh for position 0, with no
		// recycled view, and its id is passed as 0.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		area.findViewById(button).performClick();
		AppStart.pump(300);
		area.findViewById(R.id.btn_close).performClick();
		// onResume is called by hand, as the device would call it on return, so the pickup screen
		// shows the chosen place in Edit01.
		pickup.onResume();
	}

	static ViewPickup open(OrderList list) {
		list.findViewById(R.id.btn_bottom3).performClick();
		return AppStart.next(ViewPickup.class, 2000);
	}

	@Test
	public void pickupOrderAndSupportRequest() throws Exception {
		Idriver main = DaySteps.login("01012345678");
		try {
			OrderList list = (OrderList) main.getCurrentActivity();
			ViewPickup pickup = open(list);

			pickup.findViewById(R.id.btn_top01).performClick();
			AppStart.pump(200);
			assertEquals("출발지 또는 도착지 상세지역을 입력하세요.", AppStart.dialogText());
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			assertFalse(pickup.isFinishing());

			pickArea(pickup, R.id.btn_start);
			AppStart.print(pickup);
			String start = ((EditText) pickup.findViewById(R.id.Edit01)).getText().toString();
			assertFalse(start.isEmpty());
			((EditText) pickup.findViewById(R.id.Edit03)).setText("정문 앞");
			pickup.findViewById(R.id.btn_top01).performClick();
			assertTrue(AppStart.waitFor(() -> "픽업요청 하였습니다.".equals(AppStart.dialogText()), 10000));
			// The -1 limit keeps trailing empty fields, so fields 4 to 12 keep their indexes. They
			// must hold the start, -- for no destination, two zeros, 픽업, the phone, the memo, 4
			// and open.
			String[] order = DayPackets.lastOrder(AppStart.server).split("\\|", -1);
			assertEquals(start + "|--|0|0|픽업|01012345678|정문 앞|4|open",
					String.join("|", java.util.Arrays.copyOfRange(order, 4, 13)));
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			assertTrue(pickup.isFinishing());

			ViewPickup support = open(list);
			pickArea(support, R.id.btn_end);
			support.findViewById(R.id.btn_top02).performClick();
			assertTrue(AppStart.waitFor(() -> "지원요청 하였습니다.".equals(AppStart.dialogText()), 10000));
			// A support request is stored with 5 where a pickup order has 4.
			assertTrue(DayPackets.lastOrder(AppStart.server).endsWith("|5|open"));
		} finally {
			AppStart.server.stop();
		}
	}
}
