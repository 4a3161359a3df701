/*
 * Lets the user pick a unit system (metric or imperial), an answer mode (personal or business) and
 * a currency, and stores them in the "calculator" shared preferences under "method", "pref" and
 * "currency". onCreate reads the stored values, ticks the matching radio buttons and then attaches
 * listeners. The unit and mode choices are held in the method and preference fields, while the
 * currency choice is held only as the radio group's checked id. Any change to a checked state sets
 * mDataChanged, so a back press opens datasaveDialog, which writes all three values and then
 * offers costsDialog. Other screens can read the saved currency through getCurrencySymbol without
 * opening this activity.
 */
package com.project.DeckingCalculatorLITE;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.project.deckingcalculatorpro.helper.CommonMenuItemsHelper;
import com.project.deckingcalculatorpro.utility.MySessionManager;

public class CalculatorSetting1 extends BaseActivity_TopBack {

	TextView mTextCalMethod;
	TextView mTextImperial;
	TextView mTextMetric;
	TextView mTextGeneral;
	TextView mTextUser;
	TextView mTextTitle1;
	TextView mTextTitle2;
	TextView mTextTitle3;
	TextView mTextTitle4;

	SharedPreferences mPreferences;
	SharedPreferences.Editor mEditor;

	RadioButton mRadioMetric;
	RadioButton mRadioImperial;
	RadioButton mRadioPersonal;
	RadioButton mRadioBusiness;
	private RadioGroup mRadioGroupCurrency;

	String method;
	String preference;
	private boolean mDataChanged = false;
	int flag = 0;
	private MySessionManager mySessionManager;

	public static final String PKEY_CURRENCY = "currency";

	/**
	 * Goes through the application context, so every caller gets the same "calculator" file
	 * whatever context it passes; HomeActivity also opens this file by its name.
	 */
	public static SharedPreferences getPreferences(Context context) {
		return context.getApplicationContext().getSharedPreferences("calculator", Context.MODE_PRIVATE);
	}

	/** Devise possible */
	public enum Currency {
		/**
		 * The currency is stored as this enum's ordinal, so reordering or inserting constants
		 * changes which symbol an index that is already saved maps to.
		 */
		DOLLAR("$"),
		EURO("\u20ac"),
		YEN("\u00a5"),
		POUND("\u00a3"),
		FRANC("F");
		public final String symbol;

		private Currency(String symbol) {
			this.symbol = symbol;
		}
	}

	/**
	 * Falls back to index 0 (DOLLAR) when the key is missing or the stored index is out of range.
	 * For example, a stored 3 gives POUND's symbol, while a stored 7 is reset to 0 and gives "$".
	 */
	public static String getCurrencySymbol(Context context) {
		int currencyIndex = getPreferences(context).getInt(PKEY_CURRENCY, 0);
		if ((currencyIndex < 0) || (currencyIndex >= Currency.values().length)) {
			currencyIndex = 0;
		}
		return Currency.values()[currencyIndex].symbol;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting1);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		CommonMenuItemsHelper.setupViewGroupCommonHeaderButtons(findViewById(R.id.view_group_common_header_buttons));
		mySessionManager = new MySessionManager(CalculatorSetting1.this);

		mRadioMetric = (RadioButton) findViewById(R.id.radioButton1);
		mRadioImperial = (RadioButton) findViewById(R.id.radioButton2);
		mRadioPersonal = (RadioButton) findViewById(R.id.radioButton3);
		mRadioBusiness = (RadioButton) findViewById(R.id.radioButton4);

