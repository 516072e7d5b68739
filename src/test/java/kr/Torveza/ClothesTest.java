/*
 * Drives the outfit screen that opens after a licensed driver logs in. Back only shows a notice
 * and leaves the screen open, while choosing the second outfit and saving reports it to the server
 * and finishes the screen once the confirmation is dismissed.
 */
package kr.Torveza;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.CheckBox;
import dispatch.MainPackets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The outfit check after login: Back is refused until the outfit is set (DS). */
@RunWith(RobolectricTestRunner.class)
public class ClothesTest {

	@Test
	public void outfitSetAfterLoginAndBackRefusedUntilThen() throws Exception {
		AppStart.startServer().markLicensed("01012345678");
		try {
			AppStart.launch("01012345678");
			ViewClothes clothes = AppStart.next(ViewClothes.class, 20000);
			assertNotNull("the outfit check opens after login", clothes);
			AppStart.print(clothes);
			// The first outfit starts checked.
			assertTrue(((CheckBox) clothes.findViewById(R.id.ChkBox01)).isChecked());

			// Down and up are both sent, as a real key press delivers them.
			clothes.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			clothes.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			AppStart.pump(200);
			assertEquals("복장을 설정해 주셔야 합니다.", AppStart.dialogText());
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			assertFalse(clothes.isFinishing());

			clothes.findViewById(R.id.RadioButton02).performClick();
			clothes.findViewById(R.id.btn_top01).performClick();
			assertTrue(AppStart.waitFor(() -> "기사복장 설정 완료!!!".equals(AppStart.dialogText()), 10000));
			// RadioButton02 reaches the server as "2" and is kept locally as carName "02".
			assertEquals("2", MainPackets.value(AppStart.server, "01012345678", "outfit"));
			assertEquals("02", AppCore.carName);
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			// The screen finishes only after the confirmation's button is clicked.
			assertTrue(clothes.isFinishing());
		} finally {
			AppStart.server.stop();
		}
	}
}
