/*
 * Checks the SQLite schema that DatabaseHelper builds, both for a new database and for one
 * upgraded from version 1. Each test opens databases through the helper, reads table layouts with
 * the columns helper, and closes every database it opens.
 */
package com.project.DeckingCalculatorLITE;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.project.deckingcalculatorpro.helper.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static List<String> columns(SQLiteDatabase db, String table) {
		List<String> columns = new ArrayList<String>();
		Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		while (cursor.moveToNext()) {
			columns.add(cursor.getString(1) + " " + cursor.getString(2));
		}
		cursor.close();
		return columns;
	}

	@Test
	public void freshDatabaseHasTheThreeTables() {
		// Uses the app name as the database name, which is the same database the screens open.
		SQLiteDatabase db = new DatabaseHelper(context, context.getString(R.string.app_name), null, 1).getWritableDatabase();
		// The helper is given version 1 but the test expects 2, so the stored version comes from
		// the helper itself and not from this argument.
		assertEquals(2, db.getVersion());
		Cursor settings = db.query("settings", null, null, null, null, null, null);
		// A new database must already hold exactly one settings row, with unit 0.
		assertEquals(1, settings.getCount());
		settings.moveToFirst();
		assertEquals("unit", settings.getColumnName(0));
		assertEquals(0, settings.getInt(0));
		settings.close();
		List<String> jobs = columns(db, "jobstable");
		assertEquals("id INTEGER", jobs.get(0));
		assertEquals("title TEXT", jobs.get(1));
		assertEquals(true, columns(db, "quotations").contains("mat3_val TEXT"));
		db.close();
	}

	@Test
	public void versionOneDatabaseIsUpgradedToTheFreshSchema() {
		// Builds a version-1 file by hand with only settings and jobstable, and no quotations
		// table.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old.db"), null);
		old.execSQL("CREATE TABLE settings(unit INTEGER)");
		old.execSQL("CREATE TABLE jobstable(id integer primary key autoincrement,title TEXT,width1 TEXT,length TEXT,height TEXT,depth TEXT,"
				+ "width2 TEXT,name TEXT,address TEXT,phone TEXT,email TEXT,date TEXT,margin TEXT,tax TEXT,preference TEXT)");
		// Version 1 is recorded so that opening the file through the helper runs its upgrade path
		// instead of its create path.
		old.setVersion(1);
		old.close();

		SQLiteDatabase upgraded = new DatabaseHelper(context, "old.db", null, 1).getWritableDatabase();
		SQLiteDatabase fresh = new DatabaseHelper(context, context.getString(R.string.app_name), null, 1).getWritableDatabase();
		assertEquals(2, upgraded.getVersion());
		for (String table : new String[] { "settings", "jobstable", "quotations" }) {
			// The lists are compared in order, so each column's name, type and position must match
			// the new schema, including quotations, which the old file lacked.
			assertEquals(columns(fresh, table), columns(upgraded, table));
		}
		upgraded.close();
		fresh.close();
	}
}
