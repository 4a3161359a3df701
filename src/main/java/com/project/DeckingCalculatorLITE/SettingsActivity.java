/*
 * Lets the user pick a measurement unit and store it. onCreate checks the radio button that
 * matches the shared GlobalVariables.unit, where 0 means metric and any other value means
 * imperial. onOKClick writes the choice back to that field, then saveInSettingsDB stores it in the
 * "settings" table and closes the screen. Three click handlers open web addresses held in string
 * resources.
 */
package com.project.DeckingCalculatorLITE;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.Toast;

import com.project.deckingcalculatorpro.helper.DatabaseHelper;
import com.project.deckingcalculatorpro.helper.GlobalVariables;

public class SettingsActivity extends BaseActivity_TopBack
{
	
	/**
	 * Adds a new row holding the current unit on each call. The screen closes only if the insert
	 * finishes without an exception; otherwise the error is logged and the user stays on this
	 * screen.
	 */
	private void saveInSettingsDB()
	{
		DatabaseHelper globalDatabase = null;
		SQLiteDatabase db = null;
	    try
	    {	
	    	globalDatabase = new DatabaseHelper(this,
			getString(R.string.app_name).trim(), null, 1);
			
	        db = globalDatabase.getWritableDatabase();
	        ContentValues contentValues = new ContentValues();
	        contentValues.put("unit", GlobalVariables.unit);
	        
	        db.insert("settings", null, contentValues);	
	        db.close();
	        Toast.makeText(this, "Settings saved.", Toast.LENGTH_LONG).show();
	        finish();
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	        if (db != null)
	        {
	        	db.close();
	        }
	        Log.e("Error Saving Entry", e.toString());
	    }
	}

   
    public void onAboutClick(View v) 
    {
    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about))));
    }
    public void onTwitterClick(View v) 
    {
    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_link))));
    }
    public void onContactusClick(View v) 
    {
    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.contact_us))));
    }
    /**
     * Any state other than metric being checked, such as imperial, stores 1.
     */
    public void onOKClick(View v) 
    {
    	RadioButton rbMetric = (RadioButton)findViewById(R.id.RadioButtonMetric);
    	if(!rbMetric.isChecked())
    	{
    		GlobalVariables.unit = 1;
    	}
    	else
    	{
    		GlobalVariables.unit = 0;
    	}
    	saveInSettingsDB();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Window features must be requested before setContentView, which is why this runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flashscreenbackup);
		if(GlobalVariables.unit != 0)
		{
			RadioButton rbImperial = (RadioButton)findViewById(R.id.radioButtonImperial);
			rbImperial.setChecked(true);
		}
		else
		{
			RadioButton rbMetric = (RadioButton)findViewById(R.id.RadioButtonMetric);
	    	rbMetric.setChecked(true);
		}
	}
}
