package com.project.DeckingCalculatorLITE;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.project.deckingcalculatorpro.helper.DatabaseHelper;
import com.project.deckingcalculatorpro.helper.GlobalVariables;

public class SplashScreen extends Activity {
	
	private final Handler mHandler = new Handler();
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) { 
    	// Runs before any layout is set, so GlobalVariables.unit is loaded before the UI is built.
    	// On failure unit keeps its previous value.
    	getSettings();
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.flashscreen);
   
       /*
	   * Post a delayed message to launch the HomeActivity after 5 seconds. If the activity is
	   * destroyed before then the pending callbacks will be removed.
	   */
 
	  mHandler.postDelayed(new Runnable() {
		@Override
		public void run() 
		{
			// Skips the launch if the activity is already closing, for example after the user
			// pressed back.
			if (!isFinishing()) 
			{
				startHomeActivityAndFinish();
			}
		}
	  }, 5000);
	  
	  //attach listener to logo
	  View logo = findViewById(R.id.image_logo);
	  logo.setOnClickListener(new View.OnClickListener() 
	  {
	  @Override
	  public void onClick(View v) 
	  {
		  //Cancel the splash screen timeout message as we're loading home activity now
		  startHomeActivityAndFinish();
	  }
	  });
    }
    @Override
    protected void onDestroy() {
		// Remove pending callbacks to prevent memory leaks
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
    
    
    private void getSettings()
	{
		SQLiteDatabase db = null;
		   try
		   {	
	        DatabaseHelper globalDatabase = new DatabaseHelper(this,
					getString(R.string.app_name), null, 1);
	        db = globalDatabase.getWritableDatabase();
	        Cursor query = db.query("settings", null, null, null, null, null, null);

	        // An empty cursor already reports isAfterLast, so the loop is skipped and unit is left
	        // unchanged.
	        if(query.getCount()> 0)
	        {	
	        	query.moveToFirst();
	        }
	        // Every row overwrites unit, so the last row wins. For example, rows holding 0, 1, 0
	        // leave unit at 0.
	        while (!query.isAfterLast()) 
	        {
	            GlobalVariables.unit = query.getInt(0);
	            query.moveToNext();
	        }
	        
	        query.close();
	        db.close();
	       
		 }
		   catch (Exception e)
		   {
		       if (db != null)
		       {
		       	db.close();
		       }
		       e.printStackTrace();
		   }
	}
    /**
	 * Launches the home activity and finishes the splash activity
	 */
	private void startHomeActivityAndFinish() {
		// Clears the pending 5 second runnable so a logo tap does not start HomeActivity a second
		// time.
		mHandler.removeCallbacksAndMessages(null);
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		finish();
	}
}
