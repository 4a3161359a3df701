/*
 * Lets the user edit per-unit material and labour prices plus four free-text cost labels, all
 * stored as strings in the private "calculator" preferences. onCreate binds the views, loads the
 * saved values with the currency symbol prefixed, and attaches one shared focus listener and one
 * shared text watcher to every editable field. The focus listener strips the symbol while a price
 * field is being edited and reformats it on leaving, falling back to a per-field default. Pressing
 * back after any edit asks whether to save; saving strips the symbol again and writes each field
 * under its key before the screen closes.
 */
package com.project.DeckingCalculatorLITE;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.project.deckingcalculatorpro.helper.CommonMenuItemsHelper;

import java.util.Locale;

public class MaterialCost extends BaseActivity_TopBack
{
	/**
	 * Preferences store and a single editor over it, both opened in onCreate; dataSave reuses this
	 * editor for every key it writes.
	 */
	SharedPreferences shared;
	SharedPreferences.Editor edit;

	TextView labourlabel;
	TextView method;
	int flag = 0;

	TextView flooringunit;
	TextView joistsunit;
	TextView joistfixingsunit;
	TextView bearersunit;
	TextView bearerfixingsunit;
	TextView postsunit;
	TextView flooringfixingsunit;
	TextView concretemixunit;
	TextView Sheetunit;

	TextView other4label;

	EditText mEditFlooring;
	EditText mEditSheetFlooring;
	EditText mEditJoists;
	EditText mEditBearers;
	EditText mEditPosts;
	EditText mEditConcretemix;
	EditText mEditFlooringFixings;
	EditText mEditJoistFixings;
	EditText mEditBearerFixings;
	EditText mEditMaterialOtherValue1;
	EditText mEditMaterialOtherLabel1;
	EditText mEditMaterialOtherValue2;
	EditText mEditMaterialOtherLabel2;
	EditText mEditMaterialOtherLabel3;
	EditText mEditMaterialOtherValue3;
	EditText mEditLabour;
	EditText mEditOtherValue1;
	EditText mEditOtherLabel1;

	/**
	 * Replaced in onCreate by the configured symbol; it is prefixed to every price field, and
	 * parsing and saving remove only its first character from the text.
	 */
	private String currencySymbol = "$";

	/**
	 * Set by the text watcher and cleared by datasaveDialog; it decides whether back asks to save
	 * or exits directly.
	 */
	private boolean mDataChanged = false;

