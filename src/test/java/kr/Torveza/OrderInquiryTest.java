package kr.Torveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Order inquiry (조회 tab): after login the list polls the stand-in at the area's interval and
 *  shows its offers in the settings' font, colours, row height and column widths; new orders sound
 *  and vibrate; 조회 stops and restarts the inquiry. */
@RunWith(RobolectricTestRunner.class)
public class OrderInquiryTest {

	static int background(TextView cell) {
		return ((ColorDrawable) cell.getBackground()).getColor();
	}

	@Test
	public void listShowsOffersInTheSettingsAndStopsAndRestarts() throws Exception {
		try {
			ListSteps.login();
			OrderList list = ListSteps.list();
			assertEquals("서울 강남구 역삼동 강남역 2번출구 | 서울 송파구 잠실동 잠실역 | 25 | 0001", ListSteps.row(0));
			assertEquals("서울 강남구 삼성동 코엑스 | 경기 성남시 분당구 정자동 | 35 | 0002", ListSteps.row(1));
			assertTrue("another centre's order too", ListSteps.find("0004") > 0);
			assertEquals("(거부목록↓) |  |  | 0000", ListSteps.row(ListSteps.rows() - 1));
			assertTrue(((Button) list.findViewById(R.id.btn_area)).getText().toString().endsWith(" 1.0 km"));

			// default settings: font 20, white on black, rows 50 high; the selected row yellow on grey
			TextView selected = ListSteps.cell(0, 0), other = ListSteps.cell(1, 0);
			assertEquals(Color.YELLOW, selected.getCurrentTextColor());
			assertEquals(Color.DKGRAY, background(selected));
			assertEquals(22f, selected.getTextSize(), 0.01);
			assertEquals(Color.WHITE, other.getCurrentTextColor());
			assertEquals(Color.BLACK, background(other));
			assertEquals(20f, other.getTextSize(), 0.01);
			assertEquals(50, other.getMinHeight());
			assertEquals((AppCore.displayWidth - 70) / 2, other.getMinWidth());
			assertEquals(70, ListSteps.cell(1, 2).getMinWidth());

			// paced by the login's interval for the area: 1.0 km is 3 s in the data file
			int before = ListSteps.requests();
			AppStart.pump(9000);
			int asked = ListSteps.requests() - before;
			assertTrue("asked " + asked + " times in 9 s", asked >= 2 && asked <= 4);

			// 화면설정: font 26, rows 60, yellow on blue, vibration on
			Activity screen = ListSteps.menu(R.id.option_view);
			((SeekBar) screen.findViewById(R.id.seekbar1)).setProgress(26);
			((SeekBar) screen.findViewById(R.id.seekbar2)).setProgress(60);
			screen.findViewById(R.id.Font_Yellow).performClick();
			screen.findViewById(R.id.Bg_Blue).performClick();
			((CheckBox) screen.findViewById(R.id.Check_Vibrate)).setChecked(true);
			screen.findViewById(R.id.btn_top01).performClick();
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			ListSteps.nextAnswer();
			other = ListSteps.cell(1, 0);
			assertEquals(Color.YELLOW, other.getCurrentTextColor());
			assertEquals(Color.BLUE, background(other));
			assertEquals(26f, other.getTextSize(), 0.01);
			assertEquals(60, other.getMinHeight());

			// a new order sounds and vibrates: [일반] hides the pickup order, [전체] brings it back
			ListSteps.popup(R.id.RadioButton02, false);
			ListSteps.nextAnswer();
			assertEquals(-1, ListSteps.find("0007"));
			shadowOf(AppCore.soundPool).clearPlayed();
			ListSteps.popup(R.id.RadioButton00, false);
			ListSteps.nextAnswer();
			assertTrue(ListSteps.find("0007") > 0);
			assertTrue(shadowOf(AppCore.soundPool).wasResourcePlayed(R.raw.notify));
			assertEquals(200, shadowOf(AppCore.vibrator).getMilliseconds());

			// 조회 stops the inquiry, and starts it again
			Button query = (Button) list.findViewById(R.id.btn_bottom1);
			query.performClick();
			assertEquals("조회\n중지", query.getText().toString());
			int stopped = ListSteps.requests();
			AppStart.pump(5000);
			assertEquals(stopped, ListSteps.requests());
			query.performClick();
			ListSteps.nextAnswer();
			assertEquals("조회", query.getText().toString());
		} finally {
			AppStart.server.stop();
		}
	}
}