		// Opens the advanced screen for the unit in method, which is the on-screen choice and may
		// not be saved yet. "0" leads to the metric screen and any other value to the imperial
		// one. method is assigned further down in onCreate, before the screen can receive a click.
		llAdvanceSetting = (LinearLayout) findViewById(R.id.llAdvanceSetting);
		llAdvanceSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(method.equals("0")){
					Intent mIntent = new Intent(CalculatorSetting1.this, MetricAdvancedSetting.class);
					startActivity(mIntent);
				}else{
					Intent mIntent = new Intent(CalculatorSetting1.this, ImperialAdvancedSetting.class);
					startActivity(mIntent);
				}
				
			}
		});

		mTextMetric = (TextView) findViewById(R.id.metric);
		mTextImperial = (TextView) findViewById(R.id.imperial);

		mTextTitle1 = (TextView) findViewById(R.id.title1);
		mTextTitle2 = (TextView) findViewById(R.id.title2);
		mTextTitle3 = (TextView) findViewById(R.id.title3);
		mTextTitle4 = (TextView) findViewById(R.id.title4);

		mRadioGroupCurrency = (RadioGroup) findViewById(R.id.radio_group_currency);

		String mystring = "Metric";
		SpannableString content = new SpannableString(mystring);
		content.setSpan(new UnderlineSpan(), 0, mystring.length(), 0);
		mTextTitle1.setText(content);

		String mystring1 = "Imperial";
		SpannableString content1 = new SpannableString(mystring1);
		content1.setSpan(new UnderlineSpan(), 0, mystring1.length(), 0);
		mTextTitle2.setText(content1);

		String mystring2 = "Calculate";
		SpannableString content2 = new SpannableString(mystring2);
		content2.setSpan(new UnderlineSpan(), 0, mystring2.length(), 0);
		mTextTitle3.setText(content2);

		final TextView textTitleCurrencySettings = (TextView) findViewById(R.id.text_title_currency_settings);
		mystring2 = textTitleCurrencySettings.getText().toString();
		SpannableString content3 = new SpannableString(mystring2);
		content3.setSpan(new UnderlineSpan(), 0, mystring2.length(), 0);
		textTitleCurrencySettings.setText(content3);

		String mystring3 = "Calculate & Quote";
		SpannableString content4 = new SpannableString(mystring3);
		content4.setSpan(new UnderlineSpan(), 0, mystring3.length(), 0);
		mTextTitle4.setText(content4);

		// The numeric entities become superscript two and three characters, so the labels read as
		// squared and cubed units. Joining them with + turns them into plain text.
		Spanned htmlText = Html.fromHtml("&#178;");
		Spanned htmlText1 = Html.fromHtml("&#179;");

		mTextMetric.setText("MM, METERS, M" + htmlText + ", M" + htmlText1 + ", Kg");
		mTextImperial.setText("INCHES, FEET, FT" + htmlText + ", FT" + htmlText1 + ", Lbs");

		mPreferences = getPreferences(this);

		// Restore preferences
		method = mPreferences.getString("method", "");
		
		// When the key is missing, the empty string returned here is replaced by a default a few
		// lines below.
		preference = mPreferences.getString("pref", "");
		

		// This single editor is reused by the save dialog, and nothing reaches the file until its
		// commit there.
		mEditor = mPreferences.edit();

		// An empty method means nothing has been saved, so metric ("0") is shown by default. A
		// stored value other than "0" or "1" leaves both unit buttons as the layout set them, and
		// method keeps that value.
		if (method.equals("")) {
			method = "0";
		}

		if (method.equals("0")) {
			mRadioMetric.setChecked(true);
			mRadioImperial.setChecked(false);
		}

		if (method.equals("1")) {
			mRadioImperial.setChecked(true);
			mRadioMetric.setChecked(false);
		}

		// The same defaulting applies to the answer mode, with "personal" used when nothing is
		// saved.
		if (preference.equals("")) {
			preference = "personal";
		}

		if (preference.equals("personal")) {
			mRadioPersonal.setChecked(true);
			mRadioBusiness.setChecked(false);
		}

		if (preference.equals("business")) {
			mRadioBusiness.setChecked(true);
			mRadioPersonal.setChecked(false);
		}

		mTextCalMethod = (TextView) findViewById(R.id.calmethod);

		String mystring4 = "Measurement Settings";
		SpannableString content5 = new SpannableString(mystring4);
		content5.setSpan(new UnderlineSpan(), 0, mystring4.length(), 0);
		mTextCalMethod.setText(content5);

		

		mTextUser = (TextView) findViewById(R.id.user);

		String mystring5 = "Answer Settings";
		SpannableString content6 = new SpannableString(mystring5);
		content6.setSpan(new UnderlineSpan(), 0, mystring5.length(), 0);
		mTextUser.setText(content6);

		mTextGeneral = (TextView) findViewById(R.id.general);

		String mystring6 = "Information";
		SpannableString content7 = new SpannableString(mystring6);
		content7.setSpan(new UnderlineSpan(), 0, mystring6.length(), 0);
		mTextGeneral.setText(content7);

		

		// The user's choices are kept only in method and preference until the save dialog writes
		// them.
		mRadioMetric.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mRadioMetric.setChecked(true);
				mRadioImperial.setChecked(false);
				method = "0";
			}
		});

		mRadioImperial.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mRadioImperial.setChecked(true);
				mRadioMetric.setChecked(false);
				method = "1";
			}
		});

		mRadioPersonal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mRadioPersonal.setChecked(true);
				mRadioBusiness.setChecked(false);
				preference = "personal";
			}
		});

		mRadioBusiness.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mRadioBusiness.setChecked(true);
				mRadioPersonal.setChecked(false);
				preference = "business";
			}
		});

		// This repeats getCurrencySymbol's range check, so a bad stored index selects dollar
		// instead of indexing past the end of values().
		int currencyIndex = mPreferences.getInt(PKEY_CURRENCY, 0);
		if ((currencyIndex < 0) || (currencyIndex >= Currency.values().length)) {
			currencyIndex = 0;
		}
		// This maps each enum constant to its button id; the save dialog performs the reverse
		// mapping from the checked id back to an ordinal.
		switch (Currency.values()[currencyIndex]) {
			case DOLLAR:
				mRadioGroupCurrency.check(R.id.radio_button_dollar);
				break;
			case EURO:
				mRadioGroupCurrency.check(R.id.radio_button_euro);
				break;
			case YEN:
				mRadioGroupCurrency.check(R.id.radio_button_yen);
				break;
			case POUND:
				mRadioGroupCurrency.check(R.id.radio_button_pound);
				break;
			case FRANC:
				mRadioGroupCurrency.check(R.id.radio_button_franc);
				break;

			/** Shouldn't happen */
			default:
				/** fail-safe assignation */
				mRadioGroupCurrency.check(R.id.radio_button_dollar);
				break;
		}
		/*
		 * Listener pour les contrôles
		 */
		final CompoundButton.OnCheckedChangeListener mRadioButtonsOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The flag is set for both on and off changes. A single tap on a pair therefore
				// fires this twice, once for the button turned on and once for the one turned off.
				mDataChanged = true;
				switch (buttonView.getId()) {
					/*
					 * Gestion du groupe de selection de la devise.
					 */
					case R.id.radio_button_dollar:
					case R.id.radio_button_euro:
					case R.id.radio_button_yen:
					case R.id.radio_button_pound:
					case R.id.radio_button_franc:
						// Explicitly checks the tapped id in the currency group so that group
						// holds exactly that selection. Posted, so the group's own tracker has
						// handled the tap first, and only for the button that turned on.
						if (isChecked) {
							final int id = buttonView.getId();
							mRadioGroupCurrency.post(new Runnable() {
								@Override
								public void run() {
									mRadioGroupCurrency.check(id);
								}
							});
						}
						break;
					/*
					 * Radios M/I et P/B
					 */
					default:
						// The unit and mode buttons need only the changed flag here, because their
						// click listeners already update method and preference.
						break;
				}
			}
		};
		// Listeners are attached only after the stored values have been shown. Restoring the
		// checked states above therefore does not set mDataChanged, and doing these steps in the
		// other order would make every visit ask to save.
		for (CompoundButton btn : new CompoundButton[]{mRadioMetric, mRadioImperial, mRadioPersonal, mRadioBusiness}) {
			btn.setOnCheckedChangeListener(mRadioButtonsOnCheckedChangeListener);
		}
		for (int i : new int[]{
			R.id.radio_button_dollar,
			R.id.radio_button_euro,
			R.id.radio_button_franc,
			R.id.radio_button_pound,
			R.id.radio_button_yen}) {
			final CompoundButton btn = (CompoundButton) findViewById(i);
			btn.setOnCheckedChangeListener(mRadioButtonsOnCheckedChangeListener);
		}
	}// onCreate

	private LinearLayout llAdvanceSetting;

	@Override
	public void onBackPressed() {
		// When there are unsaved changes, the back press is consumed and the dialogs decide when
		// the screen finishes. Otherwise the default back behaviour closes the screen.
		if (mDataChanged) {
			flag = 1;
			datasaveDialog();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The shared helper gets the item first, and the framework handles it only when the helper
		// returns false.
		return CommonMenuItemsHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	/**
	 * Demande la sauvegarde des données
	 */
	public void datasaveDialog() {
		// The flag is cleared before the dialog appears. If the dialog is dismissed without
		// choosing a button, the next back press closes the screen without asking again.
		mDataChanged = false;
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Save");
		alertDialogBuilder.setMessage("Would you like to save these preferences?").setPositiveButton("YES", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {

				// Unit and mode come from the fields rather than the buttons. For the currency, if
				// no currency button is checked, the default branch writes nothing and the stored
				// currency stays as it was.
				mEditor.putString("method", method);
				mEditor.putString("pref", preference);
				switch (mRadioGroupCurrency.getCheckedRadioButtonId()) {
					case R.id.radio_button_dollar: {
						mEditor.putInt(PKEY_CURRENCY, Currency.DOLLAR.ordinal());
						break;
					}
					case R.id.radio_button_euro: {
						mEditor.putInt(PKEY_CURRENCY, Currency.EURO.ordinal());
						break;
					}
					case R.id.radio_button_yen: {
						mEditor.putInt(PKEY_CURRENCY, Currency.YEN.ordinal());
						break;
					}
					case R.id.radio_button_pound: {
						mEditor.putInt(PKEY_CURRENCY, Currency.POUND.ordinal());
						break;
					}
					case R.id.radio_button_franc: {
						mEditor.putInt(PKEY_CURRENCY, Currency.FRANC.ordinal());
						break;
					}
					default:
						break;
				}
				// commit writes synchronously before costsDialog is shown. This screen stays open
				// until a button in that second dialog finishes it.
				mEditor.commit();
				costsDialog();
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				// Choosing No leaves the file untouched, so the next visit shows the previously
				// saved values again.
				finish();
			}
		});
		alertDialogBuilder.show();
	}

	public void costsDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Save");
		alertDialogBuilder.setMessage("Would you like to set the materials, labour, plant equipment costs?").setPositiveButton("YES", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				// The saved method string is passed on to MaterialCost. This screen then finishes,
				// so backing out of MaterialCost does not return here.
				Intent intent = new Intent(CalculatorSetting1.this, MaterialCost.class);
				intent.putExtra("method", method);
				startActivity(intent);
				finish();
			}
		}).setNegativeButton("NO", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		});
		alertDialogBuilder.show();
	}
}// class
