/*
 * Walks the favourite search areas in myfav2.txt from an empty list. It saves the login's
 * districts and then a picked dong as two favourites, checks the file rows and the server, removes
 * the first row, and applies the remaining one from the popup. Each screen is reopened through
 * AreaSteps, so the list is read from the file again each time.
 */
package kr.Torveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;
import dispatch.MainPackets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favourite search areas (myfav2.txt): saved with an applied area, applied again from the
 *  list, removed. */
@RunWith(RobolectricTestRunner.class)
public class AreaFavoriteTest {

	static final String PHONE = "01012345678";

	@Test
	public void favouritesAreSavedAppliedAndRemoved() throws Exception {
		MenuSteps.login(PHONE);
		try {
			ViewAreaInfo info = AreaSteps.areaInfo();
			info.findViewById(R.id.btn_fav).performClick();
			AppStart.pump(200);
			// With no file yet, the favourite button only shows a message.
			assertEquals("즐겨찾기 리스트가 없습니다!", AppStart.dialogText());
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);

			// save the districts from the login, then a dong, as favourites
			info.findViewById(R.id.Check_Fav).performClick();
			// Applying with the favourite box ticked also adds a row to the file; the screen
			// finishes once AN is answered.
			info.findViewById(R.id.btn_top01).performClick();
			assertTrue(AppStart.waitFor(info::isFinishing, 10000));
			ViewAreaInfo dong = AreaSteps.areaInfo();
			dong.findViewById(R.id.btn_dong).performClick();
			ViewArea tree = AreaSteps.picker(dong, R.id.DongPlace01);
			AreaSteps.down(tree.gridView, "서울");
			AreaSteps.down(tree.gridView, "종로구");
			AreaSteps.tap(tree.gridView, "부암동");
			// btn_save returns the picked dong to the info screen.
			tree.findViewById(R.id.btn_save).performClick();
			AreaSteps.back(dong);
			dong.findViewById(R.id.Check_Fav).performClick();
			dong.findViewById(R.id.btn_top01).performClick();
			assertTrue(AppStart.waitFor(dong::isFinishing, 10000));
			// Rows are separated by '^'; the first row holds the two login districts, and the
			// second starts with 1 and holds the dong path.
			String file = dong.readFile("myfav2.txt").trim();
			assertTrue(file, file.startsWith("0|202900|444300|11680010100000, 역삼동 |11680010500000, 삼성동 |"));
			assertTrue(file, file.contains("^1|01000|196800|455900|11000000000000, 서울 |11110000000000, 종로구 |"));
			// The server holds the dong's codes after the second apply.
			assertEquals("111100102", MainPackets.value(AppStart.server, PHONE, "areas"));

			// remove the first, then apply the one left (the list is read again on opening)
			ViewAreaInfo fav = AreaSteps.areaInfo();
			fav.findViewById(R.id.btn_fav).performClick();
			Dialog popup = AppStart.dialog();
			// In the popup, view id 1 is the first row's text and id 0 its remove button.
			assertTrue(((TextView) popup.findViewById(1)).getText().toString().contains("역삼동"));
			popup.findViewById(0).performClick(); // X of row 1
			popup.findViewById(R.id.Btn_close).performClick();
			// A limit of -1 keeps the trailing empty piece, so one '^' left means one row.
			assertEquals(1, fav.readFile("myfav2.txt").split("\\^", -1).length - 1);
			fav.findViewById(R.id.btn_fav).performClick();
			popup = AppStart.dialog();
			// Tapping the row's text opens the apply confirmation.
			popup.findViewById(1).performClick();
			AppStart.pump(200);
			assertEquals("지역 : 동기반\n[서울 종로구  부암동 ]\n1.0km\n적용 하시겠습니까?", AppStart.dialogText());
			AppStart.clickDialog(AlertDialog.BUTTON_POSITIVE); // 적용: AN at once
			assertTrue(AppStart.waitFor(fav::isFinishing, 10000));
			// The areas are unchanged and zoneType stays 1, the dong mode, after applying the
			// favourite.
			assertEquals("111100102", MainPackets.value(AppStart.server, PHONE, "areas"));
			assertEquals("1", MainPackets.value(AppStart.server, PHONE, "zoneType"));
		} finally {
			AppStart.server.stop();
		}
	}
}
