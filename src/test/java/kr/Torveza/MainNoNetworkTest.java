/*
 * Takes the active network away before launch and checks the main screen the app still builds:
 * four tabs, the placeholder screen as current, no order list screen, and the warning whose 닫기
 * must finish the activity.
 */
package kr.Torveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** No network: the main screen shows four placeholder tabs and no order list (no login), warns,
 *  and 닫기 ends the app. */
@RunWith(RobolectricTestRunner.class)
public class MainNoNetworkTest {

	@Test
	public void withoutNetworkOnlyPlaceholderTabsAndTheWarning() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Idriver main = (Idriver) AppStart.launch("01040000001");
		assertEquals(4, main.getTabHost().getTabWidget().getTabCount());
		assertTrue(main.getCurrentActivity() instanceof IdriverDummy);
		assertNull(AppCore.orderListScreen);
		assertEquals("네트워크 사용이 불가능하여 서비스 이용이 불가능합니다.\n프로그램을 종료합니다.", AppStart.dialogText());
		AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL); // 닫기
		assertTrue(main.isFinishing());
	}
}
