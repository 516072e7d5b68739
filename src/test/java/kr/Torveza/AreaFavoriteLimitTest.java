package kr.Torveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ten favourites are the most: the tenth can be applied, and saving one more drops the oldest.
 *  Each row holds two districts, so the ten rows pass 500 bytes and 수정구 straddles byte 500.
 *  Two removed in one popup are the two tapped. */
@RunWith(RobolectricTestRunner.class)
public class AreaFavoriteLimitTest {

	static final String[] NAMES = { "종로구", "강남구", "송파구", "중구", "성남시", "분당구", "수정구", "역삼동", "삼성동", "대치동" };

	/**
	 * Builds favourite row i with mode 0, districts i and i+1 (wrapping at 10) and two empty
	 * slots. For example, row(9) holds 20… 대치동 and then 11… 종로구.
	 */
	static String row(int i) {
		return "0|0|0|" + String.format("%02d", 11 + i) + "000000000000, " + NAMES[i] + " |"
				+ String.format("%02d", 11 + (i + 1) % 10) + "000000000000, " + NAMES[(i + 1) % 10] + " |00000000000000,  |00000000000000,  |";
	}

	@Test
	public void tenthIsAppliedAndAnEleventhDropsTheOldest() throws Exception {
		StringBuilder ten = new StringBuilder();
		for (int i = 0; i < 10; i++) ten.append(row(i)).append('^');
		try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("myfav2.txt", 0)) {
			// Written as EUC-KR, where each Hangul syllable takes two bytes; the byte-500 straddle
			// in the class note depends on that.
			out.write(ten.toString().getBytes("EUC-KR"));
		}
		MenuSteps.login("01012345678");
		try {
			ViewAreaInfo info = AreaSteps.areaInfo();
			info.findViewById(R.id.btn_fav).performClick();
			Dialog popup = AppStart.dialog();
			// Text ids are 1-based row numbers, so id 6 shows row(5), 분당구 and 수정구, which must come
			// through whole across byte 500.
			assertEquals("분당구  수정구", ((TextView) popup.findViewById(6)).getText().toString().trim());
			popup.findViewById(10).performClick(); // the tenth row's text
			AppStart.pump(200);
			// The tenth row is row(9), whose first district is 대치동.
			assertTrue(AppStart.dialogText(), AppStart.dialogText().startsWith("지역 : 구기반\n[대치동 "));
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL); // 아니오
			assertTrue(!popup.isShowing());

			info.findViewById(R.id.Check_Fav).performClick();
			info.findViewById(R.id.btn_top01).performClick();
			assertTrue(AppStart.waitFor(() -> AppStart.dialogText() != null && AppStart.dialogText().startsWith("즐겨찾기 지역 10개 초과!"), 10000));
			AppStart.clickDialog(AlertDialog.BUTTON_POSITIVE); // 확 인
			assertTrue(AppStart.waitFor(info::isFinishing, 10000));
			String[] rows = info.readFile("myfav2.txt").trim().split("\\^");
			assertEquals(10, rows.length);
			// Saving an eleventh drops row(0) and moves the rest up one; the new row goes last.
			for (int i = 1; i < 10; i++) assertEquals(row(i), rows[i - 1].trim());
			assertTrue(rows[9], rows[9].startsWith("0|202900|444300|11680010100000, 역삼동 |"));

			// two removed in one popup: the rows tapped go, though the first moved the second up
			ViewAreaInfo again = AreaSteps.areaInfo();
			again.findViewById(R.id.btn_fav).performClick();
			popup = AppStart.dialog();
			popup.findViewById(0).performClick(); // X of row 1
			// Both taps go by the rows shown at opening, so row(1) and row(2) go and row(3) leads.
			popup.findViewById(101).findViewById(1).performClick(); // X of row 2 (row 1's text is id 1 too)
			rows = again.readFile("myfav2.txt").trim().split("\\^");
			assertEquals(8, rows.length);
			assertEquals(row(3), rows[0].trim());
		} finally {
			AppStart.server.stop();
		}
	}
}
