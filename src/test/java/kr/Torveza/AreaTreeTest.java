/*
 * Drives ViewArea through the area tree level by level. In district mode, next goes down only
 * after a tap, a district with no lower level gives a toast, and prev goes up one level. In dong
 * mode a tap goes down at once, prev climbs back to the top, and pressing next on a level-5 leaf
 * saves it and closes the picker, filling the info screen's labels.
 */
package kr.Torveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** ViewArea picks an area level by level from the stand-in's tree (AB): down, back up, leaves. */
@RunWith(RobolectricTestRunner.class)
public class AreaTreeTest {

	@Test
	public void pickLevelByLevelBackUpAndReachLeaves() throws Exception {
		MenuSteps.login("01012345678");
		try {
			// district mode: a district is a leaf
			ViewAreaInfo info = AreaSteps.areaInfo();
			ViewArea area = AreaSteps.picker(info, R.id.GuPlace03);
			AreaSteps.tap(area.gridView, "경기");
			// 경기 has a single child at the next level.
			assertEquals(Arrays.asList("성남시"), AreaSteps.press(area, area.gridView, R.id.btn_next));
			AreaSteps.tap(area.gridView, "성남시");
			assertEquals(Arrays.asList("수정구", "분당구"), AreaSteps.press(area, area.gridView, R.id.btn_next));
			// The title shows the path taken so far, each part followed by '/'.
			assertEquals("경기/성남시/", area.getTitle().toString());
			AreaSteps.tap(area.gridView, "분당구");
			area.findViewById(R.id.btn_next).performClick();
			AppStart.pump(300);
			assertEquals("[Torveza] 하위레벨이 없습니다.", ShadowToast.getTextOfLatestToast());
			// cpCount is 3 once the picker is at the level of 분당구.
			assertEquals(3, AppCore.cpCount);
			// prev goes up one level, back to the cities.
			assertEquals(Arrays.asList("성남시"), AreaSteps.press(area, area.gridView, R.id.btn_prev));
			area.findViewById(R.id.btn_close).performClick();
			AreaSteps.back(info);

			// dong mode: a tap goes down; back up level by level; a 상세지역 leaf saves
			info.findViewById(R.id.btn_dong).performClick();
			// In dong mode each tap loads the next level without a button press.
			ViewArea tree = AreaSteps.picker(info, R.id.DongPlace01);
			AreaSteps.down(tree.gridView, "경기");
			AreaSteps.down(tree.gridView, "성남시");
			assertEquals(Arrays.asList("정자동", "서현동"), AreaSteps.down(tree.gridView, "분당구"));
			assertEquals(Arrays.asList("수정구", "분당구"), AreaSteps.press(tree, tree.gridView, R.id.btn_prev));
			assertEquals(Arrays.asList("성남시"), AreaSteps.press(tree, tree.gridView, R.id.btn_prev));
			// Three prev presses return to the top level.
			assertEquals(Arrays.asList("서울", "부산", "경기"), AreaSteps.press(tree, tree.gridView, R.id.btn_prev));
			AreaSteps.down(tree.gridView, "서울");
			assertEquals(Arrays.asList("역삼동", "삼성동", "대치동"), AreaSteps.down(tree.gridView, "강남구"));
			AreaSteps.tap(tree.gridView, "삼성동");
			// next on a selected dong loads its places.
			assertEquals(Arrays.asList("코엑스", "봉은사"), AreaSteps.press(tree, tree.gridView, R.id.btn_next));
			AreaSteps.tap(tree.gridView, "코엑스");
			tree.findViewById(R.id.btn_next).performClick();
			AppStart.pump(200);
			// A leaf at level 5 saves and closes at once instead of showing a toast.
			assertTrue("a leaf of level 5 saves and closes", tree.isFinishing());
			AreaSteps.back(info);
			// driverMemo holds the code of the chosen leaf.
			assertEquals("11680010500001", AppCore.driverMemo);
			// The third label is empty because 서울's districts have no third level.
			assertEquals("서울|강남구||삼성동|코엑스", AppStart.text(info, R.id.DongPlace01) + "|" + AppStart.text(info, R.id.DongPlace02)
					+ "|" + AppStart.text(info, R.id.DongPlace03) + "|" + AppStart.text(info, R.id.DongPlace04) + "|"
					+ AppStart.text(info, R.id.DongPlace05));
		} finally {
			AppStart.server.stop();
		}
	}
}
