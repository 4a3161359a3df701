/*
 * Lists saved jobs, letting each row open or delete its job, and shows a dialog when there are
 * none. getData reads the id, title, preference and quoteId columns of "jobstable" into dataList,
 * one map per row. It must run before the JobsListAdapter is built, because it creates the list
 * the adapter keeps. Row taps and deletes are handled inside the adapter, not by the ListView. The
 * "state" string from the launching intent is passed to the adapter and kept across recreation
 * through the saved instance bundle.
 */
package com.project.DeckingCalculatorLITE;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.project.deckingcalculatorpro.helper.CommonMenuItemsHelper;
import com.project.deckingcalculatorpro.helper.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class JobsActivity extends BaseActivity_TopBack {
	
	
	/**
	 * Opens the about string resource as a URI through ACTION_VIEW.
	 */
	public void onAboutClick(View view) {
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(getString(R.string.about))));
	}
	
	
	public void onContactusClick(View view) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.contact_us))));
	}

	ListView list;
	ListView datalistview;
	JobsListAdapter adapter;
	String state;
	/**
	 * Runs after onCreate, so the saved value replaces the one read from the intent, though the
	 * adapter was already given the intent's value.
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

		datalistview=(ListView)findViewById(R.id.listView1);
		// Clicks are taken by each row's own layout listener in JobsListAdapter, so the list
		// itself is made non-focusable and non-clickable.
		datalistview.setFocusable(false);
		datalistview.setClickable(false);
		state = getIntent().getStringExtra("state");
 	    getData();
 	    // The adapter keeps this same list object, so its deletes shrink dataList too.
 	    adapter=new  JobsListAdapter(this,dataList,state);
 	    datalistview.setAdapter(adapter);
 	    // A read error also leaves dataList empty, so the dialog appears in that case as well.
 	    if(dataList.size()==0){
 	    	String str="There are \"No\" jobs saved at the moment.";
 	        new AlertDialog.Builder(this)
 	        .setTitle("Folders")
 	        .setMessage(str)
 	        .setPositiveButton("OK", 
	        	new DialogInterface.OnClickListener(){
	        		// Pressing OK launches HomeActivity.
	        		public void onClick(DialogInterface dialog, int which) {
	        			Intent intent = new Intent();
					    intent.setClass(JobsActivity.this, HomeActivity.class);
					    startActivity(intent);
	        		}
	        	})
 	        .show();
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
    	return CommonMenuItemsHelper.handleMenuItem(this, menuItem) || super.onOptionsItemSelected(menuItem);
    }
    SharedPreferences shared;
    ArrayList<HashMap<String, String>> dataList;
    /**
     * Rebuilds dataList from scratch on each call; the cursor and database are closed in finally
     * whether or not a row fails.
     */
    public void getData(){
    	String title, quoteId,preference;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		// Created before the try, so after an error the adapter still gets a list, holding
		// whatever rows were read before the error.
		dataList = new ArrayList<HashMap<String,String>>();
      try
      {
    	  DatabaseHelper helper = new DatabaseHelper(JobsActivity.this, getString(R.string.app_name), null, 1);
		  db = helper.getWritableDatabase();
		  String whereClause = null;
    	  String whereArgs[] = null;
    	  String sortOrder = null;
    	  cursor = db.query("jobstable",  new String[] {"id", "title", "preference", "quoteId" }, whereClause, whereArgs, null, null, sortOrder);
    	  
    	  // moveToFirst returns false for an empty table, so the do-while body runs only when at
    	  // least one row exists.
    	  if(cursor.moveToFirst())
          {
              do
              {
                  String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                  title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                  preference = cursor.getString(cursor.getColumnIndexOrThrow("preference"));
                  quoteId = cursor.getString(cursor.getColumnIndexOrThrow("quoteId"));
                  HashMap<String, String> map = new HashMap<String, String>();
			      // The adapter looks these up by the literal keys "ID", "title", "method" and
			      // "quoteId", so the constants below must keep those exact values.
			      map.put(KEY_ID, id );
			      map.put(KEY_TITLE, title);
			      map.put(KEY_METHOD, preference);
			      map.put(KEY_QUOTE_ID, quoteId);
			      dataList.add(map);
              } while(cursor.moveToNext());
          }
    	  
      }catch(Exception ex){
    	ex.printStackTrace();
 	    Toast.makeText(getBaseContext(), "Occured error", Toast.LENGTH_SHORT).show();
      }finally{
 	        if(cursor != null) cursor.close();
 	        if(db != null) db.close();
 	    }

     }
    /**
     * Key names shared with JobsListAdapter, which reads the same strings as literals.
     */
    static final String KEY_TITLE = "title"; 
    static final String KEY_ID = "ID"; 
    static final String KEY_TYPE = "type";
    static final String KEY_METHOD = "method";
    static final String KEY_QUOTE_ID = "quoteId";
    public void onTwitterClick(View view) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_link))));
	}
	
}
