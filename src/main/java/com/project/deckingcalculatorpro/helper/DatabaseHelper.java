/*
 * SQLite open helper that builds the schema from a string resource, one SQL statement per line,
 * and seeds a settings row with unit 0. For databases at version 1, upgrading adds columns to
 * jobstable and creates the quotations table. Errors in either step are logged rather than
 * rethrown.
 */
package com.project.deckingcalculatorpro.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.project.DeckingCalculatorLITE.R;

public class DatabaseHelper extends SQLiteOpenHelper {

	private Context context;

	/**
	 * The version argument is ignored and 2 is always passed, so onUpgrade runs only for databases
	 * stored at version 1.
	 */
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, 2);

		this.context = context;

	}

	/**
	 * Lines that are empty after trimming are skipped, so the resource may contain blank lines.
	 * Every other line must be one complete statement.
	 */
	private void execMultipleSQL(SQLiteDatabase db, String[] sql) {
		for (String s : sql)
			if (s.trim().length() > 0)
				db.execSQL(s);
	}

	// Called when no database exists in disk and the helper class needs
	// to create a new one.
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The resource text is split on newlines, so no statement may span two lines.
		String str = this.context.getString(R.string.onCreate);
		String[] tableOnCreate = str.split("\n");
		try {
			execMultipleSQL(db, tableOnCreate);

			// Only the unit column is set, so other settings columns take their defaults from the
			// created table.
			ContentValues values = new ContentValues();
			values.put("unit", 0);
			db.insert("settings", null, values);
		}

		catch (Exception e) {
			Log.e("DatbseHelper : Error Creating Tables",
					e.toString());
		}
	}

	// Called when there is a database version mismatch meaning that
	// the version of the database on disk needs to be upgraded to
	// the current version.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Log the version upgrade.
		try {
			Log.e("log_tag", "newVersion" + newVersion);
			Log.e("log_tag", "oldVersion" + oldVersion);

			// The only upgrade step, taking version 1 to 2. Added columns read as NULL on existing
			// rows. If any statement fails, for example because a column already exists, the later
			// statements are skipped and the error is logged.
			if (oldVersion < 2)

			{
				Log.e("log_tag", "onUpgrade call" + db.getVersion());
				db.execSQL("ALTER TABLE jobstable ADD COLUMN length2 TEXT");
				db.execSQL("ALTER TABLE jobstable ADD COLUMN ans1 TEXT");
				db.execSQL("ALTER TABLE jobstable ADD COLUMN ans2 TEXT");
				db.execSQL("ALTER TABLE jobstable ADD COLUMN ans3 TEXT");
				db.execSQL("ALTER TABLE jobstable ADD COLUMN ans4 TEXT");
				db.execSQL("ALTER TABLE jobstable ADD COLUMN ans5 TEXT");
				db.execSQL("ALTER TABLE jobstable ADD COLUMN ans6 TEXT");
				db.execSQL("ALTER TABLE jobstable ADD COLUMN ans7 TEXT");
				db.execSQL("ALTER TABLE jobstable ADD COLUMN ans8 TEXT");
				db.execSQL("ALTER TABLE jobstable ADD COLUMN ans9 TEXT");
				db.execSQL("ALTER TABLE jobstable ADD COLUMN ans10 TEXT");
				db.execSQL("ALTER TABLE jobstable ADD COLUMN type TEXT");
				db.execSQL("ALTER TABLE jobstable ADD COLUMN quoteId TEXT");
				// Every column except the autoincrement id is TEXT, so values are stored as
				// strings.
				String create_quotation_table="CREATE TABLE quotations(id integer primary key autoincrement,date TEXT,name TEXT,address TEXT,phone TEXT,email TEXT,quote TEXT,preference TEXT,width1 TEXT,length TEXT,height TEXT,depth TEXT,width2 TEXT,length2 TEXT,margin TEXT,tax TEXT,title TEXT,"+
					"plant1_name TEXT, plant2_name TEXT, plant3_name TEXT, plant4_name TEXT,"+	
					"plant1_val TEXT, plant2_val TEXT, plant3_val TEXT, plant4_val TEXT,"+
					"eqip1_name TEXT,eqip2_name TEXT,eqip3_name TEXT,eqip4_name TEXT,"+
					"eqip1_val TEXT,eqip2_val TEXT,eqip3_val TEXT,eqip4_val TEXT,"+
					"mat1_val TEXT,mat2_val TEXT, mat3_val TEXT,mat4_val TEXT,mat5_val TEXT,mat6_val TEXT,"+
					"mat7_val TEXT,mat8_val TEXT,mat9_val TEXT,mat10_val TEXT,mat11_val TEXT,mat12_val TEXT,mat10_name TEXT,mat11_name TEXT,mat12_name TEXT,"+
					"labour1_val TEXT,labour2_val TEXT,labour1_name TEXT,labour2_name TEXT,"+
					"type TEXT)";
				 db.execSQL(create_quotation_table);
			}
		} catch (Exception e) {
			Log.e("DatbseHelper : Error ALTER Tables",
					e.toString());
		}

	}
}
