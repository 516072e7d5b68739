/*
 * Changes each control on the screen-settings screen opened from the list's menu, saves, and
 * checks three effects. The values must be written to mysetTbl and the preferences. The order list
 * must redraw its rows with the new font size and row height. The screen must read the saved
 * values back when it is opened again.
 */
package kr.Torveza;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.graphics.Color;
import android.media.AudioManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 화면설정 (from the list's menu): font size, colours, row height, volume stream, vibration;
 *  saved to mysetTbl and used by the order list. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSettingsTest {

	@Test
	public void changeTheScreenSettingsAndTheListUsesThem() throws Exception {
		try {
			MenuSteps.login("01012345678");
			ViewScreen screen = (ViewScreen) OptionTest.listMenu(R.id.option_view);
			((SeekBar) screen.findViewById(R.id.seekbar1)).setProgress(30);
			// The label shows the progress over the bar's top value of 50.
			assertEquals("30/50", ((TextView) screen.findViewById(R.id.Text_Seek01)).getText().toString());
			((SeekBar) screen.findViewById(R.id.seekbar2)).setProgress(80);
			screen.findViewById(R.id.Font_Red).performClick();
			screen.findViewById(R.id.Bg_White).performClick();
			// The click toggles vibration on from its default, which is why bVibrate is saved as 1
			// below.
			screen.findViewById(R.id.Check_Vibrate).performClick();
			Spinner spinner = (Spinner) screen.findViewById(R.id.spinner);
			spinner.setSelection(1);
			// Pumping lets the spinner's selection listener run before volumeType is read.
			AppStart.pump(200);
			assertEquals("미디어 볼륨", spinner.getSelectedItem());
			assertEquals(AudioManager.STREAM_MUSIC, screen.volumeType);

			screen.findViewById(R.id.btn_top01).performClick();
			assertEquals("저장되었습니다", AppStart.dialogText());
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			assertTrue(screen.isFinishing());
			assertArrayEquals(new String[] { "30", "RED", "WHITE", "80", "1", "0" },
					OptionTest.settings("nFontSize", "sFontColor", "sBgColor", "nRowHeight", "bVibrate", "bSound"));
			// The volume stream goes to the preferences as nVolType, not to mysetTbl.
			assertEquals(AudioManager.STREAM_MUSIC, AppCore.prefs.getInt("nVolType", 0));

			// the order list draws its rows with them
			ListView list = (ListView) AppCore.orderListScreen.findViewById(R.id.Order_list);
			assertTrue(AppStart.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 15000));
			ListAdapter adapter = list.getAdapter();
			int row = AppCore.sessionMode == 1 ? 1 : 0;
			TextView cell = (TextView) adapter.getView(row, null, list).findViewById(R.id.order_val1);
			assertEquals(30f, cell.getTextSize(), 0.01f);
			// A row view that was never laid out has height 0, so in that case the minimum height
			// taken from nRowHeight is compared instead.
			assertEquals(80, cell.getHeight() > 0 ? cell.getHeight() : cell.getMinHeight());

			// and the screen reads them back
			ViewScreen again = (ViewScreen) OptionTest.listMenu(R.id.option_view);
			assertEquals(30, ((SeekBar) again.findViewById(R.id.seekbar1)).getProgress());
			assertEquals(Color.RED, ((TextView) again.findViewById(R.id.View_Text)).getCurrentTextColor());
		} finally {
			AppStart.server.stop();
		}
	}
}
