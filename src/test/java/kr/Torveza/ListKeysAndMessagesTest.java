/*
 * Logs in to the order list and drives it with key events and server messages in one sequence,
 * each step relying on the state the last one left. options sets the key mode, under which the
 * volume keys change the volume, move the selection or take an order. Back goes to the home
 * screen. The server's messages are injected through ListPackets, and nextAnswer lets the list ask
 * again before the next one. A hand-built short answer is routed directly, and the last message,
 * type 1, ends the main screen.
 */
package kr.Torveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import dispatch.ListPackets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The volume keys by key mode (1 volume, 2 move, 3 take), Back, and the server's messages in the
 *  list's answers (2 shown then go on, 6 board message confirmed with BC, 5 dispatched, a short
 *  answer, 1 exit). */
@RunWith(RobolectricTestRunner.class)
public class ListKeysAndMessagesTest {

	/**
	 * Sends both down and up to the current list, then gives it 200 ms to handle them.
	 */
	static void key(int code) {
		ListSteps.list().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		ListSteps.list().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		AppStart.pump(200);
	}

	@Test
	public void volumeKeysByModeAndServerMessages() throws Exception {
		try {
			Idriver main = ListSteps.login();

			int volume = AppCore.streamVolume;
			key(KeyEvent.KEYCODE_VOLUME_UP);
			// In the starting key mode, volume up raises the stream volume by one.
			assertEquals(volume + 1, AppCore.streamVolume);

			// Key mode 2: volume down moves sessionMode to 2, volume up back to 1.
			ListSteps.options(1, 2);
			key(KeyEvent.KEYCODE_VOLUME_DOWN);
			assertEquals(2, AppCore.sessionMode);
			key(KeyEvent.KEYCODE_VOLUME_UP);
			assertEquals(1, AppCore.sessionMode);

			// Key mode 3: volume up takes the selected order, holding 240001 for this driver until
			// Cancel returns it to open.
			ListSteps.options(1, 3);
			key(KeyEvent.KEYCODE_VOLUME_UP);
			OrderTemp offer = AppStart.next(OrderTemp.class, 5000);
			assertNotNull("volume up takes the selected order", offer);
			assertEquals("held 01077770000", ListPackets.state(AppStart.server, "240001"));
			offer.findViewById(R.id.Order_Cancel).performClick();
			assertTrue(AppStart.waitFor(() -> "[Torveza] 거부처리 되었습니다.".equals(ListSteps.toast()), 5000));
			assertEquals("open", ListPackets.state(AppStart.server, "240001"));

			// Back starts the home screen instead of finishing the list.
			key(KeyEvent.KEYCODE_BACK);
			Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
			assertFalse(ListSteps.list().isFinishing());

			ListSteps.nextAnswer();
			ListPackets.say(AppStart.server, ListSteps.PHONE, '2', "서버 점검 중입니다.");
			assertTrue(AppStart.waitFor(() -> "서버 점검 중입니다.".equals(AppStart.dialogText()), 10000));
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			ListSteps.nextAnswer();

			// A type 6 message mutes sound until its dialog is confirmed.
			ListPackets.say(AppStart.server, ListSteps.PHONE, '6', "오늘 밤 폭우가 예상됩니다.");
			assertTrue(AppStart.waitFor(() -> AppStart.dialogText() != null && AppStart.dialogText().startsWith("오늘 밤 폭우가 예상됩니다."), 10000));
			assertTrue(AppCore.isMuted);
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			assertFalse(AppCore.isMuted);
			ListSteps.nextAnswer();

			ListPackets.dispatch(AppStart.server, ListSteps.PHONE, "240004");
			assertTrue(AppStart.waitFor(() -> "[Torveza] 배차된 오더가 있습니다.".equals(ListSteps.toast()), 10000));
			ListSteps.nextAnswer();

			// an answer shorter than its length field is reported to the list (what 9), which asks on
			AppCore.currentPacket = AppCore.packetPrefix + "OG0100" + "1|240009|";
			// routeIncomingPacket handles whatever AppCore.currentPacket holds, so the packet is
			// set just before the call; nextAnswer then shows that the list still asks on.
			AppCore.routeIncomingPacket();
			ListSteps.nextAnswer();

			// A type 1 message finishes the main screen once dismissed and leaves debug mode off.
			ListPackets.say(AppStart.server, ListSteps.PHONE, '1', "사용이 정지된 기사입니다.");
			assertTrue(AppStart.waitFor(() -> "사용이 정지된 기사입니다.".equals(AppStart.dialogText()), 10000));
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			assertTrue(main.isFinishing());
			assertFalse(AppCore.isDebugMode);
		} finally {
			AppStart.server.stop();
		}
	}
}
