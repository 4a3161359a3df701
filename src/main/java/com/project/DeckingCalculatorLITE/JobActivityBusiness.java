/*
 * Shows every saved job from the "jobstable" table as a two-line list, and opens a calculator
 * screen for the tapped job. onCreate opens the database named after the app_name string, copies
 * each row into a list of maps and, in the same order, into a parallel list of job ids, then
 * closes the database and binds the maps to a SimpleAdapter. The "state" string comes from the
 * launching intent and survives recreation through the saved instance bundle. On a row tap, a
 * state of "personal" picks PersonalCalculator; any other value picks
 * BusinessCalculationsActivity. In both cases the job id goes in the "value" extra.
 */
package com.project.DeckingCalculatorLITE;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.project.deckingcalculatorpro.helper.CommonMenuItemsHelper;
import com.project.deckingcalculatorpro.helper.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class JobActivityBusiness extends BaseActivity_TopBack {
	
	
	/**
	 * Hands the URI held in the about string resource to ACTION_VIEW, so the system chooses the
	 * app that opens it.
	 */
	public void onAboutClick(View view) {
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(getString(R.string.about))));
	}

	ListView list;
	String state;
	/**
	 * Android calls this after onCreate, so a restored value replaces the one onCreate read from
	 * the intent.
	 */
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restore state members from saved instance
		state = savedInstanceState.getString("state");
	}

	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("state", state);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        setContentView(R.layout.folders1);
        
        AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);

	    CommonMenuItemsHelper.setupViewGroupCommonHeaderButtons(findViewById(R.id.view_group_common_header_buttons));

		list = (ListView) findViewById(R.id.listView1);

		mylist = new ArrayList<HashMap<String, String>>();
		state = getIntent().getStringExtra("state");
		// The listener only runs after a tap, by which time values has been filled from the
		// database below.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (state.equals("personal")) {
					Intent i = new Intent(view.getContext(),
							PersonalCalculator.class);
					// Row position indexes values directly, because values gets one entry per row
					// in the same order as mylist.
					i.putExtra("value", values.get(position));
					startActivityForResult(i, 0);
				} else {
					Intent i = new Intent(view.getContext(),
							BusinessCalculationsActivity.class);
					i.putExtra("value", values.get(position));
					startActivityForResult(i, 0);
				}
			}
		});
		// Declared outside the try so the catch block can close a database that opened before the
		// failure.
		SQLiteDatabase db = null;
		HashMap<String, String> map;
		try {
			
			DatabaseHelper helper = new DatabaseHelper(JobActivityBusiness.this,
						getString(R.string.app_name), null, 1);
				db = helper.getWritableDatabase();
				Cursor cursor = db.query("jobstable", null, null, null, null, null,
						null);
				
				
				// On an empty cursor the move is skipped, and isAfterLast is already true, so the
				// loop adds nothing.
				if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                }

                while (!cursor.isAfterLast()) {
                    map = new HashMap<String, String>();
                    // The query passes a null projection, so these are positional columns in table
                    // order. Column 7 and column 1 are shown, and column 0 is kept under "2".
                    map.put("0", cursor.getString(7));
                    map.put("1", cursor.getString(1));
                    map.put("2", cursor.getString(0));
                    // add the row to the ArrayList
                    mylist.add(map);
                    values.add(String.valueOf(cursor.getInt(0)));
                    cursor.moveToNext();
                }

                // The adapter reads the in-memory mylist rather than the cursor, so closing both
                // here does not empty the list.
                cursor.close();
                db.close();
                mSchedule = new SimpleAdapter(
                        this,
                        mylist,
                        R.layout.row_item1,
                        new String[] { "0", "1" },
                        new int[] { R.id.textView1, R.id.textView2 });

                // display the list
                list.setAdapter(mSchedule);
			
		} catch (Exception ex) {
			// If anything above throws, no adapter is set and the list stays blank.
			if (db != null) {
				db.close();
			}
			ex.printStackTrace();
		}
	}
	 

	SimpleAdapter mSchedule;
	ArrayList<HashMap<String, String>> mylist;
	ArrayList<String> values = new ArrayList<String>();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        CommonMenuItemsHelper.addMenuItemShare(this, getMenuInflater(), menu);


        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
    	// Because of the short-circuit, super is consulted only when the shared helper reports the
    	// item as unhandled.
    	return CommonMenuItemsHelper.handleMenuItem(this, menuItem) || super.onOptionsItemSelected(menuItem);
   }
    
    public void onContactusClick(View view) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.contact_us))));
	}
	
	public void onTwitterClick(View view) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_link))));
	}
	
}
