package kr.Torveza;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListAdapter;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowInstrumentation;

/** Steps the area tests share: the search-area screen from the list tab, and the area grids. */
final class AreaSteps {

	private AreaSteps() {
	}

	/** Follows the activities the app starts until one of the type opens. */
	static <T extends Activity> T next(Class<T> type) {
		// Waits up to 10 s and fails with the type's name instead of returning null.
		T a = AppStart.next(type, 10000);
		if (a == null) fail("no " + type.getSimpleName() + " opened");
		return a;
	}

	/** Comes back to an activity once the one above it has finished, as the device does. */
	static void back(Activity activity) {
		// Robolectric does not resume the screen below by itself; without this, it keeps what it
		// showed before.
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
		AppStart.pump(200);
	}

	/** The list tab's area button: opens ViewAreaInfo. */
	static ViewAreaInfo areaInfo() {
		AppCore.orderListScreen.findViewById(R.id.btn_area).performClick();
		return next(ViewAreaInfo.class);
	}

	/** Taps a place label of ViewAreaInfo and waits for ViewArea's first level. */
	static ViewArea picker(ViewAreaInfo info, int placeId) {
		info.findViewById(placeId).performClick();
		ViewArea area = next(ViewArea.class);
		// Waits for the first level, so callers can tap at once.
		await(area.gridView, null);
		return area;
	}

	/** Waits until the grid has an adapter other than before, i.e. an AB answer came; returns the
	 *  names in the grid. */
	static List<String> await(GridView grid, ListAdapter before) {
		// Compared by identity: each answer sets a new adapter, so the same one means no answer
		// yet. A null before accepts any adapter.
		assertTrue("an area list came", AppStart.waitFor(() -> grid.getAdapter() != null && grid.getAdapter() != before, 10000));
		return cells(grid);
	}

	/** Taps a cell that takes the picker down a level and returns that level's names. */
	static List<String> down(GridView grid, String name) {
		// Taken before the tap, so an answer arriving during tap's pump still counts.
		ListAdapter before = grid.getAdapter();
		tap(grid, name);
		return await(grid, before);
	}

	/** Presses a button of the picker that loads a level (next, prev) and returns its names. */
	static List<String> press(Activity picker, GridView grid, int buttonId) {
		ListAdapter before = grid.getAdapter();
		picker.findViewById(buttonId).performClick();
		return await(grid, before);
	}

	static List<String> cells(GridView grid) {
		List<String> names = new ArrayList<>();
		// String.valueOf lets items of any type be matched by their text.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) names.add(String.valueOf(grid.getAdapter().getItem(i)));
		return names;
	}

	/** Taps the grid cell with the name. */
	static void tap(GridView grid, String name) {
		int i = cells(grid).indexOf(name);
		if (i < 0) fail("no cell " + name + " in " + cells(grid));
		// performItemClick needs a view; getView builds one for position i, and the id is the
		// position.
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		AppStart.pump(100);
	}
}
