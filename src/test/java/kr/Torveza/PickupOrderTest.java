package kr.Torveza;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import dispatch.ListPackets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A pickup order in the list: its question (배차 / 아니오), the pickup take (UG) and giving it back
 *  from the list (UC). */
@RunWith(RobolectricTestRunner.class)
public class PickupOrderTest {

	/**
	 * Colour of the status cell (column 2) of a list row. The cast holds only while that cell's
	 * background is a ColorDrawable.
	 */
	static int status(int position) {
		return ((ColorDrawable) ListSteps.cell(position, 2).getBackground()).getColor();
	}

	@Test
	public void pickupQuestionTakeAndCancel() throws Exception {
		try {
			Idriver main = ListSteps.login();
			int pickup = ListSteps.find("0007");
			assertEquals(Color.BLUE, status(pickup));

			ListSteps.tap(pickup);
			assertEquals("출발지 : 서울 강남구 역삼동 르네상스호텔\n도착지 : 서울 강남구 대치동 학여울역\n\n배차 받으시겠습니까?", AppStart.dialogText());
			// The neutral button (아니오) declines the pickup, so the server must still hold the
			// order as open.
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			// Waits for the next list answer, whose refresh may move rows.
			ListSteps.nextAnswer();
			assertEquals("open", ListPackets.state(AppStart.server, "240007"));

			// The row is found again because the refreshed list can put 0007 at another position.
			ListSteps.tap(ListSteps.find("0007"));
			AppStart.clickDialog(AlertDialog.BUTTON_POSITIVE);
			assertTrue(AppStart.waitFor(() -> "픽업오더를 접수하였습니다.".equals(AppStart.dialogText()), 5000));
			assertEquals("taken 01077770000", ListPackets.state(AppStart.server, "240007"));
			// Taking the order moves the main screen to tab 1.
			assertEquals("the 배차 tab", 1, main.getCurrentTabIndex());
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);

			// back on the list, the driver's pickup order shows red; a tap offers to give it back
			main.setCurrentTab(0);
			// The list is read only after the next answer, so the taken order is drawn with its
			// new colour.
			ListSteps.nextAnswer();
			int mine = ListSteps.find("0007");
			assertEquals(Color.RED, status(mine));
			ListSteps.tap(mine);
			assertEquals("픽업 배차를 취소 하시겠습니까?", AppStart.dialogText());
			AppStart.clickDialog(AlertDialog.BUTTON_POSITIVE);
			assertTrue(AppStart.waitFor(() -> "픽업오더를 취소 하였습니다.".equals(AppStart.dialogText()), 5000));
			assertEquals("open", ListPackets.state(AppStart.server, "240007"));
		} finally {
			// Stopping the server in finally keeps a failed assertion from leaving it running.
			AppStart.server.stop();
		}
	}
}
