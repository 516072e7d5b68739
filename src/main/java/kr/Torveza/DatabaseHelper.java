/*
 * Opens the local settings database at schema version 5, creates four tables on first install and
 * adds columns when an older file is opened.
 */
package kr.Torveza;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
	public DatabaseHelper(Context context) {
		super(context, "myset.DB", null, 5);
	}

	public final void onCreate(SQLiteDatabase db) {
		AppCore.logDebug("DatabaseHelper", "onCreate");

		AppUtils.createTable(db, "mysetTbl");
		AppUtils.createTable(db, "myfavTbl");
		AppUtils.createTable(db, "MyAreaTbl");
		AppUtils.createTable(db, "MyCallTbl");
	}

	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A file at version 3 or lower gets both the GPS and font color columns. One at version 4
		// moving to 5 gets only the font color column.
		if (oldVersion < 4) {
			AppCore.logDebug("DatabaseHelper", "onUpgrade >> " + oldVersion + " >> " + newVersion);
			AppUtils.addGpsColumn(db, "mysetTbl");
			AppUtils.addFontColorColumn(db, "mysetTbl");
		} else if (newVersion == 5) {
			AppUtils.addFontColorColumn(db, "mysetTbl");
		}
	}
}