	// marks the settings as changed whenever any field is edited
	private final TextWatcher mEditTextsTextWatcher = new TextWatcher()
	{
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		public void afterTextChanged(Editable s)
		{
			mDataChanged = true;
		}
	};

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting2);
		// A banner ad request is built and loaded into the layout's ad view as soon as the content
		// view is set.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Must run before getPreferenceValue, which prefixes this symbol to every loaded price.
		currencySymbol = CalculatorSetting1.getCurrencySymbol(this);
		CommonMenuItemsHelper.setupViewGroupCommonHeaderButtons(findViewById(R.id.view_group_common_header_buttons));

		mEditFlooring = (EditText) findViewById(R.id.flooring);
		mEditSheetFlooring = (EditText) findViewById(R.id.Sheetflooring);
		mEditJoists = (EditText) findViewById(R.id.joists);
		mEditBearers = (EditText) findViewById(R.id.bearers);
		mEditPosts = (EditText) findViewById(R.id.posts);
		mEditConcretemix = (EditText) findViewById(R.id.concretemix);
		mEditFlooringFixings = (EditText) findViewById(R.id.flooringfixings);
		mEditJoistFixings = (EditText) findViewById(R.id.joistfixings);
		mEditBearerFixings = (EditText) findViewById(R.id.bearerfixings);
		mEditMaterialOtherValue1 = (EditText) findViewById(R.id.materialothervalue);
		mEditMaterialOtherLabel1 = (EditText) findViewById(R.id.materialotherlabel);
		mEditMaterialOtherValue2 = (EditText) findViewById(R.id.other3value);
		mEditMaterialOtherLabel2 = (EditText) findViewById(R.id.other3label);
		mEditMaterialOtherLabel3 = (EditText) findViewById(R.id.other4label);
		mEditMaterialOtherValue3 = (EditText) findViewById(R.id.other4value);
		mEditLabour = (EditText) findViewById(R.id.labour);
		mEditOtherValue1 = (EditText) findViewById(R.id.other2value);
		mEditOtherLabel1 = (EditText) findViewById(R.id.other2label);

		method = (TextView) findViewById(R.id.method);
		labourlabel = (TextView) findViewById(R.id.labourlabel);

		// Both headings are underlined by spanning an UnderlineSpan over the whole string.
		String mystring = "Material Costs";
		SpannableString content = new SpannableString(mystring);
		content.setSpan(new UnderlineSpan(), 0, mystring.length(), 0);
		method.setText(content);

		String mystring1 = "Labour Costs";
		SpannableString content1 = new SpannableString(mystring1);
		content1.setSpan(new UnderlineSpan(), 0, mystring1.length(), 0);
		labourlabel.setText(content1);

		other4label = (TextView) findViewById(R.id.other4);

		flooringunit = (TextView) findViewById(R.id.flooringunit);
		joistsunit = (TextView) findViewById(R.id.joistsunit);
		bearersunit = (TextView) findViewById(R.id.bearersunit);
		postsunit = (TextView) findViewById(R.id.postsunit);
		concretemixunit = (TextView) findViewById(R.id.concretemixunit);

		flooringfixingsunit = (TextView) findViewById(R.id.flooringfixingsunit);
		bearerfixingsunit = (TextView) findViewById(R.id.bearerfixingsunit);
		joistfixingsunit = (TextView) findViewById(R.id.joistfixingsunit);
		Sheetunit = (TextView) findViewById(R.id.tvSheetunit);

		// The editor is created once here and kept, so every dataSave call commits through the
		// same instance.
		shared = getSharedPreferences("calculator", Context.MODE_PRIVATE);
		edit = shared.edit();

		// Fills the fields before any listener exists, so this first load neither triggers focus
		// formatting nor marks the data as changed.
		getPreferenceValue();

		// set on focus action on the EditText
		View.OnFocusChangeListener mOFCListener = new View.OnFocusChangeListener()
		{
			// One listener serves every field, routed by view id: price fields go to valueSetting
			// with a ceiling of 1000 and their own default, and label fields go to labelSetting
			// capped at 15 characters. Each default matches the fallback used for that field in
			// getPreferenceValue.
			public void onFocusChange(View v, boolean state)
			{
				switch (v.getId())
				{
					case R.id.flooring:
						valueSetting(mEditFlooring, state, 1000.0, currencySymbol + "2.45", 2);
						break;

					case R.id.Sheetflooring:
						valueSetting(mEditSheetFlooring, state, 1000.0, currencySymbol + "12.35", 2);
						break;

					case R.id.joists:
						valueSetting(mEditJoists, state, 1000.0, currencySymbol + "4.95", 2);
						break;

					case R.id.bearers:
						valueSetting(mEditBearers, state, 1000.0, currencySymbol + "6.95", 2);
						break;

					case R.id.posts:
						valueSetting(mEditPosts, state, 1000.0, currencySymbol + "9.95", 2);
						break;

					case R.id.concretemix:
						valueSetting(mEditConcretemix, state, 1000.0, currencySymbol + "6.50", 2);
						break;

					case R.id.flooringfixings:
						valueSetting(mEditFlooringFixings, state, 1000.0, currencySymbol + "0.20", 2);
						break;

					case R.id.joistfixings:
						valueSetting(mEditJoistFixings, state, 1000.0, currencySymbol + "0.50", 2);
						break;

					case R.id.bearerfixings:
						valueSetting(mEditBearerFixings, state, 1000.0, currencySymbol + "1.90", 2);
						break;

					case R.id.materialothervalue:
						valueSetting(mEditMaterialOtherValue1, state, 1000.0, currencySymbol + "0.00", 2);
						break;

					case R.id.other3value:
						valueSetting(mEditMaterialOtherValue2, state, 1000.0, currencySymbol + "0.00", 2);
						break;

					case R.id.other4value:
						valueSetting(mEditMaterialOtherValue3, state, 1000.0, currencySymbol + "0.00", 2);
						break;

					case R.id.labour:
						valueSetting(mEditLabour, state, 1000.0, currencySymbol + "15.00", 2);
						break;

					case R.id.other2value:
						valueSetting(mEditOtherValue1, state, 1000.0, currencySymbol + "0.00", 2);
						break;

					case R.id.materialotherlabel:
						labelSetting(mEditMaterialOtherLabel1, state, 15);
						break;

					case R.id.other3label:
						labelSetting(mEditMaterialOtherLabel2, state, 15);
						break;

					case R.id.other4label:
						labelSetting(mEditMaterialOtherLabel3, state, 15);
						break;

					case R.id.other2label:
						labelSetting(mEditOtherLabel1, state, 15);
						break;

				}
			}
		};

		mEditFlooring.setOnFocusChangeListener(mOFCListener);
		mEditSheetFlooring.setOnFocusChangeListener(mOFCListener);
		mEditJoists.setOnFocusChangeListener(mOFCListener);
		mEditBearers.setOnFocusChangeListener(mOFCListener);
		mEditPosts.setOnFocusChangeListener(mOFCListener);
		mEditConcretemix.setOnFocusChangeListener(mOFCListener);
		mEditFlooringFixings.setOnFocusChangeListener(mOFCListener);
		mEditJoistFixings.setOnFocusChangeListener(mOFCListener);
		mEditBearerFixings.setOnFocusChangeListener(mOFCListener);
		mEditMaterialOtherValue1.setOnFocusChangeListener(mOFCListener);
		mEditMaterialOtherValue2.setOnFocusChangeListener(mOFCListener);
		mEditMaterialOtherValue3.setOnFocusChangeListener(mOFCListener);
		mEditLabour.setOnFocusChangeListener(mOFCListener);
		mEditOtherValue1.setOnFocusChangeListener(mOFCListener);
		mEditMaterialOtherLabel1.setOnFocusChangeListener(mOFCListener);
		mEditMaterialOtherLabel2.setOnFocusChangeListener(mOFCListener);
		mEditMaterialOtherLabel3.setOnFocusChangeListener(mOFCListener);
		mEditOtherLabel1.setOnFocusChangeListener(mOFCListener);

		// Loads the saved values once more; the watcher is added only after this, so loading never
		// sets mDataChanged, while any later setText, including the reformatting done on focus
		// change, does.
		getPreferenceValue();
		EditText[] etArray = new EditText[] { mEditBearerFixings, mEditBearers, mEditConcretemix, mEditFlooring, mEditSheetFlooring, mEditFlooringFixings, mEditJoistFixings,
				mEditJoists, mEditLabour, mEditMaterialOtherLabel1, mEditMaterialOtherLabel2, mEditMaterialOtherLabel3, mEditMaterialOtherValue1, mEditMaterialOtherValue2,
				mEditMaterialOtherValue3, mEditOtherLabel1, mEditOtherValue1, mEditPosts, };
		for (EditText et : etArray)
		{
			et.addTextChangedListener(mEditTextsTextWatcher);
		}
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Shared menu items are handled by the helper first; anything it does not consume falls
		// through to the base activity.
		if (CommonMenuItemsHelper.handleMenuItem(this, item))
			return true;

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Truncates a label to max characters, so a 20-character entry keeps its first 15 once focus
	 * changes; a max of zero or less disables the cap.
	 */
	public void labelSetting(EditText e, boolean state, int max)
	{
		if (max > 0)
		{
			if (e.getText().toString().length() > max)
			{
				String str = e.getText().toString().substring(0, max);
				e.setText(str);
			}
		}
	}

	/**
	 * On gaining focus the currency symbol is removed so the user edits a bare number; on losing
	 * focus the text is checked against max and formatted back with the symbol.
	 */
	public void valueSetting(EditText e, boolean state, double max, String def, int num)
	{
		if (state)
		{
			String c = e.getText().toString();
			// The symbol's first character is swapped to 'a' and then every 'a' is removed,
			// turning "$3.5" into "3.5" for editing.
			c = c.replace(currencySymbol.charAt(0), 'a').replaceAll("a", "");
			e.setText(c);
		} else
		{
			String c = e.getText().toString().replace(currencySymbol.charAt(0), 'a').replaceAll("a", "");

			// Empty text or a value above max reverts to the default; for flooring, "" or "1500"
			// becomes the symbol plus 2.45, while "3.5" becomes the symbol plus 3.50.
			if (c.equals(""))
				e.setText(def);
			else if (Double.parseDouble(c) > max)
				e.setText(def);
			else
			{
				// Locale.US forces a dot as the decimal separator and two decimals, so the text
				// can be parsed again here later and saved as a plain number.
				e.setText(String.format(Locale.US, currencySymbol + "%.2f", Double.parseDouble(c)));
			}
		}
	}

	public void onBackPressed()
	{
		// Only an edited screen asks to save; the dialog then decides whether to finish.
		if (mDataChanged)
		{
			flag = 1;
			datasaveDialog();
		} else
			super.onBackPressed();
	}

	public void getPreferenceValue()
	{
		// Stored values hold no currency symbol, so it is prefixed on display; each default here
		// matches the one valueSetting restores for that field. Labels are shown as stored and
		// default to Other.
		mEditFlooring.setText(currencySymbol + shared.getString("flooring", "2.45"));
		mEditSheetFlooring.setText(currencySymbol + shared.getString("sheet", "12.35"));
		mEditJoists.setText(currencySymbol + shared.getString("joists", "4.95"));
		mEditBearers.setText(currencySymbol + shared.getString("bearers", "6.95"));
		mEditPosts.setText(currencySymbol + shared.getString("posts", "9.95"));
		mEditConcretemix.setText(currencySymbol + shared.getString("concretemix", "6.50"));
		mEditFlooringFixings.setText(currencySymbol + shared.getString("flooringfixings", "0.20"));
		mEditJoistFixings.setText(currencySymbol + shared.getString("joistfixings", "0.50"));
		mEditBearerFixings.setText(currencySymbol + shared.getString("bearerfixings", "1.90"));
		mEditMaterialOtherValue1.setText(currencySymbol + shared.getString("materialothervalue1", "0.00"));
		mEditMaterialOtherValue2.setText(currencySymbol + shared.getString("materialothervalue2", "0.00"));
		mEditMaterialOtherValue3.setText(currencySymbol + shared.getString("materialothervalue3", "0.00"));
		mEditLabour.setText(currencySymbol + shared.getString("labour", "15.00"));
		mEditOtherValue1.setText(currencySymbol + shared.getString("othervalue1", "0.00"));
		mEditMaterialOtherLabel1.setText(shared.getString("materialotherlabel1", "Other"));
		mEditMaterialOtherLabel2.setText(shared.getString("materialotherlabel2", "Other"));
		mEditMaterialOtherLabel3.setText(shared.getString("materialotherlabel3", "Other"));
		mEditOtherLabel1.setText(shared.getString("otherlabel1", "Other"));

		updateLable();
	}

	private void updateLable()
	{
		// The numeric HTML entity 178 renders as a superscript two, appended to the area unit
		// shown by the other4 label.
		Spanned htmlText = Html.fromHtml("&#178;");

		// A method value of "0", or no stored value at all, selects metre units; any other value
		// selects feet. This screen only reads that key and never writes it.
		if (shared.getString("method", "0").equals("0"))
		{
			String str = "Per\nMeter";
			flooringunit.setText(str);
			Sheetunit.setText("Per M2");
			joistsunit.setText(str);
			bearersunit.setText(str);
			postsunit.setText(str);
			concretemixunit.setText("Per Bag");
			flooringfixingsunit.setText("Each");
			joistfixingsunit.setText("Each");
			bearerfixingsunit.setText("Each");
			other4label.setText("Per M" + htmlText);
		} else
		{
			String str = "Per\nFoot";
			Sheetunit.setText("Per FT2");
			flooringunit.setText(str);
			joistsunit.setText(str);
			bearersunit.setText(str);
			postsunit.setText(str);
			concretemixunit.setText("Per Bag");
			flooringfixingsunit.setText("Each");
			joistfixingsunit.setText("Each");
			bearerfixingsunit.setText("Each");
			other4label.setText("Per FT" + htmlText);
		}
	}

	public void datasaveDialog()
	{
		// Cleared before the dialog opens, so if the dialog is dismissed without a choice the
		// activity stays open and, unless more edits follow, the next back press exits without
		// asking.
		mDataChanged = false;
		new AlertDialog.Builder(this).setTitle("Save").setMessage("Would you like to save these settings?").setPositiveButton("YES", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Each field is written under the same key that getPreferenceValue reads, then the
				// screen finishes; choosing NO finishes without writing anything.
				dataSave(mEditFlooring, "flooring");
				dataSave(mEditSheetFlooring, "sheet");
				dataSave(mEditJoists, "joists");
				dataSave(mEditBearers, "bearers");
				dataSave(mEditPosts, "posts");
				dataSave(mEditConcretemix, "concretemix");
				dataSave(mEditFlooringFixings, "flooringfixings");
				dataSave(mEditJoistFixings, "joistfixings");
				dataSave(mEditBearerFixings, "bearerfixings");
				dataSave(mEditMaterialOtherValue1, "materialothervalue1");
				dataSave(mEditMaterialOtherValue2, "materialothervalue2");
				dataSave(mEditMaterialOtherValue3, "materialothervalue3");
				dataSave(mEditMaterialOtherLabel1, "materialotherlabel1");
				dataSave(mEditMaterialOtherLabel2, "materialotherlabel2");
				dataSave(mEditMaterialOtherLabel3, "materialotherlabel3");
				dataSave(mEditLabour, "labour");
				dataSave(mEditOtherValue1, "othervalue1");
				dataSave(mEditOtherLabel1, "otherlabel1");
				finish();
			}
		}).setNegativeButton("NO", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				finish();
			}
		}).show();
	}

	public boolean dataSave(EditText e, String key)
	{
		// Removes the currency symbol's first character by swapping it to '#' and dropping every
		// '#', so "$2.45" is stored as "2.45"; label fields pass through the same step. commit
		// writes synchronously on every call, and the method always returns true.
		String s1 = e.getText().toString().replace(currencySymbol.charAt(0), '#').replaceAll("#", "");
		edit.putString(key, s1);
		edit.commit();

		return true;
	}
}
