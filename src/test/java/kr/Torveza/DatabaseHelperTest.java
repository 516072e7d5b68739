package kr.Torveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void createsTheFourTables() {
		SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
		for (String table : new String[] { "mysetTbl", "myfavTbl", "MyAreaTbl", "MyCallTbl" }) {
			assertTrue(table, columns(db, table).contains("nID"));
		}
		assertTrue(columns(db, "mysetTbl").contains("sFontColorEtc"));
		db.close();
	}

	@Test
	public void upgradeFromVersion3AddsGpsAndFontColourColumns() {
		List<String> cols = upgradeFrom(3);
		assertTrue(cols.contains("bGpsUse"));
		assertTrue(cols.contains("sFontColorEtc"));
	}

	@Test
	public void upgradeFromVersion4AddsFontColourColumn() {
		List<String> cols = upgradeFrom(4);
		assertTrue(cols.contains("sFontColorEtc"));
		// From version 4 only sFontColorEtc is added, so bGpsUse belongs to the step from version
		// 3.
		assertEquals(false, cols.contains("bGpsUse"));
	}

	/** Makes a myset.DB of the given version with the older mysetTbl, then opens it through DatabaseHelper. */
	private List<String> upgradeFrom(int version) {
		// The databases directory may not exist before anything has opened a database, and
		// openOrCreateDatabase does not create it.
		context.getDatabasePath("myset.DB").getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("myset.DB"), null);
		old.execSQL("create table mysetTbl(nID integer PRIMARY KEY autoincrement, nFontSize integer)");
		// The stored version is what DatabaseHelper compares with its own to pick the upgrade
		// steps that run.
		old.setVersion(version);
		old.close();
		SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
		List<String> cols = columns(db, "mysetTbl");
		db.close();
		return cols;
	}

	private static List<String> columns(SQLiteDatabase db, String table) {
		List<String> names = new ArrayList<>();
		Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		while (c.moveToNext()) {
			// Column 1 of a table_info row is the column's name.
			names.add(c.getString(1));
		}
		c.close();
		return names;
	}
}
