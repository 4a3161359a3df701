/*
 * Serves as the start screen: it loads a banner ad, wires four buttons to the job folder, guides,
 * settings and calculator screens, and opens the about, contact and Twitter links taken from
 * string resources. The start button chooses the metric or imperial calculator from the "method"
 * value in the "calculator" preferences. When none is saved, it asks whether to use defaults,
 * leading to calculatorcall, or to open settings through settingcall. exitApp closes the app by
 * launching this activity with a private action, which onCreate answers by finishing.
 */
package com.project.DeckingCalculatorLITE;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.project.deckingcalculatorpro.helper.CommonMenuItemsHelper;
import com.project.deckingcalculatorpro.utility.MySessionManager;

public class HomeActivity extends ActionBarActivity {

	private static final String CLASSNAME = HomeActivity.class.getName();
	/**
	 * Building the action from the class name keeps it distinct from any other action this
	 * activity might receive.
	 */
	private static final String ACTION_EXIT_APP = CLASSNAME + ".exit_app";
	Button folder, guides, settings, start;

	/**
	 * Permet la sortie de l'application.
	 */
	public static void exitApp(Context context) {
		// CLEAR_TOP removes the activities above an existing HomeActivity in the task. The
		// launched intent carries ACTION_EXIT_APP, which onCreate answers by finishing.
		Intent intent = new Intent(ACTION_EXIT_APP, null, context, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void onAboutClick(View view) {
		// The URL comes from a string resource and opens in whichever app handles ACTION_VIEW for
		// it.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about))));
	}

	public void onContactusClick(View view) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.contact_us))));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// For the exit action, the activity finishes before setting a layout, so no ad is loaded
		// and no buttons are wired.
		if (ACTION_EXIT_APP.equals(getIntent().getAction())) {
			finish();
		} else {
			setContentView(R.layout.main);

			AdView mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

			CommonMenuItemsHelper.setupViewGroupCommonHeaderButtons(findViewById(R.id.view_group_common_header_buttons));

			folder = (Button) findViewById(R.id.button1);
			guides = (Button) findViewById(R.id.button2);
			settings = (Button) findViewById(R.id.button3);
			start = (Button) findViewById(R.id.button5);

			folder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(v.getContext(), JobMenuActivity.class);
					startActivityForResult(intent, 0);
				}

			});

			guides.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(v.getContext(), GuideActivity.class);
					startActivityForResult(intent, 0);
				}

			});

			settings.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(v.getContext(), SettingsMain.class);
					startActivityForResult(intent, 0);
				}

			});

			start.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This reads the same file and key that CalculatorSetting1 writes. "0" selects
					// metric, "1" selects imperial, and anything else, including the empty
					// default, shows the dialog.
					SharedPreferences preferences =  getSharedPreferences("calculator", Context.MODE_PRIVATE);
				    String method = preferences.getString("method","");
				    
				    if(method.equals("0")){
				    	 Intent intent = new Intent(v.getContext(), CalculatorMetric.class);
						 startActivityForResult(intent, 0);
				    }else if(method.equals("1")){
				    	Intent intent = new Intent(v.getContext(), CalculatorImperial.class);
						startActivityForResult(intent, 0);
				    }else{
				    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HomeActivity.this);
						alertDialogBuilder.setTitle("Settings");
						alertDialogBuilder.setMessage("Do you want to use the default settings?").setPositiveButton("YES", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
								calculatorcall();
							}

						}).setNegativeButton("NO", new DialogInterface.OnClickListener()

						{

							@Override
							public void onClick(DialogInterface dialog, int id)

							{
								settingcall();

							}

						});
						alertDialogBuilder.show();
				    }

				}

			});

		}

	}

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		CommonMenuItemsHelper.addMenuItemShare(this, getMenuInflater(), menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return CommonMenuItemsHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	public void calculatorcall() {

		 MySessionManager mySessionManager = new MySessionManager(HomeActivity.this);
	      
	       // The default path takes the unit from MySessionManager's measurement type rather than
	       // from the "method" preference: 0 selects metric and any other value selects imperial.
	       if(mySessionManager.getMeasurementType() == 0){
	    	   Intent intent = new Intent(this, CalculatorMetric.class);
	       	   startActivityForResult(intent, 0);
	       }else{
	    	   Intent intent = new Intent(this, CalculatorImperial.class);
	       	   startActivityForResult(intent, 0);
	       }
	      
	}

	public void settingcall() {
		// Opens the settings menu instead of CalculatorSetting1, so the user reaches the unit
		// choice through that screen.
		Intent intent = new Intent(this, SettingsMain.class);
		startActivityForResult(intent, 0);
	}

	public void onTwitterClick(View view) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_link))));
	}

}
