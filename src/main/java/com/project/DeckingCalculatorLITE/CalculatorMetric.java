/*
 * Android activity that takes deck dimensions in metres, plus board or sheet size in millimetres,
 * checks them, and fills ten result fields with quantities of flooring, joists, bearers, posts,
 * concrete, fixings and labour time. The flooring type picked in a dialog (strip, sheet or none)
 * is kept in selectedType and steers which inputs are shown and required, the unit labels, and
 * which set of stored factors each formula reads. Results are calculated when the answer text is
 * tapped, or when the type changes and its required inputs are present. Saving asks for a job
 * name, writes a priced row to the quotations table, then writes a row of raw answers to jobstable
 * linked by the new quotation id. The flag field decides what follows a save or a declined save: 1
 * finishes, while 2 and 3 open other activities.
 */
package com.project.DeckingCalculatorLITE;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.project.deckingcalculatorpro.helper.CommonMenuItemsHelper;
import com.project.deckingcalculatorpro.helper.DatabaseHelper;
import com.project.deckingcalculatorpro.helper.Fraction;
import com.project.deckingcalculatorpro.utility.DefaultSettingBean;
import com.project.deckingcalculatorpro.utility.MySessionManager;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalculatorMetric extends BaseActivity_TopBack {

	/**
	 * Chooses the step after a save, a declined save or a cancelled name prompt: 0 does nothing, 1
	 * finishes this activity, 2 opens HomeActivity and 3 opens JobMenuActivity. Back press sets it
	 * to 1.
	 */
	int flag = 0;
	EditText mEditWidth1, mEditLength, mEditHeight, mEditDepth, mEditWidth2,
			mEditLength2;
	/**
	 * Result fields written by calculateAnswer and read back as text when saving. The insert
	 * methods parse most of them as numbers, so they must hold calculated values when a save runs.
	 */
	EditText mEditArea, mEditFlooring, mEditJoists, mEditBearers, mEditPosts,
			mEditConcrete, mEditFloorFixings, mEditJoistFixings,
			mEditBearerFixings, mEditProjectTime;
	TextView mTextWidth1Unit, mTextLengthUnit, mTextWidth2Unit,
			mTextlength2unit, mTextHeightUnit, mTextDepthUnit, mTextAreaUnit,
			mTextFlooringUnit, mTextJoistsUnit, mTextBearersUnit,
			mTextPostsUnit;
	/**
	 * Built from HTML character entities for superscript two and three; htmlText is appended to
	 * the area unit label.
	 */
	Spanned htmlText, htmlText1;

	TextView mTextTitle, mTextAnswer;
	ArrayAdapter<CharSequence> mAdapterMethod;

	/**
	 * Whole part, numerator and denominator of the last value parsed by checkCompleteValue. After
	 * a successful parse, down is 16, so up counts sixteenths.
	 */
	int main, up, down;
	TextView sqrt,tvSelected,tvff,tvFlooringTitle;

	SharedPreferences.Editor edit;
	SharedPreferences shared;

	private LinearLayout lllength2,llwidth2,llSelection,llFloring;
	/**
	 * The values match the positions of the three items in the type dialog, whose click index is
	 * assigned here directly.
	 */
	private int selectedType = 0; // 0=strip, 1=sheeting,2=no flooring
	private MySessionManager sessionManager;
	/**
	 * Source of the numbered factors used in calculateAnswer. Each getter's string is parsed with
	 * Float.parseFloat or Integer.parseInt at every use, so a non-numeric value throws while
	 * calculating.
	 */
	private DefaultSettingBean defaultSetting;
	/**
	 * Starts as "$" and is replaced in onCreate with the value from CalculatorSetting1.
	 */
	private String currencySymbol = "$";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.metriclayout);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// Holds the unit prices, labels and rates that insertQuotations copies into a saved
		// quotation, each with its own default.
		shared = getSharedPreferences("calculator", MODE_PRIVATE);
		currencySymbol = CalculatorSetting1.getCurrencySymbol(this);
		sessionManager = new MySessionManager(this);
		defaultSetting = sessionManager.getDefaultSetting(0);

		CommonMenuItemsHelper
				.setupViewGroupCommonHeaderButtons(findViewById(R.id.view_group_common_header_buttons));

		mTextTitle = (TextView) findViewById(R.id.texttitle);
		mEditWidth1 = (EditText) findViewById(R.id.width1);
		mEditLength = (EditText) findViewById(R.id.length);
		mEditHeight = (EditText) findViewById(R.id.height);
		mEditDepth = (EditText) findViewById(R.id.depth);
		mEditWidth2 = (EditText) findViewById(R.id.width2);
		mEditLength2 = (EditText) findViewById(R.id.length2);

		mTextWidth1Unit = (TextView) findViewById(R.id.widthunit1);
		mTextLengthUnit = (TextView) findViewById(R.id.lengthunit);
		mTextWidth2Unit = (TextView) findViewById(R.id.width2unit);
		mTextlength2unit = (TextView) findViewById(R.id.length2unit);

		mTextHeightUnit = (TextView) findViewById(R.id.heightunit);
		mTextDepthUnit = (TextView) findViewById(R.id.depthunit);

		tvSelected= (TextView) findViewById(R.id.tvSelected);
		tvff= (TextView) findViewById(R.id.tvff);
		tvFlooringTitle=(TextView) findViewById(R.id.tvFlooringTitle);

		mEditArea = (EditText) findViewById(R.id.area);
		mEditFlooring = (EditText) findViewById(R.id.flooring);
		mEditJoists = (EditText) findViewById(R.id.joists);
		mEditBearers = (EditText) findViewById(R.id.bearers);
		mEditPosts = (EditText) findViewById(R.id.posts);
		mEditConcrete = (EditText) findViewById(R.id.concrete);
		mEditFloorFixings = (EditText) findViewById(R.id.floorfixings);
		mEditJoistFixings = (EditText) findViewById(R.id.joistfixings);
		mEditBearerFixings = (EditText) findViewById(R.id.bearerfixings);
		mEditProjectTime = (EditText) findViewById(R.id.projecttime);

		mTextAreaUnit = (TextView) findViewById(R.id.areaunit);
		mTextFlooringUnit = (TextView) findViewById(R.id.flooringunit);
		mTextJoistsUnit = (TextView) findViewById(R.id.joistsunit);
		mTextBearersUnit = (TextView) findViewById(R.id.bearersunit);
		mTextPostsUnit = (TextView) findViewById(R.id.postsunit);

		lllength2=(LinearLayout) findViewById(R.id.lllength2);
		llwidth2=(LinearLayout) findViewById(R.id.llwidth2);
		llSelection=(LinearLayout) findViewById(R.id.llSelection);
		llFloring=(LinearLayout) findViewById(R.id.llFloring);

		llSelection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showSelectionDialog();
			}
		});

		// setAnswerText also looks up mTextAnswer, so this call must come before the click
		// listener is attached to it below.
		setAnswerText();

		// Must run before updateLable, which appends htmlText to the area unit label.
		htmlText = Html.fromHtml("&#178;");
		htmlText1 = Html.fromHtml("&#179;");

		mAdapterMethod = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		mAdapterMethod.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		mAdapterMethod.add("Metric");
		mAdapterMethod.add("Imperial");

		updateLable();

		// The main dimensions accept decimals. Width 2 and length 2 accept digits only, which fits
		// their parsing with Long.parseLong and Integer.parseInt in calculateAnswer.
		mEditWidth1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mEditLength.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mEditHeight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mEditDepth.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mEditWidth2.setInputType(InputType.TYPE_CLASS_NUMBER);
		mEditLength2.setInputType(InputType.TYPE_CLASS_NUMBER);

		mTextAnswer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				calculateAnswer();
			}
		});

		// selectedType is still 0 here, so this always sets up the strip flooring layout: length 2
		// is hidden, and width 2 and the flooring rows are shown.
		if(selectedType==0){
			tvSelected.setText("Strip Flooring");
			tvFlooringTitle.setText("Strip Flooring - Measurement");
			lllength2.setVisibility(View.GONE);
			llwidth2.setVisibility(View.VISIBLE);
			llFloring.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Sets the unit captions: metres for the deck dimensions, millimetres for width 2 and length
	 * 2, and square metres for the area. The flooring caption depends on selectedType: "L/M" for
	 * strip, "Sheets" for sheet, and dashes when there is no flooring. It reads htmlText, so it
	 * must run after that is built.
	 */
	private void updateLable() {
		mTextWidth1Unit.setText("Meters");
		mTextLengthUnit.setText("Meters");
		mTextWidth2Unit.setText("MM");
		mTextlength2unit.setText("MM");
		mTextHeightUnit.setText("Meters");
		mTextDepthUnit.setText("Meters");

		mTextAreaUnit.setText("M" + htmlText);
		if(selectedType==0){
			tvff.setText("Qty");
			mTextFlooringUnit.setText("L/M");
		}else if(selectedType==1){
			tvff.setText("Qty");
			mTextFlooringUnit.setText("Sheets");
		}else{
			tvff.setText("-");
			mTextFlooringUnit.setText("-");
		}

		mTextJoistsUnit.setText("L/M");
		mTextBearersUnit.setText("L/M");
		mTextPostsUnit.setText("L/M");

	}

	/**
	 * Validates the inputs, then fills every result field. Empty required fields stop it with a
	 * toast, and width 2 is not required when there is no flooring, nor length 2 but for sheets.
	 */
	private void calculateAnswer() {
		// Presence checks come first. Each failing branch shows one toast and returns, so only the
		// first missing field is reported. Width 2 is skipped for no flooring, and length 2 is
		// required only for sheets.
		if (mEditWidth1.getText().toString().equals("")) {
			Toast.makeText(getBaseContext(), "Please input width",Toast.LENGTH_SHORT).show();
			return;
		} else if (mEditWidth2.getText().toString().equals("") && selectedType!=2) {
			Toast.makeText(getBaseContext(), "Please input width",Toast.LENGTH_SHORT).show();
			return;
		}else if (mEditLength.getText().toString().equals("")
				|| (mEditLength2.getText().toString().equals("") && selectedType==1)) {
			Toast.makeText(getBaseContext(), "Please input length", Toast.LENGTH_SHORT).show();
			return;
		} else if (mEditHeight.getText().toString().equals("")) {
			Toast.makeText(getBaseContext(), "Please input height", Toast.LENGTH_SHORT).show();
			return;
		} else if (mEditDepth.getText().toString().equals("")) {
			Toast.makeText(getBaseContext(), "Please input depth", Toast.LENGTH_SHORT).show();
			return;
		}else if(selectedType!=2 && !mEditWidth2.getText().toString().equals("") && Long.parseLong(mEditWidth2.getText().toString().trim())<=0){
			mEditWidth2.setText("");
			mEditWidth2.requestFocus();
			Toast.makeText(getBaseContext(), "Please input width", Toast.LENGTH_SHORT).show();
			return;
		}else if(selectedType==1 && !mEditLength2.getText().toString().equals("") && Long.parseLong(mEditLength2.getText().toString().trim())<=0){
			mEditLength2.setText("");
			mEditLength2.requestFocus();
			Toast.makeText(getBaseContext(), "Please input length", Toast.LENGTH_SHORT).show();
			return;
		}
		// The initial 1s are overwritten for every value the chosen type uses. width2value stays 1
		// when there is no flooring, and length2value stays 1 for strip.
		double width1value = 1, lengthvalue = 1, heightvalue = 1, depthvalue = 1, width2value = 1, length2value = 1;

		// Range checks cover width and length from 0 to 100, height and depth from 0 to 3, width 2
		// from 0 to 1000, and length 2 from 0 to 100. A failure clears that field and shows a
		// toast. No return is needed, because the calculation is the final else and is simply
		// skipped.
		if (Double.parseDouble(mEditWidth1.getText().toString()) > 100 ||Double.parseDouble(mEditWidth1.getText().toString()) < 0) {
			mEditWidth1.setText("");
			Toast.makeText(getBaseContext(),"Please input correct width", Toast.LENGTH_SHORT).show();

		} else if (Double.parseDouble(mEditLength.getText().toString()) > 100 ||Double.parseDouble(mEditLength.getText().toString()) < 0) {
			mEditLength.setText("");
			Toast.makeText(getBaseContext(), "Please input correct length",Toast.LENGTH_SHORT).show();

		} else if (Double.parseDouble(mEditHeight.getText().toString()) > 3 || Double.parseDouble(mEditHeight.getText().toString()) < 0) {
			mEditHeight.setText("");
			Toast.makeText(getBaseContext(), "Please input correct height",Toast.LENGTH_SHORT).show();

		} else if (Double.parseDouble(mEditDepth.getText().toString()) > 3 || Double.parseDouble(mEditDepth.getText().toString()) < 0) {
			mEditDepth.setText("");
			Toast.makeText(getBaseContext(), "Please input correct depth",Toast.LENGTH_SHORT).show();
		}else if (selectedType!=2 && (Integer.parseInt(mEditWidth2.getText().toString()) > 1000 || Integer.parseInt(mEditWidth2.getText().toString()) < 0)) {
			mEditWidth2.setText("");
			Toast.makeText(getBaseContext(), "Please input correct width",Toast.LENGTH_SHORT).show();

		}else if (selectedType==1 && (Double.parseDouble(mEditLength2.getText().toString()) > 100 ||Double.parseDouble(mEditLength2.getText().toString()) < 0)) {
			mEditLength2.setText("");
			Toast.makeText(getBaseContext(), "Please input correct length",Toast.LENGTH_SHORT).show();

		}  else {

			double area = 0, boardrun = 0, joist, joistfixings = 0, bearerfixings = 0, bearer, projecttime, concretebags = 0, postlength;
			double floorfixings = 0;
			// Fresh answers count as unsaved, so a later back press offers the save dialog.
			isSave=false;
			// Rewrites the four main inputs to three decimals under Locale.US, so they parse back
			// below with a dot separator, and the saved text matches. For example, 4.5 becomes
			// "4.500".
			mEditWidth1.setText(String.format(Locale.US, "%.3f", Double.parseDouble(mEditWidth1.getText().toString())));
			mEditLength.setText(String.format(Locale.US, "%.3f", Double.parseDouble(mEditLength.getText().toString())));
			mEditHeight.setText(String.format(Locale.US, "%.3f", Double.parseDouble(mEditHeight.getText().toString())));
			mEditDepth.setText(String.format(Locale.US, "%.3f", Double.parseDouble(mEditDepth.getText().toString())));

			width1value = Double.parseDouble(mEditWidth1.getText().toString());
			lengthvalue = Double.parseDouble(mEditLength.getText().toString());
			depthvalue = Double.parseDouble(mEditDepth.getText().toString());
			heightvalue = Double.parseDouble(mEditHeight.getText().toString());
			if(selectedType!=2) {
				width2value = Double.parseDouble(mEditWidth2.getText().toString());
			}
			if(selectedType==2){
				length2value=0;
			}
			if(selectedType==1) {
				length2value = Double.parseDouble(mEditLength2.getText().toString());
			}
			// Plan area in square metres. For example, 4.5 by 6 gives 27.000.
			area = width1value * lengthvalue;

			// Multiplying by 10 and dividing by 10 leaves the value unchanged; the rounding comes
			// from the %.3f format.
			mEditArea.setText(String.format(Locale.US, "%.3f", area * 10 / 10));

			if(selectedType==0){
				// Strip run: width in metres times 1000 gives millimetres, and dividing by the
				// board width gives the number of board rows, which is then multiplied by the
				// length. For example, 4.5 m with 90 mm boards over 6 m gives 50 rows × 6 =
				// 300.000.
				boardrun = width1value * 1000 / width2value * lengthvalue;

			}else if(selectedType==1){
				// Sheet flooring: the area is divided by one sheet's area, its two dimensions
				// entered in millimetres and turned into metres as in the strip branch.
				boardrun = area / (width2value / 1000 * (length2value / 1000));

			}else{
				boardrun =0;
			}
			mEditFlooring.setText(String.format(Locale.US, "%.3f", boardrun * 10 / 10));

			if(selectedType==0 ||selectedType==2){
				// Joist length is the number of spans across the width, ceil(width / F7), plus
				// one, each span running the full length. With F7 as 0.5, a 4.5 by 6 deck gives (9
				// + 1) × 6 = 60.000. Sheet flooring uses F17 instead.
				joist = (Math.ceil(width1value / Float.parseFloat(defaultSetting.getF7())) + 1)*lengthvalue;
			}else if(selectedType==1){
				joist = (Math.ceil(width1value / Float.parseFloat(defaultSetting.getF17())) + 1)*lengthvalue;
			}else{
				joist =0;
			}

			mEditJoists.setText(String.format(Locale.US, "%.3f", joist * 10 / 10));

			if(selectedType==0 ||selectedType==2){
				// Bearers follow the same form along the length, each spanning the width. With F6
				// as 2, a length of 6 gives (3 + 1) × 4.5 = 18.000. Sheet flooring uses F16.
				bearer = (Math.ceil(lengthvalue / Float.parseFloat(defaultSetting.getF6())) + 1)*width1value;
			}else if(selectedType==1){
				bearer = (Math.ceil(lengthvalue / Float.parseFloat(defaultSetting.getF16())) + 1)*width1value;
			}else{
				bearer=0;
			}

			mEditBearers.setText(String.format(Locale.US, "%.3f", bearer * 10 / 10));

			if(selectedType==0 ||selectedType==2){
				// Post count is a grid of (ceil(width / F5) + 1) by (ceil(length / F5) + 1),
				// multiplied by height plus depth to give total post length. With F5 as 1.5 on a
				// 4.5 by 6 deck, that is 4 × 5 = 20 posts; with height 0.6 and depth 0.5, the
				// result is 22.000.
				postlength = (Math.ceil(width1value / Float.parseFloat(defaultSetting.getF5())) + 1)* (Math.ceil(lengthvalue / Float.parseFloat(defaultSetting.getF5())) + 1)
						*(heightvalue+depthvalue);
			}else if(selectedType==1){
				postlength = (Math.ceil(width1value / Float.parseFloat(defaultSetting.getF15())) + 1)* (Math.ceil(lengthvalue / Float.parseFloat(defaultSetting.getF15())) + 1)
						*(heightvalue+depthvalue);
			}else{
				postlength = 0;
			}

			mEditPosts.setText(String.format(Locale.US, "%.3f", postlength * 10 / 10));

			if(selectedType==0 ||selectedType==2){
				// Uses the same post grid as above, times F1 per post. F1 is parsed with
				// Integer.parseInt, so a decimal value there throws. With 20 posts and F1 as 2,
				// the result is 40.
				concretebags = (Math.ceil(width1value / Float.parseFloat(defaultSetting.getF5())) + 1)* (Math.ceil(lengthvalue / Float.parseFloat(defaultSetting.getF5())) + 1)
						*Integer.parseInt(defaultSetting.getF1());
			}else if(selectedType==1){
				concretebags = (Math.ceil(width1value / Float.parseFloat(defaultSetting.getF15())) + 1)* (Math.ceil(lengthvalue / Float.parseFloat(defaultSetting.getF15())) + 1)
						*Integer.parseInt(defaultSetting.getF11());
			}else{
				concretebags = 0;
			}

			// Rounds to one decimal, then %.0f shows a whole number, so 40.0 is shown as "40".
			mEditConcrete.setText(String.format(Locale.US, "%.0f", Math.round( concretebags*10) / 10.0));

			if(selectedType==0){
				// Strip fixings: ceil(length / F7) lines, times the board rows from width in
				// millimetres over (F8 + board width), times F4. With F7 0.5, F8 10, 90 mm boards
				// and F4 2 on a 4.5 by 6 deck, that is 12 × 45 × 2 = 1080.
				floorfixings = Math.ceil(lengthvalue / Float.parseFloat(defaultSetting.getF7())) * (1000 * width1value /(Float.parseFloat(defaultSetting.getF8())+width2value)) * Float.parseFloat(defaultSetting.getF4());
			}else if(selectedType==1){
				// Sheet fixings are the area times F14, rounded up. For example, 27 m² with F14 as
				// 2 gives 54.
				floorfixings = Math.ceil(Float.parseFloat(defaultSetting.getF14()) * area);
			}else{
				floorfixings =0;
			}
			// The result is rounded to the nearest whole number and printed with %d, so fractional
			// counts never show.
			mEditFloorFixings.setText(String.format(Locale.US, "%d", (int) Math.round(floorfixings)));

			if(selectedType==0){
				// Strip uses ceil(width / F7) × ceil(length / F6) × F3 with no extra line. Sheet
				// uses its own factors and adds one to the length count. No flooring uses the
				// strip factors and also adds one. With F7 0.5, F6 2 and F3 2, strip gives 9 × 3 ×
				// 2 = 54, and no flooring gives 9 × 4 × 2 = 72.
				joistfixings = (Math.ceil(width1value / Float.parseFloat(defaultSetting.getF7())) + 0) * (Math.ceil(lengthvalue / Float.parseFloat(defaultSetting.getF6())) + 0)
						* (Float.parseFloat(defaultSetting.getF3()));
			}else if(selectedType==1){
				joistfixings = (Math.ceil(width1value / Float.parseFloat(defaultSetting.getF17())) + 0) * (Math.ceil(lengthvalue / Float.parseFloat(defaultSetting.getF16())) + 1)
						* (Float.parseFloat(defaultSetting.getF13()));
			}else{
				joistfixings = (Math.ceil(width1value / Float.parseFloat(defaultSetting.getF7())) + 0) * (Math.ceil(lengthvalue / Float.parseFloat(defaultSetting.getF6())) + 1)
						* (Float.parseFloat(defaultSetting.getF3()));
			}

			mEditJoistFixings.setText(String.format(Locale.US, "%d", (int) Math.round(joistfixings)));

			if(selectedType==0 ||selectedType==2){
				// Bearer fixings use (ceil(width / F6) + 1) × (ceil(length / F5) + 1) × F2. With
				// F6 2, F5 1.5 and F2 2 on a 4.5 by 6 deck, that is 4 × 5 × 2 = 40. Sheet flooring
				// uses F16, F15 and F12.
				bearerfixings = (Math.ceil(width1value / Float.parseFloat(defaultSetting.getF6())) + 1) * (Math.ceil(lengthvalue / Float.parseFloat(defaultSetting.getF5())) + 1)
						* (Float.parseFloat(defaultSetting.getF2()));
			}else if(selectedType==1){
				bearerfixings = (Math.ceil(width1value / Float.parseFloat(defaultSetting.getF16())) + 1) * (Math.ceil(lengthvalue / Float.parseFloat(defaultSetting.getF15())) + 1)
						* (Float.parseFloat(defaultSetting.getF12()));
			}else{
				bearerfixings = 0;
			}

			mEditBearerFixings.setText(String.format(Locale.US, "%d", (int) Math.round(bearerfixings)));
			if(selectedType==0 ||selectedType==2){
				// Hours are the area times F9, or F18 for sheets. For example, 27 m² with F9 as
				// 0.5 gives 13.50.
				projecttime = (area) * Float.parseFloat(defaultSetting.getF9());
			}else if(selectedType==1) {
				projecttime  = (area) * Float.parseFloat(defaultSetting.getF18());
			}else{
				projecttime  = 0;
			}
			// Rounds to hundredths before formatting, so the two-decimal text matches the rounded
			// value.
			mEditProjectTime.setText(String.format(Locale.US, "%.2f", Math.round(projecttime * 100) / 100.0));
		}
	}
	/**
	 * Finds the answer view on each call and underlines its whole label. The step number in the
	 * text depends on the type: 6 for strip, 7 for sheet and 5 for none. Any other type gives an
	 * empty label.
	 */
	private void setAnswerText(){
		mTextAnswer = (TextView) findViewById(R.id.answer);
		String mystring="";
		if(selectedType==0) {
			mystring = "6. Press for Calculator Answer";
		}else if(selectedType==1){
			mystring = "7. Press for Calculator Answer";
		}else if(selectedType==2){
			mystring = "5. Press for Calculator Answer";
		}
		SpannableString content = new SpannableString(mystring);
		content.setSpan(new UnderlineSpan(), 0, mystring.length(), 0);
		mTextAnswer.setText(content);
	}
	/**
	 * The dialog lists three items whose positions 0, 1 and 2 become selectedType. Choosing one
	 * updates visibility and labels, then recalculates or clears the answers.
	 */
	private void showSelectionDialog(){
		AlertDialog.Builder builderSingle = new AlertDialog.Builder(CalculatorMetric.this);
		builderSingle.setTitle("Select Type");

		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item);
		arrayAdapter.add("Strip Flooring");
		arrayAdapter.add("Sheet Flooring");
		arrayAdapter.add("No Flooring");
		builderSingle.setAdapter(arrayAdapter,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				int selctedt= selectedType;
				selectedType = which;
				if(which==0){// strip floor
					tvSelected.setText("Strip Flooring");
					tvFlooringTitle.setText("Strip Flooring - Measurement");
					lllength2.setVisibility(View.GONE);
					llwidth2.setVisibility(View.VISIBLE);
					llFloring.setVisibility(View.VISIBLE);
				}else if(which==1){// sheet floor
					tvSelected.setText("Sheet Flooring");
					tvFlooringTitle.setText("Sheet Flooring - Measurement");
					lllength2.setVisibility(View.VISIBLE);
					llwidth2.setVisibility(View.VISIBLE);
					llFloring.setVisibility(View.VISIBLE);
				}else{ //no floor
					tvSelected.setText("No Flooring");
					lllength2.setVisibility(View.GONE);
					llwidth2.setVisibility(View.GONE);
					llFloring.setVisibility(View.GONE);
				}
				// Must run after selectedType changes, so the flooring caption matches the new
				// type.
				updateLable();
				mEditWidth1 = (EditText) findViewById(R.id.width1);
				mEditLength = (EditText) findViewById(R.id.length);
				mEditHeight = (EditText) findViewById(R.id.height);
				mEditDepth = (EditText) findViewById(R.id.depth);
				mEditWidth2 = (EditText) findViewById(R.id.width2);
				mEditLength2 = (EditText) findViewById(R.id.length2);

				setAnswerText();

				// The answers are recalculated only when every input the new type needs is
				// present; otherwise they are cleared, so results for the previous type never
				// remain on screen. No flooring needs only the four main fields. calculateAnswer
				// can still stop on a range check.
				if(mEditWidth1.getText().toString().trim().equals("") || mEditLength.getText().toString().trim().equals("")
						|| mEditHeight.getText().toString().trim().equals("") || mEditDepth.getText().toString().trim().equals("")){
					clearAnswerText();

				}else if(selectedType==0 && !mEditWidth2.getText().toString().trim().equals("")){
					calculateAnswer();

				}else if(selectedType==1 && !mEditWidth2.getText().toString().trim().equals("") && !mEditLength2.getText().toString().trim().equals("") ){
					calculateAnswer();

				}else if(selectedType==2){
					calculateAnswer();
				}else{
					clearAnswerText();
				}

			}
		});
		builderSingle.show();
	}
	/**
	 * Empties the ten result fields. With mEditArea empty, back press exits without the save
	 * prompt, and the save menu item does nothing.
	 */
	private void clearAnswerText(){
		EditText editArray[] = {mEditArea,mEditBearerFixings,mEditBearers, mEditConcrete, mEditFloorFixings,mEditFlooring,mEditJoistFixings,mEditJoists,mEditPosts,mEditProjectTime
		};
		for (EditText edit : editArray) {
			edit.setText(null);

		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.activity_calculator_metric, menu);
		CommonMenuItemsHelper.setupMenuItemShare(this, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Save runs only when an area has been calculated. Passing false means Cancel in the name
		// prompt does not navigate.
		case R.id.action_save:

			if (!TextUtils.isEmpty(mEditArea.getText())) {
				datasave(false);
			}
			return true;
		// Clears all sixteen input and result fields. isSave is not changed, but with the area
		// empty, back press exits directly.
		case R.id.action_refresh:
			EditText editArray[] = { mEditWidth1, mEditLength, mEditHeight,
					mEditDepth, mEditWidth2, mEditLength2, mEditArea,
					mEditJoists, mEditBearers, mEditPosts, mEditConcrete,
					mEditFloorFixings, mEditJoistFixings, mEditBearerFixings,
					mEditProjectTime, mEditFlooring };
			for (EditText edit : editArray) {
				edit.setText(null);

			}
			return true;
		default:
			// Other items go to the shared helper first, then to the superclass if the helper does
			// not handle them.
			if (CommonMenuItemsHelper.handleMenuItem(this, item)) {
				return true;
			}
			return super.onOptionsItemSelected(item);
		}
	}
	/**
	 * Set true when a job name is accepted, and reset by a new calculation or a failed insert.
	 * Together with an empty area, it lets back press leave without asking.
	 */
	private boolean isSave=false;
	@Override
	public void onBackPressed() {
		// Back press leaves at once when the answers are saved or nothing is calculated. Otherwise
		// flag 1 makes every path through the save dialogs end by finishing.
		if (isSave ||TextUtils.isEmpty(mEditArea.getText()))
			super.onBackPressed();
		else {
			flag = 1;
			datasaveDialog();
		}

	}
	/**
	 * Performs the navigation chosen by flag. Used when there is nothing to save. Flags 2 and 3
	 * start another activity without finishing this one.
	 */
	public void noMessage() {
		switch (flag) {
		case 1:
			finish();
			break;
		case 2:
			Intent intent = new Intent();
			intent.setClass(CalculatorMetric.this, HomeActivity.class);
			startActivity(intent);
			break;
		case 3:
			Intent intent1 = new Intent();
			intent1.setClass(CalculatorMetric.this, JobMenuActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

	/**
	 * YES opens the job name prompt as a back-press save, so its Cancel still navigates. NO
	 * navigates per flag without saving.
	 */
	public void datasaveDialog() {
		if (mEditArea.getText().toString().equals("")) {
			noMessage();
		} else {
			new AlertDialog.Builder(CalculatorMetric.this)
					.setTitle("Save")
					.setMessage("Would you like to save calculator answers?")
					.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							datasave(true);
						}
					})
					.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							switch (flag) {
							case 1:
								finish();
								break;
							case 2:
								Intent intent = new Intent();
								intent.setClass(CalculatorMetric.this,
										HomeActivity.class);
								startActivity(intent);
								break;
							case 3:
								Intent intent1 = new Intent();
								intent1.setClass(CalculatorMetric.this,
										JobMenuActivity.class);
								startActivity(intent1);
								break;
							default:
								break;
							}
						}
					}).show();
		}
	}

	/**
	 * Asks for a job name in a one-line field. An empty name shows a toast and writes nothing. A
	 * non-empty name marks the answers saved and inserts them. Cancel navigates per flag only when
	 * isFromBack is true.
	 */
	public void datasave(final boolean isFromBack) {
		final EditText input = new EditText(this);
		input.setMaxLines(1);
		new AlertDialog.Builder(this).setTitle("Job Details")
				.setMessage("Please enter job name.").setView(input)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (input.getText().toString().length() == 0) {
							Toast.makeText(getBaseContext(),
									"Can not save the data.", Toast.LENGTH_SHORT)
									.show();
						} else {
							// Set before inserting; the catch blocks in both insert methods set it
							// back to false on failure.
							isSave = true;
							insertQuotations(input.getText().toString());
						}
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (isFromBack) {
							switch (flag) {
							case 1:
								finish();
								break;
							case 2:
								Intent intent = new Intent();
								intent.setClass(CalculatorMetric.this,
										HomeActivity.class);
								startActivity(intent);
								break;
							case 3:
								Intent intent1 = new Intent();
								intent1.setClass(CalculatorMetric.this,
										JobMenuActivity.class);
								startActivity(intent1);
								break;
							default:
								break;
							}
						}
					}
				}).show();
	}

	/**
	 * Builds one quotations row: the job name, empty contact fields, margin "20.0" and tax "10.0",
	 * the type, the input dimensions as text, plant and equipment labels and values from shared,
	 * and material and labour costs as result quantity times a stored unit price. Any exception,
	 * such as parsing an empty result field, reaches the catch, so neither row is written.
	 */
	private void insertQuotations(String title) {
		SQLiteDatabase database = null;

		try {
			// Opens the database named by the trimmed app name, at version 1.
			// insertCalculationInfo opens it the same way.
			database = new DatabaseHelper(this,
					getString(R.string.app_name).trim(), null, 1)
					.getWritableDatabase();
			ContentValues value = new ContentValues();

			value.put("title", title);
			value.put("date", "");
			value.put("name", "");
			value.put("address", "");
			value.put("phone", "");
			value.put("email", "");
			value.put("margin", "20.0");
			value.put("tax", "10.0");
			value.put("type", "" + selectedType);
			value.put("preference", "0");
			value.put("quote", "");
			// The inputs are stored as displayed, for example "4.500" after the rewrite in
			// calculateAnswer.
			value.put("width1", mEditWidth1.getText().toString());
			value.put("length", mEditLength.getText().toString());

			value.put("length2", mEditLength2.getText().toString());
			value.put("width2", mEditWidth2.getText().toString());

			value.put("depth", mEditDepth.getText().toString());
			value.put("height", mEditHeight.getText().toString());

			value.put("plant1_name", shared.getString("compactorlabel", "Plant"));
			value.put("plant2_name",shared.getString("cuttingsawlabel", "Other"));
			value.put("plant3_name",shared.getString("plantother1label", "Other"));
			value.put("plant4_name", shared.getString("plantother2label","Other"));

			value.put("plant1_val", shared.getString("compactorvalue", "50.00"));
			value.put("plant2_val", shared.getString("cuttingsawvalue", "0.00"));
			value.put("plant3_val", shared.getString("plantother1value", "0.00"));
			value.put("plant4_val", shared.getString("plantother2value","0.00"));

			value.put("eqip1_name", shared.getString("toolslabel", "Equipment"));
			value.put("eqip2_name",shared.getString("fuellabel", "Other"));
			value.put("eqip3_name",shared.getString("equipother1label", "Other"));
			value.put("eqip4_name", shared.getString("equipother2label","Other"));

			value.put("eqip1_val", shared.getString("toolsvalue", "50.0"));
			value.put("eqip2_val", shared.getString("fuelvalue", "0.00"));
			value.put("eqip3_val", shared.getString("equipother1value", "0.00"));
			value.put("eqip4_val", shared.getString("equipother2value","0.00"));

			String flooringstr="";
			String sheetstr="";

			// The strip material cost is zero for sheets. The sheet cost uses the area for sheets
			// and zero for the other types, so only one of the two is non-zero.
			if(selectedType==1){
				flooringstr="0";
			}else{
				flooringstr=mEditFlooring.getText().toString();
			}
			if(selectedType==0 || selectedType==2){
				sheetstr="0";
			}else{
				sheetstr=mEditArea.getText().toString();
			}

			// Quantity times the stored price, with two decimals. For example, a strip run of
			// 300.000 at the default 2.45 gives "735.00". With no flooring, the run is "0.000",
			// giving "0.00".
			flooringstr = String.format(Locale.US, 
					"%.2f",
					Double.parseDouble(flooringstr)
							* Double.parseDouble(shared.getString("flooring",
									"2.45")));

			value.put("mat1_val", flooringstr);
			sheetstr = String.format(Locale.US, 
					"%.2f",
					Double.parseDouble(sheetstr)
							* Double.parseDouble(shared.getString("sheet",
									"12.35")));

			value.put("mat2_val", sheetstr);

			// flooringstr is reused as scratch text for each material line. For example, joists of
			// 60.000 at the default 4.95 give "297.00".
			flooringstr = mEditJoists.getText().toString();
			flooringstr = String.format(Locale.US, 
					"%.2f",
					Double.parseDouble(flooringstr)
							* Double.parseDouble(shared.getString("joists",
									"4.95")));
			value.put("mat3_val", flooringstr);

			flooringstr = mEditBearers.getText().toString();

			flooringstr = String.format(Locale.US, 
					"%.2f",
					Double.parseDouble(flooringstr)
							* Double.parseDouble(shared.getString("bearers",
									"6.95")));

			value.put("mat4_val", flooringstr);

			flooringstr = mEditPosts.getText().toString();

			flooringstr = String.format(Locale.US, 
					"%.2f",
					Double.parseDouble(flooringstr)
							* Double.parseDouble(shared
									.getString("posts", "9.95")));
			value.put("mat5_val", flooringstr);

			flooringstr = mEditConcrete.getText().toString();

			flooringstr = String.format(Locale.US, 
					"%.2f",
					Double.parseDouble(flooringstr)
							* Double.parseDouble(shared.getString("concretemix",
									"6.50")));
			value.put("mat6_val", flooringstr);

			flooringstr = mEditFloorFixings.getText().toString();

			flooringstr = String
					.format(Locale.US, "%.2f",
							Double.parseDouble(flooringstr)
							* Double.parseDouble(shared.getString("flooringfixings", "0.20")));
			value.put("mat7_val", flooringstr);

			flooringstr = mEditJoistFixings.getText().toString();

			flooringstr = String
					.format(Locale.US, "%.2f",
							Double.parseDouble(flooringstr)
									* Double.parseDouble(shared.getString("joistfixings", "0.50")));
			value.put("mat8_val", flooringstr);

			flooringstr = mEditBearerFixings.getText().toString();
			flooringstr = String
					.format(Locale.US, "%.2f",
							Double.parseDouble(flooringstr)
									* Double.parseDouble(shared.getString("bearerfixings",
											"1.90")));
			value.put("mat9_val", flooringstr);

			// The three other materials are copied as stored values, not multiplied by any
			// quantity.
			flooringstr = shared.getString("materialothervalue1", "0.00");
			value.put("mat10_val", flooringstr);
			flooringstr = shared.getString("materialothervalue2", "0.00");
			value.put("mat11_val", flooringstr);
			flooringstr = shared.getString("materialothervalue3", "0.00");
			value.put("mat12_val", flooringstr);

			value.put("mat10_name", shared.getString("materialotherlabel1","Other"));
			value.put("mat11_name", shared.getString("materialotherlabel2",
					"Other"));
			value.put("mat12_name", shared.getString("materialotherlabel3",
					"Other"));

			value.put("labour1_name", shared.getString("otherlabel0",
					"Construction"));
			value.put("labour2_name", shared.getString("otherlabel1",
					"Other"));
			// Labour cost is project hours times the stored rate. For example, 13.50 hours at the
			// default 15.00 gives "202.50".
			flooringstr = shared.getString("labour", "15.00");

			flooringstr = String
					.format(Locale.US, "%.2f",
							Double.parseDouble(mEditProjectTime.getText()
									.toString())
									* Double.parseDouble(flooringstr));
			value.put("labour1_val", flooringstr);
			flooringstr = shared.getString("othervalue1", "0.00");
			value.put("labour2_val", flooringstr);

			// SQLiteDatabase.insert returns the new row id, or -1 on error. Its text becomes
			// quoteId in the jobstable row.
			String quotationId = database.insert("quotations", null, value) + "";
			database.close();

			insertCalculationInfo(title,quotationId);
		} catch (Exception e) {
			isSave = false;
			Toast.makeText(getBaseContext(), "Occured error while saving data",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Writes the jobstable row with the same title and inputs, empty margin and tax, the ten
	 * result strings as ans1 to ans10 in result order, and the quotation id. It then navigates per
	 * flag. A failure resets isSave and shows a toast.
	 */
	private void insertCalculationInfo(String title,String quotationId){

		SQLiteDatabase database = null;

		try {
			database = new DatabaseHelper(this,
					getString(R.string.app_name).trim(), null, 1)
					.getWritableDatabase();
			ContentValues value = new ContentValues();

			value.put("title", title);
			value.put("date", "");
			value.put("name", "");
			value.put("address", "");
			value.put("phone", "");
			value.put("email", "");
			value.put("margin", "");
			value.put("tax", "");
			value.put("width1", mEditWidth1.getText().toString());
			value.put("length", mEditLength.getText().toString());

			value.put("length2", mEditLength2.getText().toString());
			value.put("width2", mEditWidth2.getText().toString());

			value.put("depth", mEditDepth.getText().toString());
			value.put("height", mEditHeight.getText().toString());

			//calculation entry
			value.put("ans1", mEditArea.getText().toString());
			value.put("ans2", mEditFlooring.getText().toString());
			value.put("ans3", mEditJoists.getText().toString());
			value.put("ans4", mEditBearers.getText().toString());
			value.put("ans5", mEditPosts.getText().toString());
			value.put("ans6", mEditConcrete.getText().toString());
			value.put("ans7", mEditFloorFixings.getText().toString());
			value.put("ans8",mEditJoistFixings.getText().toString());
			value.put("ans9",mEditBearerFixings.getText().toString());
			value.put("ans10", mEditProjectTime.getText().toString());

			value.put("quoteId", quotationId);
			value.put("type", "" + selectedType);
			value.put("preference", "0");

			database.insert("jobstable", null, value);
			database.close();

			// Runs only after both rows are written. Flag 0 stays on this screen, and flag 1
			// finishes it.
			switch (flag) {
				case 1:
					finish();
					break;
				case 2:
					Intent intent = new Intent();
					intent.setClass(CalculatorMetric.this, HomeActivity.class);
					startActivity(intent);
					break;
				case 3:
					Intent intent1 = new Intent();
					intent1.setClass(CalculatorMetric.this,JobMenuActivity.class);
					startActivity(intent1);
					break;
				default:
					break;
			}

		} catch (Exception e) {
			isSave = false;
			Toast.makeText(getBaseContext(), "Occured error while saving data",
					Toast.LENGTH_SHORT).show();
		}

	}



	/**
	 * Reads the field as a mixed number "a b/c", a decimal "a.b", a fraction "a/b" or a whole
	 * number, and stores it in main and up as a whole part and sixteenths. It returns 0 when
	 * nothing matches, 1 when the value falls outside min to max (compared as main × 16 + up), and
	 * 2 when it is in range, after rewriting the field. Denominator digits exclude zero, so the
	 * divisor is never zero. For example, "2 3/4" gives main 2 and up 12, and the field shows "2
	 * 12/16".
	 */
	public int checkCompleteValue(final EditText edit, final Fraction min,
			final Fraction max) {
		String str = edit.getText().toString();
		Pattern pat = Pattern.compile("(^[0-9]+)\\p{Space}([0-9]+)/([1-9]+)$");

		Matcher matcher = pat.matcher(str);
		if (matcher.find()) {
			main = Integer.parseInt(matcher.group(1));
			up = Integer.parseInt(matcher.group(2));
			down = Integer.parseInt(matcher.group(3));
			// An improper numerator carries into the whole part. For example, "1 5/4" gives main 2
			// and a quarter left over, which becomes up 4.
			main += up / down;
			double value = up % down / (down * 1.0);
			down = 16;
			// Fractions round to the nearest sixteenth. For example, a third gives 5.33, which
			// rounds to 5.
			up = (int) Math.round(16 * value);
			if (main * 16 + up < min.main * 16 + min.up)
				return 1;
			if (main * 16 + up > max.main * 16 + max.up)
				return 1;
		} else {
			matcher = Pattern.compile("(^[0-9]+)\\.([0-9]+)$").matcher(str);
			if (matcher.find()) {
				main = Integer.parseInt(matcher.group(1));
				// The fractional part comes from the whole decimal value. For example, "2.5" gives
				// main 2 and up 8.
				double value = Double.parseDouble(str);
				value -= main;
				down = 16;
				up = (int) Math.round(16 * value);
			} else {
				matcher = Pattern.compile("(^[0-9]+)/([1-9]+)$").matcher(str);
				if (matcher.find()) {
					// Integer division splits the fraction. For example, "7/2" gives main 3 and
					// remainder 1, so half becomes up 8.
					main = Integer.parseInt(matcher.group(1)) / Integer
							.parseInt(matcher.group(2));
					up = Integer.parseInt(matcher.group(1)) - main
							* Integer.parseInt(matcher.group(2));
					double value = (up * 1.0)
							/ (Integer.parseInt(matcher.group(2)) * 1.0);
					down = 16;
					up = (int) Math.round(16 * value);
				} else {
					matcher = Pattern.compile("(^[0-9]+)$").matcher(str);
					if (matcher.find()) {
						// group(0) is the whole match, which is the entire digit string here.
						main = Integer.parseInt(matcher.group(0));
						up = 0;
						down = 16;
					} else
						return 0;
				}
			}
		}
		System.out.println(main + " " + up + " " + down);
		if (main * 16 + up < min.main * 16 + min.up)
			return 1;
		else if (main * 16 + up > max.main * 16 + max.up)
			return 1;
		else {
			// Writes back the normalised form. For example, "7/2" becomes "3 8/16".
			edit.setText(display(main, up, 16));
			return 2;
		}
	}

	/**
	 * Picks one of four forms: "0" when both parts are zero, "main up/16" when both are non-zero,
	 * "up/16" for a fraction only, and "main" for a whole number. The denominator in the text is
	 * always 16, whatever down is passed.
	 */
	public String display(int main, int up, int down) {
		String str = "";
		if (main == 0 && up == 0)
			str = String.format(Locale.US, "%d", 0);
		else if (main != 0 && up != 0)
			str = String.format(Locale.US, "%d %d/%d", main, up, 16);
		else if (main == 0)
			str = String.format(Locale.US, "%d/%d", up, 16);
		else
			str = String.format(Locale.US, "%d", main);

		return str;
	}

}
