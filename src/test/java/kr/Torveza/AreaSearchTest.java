package kr.Torveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dispatch.MainPackets;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The order-search area: set by district, then by dong with a distance, applied with AN; the
 *  list's next search (OG) goes out with it. */
@RunWith(RobolectricTestRunner.class)
public class AreaSearchTest {

	static final String PHONE = "01012345678";

	@Test
	public void districtsThenDongWithDistanceAreAppliedAndSearched() throws Exception {
		MenuSteps.login(PHONE);
		try {
			// by district: two slots come from the login (DF), two more are picked in the tree
			ViewAreaInfo info = AreaSteps.areaInfo();
			// The login fills the first two slots with dongs, even in district mode.
			assertEquals("역삼동", AppStart.text(info, R.id.GuPlace01));
			assertEquals("삼성동", AppStart.text(info, R.id.GuPlace02));
			ViewArea area = AreaSteps.picker(info, R.id.GuPlace03);
			assertEquals(Arrays.asList("서울", "부산", "경기"), AreaSteps.cells(area.gridView));
			AreaSteps.tap(area.gridView, "서울");
			assertEquals(Arrays.asList("종로구", "강남구", "송파구"), AreaSteps.press(area, area.gridView, R.id.btn_next));
			AreaSteps.tap(area.gridView, "종로구");
			// Two taps pick two districts; save puts them in the next free slots, 3 and 4.
			AreaSteps.tap(area.gridView, "송파구");
			area.findViewById(R.id.btn_save).performClick();
			assertTrue(area.isFinishing());
			AreaSteps.back(info);
			assertEquals("종로구", AppStart.text(info, R.id.GuPlace03));
			assertEquals("송파구", AppStart.text(info, R.id.GuPlace04));
			info.findViewById(R.id.btn_top01).performClick();
			assertTrue("AN applied", AppStart.waitFor(info::isFinishing, 10000));
			// All four slots are sent in slot order, joined by commas; zoneType 0 marks district
			// mode.
			assertEquals("116800101,116800105,1111,1171", MainPackets.value(AppStart.server, PHONE, "areas"));
			assertEquals("0", MainPackets.value(AppStart.server, PHONE, "zoneType"));

			// by dong with a distance
			ViewAreaInfo dong = AreaSteps.areaInfo();
			dong.findViewById(R.id.btn_dong).performClick();
			ViewArea tree = AreaSteps.picker(dong, R.id.DongPlace01);
			// In dong mode a tap loads the next level at once; district mode needs btn_next.
			AreaSteps.down(tree.gridView, "서울"); // a tap goes down a level at once
			// 서울's 구 have no 3rd level: on to the dongs
			assertEquals(Arrays.asList("역삼동", "삼성동", "대치동"), AreaSteps.down(tree.gridView, "강남구"));
			AreaSteps.tap(tree.gridView, "삼성동");
			tree.findViewById(R.id.btn_save).performClick();
			assertTrue(tree.isFinishing());
			AreaSteps.back(dong);
			// Slot 3 is empty because 강남구 has no third level, hence the double space.
			assertEquals("서울 강남구  삼성동 ", AppStart.text(dong, R.id.DongPlace01) + " " + AppStart.text(dong, R.id.DongPlace02)
					+ " " + AppStart.text(dong, R.id.DongPlace03) + " " + AppStart.text(dong, R.id.DongPlace04) + " "
					+ AppStart.text(dong, R.id.DongPlace05));
			assertEquals("1.0", dong.areaSpinner.getSelectedItem());
			// btn_move3 raises the distance one step, from 1.0 to 1.1.
			dong.findViewById(R.id.btn_move3).performClick();
			assertEquals("1.1", dong.areaSpinner.getSelectedItem());
			dong.findViewById(R.id.btn_top01).performClick();
			assertTrue("AN applied", AppStart.waitFor(dong::isFinishing, 10000));
			assertEquals("116800105", MainPackets.value(AppStart.server, PHONE, "areas"));
			assertEquals("1", MainPackets.value(AppStart.server, PHONE, "zoneType"));
			// zoneType 1 marks dong mode; zoneCode carries the chosen distance.
			assertEquals("01100", MainPackets.value(AppStart.server, PHONE, "zoneCode"));

			// the list shows the area and searches with it
			AreaSteps.back(AppCore.orderListScreen);
			// The list's area button shows the dong and the distance.
			assertEquals("삼성동 1.1 km", AppStart.text(AppCore.orderListScreen, R.id.btn_area));
			// The search must carry the same mode and code fields the server holds, as |1|01100|.
			assertTrue("the next OG carries the dong mode and 1.1 km", AppStart.waitFor(() -> AppCore.currentData != null
					&& AppCore.currentData.startsWith("96OG") && AppCore.currentData.contains("|1|01100|"), 15000));
		} finally {
			AppStart.server.stop();
		}
	}
}
