/*
 * Runs an imperial decking estimator screen. The user enters deck width, deck length, post height
 * and footing depth as feet plus inches in sixteenths, picks strip, sheet or no flooring, and taps
 * the answer text to fill ten answer fields. calculateAnswer fills in empty inputs, checks the
 * inch fields with isValidFormate or isValidFormateForZero, converts them with getInchesValue, and
 * combines them with spacings and per-unit rates from a DefaultSettingBean. selectedType is shared
 * state that the labels, visibilities, formulas and saved rows all branch on. Saving asks for a
 * job name; insertQuotations then writes a priced quotations row, insertCalculationInfo writes a
 * jobstable row linked to it by id, and flag decides whether the screen then finishes or starts
 * another screen.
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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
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

public class CalculatorImperial extends BaseActivity_TopBack {

	/**
	 * The Fit fields hold feet as text that calculateAnswer passes straight to Double.parseDouble.
	 * The matching Inc fields hold inches as "5", "3/16" or "2 3/16", which are read through
	 * getInchesValue.
	 */
	EditText etWidth1Fit;
    EditText etWidth2Fit;
    EditText etLength1Fit;
	EditText etLength2Fit;
	EditText etHeight1Fit;
	EditText etDepth1Fit;	
	
	/**
	 * Fields ending in 1 describe the deck itself. Width2 is the board width in strip mode, where
	 * only its inch part is used, and the sheet width in sheet mode. Length2 is used only in sheet
	 * mode.
	 */
	EditText etWidth1Inc;
    EditText etWidth2Inc;
    EditText etLength1Inc;
	EditText etLength2Inc;
	EditText etHeight1Inc;
	EditText etDepth1Inc;
	
	EditText mEditArea, mEditFlooring, mEditJoists, mEditBearers, mEditPosts, mEditConcrete, mEditFloorFixings, mEditJoistFixings, mEditBearerFixings, mEditProjectTime;
	TextView mTextAreaUnit, mTextFlooringUnit, mTextJoistsUnit, mTextBearersUnit, mTextPostsUnit;
	TextView mTextTitle, mTextAnswer, sqrt;	
	
	private LinearLayout llwidth2;
	private LinearLayout lllength2;
	private LinearLayout llSelection;
	private LinearLayout llFloring;
	TextView tvSelected;
	TextView tvff;
	TextView tvFlooringTitle;
	TextView tvWidth2;
	
	private MySessionManager sessionManager;
	
	private DefaultSettingBean defaultSetting;
	/**
	 * Inch values parsed once in onCreate from setting strings. Each is divided by 12 and added to
	 * a feet value from a matching getF?1 getter to form a spacing in feet. The sheet-prefixed set
	 * is used for sheet flooring, the rest for strip and no flooring.
	 */
	private double postSpacingInches,bearerSpacingInches,joistSpacingInches,floorSpacingInches,sheetPostSpacingInches,sheetBearerSpacingInches,sheetJoistSpacingInches;
	/**
	 * Chooses where the save and back flows go next: 0 stays on this screen, 1 finishes it, 2
	 * starts HomeActivity and 3 starts JobMenuActivity.
	 */
	int flag = 0;
	/**
	 * Set false by every calculation and true once a job name is accepted, so onBackPressed asks
	 * to save only answers that have not been saved. Reset to false if either database insert
	 * throws.
	 */
	private boolean isSave = false;
	private int selectedType = 0; // 0 strip flooring 1 sheet flooring 2 no flooring
	private String currencySymbol = "$";
	SharedPreferences shared;
	/**
	 * htmlText is a superscript two, used in the area unit label as FT²; htmlText1 is a
	 * superscript three.
	 */
	Spanned htmlText, htmlText1;
	ArrayAdapter<CharSequence> mAdapterMethod;
			
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.imperiallayout);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
		
		// Supplies the unit prices and the plant, equipment, material and labour labels that
		// insertQuotations copies into a quotation; each read has its own default.
		shared         = getSharedPreferences("calculator", MODE_PRIVATE);
		sessionManager = new MySessionManager(this);
		// This bean supplies every spacing, per-unit fixing count, concrete rate and time rate
		// used in calculateAnswer.
		defaultSetting = sessionManager.getDefaultSetting(1);
		currencySymbol = CalculatorSetting1.getCurrencySymbol(this);		
		
		// Spacing settings are inch strings, so they go through the same parser as user input. For
		// example, "1 8/16" becomes 1.5, and any text the parser does not match becomes 0.0
		// without an error.
		postSpacingInches = getInchesValue(defaultSetting.getF5());
		bearerSpacingInches = getInchesValue(defaultSetting.getF6());
		joistSpacingInches = getInchesValue(defaultSetting.getF7());
		floorSpacingInches = getInchesValue(defaultSetting.getF8());
		sheetPostSpacingInches= getInchesValue(defaultSetting.getF15());
		sheetBearerSpacingInches= getInchesValue(defaultSetting.getF16());
		sheetJoistSpacingInches= getInchesValue(defaultSetting.getF17());
		
		CommonMenuItemsHelper.setupViewGroupCommonHeaderButtons(findViewById(R.id.view_group_common_header_buttons));
		
		mTextTitle    = (TextView)findViewById(R.id.texttitle);
		
		etWidth1Fit   = (EditText)findViewById(R.id.etWidth1Fit);
		etWidth2Fit   = (EditText)findViewById(R.id.etWidth2Fit);
		etLength1Fit  = (EditText)findViewById(R.id.etLength1Fit);
		etLength2Fit  = (EditText)findViewById(R.id.etLength2Fit);
		etHeight1Fit  = (EditText)findViewById(R.id.etHeight1Fit);
		etDepth1Fit   = (EditText)findViewById(R.id.etDepth1Fit);		
		
		etWidth1Inc   = (EditText)findViewById(R.id.etWidth1Inc);
		etWidth2Inc   = (EditText)findViewById(R.id.etWidth2Inc);
		etLength1Inc  = (EditText)findViewById(R.id.etLength1Inc);
		etLength2Inc  = (EditText)findViewById(R.id.etLength2Inc);
		etHeight1Inc  = (EditText)findViewById(R.id.etHeight1Inc);
		etDepth1Inc   = (EditText)findViewById(R.id.etDepth1Inc);
		
		tvSelected    = (TextView)findViewById(R.id.tvSelected);
		tvff          = (TextView)findViewById(R.id.tvff);
		
		mEditArea        = (EditText)findViewById(R.id.area);
		mEditFlooring    = (EditText)findViewById(R.id.flooring);
		mEditJoists      = (EditText)findViewById(R.id.joists);
		mEditBearers     = (EditText)findViewById(R.id.bearers);
		mEditPosts       = (EditText)findViewById(R.id.posts);
		mEditConcrete    = (EditText)findViewById(R.id.concrete);
		mEditFloorFixings= (EditText)findViewById(R.id.floorfixings);
		mEditJoistFixings= (EditText)findViewById(R.id.joistfixings);
		mEditBearerFixings=(EditText)findViewById(R.id.bearerfixings);
		mEditProjectTime = (EditText)findViewById(R.id.projecttime);
		
		mTextAreaUnit    = (TextView)findViewById(R.id.areaunit);
		mTextFlooringUnit= (TextView)findViewById(R.id.flooringunit);
		mTextJoistsUnit  = (TextView)findViewById(R.id.joistsunit);
		mTextBearersUnit = (TextView)findViewById(R.id.bearersunit);
		mTextPostsUnit   = (TextView)findViewById(R.id.postsunit);
		
		tvFlooringTitle = (TextView) findViewById(R.id.tvFlooringTitle);
		tvWidth2 = (TextView) findViewById(R.id.textView222);
		
		lllength2 = (LinearLayout)findViewById(R.id.lllength2);
		llwidth2    = (LinearLayout)findViewById(R.id.llwidth2);
		
		llSelection = (LinearLayout)findViewById(R.id.llSelection);
		llFloring = (LinearLayout) findViewById(R.id.llFloring);
		
		llSelection.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {				
				showSelectionDialog();
			}
		});		
		
		setAnswerText();
		
		htmlText =  Html.fromHtml("&#178;");
		htmlText1 = Html.fromHtml("&#179;");
		
		mAdapterMethod = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		mAdapterMethod.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mAdapterMethod.add("Metric");
		mAdapterMethod.add("Imperial");
				
		updateLable();
		
		mTextAnswer.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {				
				calculateAnswer();
			}
		});
		
		// selectedType still holds its initial 0 here, so the screen always opens in strip mode;
		// this block matches the strip branch of the selection dialog.
		if(selectedType == 0){//Strip Flooring
			etWidth2Fit.setVisibility(View.INVISIBLE);
			tvWidth2.setVisibility(View.INVISIBLE);
			tvSelected.setText("Strip Flooring");
			tvFlooringTitle.setText("Strip Flooring - Measurement");
			lllength2.setVisibility(View.GONE);
			llwidth2.setVisibility(View.VISIBLE);
			llFloring.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sets the unit labels for the current mode: strip flooring is counted in running feet, sheet
	 * flooring in sheets, and no flooring shows dashes. The area, joist, bearer and post units are
	 * the same in every mode.
	 */
	private void updateLable(){
		if(selectedType == 0){//Strip Flooring						
			tvff.setText("Qty");			
	    	mTextFlooringUnit.setText("Feet");	    			
		}else if(selectedType == 1){//Sheet Flooring				
			tvff.setText("Qty");			
			mTextFlooringUnit.setText("Sheets");			
		}else{//No Flooring				
			tvff.setText("-");			
			mTextFlooringUnit.setText("-");			
		}
		mTextAreaUnit.setText("FT"+htmlText);
		mTextJoistsUnit.setText("Feet");
		mTextBearersUnit.setText("Feet");
		mTextPostsUnit.setText("Feet");
	}
	
	private void showToast(String msg){
		Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Whole numbers pass through "%d" unchanged; anything else is rounded to three decimals by
	 * "%.3f", e.g. 126.12345 becomes 126.123. Locale.US keeps the decimal point a dot, so
	 * Double.parseDouble can read the text back.
	 */
	public double formate(double d){
		if(d==(long)d)
			return Double.parseDouble(String.format(Locale.US, "%d", (long)d));
		else
			return  Double.parseDouble(String.format(Locale.US, "%.3f", d));
	}
		
	/**
	 * Runs in four stages: fill in empty fields, validate inch text (which may rewrite it), parse
	 * everything into feet and inches, then write each answer field. Any failed check shows a
	 * toast, focuses the field and returns before any answer is changed.
	 */
	private void calculateAnswer(){
		
		// Empty feet fields become "0" and empty inch fields "0/16", which isValidFormate accepts
		// and getInchesValue reads as zero. The user sees these filled-in values.
		if(etWidth1Fit.getText().toString().equals("")){
			etWidth1Fit.setText("0");	
		}
		
		if(etWidth1Inc.getText().toString().equals("")){
			etWidth1Inc.setText("0/16");	
		}
		
		if(etLength1Fit.getText().toString().equals("")){
			etLength1Fit.setText("0");	
		}
		
		if(etLength1Inc.getText().toString().equals("")){
			etLength1Inc.setText("0/16");	
		}
		
		if(etHeight1Fit.getText().toString().equals("")){
			etHeight1Fit.setText("0");	
		}
		
		if(etHeight1Inc.getText().toString().equals("")){
			etHeight1Inc.setText("0/16");	
		}
		
		if(etDepth1Fit.getText().toString().equals("")){
			etDepth1Fit.setText("0");	
		}			
		
		if(etDepth1Inc.getText().toString().equals("")){
			etDepth1Inc.setText("0/16");	
		}	
		
		
		if(selectedType!=2 || selectedType!=0){
			if(etWidth2Fit.getText().toString().equals("")){
				etWidth2Fit.setText("0");	
			}	
		}
		
		if(selectedType==1){
			if(etLength2Fit.getText().toString().equals("")){
				etLength2Fit.setText("0");	
			}	
		}
		
		// Unlike the deck inch fields, the board or sheet width inches get no default. The user
		// must type them, because they become a divisor in the flooring formulas.
		if(selectedType!=2){
			if(etWidth2Inc.getText().toString().equals("")){
				etWidth2Inc.requestFocus();
				showToast("Please input width");
				return;
			}
		}
		
		if(selectedType==1){
			if(etLength2Inc.getText().toString().equals("")){
				etLength2Inc.requestFocus();
				showToast("Please input length");
				return;
			}
		}	
		
		// These checks can rewrite a field, e.g. "2 20/16" becomes "3 4/16", and they clear it on
		// a denominator other than 16. They run before the parsing below, so the parser reads the
		// normalised text.
		if(!isValidFormate(etWidth1Inc)){
			etWidth1Inc.requestFocus();
			showToast("Please input correct width");
			return;
		}
		
		if(!isValidFormate(etLength1Inc)){
			etLength1Inc.requestFocus();
			showToast("Please input correct length");
			return;
		}
		
		if(!isValidFormate(etHeight1Inc)){
			etHeight1Inc.requestFocus();
			showToast("Please input correct height");
			return;
		}
		
		if(!isValidFormate(etDepth1Inc)){
			etDepth1Inc.requestFocus();
			showToast("Please input correct depth");
			return;
		}
		
		
		// The ForZero variant also rejects a zero total, which would make the flooring formulas
		// divide by zero. A sheet size with whole feet may have zero inches.
		if(selectedType!=2){
			// The && binds tighter than ?:, so only sheet mode with positive sheet-width feet uses
			// the check that allows zero; strip mode always uses the zero-rejecting check. The
			// field is cleared on failure, on top of any clearing the check does itself.
			if(selectedType==1 && Double.parseDouble(etWidth2Fit.getText().toString().trim())>0 ? !isValidFormate(etWidth2Inc) : !isValidFormateForZero(etWidth2Inc)){
				etWidth2Inc.requestFocus();
				etWidth2Inc.setText("");
				showToast("Please input correct width");
				return;
			}
		}
		
		if(selectedType==1){
			if(Double.parseDouble(etLength2Fit.getText().toString().trim())>0 ? !isValidFormate(etLength2Inc) : !isValidFormateForZero(etLength2Inc)){
				etLength2Inc.requestFocus();
				etLength2Inc.setText("");
				showToast("Please input correct length");
				return;
			}
		}
		
		isSave = false;
		
		double WidthF1 = 0;
		double WidthI1 = 0;
		
		double WidthF2 = 0;
		double WidthI2 = 0;
		
		double LengthF1 = 0;
		double LengthI1 = 0;
		
		double LengthF2 = 0;
		double LengthI2 = 0;
		
		double HeightF  = 0;
		double HeightI = 0;
		
		double DepthF  = 0;
		double DepthI = 0;
		
		double area = 0;
		double temp = 0;
		
		// Feet text goes straight to Double.parseDouble, so feet may carry decimals such as
		// "10.5". Inch text has already passed validation.
		WidthF1   = Double.parseDouble(etWidth1Fit.getText().toString().trim());
		WidthI1   = getInchesValue(etWidth1Inc.getText().toString().trim());
		LengthF1  = Double.parseDouble(etLength1Fit.getText().toString().trim());
		LengthI1  = getInchesValue(etLength1Inc.getText().toString().trim());
		HeightF   = Double.parseDouble(etHeight1Fit.getText().toString().trim());
		HeightI   = getInchesValue(etHeight1Inc.getText().toString().trim());
		DepthF    = Double.parseDouble(etDepth1Fit.getText().toString().trim());
		DepthI    = getInchesValue(etDepth1Inc.getText().toString().trim());
		
		// The second width is parsed only in the two flooring modes, and the second length only in
		// sheet mode; otherwise they stay 0 and are not read.
		if(selectedType != 2){
			WidthF2 = Double.parseDouble(etWidth2Fit.getText().toString().trim());
			WidthI2 = getInchesValue(etWidth2Inc.getText().toString().trim());
		}		
		
		if(selectedType == 1){
			LengthF2 = Double.parseDouble(etLength2Fit.getText().toString().trim());
			LengthI2 = getInchesValue(etLength2Inc.getText().toString().trim());
		}
		
		// Each dimension is feet plus inches/12. For example, 10 ft 6 in by 12 ft 0 in gives 10.5
		// × 12 = 126 square feet.
		area = formate((WidthF1+WidthI1/12.0)*(LengthF1+LengthI1/12.0));
		
		// String.valueOf shows a whole area as "126.0". insertQuotations later parses this text
		// back as the sheet quantity in sheet mode.
		mEditArea.setText(String.valueOf(area));		
		
		if(selectedType==0){
			// Strip flooring divides by only the inch part of the second width, whose feet field
			// is hidden in this mode. So 12/WidthI2 is running feet per square foot: 126 sq ft
			// with 6-inch boards gives 126 × 2 = 252 ft, plus area × floorSpacingInches/12.
			// isValidFormateForZero has already stopped a zero width.
			temp = area * ((1/(WidthI2/12.0))+(floorSpacingInches/12.0));
		}else if(selectedType==1){
			// Sheets needed is the area divided by one sheet's area. For example, 126 / (4 ft × 8
			// ft) = 3.9375, shown as "3.938"; the result is not rounded up to whole sheets.
			temp = area / ((WidthF2+WidthI2/12.0)*(LengthF2+LengthI2/12.0));
		}else{
			temp=0;
		}		
		
		// Math.round(temp*1000)/1000 rounds to three decimals before "%.3f" pads the result, e.g.
		// 252 is shown as "252.000".
		mEditFlooring.setText(String.format(Locale.US, "%.3f",Math.round(temp*1000.0)/1000.0));
		
		if(selectedType == 0||selectedType==2){
			// Joist runs are ceil(width / spacing) + 1, so both edges get one. For example, 10.5
			// ft at 1.5 ft spacing gives 7 + 1 = 8 runs, times a 12 ft length = 96 ft. Strip and
			// no flooring read joistSpacingInches; sheet flooring reads sheetJoistSpacingInches.
			temp = (Math.ceil((WidthF1+WidthI1/12.0)/(Double.parseDouble(defaultSetting.getF71())+joistSpacingInches/12.0))+1)*(LengthF1+LengthI1/12.0);
		}else{
			// Same formula as the strip branch, but with the sheet joist spacing from getF171 and
			// sheetJoistSpacingInches.
			temp = (Math.ceil((WidthF1+WidthI1/12.0)/(Double.parseDouble(defaultSetting.getF171())+sheetJoistSpacingInches/12.0))+1)*(LengthF1+LengthI1/12.0);
		}
		mEditJoists.setText(String.format(Locale.US, "%.3f", Math.round(temp*1000.0)/1000.0));
		
		if(selectedType == 0||selectedType==2){
			// Bearer runs are ceil(length / bearer spacing) + 1, each as long as the deck width.
			// For example, 12 ft at 3 ft spacing gives 4 + 1 = 5 runs × 10.5 ft = 52.5 ft.
			temp = (Math.ceil((LengthF1+LengthI1/12.0)/(Double.parseDouble(defaultSetting.getF61())+bearerSpacingInches/12.0))+1)*(WidthF1+WidthI1/12.0);
		}else{
			temp = (Math.ceil((LengthF1+LengthI1/12.0)/(Double.parseDouble(defaultSetting.getF161())+sheetBearerSpacingInches/12.0))+1)*(WidthF1+WidthI1/12.0);
		}
		mEditBearers.setText(String.format(Locale.US, "%.3f", Math.round(temp*1000.0)/1000.0));
		
		if(selectedType == 0||selectedType==2){
			// The +1 sits inside each ceil, so a grid of posts is counted along each side and each
			// post is height plus footing depth long. For example, 10.5 ft and 12 ft at 6 ft
			// spacing gives ceil(2.75) × ceil(3) = 3 × 3 = 9 posts; at 2 ft height plus 2 ft depth
			// that is 36 ft.
			temp = Math.ceil((WidthF1+WidthI1/12.0)/(Double.parseDouble(defaultSetting.getF51())+postSpacingInches/12.0)+1) * Math.ceil((LengthF1+LengthI1/12.0)/(Double.parseDouble(defaultSetting.getF51())+postSpacingInches/12.0) +1) *(HeightF+HeightI/12.0+(DepthF+DepthI/12.0));
		}else{
			temp = Math.ceil((WidthF1+WidthI1/12.0)/(Double.parseDouble(defaultSetting.getF151())+sheetPostSpacingInches/12.0)+1) * Math.ceil((LengthF1+LengthI1/12.0)/(Double.parseDouble(defaultSetting.getF151())+ sheetPostSpacingInches/12.0)+1) *(HeightF+HeightI/12.0+(DepthF+DepthI/12.0));
		}
		mEditPosts.setText(String.format(Locale.US, "%.3f", Math.round(temp*1000.0)/1000.0));
		
		if(selectedType == 0||selectedType==2){
			temp = Math.ceil((WidthF1+WidthI1/12.0)/(Double.parseDouble(defaultSetting.getF51())+postSpacingInches/12.0)+1)*Math.ceil((LengthF1+LengthI1/12.0)/(Double.parseDouble(defaultSetting.getF51())+postSpacingInches/12.0)+1) * Double.parseDouble(defaultSetting.getF1());
		}else{
			temp = Math.ceil((WidthF1+WidthI1/12.0)/(Double.parseDouble(defaultSetting.getF151())+ sheetPostSpacingInches/12.0)+1)*Math.ceil((LengthF1+LengthI1/12.0)/(Double.parseDouble(defaultSetting.getF151())+sheetPostSpacingInches/12.0)+1) * Double.parseDouble(defaultSetting.getF11());
		}
		// The (int) cast drops any fraction rather than rounding, so 22.9 is shown as 22. The same
		// applies to the fixing counts below.
		mEditConcrete.setText(String.format(Locale.US, "%d", (int)temp));
		
		if(selectedType==0){
			// Strip fixings are joist crossings along the length times the number of boards across
			// the width, times a per-crossing count from getF4. For example, ceil(12/1.5) = 8 and
			// ceil(10.5/0.5) = 21 give 168 × getF4. Here WidthI2 is nonzero because validation has
			// rejected a zero width.
			temp = Math.ceil((LengthF1+LengthI1/12.0)/(Double.parseDouble(defaultSetting.getF71())+joistSpacingInches/12.0))*(Math.ceil((WidthF1+WidthI1/12.0)/(WidthI2/12.0))+0)*Double.parseDouble(defaultSetting.getF4());	
		}else if(selectedType==1){
			// Sheet fixings scale with area only: square feet × the per-square-foot count from
			// getF14.
			temp = area * Double.parseDouble(defaultSetting.getF14());
		}else{
			temp=0;
		}		
		
		mEditFloorFixings.setText(String.format(Locale.US, "%d", (int)temp));		
		
		if(selectedType==0||selectedType==2){
			// Joist fixings are joist lines across the width (no +1 here) times bearer lines along
			// the length (with +1), times getF3. For example, 7 × 5 = 35 crossings × getF3.
			temp = (Math.ceil((WidthF1+WidthI1/12.0)/(Double.parseDouble(defaultSetting.getF71())+joistSpacingInches/12.0))+0)* (Math.ceil((LengthF1+LengthI1/12.0)/(Double.parseDouble(defaultSetting.getF61())+bearerSpacingInches/12.0))+1)* Double.parseDouble(defaultSetting.getF3());
		}else{
			temp = (Math.ceil((WidthF1+WidthI1/12.0)/(Double.parseDouble(defaultSetting.getF171())+sheetJoistSpacingInches/12.0))+0)* (Math.ceil((LengthF1+LengthI1/12.0)/(Double.parseDouble(defaultSetting.getF161())+sheetBearerSpacingInches/12.0))+1)* Double.parseDouble(defaultSetting.getF13());
		}
		mEditJoistFixings.setText(String.format(Locale.US, "%d", (int)temp));
		
		if(selectedType==0||selectedType==2){
			// Bearer fixings are ceil(width / bearer spacing + 1) × ceil(length / post spacing +
			// 1) × the per-point count from getF2, or from getF12 in sheet mode.
			temp = Math.ceil((WidthF1+WidthI1/12.0)/(Double.parseDouble(defaultSetting.getF61())+bearerSpacingInches/12.0)+1) * Math.ceil((LengthF1+LengthI1/12.0)/(Double.parseDouble(defaultSetting.getF51())+postSpacingInches/12.0)+1) * Double.parseDouble(defaultSetting.getF2());
		}else{
			temp = Math.ceil((WidthF1+WidthI1/12.0)/(Double.parseDouble(defaultSetting.getF161())+sheetBearerSpacingInches/12.0)+1) * Math.ceil((LengthF1+LengthI1/12.0)/(Double.parseDouble(defaultSetting.getF151())+sheetPostSpacingInches/12.0)+1) * Double.parseDouble(defaultSetting.getF12());
		}
		
		mEditBearerFixings.setText(String.format(Locale.US, "%d", (int)temp));		
		
		if(selectedType==0||selectedType==2){
			// Project time is area × a time rate per square foot, rounded to two decimals. For
			// example, 126 × 0.1 = 12.60.
			temp = area * Double.parseDouble(defaultSetting.getF9());
		}else{
			temp = area * Double.parseDouble(defaultSetting.getF18());
		}		
		
		mEditProjectTime.setText(String.format(Locale.US, "%.2f",Math.round(temp*100.0)/100.0));
	}	
	
	/**
	 * Turns inch text into a number of inches: "3 5/16" gives 3.3125, "5/16" gives 0.3125 and "7"
	 * gives 7.0. Anything else, including "3.5" or an empty string, gives 0.0 rather than an
	 * error. The denominator may not contain the digit 0.
	 */
	private Double getInchesValue(String text){
		
		
		Pattern pat,pattern1,pattern2;
		Matcher m, m1,m2;
		
		// Each pattern is anchored with ^ and $, so find() succeeds only when the whole text
		// matches. The mixed-number pattern is tried first, so "3 5/16" is never read by the
		// shorter ones.
		pat          = Pattern.compile("(^[0-9]+)\\p{Space}([0-9]+)/([1-9]+)$");
		m            = pat.matcher(text);
		pattern1   = Pattern.compile("(^[0-9]+)/([1-9]+)$");
		m1           = pattern1.matcher(text);
		pattern2   = Pattern.compile("(^[0-9]+)$");
		m2           = pattern2.matcher(text);
		
		double inches = 0.0;
		if(m.find()){
			
			inches += Double.parseDouble(m.group(1)) + (Double.parseDouble(m.group(2))/Double.parseDouble(m.group(3)));
		}else if(m1.find()){
			inches +=(Double.parseDouble(m1.group(1))/Double.parseDouble(m1.group(2)));
		}else if(m2.find()){
			inches += Double.parseDouble(m2.group(1));
		}
		
		return inches;
	}
	
	/**
	 * The step number on the answer prompt depends on the mode: 6 for strip, 7 for sheet and 5 for
	 * no flooring. This method also looks up mTextAnswer, so it has to run before anything else
	 * uses that view.
	 */
	private void setAnswerText() {
		mTextAnswer = (TextView)findViewById(R.id.answer);
		String mystring = "";
		if(selectedType==0){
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
	 * Changes selectedType, then updates visibility, titles, labels and the prompt for the new
	 * mode. It recalculates at once only if every field the new mode needs is filled; otherwise it
	 * clears the answers, so answers from another mode are never left on screen.
	 */
	private void showSelectionDialog(){
		AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Select Type");
        
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item);
        arrayAdapter.add("Strip Flooring");
        arrayAdapter.add("Sheet Flooring");
        arrayAdapter.add("No Flooring");       

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// The list index is used directly as the mode, so the order of the add calls above
            	// must stay 0 strip, 1 sheet, 2 no flooring.
            	selectedType = which;
            	
    			if(selectedType == 0){//Strip Flooring
    				etWidth2Fit.setVisibility(View.INVISIBLE);
    				tvWidth2.setVisibility(View.INVISIBLE);
    				tvSelected.setText("Strip Flooring");
    				tvFlooringTitle.setText("Strip Flooring - Measurement");
    				lllength2.setVisibility(View.GONE);
    				llwidth2.setVisibility(View.VISIBLE);
    				llFloring.setVisibility(View.VISIBLE);
    			}else if(selectedType == 1){//Sheet Flooring
    				
    				// A "0" that calculateAnswer wrote into the hidden width-feet field in strip
    				// mode is removed here, so sheet mode shows that field empty and waiting for
    				// input.
    				if(etWidth2Fit.getText().toString().trim().equals("0")){
    					etWidth2Fit.setText("");
    				}
    				
    				etWidth2Fit.setVisibility(View.VISIBLE);
    				tvWidth2.setVisibility(View.VISIBLE);
    				tvSelected.setText("Sheet Flooring");
    				tvFlooringTitle.setText("Sheet Flooring - Measurement");
    				lllength2.setVisibility(View.VISIBLE);
    				llwidth2.setVisibility(View.VISIBLE);
    				llFloring.setVisibility(View.VISIBLE);
    			}else{
    				tvSelected.setText("No Flooring");
    				lllength2.setVisibility(View.GONE);
    				llwidth2.setVisibility(View.GONE);
    				llFloring.setVisibility(View.GONE);
    			}
    			
    			updateLable();  
    			setAnswerText();
            	
    			// The last two joins use the non-short-circuit &, so every field is read; the
    			// result is still true only when all eight deck fields are non-empty.
    			if( !etWidth1Fit.getText().toString().trim().equals("") &&
    				!etWidth1Inc.getText().toString().trim().equals("") &&
    				!etLength1Fit.getText().toString().trim().equals("") &&
    				!etLength1Inc.getText().toString().trim().equals("") &&
    				!etHeight1Fit.getText().toString().trim().equals("") &&
    				!etHeight1Inc.getText().toString().trim().equals("") &
    				!etDepth1Fit.getText().toString().trim().equals("") &
    				!etDepth1Inc.getText().toString().trim().equals("")){
    				
    				if(selectedType == 0 && (!etWidth2Fit.getText().toString().trim().equals("") &&
    					!etWidth2Inc.getText().toString().trim().equals(""))){
    					calculateAnswer();
    				}else if(selectedType == 1 && ( !etWidth2Fit.getText().toString().trim().equals("") &&
    													!etWidth2Inc.getText().toString().trim().equals("") &&
    													!etLength2Fit.getText().toString().trim().equals("") &&
    													!etLength2Inc.getText().toString().trim().equals(""))){
    					calculateAnswer();
    				}else if(selectedType == 2){
    					calculateAnswer();
    				}else{
    					clearAnswerText();
    				}
    				
    			}else{
    				clearAnswerText();
    			}
    			
            }
        });
        builderSingle.show();
	}
	
	/**
	 * Emptying the area field matters beyond display: onBackPressed, the save menu item and
	 * datasaveDialog all treat an empty area as "nothing to save".
	 */
	private void clearAnswerText(){
		mEditArea.setText(null);
		mEditFlooring.setText(null);
		mEditJoists.setText(null);
		mEditBearers.setText(null);
		mEditPosts.setText(null);
		mEditConcrete.setText(null);
		mEditFloorFixings.setText(null);
		mEditJoistFixings.setText(null);
		mEditBearerFixings.setText(null);
		mEditProjectTime.setText(null);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_calculator_metric, menu);
		CommonMenuItemsHelper.setupMenuItemShare(this, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
		// Refresh clears both answers and inputs but leaves selectedType and the mode layout as
		// they are.
		case R.id.action_refresh:
		
			mEditArea.setText(null);
			mEditFlooring.setText(null);
			mEditJoists.setText(null);
			mEditBearers.setText(null);
			mEditPosts.setText(null);
			mEditConcrete.setText(null);
			mEditFloorFixings.setText(null);
			mEditJoistFixings.setText(null);
			mEditBearerFixings.setText(null);
			mEditProjectTime.setText(null);
			
			etWidth1Fit .setText(null);
			etWidth1Inc .setText(null);
			etWidth2Fit .setText(null);
			etWidth2Inc .setText(null);
			etLength1Fit.setText(null);
			etLength1Inc.setText(null);
			etLength2Fit.setText(null);
			etLength2Inc.setText(null);
			etHeight1Fit.setText(null);
			etHeight1Inc.setText(null);
			etDepth1Fit .setText(null);
			etDepth1Inc .setText(null);			
			break;

		// flag 0 means a save started from the menu stays on this screen afterwards. A save is
		// offered only when answers exist.
		case R.id.action_save:
			
			flag = 0;
			
			if(!TextUtils.isEmpty(mEditArea.getText())){
				datasave(false);
			}			
			break;

		default:
			// Menu items not handled here go to CommonMenuItemsHelper first, and then to the
			// superclass if the helper does not handle them.
			if (!CommonMenuItemsHelper.handleMenuItem(this, item)) {
				return super.onOptionsItemSelected(item);
			}
			break;
		}
		return true;
	}
	
	/**
	 * With unsaved answers, back sets flag to 1 and asks whether to save; both the YES path (after
	 * a successful save) and the NO path then finish the screen. Otherwise back behaves normally.
	 */
	public void onBackPressed() {

		if(!isSave){

			if(!TextUtils.isEmpty(mEditArea.getText())){
				flag = 1;
				datasaveDialog();
			}else{
				super.onBackPressed();
			}
		}else{
			super.onBackPressed();
		}
    }
	
	/**
	 * Does the navigation for the current flag without saving; datasaveDialog calls it when there
	 * are no answers.
	 */
	public void noMessage() {

		switch (flag) {
		case 1:
			finish();
			break;

		case 2:
			Intent intent1 = new Intent();
			intent1.setClass(this, HomeActivity.class);
			startActivity(intent1);
			break;

		case 3:
			Intent intent3 = new Intent();
			intent3.setClass(this, JobMenuActivity.class);
			startActivity(intent3);
			break;

		default:
			break;
		}

	}
	
	/**
	 * Asks whether to save. YES goes on to the job-name dialog; NO does the same navigation as
	 * noMessage for the current flag.
	 */
	public void datasaveDialog() {

		if(mEditArea.getText().toString().equals("")){			
			
			noMessage();

		}else{
			
			new AlertDialog.Builder(this).setTitle("Save").setMessage(
					"Would you like to save calculator answers?").setPositiveButton(
					"YES", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					datasave(true);
				}

			}).setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					switch (flag) {
					case 1:
						finish();
						break;

					case 2:
						Intent intent2 = new Intent();
						intent2.setClass(CalculatorImperial.this, HomeActivity.class);
						startActivity(intent2);
						break;

					case 3:
						Intent intent3 = new Intent();
						intent3.setClass(CalculatorImperial.this, JobMenuActivity.class);
						startActivity(intent3);
						break;

					default:
						break;
					}

				}

			}).show();

		}
	}
	
	/**
	 * Saving needs a non-empty job name. OK with a name writes both rows, while Cancel skips
	 * saving and still navigates according to flag.
	 */
	public void datasave(final boolean isFromBack) {
		final EditText input = new EditText(this);
		input.setMaxLines(1);
	    new AlertDialog.Builder(this)
	    .setTitle("Job Details")
	    .setMessage("Please enter job name.")
	    .setView(input)
	    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {        	        	
	        	// An empty name shows a toast and closes the dialog without saving or navigating;
	        	// isSave stays false, so back will ask again.
	        	if(input.getText().toString().length()==0){
	        		Toast.makeText(getBaseContext(), "Can not save the data.",Toast.LENGTH_SHORT).show();
				}else{
					
					// isSave is set before the inserts, and the catch blocks below set it back to
					// false if either insert throws.
					isSave = true;
					
					insertQuotations(input.getText().toString());					
				}
	        }
	    })
	    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	switch (flag) {
				case 1:
					finish();
					break;

				case 2:
					Intent intent2 = new Intent();
					intent2.setClass(CalculatorImperial.this, HomeActivity.class);
					startActivity(intent2);
					break;

				case 3:
					Intent intent3 = new Intent();
					intent3.setClass(CalculatorImperial.this, JobMenuActivity.class);
					startActivity(intent3);
					break;

				default:
					break;
				}
	        }
	    }).show();
	}	
	
/**
 * Writes one quotations row holding customer placeholders, default margin and tax, the mode, raw
 * feet inputs, plant and equipment lines, and material and labour costs. Each cost is an answer
 * quantity × a unit price from SharedPreferences, formatted to two decimals. A parse or database
 * exception anywhere shows a toast and skips the jobstable row.
 */
private void insertQuotations(String title) {
		
		try{
			// Each insert opens its own database through DatabaseHelper, named after the trimmed
			// app name, at version 1, and closes it after one insert.
			SQLiteDatabase db = new DatabaseHelper(this, getString(R.string.app_name).trim(), null, 1).getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("title", title);
			values.put("date", "");
			values.put("name", "");
			values.put("address", "");
			values.put("phone", "");
			values.put("email", "");
			values.put("margin", "20.0");	//default
			values.put("tax", "10.0");	//default
			// Stores the mode as text, using the same 0/1/2 codes as selectedType.
			values.put("type", "" + selectedType);	//calculator type
			values.put("preference",  "1"); // 1 for imperial
			
			values.put("quote", "");
			
			values.put("width1", etWidth1Fit.getText().toString());
			values.put("length", etLength1Fit.getText().toString());
			values.put("length2", etLength2Fit.getText().toString());
			values.put("width2", etWidth2Fit.getText().toString());
			values.put("depth", etDepth1Fit.getText().toString());
			values.put("height", etHeight1Fit.getText().toString());
			
			//plant
			//get from shared prefs, or use standard values
			values.put("plant1_name", shared.getString("compactorlabel","Plant"));
			values.put("plant2_name", shared.getString("cuttingsawlabel","Other"));
			values.put("plant3_name", shared.getString("plantother1label","Other"));
			values.put("plant4_name", shared.getString("plantother2label","Other"));
			
			values.put("plant1_val", shared.getString("compactorvalue", "50.00"));
			values.put("plant2_val", shared.getString("cuttingsawvalue", "0.00"));			
			values.put("plant3_val", shared.getString("plantother1value", "0.00"));
			values.put("plant4_val", shared.getString("plantother2value", "0.00"));
			
			//equipment
			values.put("eqip1_name",  shared.getString("toolslabel","Equipment"));
			values.put("eqip2_name", shared.getString("fuellabel","Other"));
			values.put("eqip3_name", shared.getString("equipother1label","Other"));
			values.put("eqip4_name", shared.getString("equipother2label","Other"));
			
			values.put("eqip1_val", shared.getString("toolsvalue","50.0"));
			values.put("eqip2_val", shared.getString("fuelvalue","0.00"));
			values.put("eqip3_val", shared.getString("equipother1value","0.00"));
			values.put("eqip4_val", shared.getString("equipother2value","0.00"));
			
			//materials - quantities multiplied by unit prices
			String value1;
			String value2;
			
			String temp1;
			String temp2;						
			
			// Flooring Quantity
			
			if(selectedType == 1){//sheet flooring
				value1 = "0";
			}else{
				value1 = mEditFlooring.getText().toString();
			}
			
			// Sheet Quantity
			
			if(selectedType==0||selectedType==2){
				value2 = "0";
			}else{
				value2 = mEditArea.getText().toString();
			}			
			
			temp2 = shared.getString("flooring","2.45");
			
			// Cost is quantity × price. For example, 252 ft of flooring at the default 2.45 gives
			// "617.40".
			temp1 = String.format(Locale.US, "%.2f" , Double.parseDouble(value1)*Double.parseDouble(temp2));
			values.put("mat1_val", temp1);
			
			temp2 = shared.getString("sheet","12.35");
			temp1 = String.format(Locale.US, "%.2f" , Double.parseDouble(value2)*Double.parseDouble(temp2));
			
			values.put("mat2_val", temp1);
			
			//joists
			temp1 = mEditJoists.getText().toString();
			temp2 = shared.getString("joists","4.95");
			
			temp1 = String.format(Locale.US, "%.2f" , Double.parseDouble(temp1)*Double.parseDouble(temp2));
			
			values.put("mat3_val", temp1);
			
			//Bearers
			temp1 = mEditBearers.getText().toString();
			
			temp2 = shared.getString("bearers","6.95");
			
			temp1 = String.format(Locale.US, "%.2f" , Double.parseDouble(temp1)*Double.parseDouble(temp2));
			values.put("mat4_val", temp1);
			
			//Posts
			
			temp1 = mEditPosts.getText().toString();
			temp2 = shared.getString("posts","9.95");
			
			temp1 = String.format(Locale.US, "%.2f" , Double.parseDouble(temp1)*Double.parseDouble(temp2));
			values.put("mat5_val", temp1);
			
			//Concrete
			
			temp1 = mEditConcrete.getText().toString();
			temp2 = shared.getString("concretemix","6.50");
			
			temp1 = String.format(Locale.US, "%.2f" , Double.parseDouble(temp1)*Double.parseDouble(temp2));
			values.put("mat6_val", temp1);
			
			//Flooring fixing
			temp1 = mEditFloorFixings.getText().toString();
			temp2 = shared.getString("flooringfixings","0.20");
			
			temp1 = String.format(Locale.US, "%.2f" , Double.parseDouble(temp1)*Double.parseDouble(temp2));
			values.put("mat7_val", temp1);
			
			//Joist fixing
			temp1 = mEditJoistFixings.getText().toString();
			temp2 = shared.getString("joistfixings","0.50");
			
			temp1 = String.format(Locale.US, "%.2f" , Double.parseDouble(temp1)*Double.parseDouble(temp2));
			values.put("mat8_val", temp1);
			
			//Bearer fixing
			temp1 = mEditBearerFixings.getText().toString();
			temp2 = shared.getString("bearerfixings","1.90");
			
			temp1 = String.format(Locale.US, "%.2f" , Double.parseDouble(temp1)*Double.parseDouble(temp2));
			values.put("mat9_val", temp1);	
			
			//other materials
			temp1 = shared.getString("materialothervalue1","0.00");							
			// The extra material amounts are stored as stored in preferences, with no quantity
			// applied.
			values.put("mat10_val", temp1);			
			temp1 = shared.getString("materialothervalue2","0.00");							
			values.put("mat11_val", temp1);			
			temp1 = shared.getString("materialothervalue3","0.00");							
			values.put("mat12_val", temp1);
			
			values.put("mat10_name",  shared.getString("materialotherlabel1","Other"));
			values.put("mat11_name", shared.getString("materialotherlabel2","Other"));
			values.put("mat12_name", shared.getString("materialotherlabel3","Other"));
			
			values.put("labour1_name", shared.getString("otherlabel0","Construction"));
			values.put("labour2_name", shared.getString("otherlabel1","Other"));
			
			
			temp1 = shared.getString("labour", "15.00");
			// Labour is project hours × the hourly rate. For example, 12.60 × the default 15.00
			// gives "189.00".
			temp1 = String.format(Locale.US, "%.2f", Double.parseDouble(mEditProjectTime.getText().toString()) * Double.parseDouble(temp1));
			
			values.put("labour1_val", temp1);
			temp2 = shared.getString("othervalue1","0.00");
			values.put("labour2_val", temp2);			
			
			// SQLiteDatabase.insert returns the new row id, or -1 on failure, and it is passed on
			// as text.
			String id = db.insert("quotations", null, values)+""; 
			db.close();
			
			// Runs only after the quotation insert, because the jobstable row stores that
			// quotation's id as quoteId.
			insertCalculationInfo(title,id);						
			
		}catch(Exception e){
			isSave = false;
			Toast.makeText(getBaseContext(), "Occured error while saving data",Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * Stores the job's inputs and all ten answers exactly as displayed, tagged with the mode and
	 * the linked quotation id. After a successful insert it navigates according to flag; any
	 * exception shows a toast and clears isSave.
	 */
	private void insertCalculationInfo(String title, String quotationId) {	
			
		try{

			SQLiteDatabase db = new DatabaseHelper(this, getString(R.string.app_name).trim(), null, 1).getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("title", title);
			values.put("date", "");
			values.put("name", "");
			values.put("address", "");
			values.put("phone", "");
			values.put("email", "");
			values.put("margin", "");
			values.put("tax", "");
			
			// Only the feet text of each dimension is stored; the inch fields are not written to
			// either table.
			values.put("width1", etWidth1Fit.getText().toString());
			values.put("length", etLength1Fit.getText().toString());
			values.put("length2", etLength2Fit.getText().toString());
			values.put("width2", etWidth2Fit.getText().toString());
			values.put("depth", etDepth1Fit.getText().toString());
			values.put("height", etHeight1Fit.getText().toString());
			
			values.put("ans1", mEditArea.getText().toString());
			values.put("ans2", mEditFlooring.getText().toString());
			values.put("ans3", mEditJoists.getText().toString());
			values.put("ans4", mEditBearers.getText().toString());
			values.put("ans5", mEditPosts.getText().toString());
			values.put("ans6", mEditConcrete.getText().toString());
			values.put("ans7", mEditFloorFixings.getText().toString());
			values.put("ans8", mEditJoistFixings.getText().toString());
			values.put("ans9", mEditBearerFixings.getText().toString());
			values.put("ans10", mEditProjectTime.getText().toString());
			
			values.put("quoteId", quotationId);
			
			values.put("type", "" + selectedType);	//calculator type
			values.put("preference",  "1"); // 1 for imperial
			
			db.insert("jobstable", null, values); 
			db.close();			
			
			
			
			// Same flag dispatch as noMessage: flag 0 from the menu stays on this screen, and flag
			// 1 from back finishes it.
			switch (flag) {
			case 1:
				finish();
				break;

			case 2:
				Intent intent2 = new Intent();
				intent2.setClass(CalculatorImperial.this, HomeActivity.class);
				startActivity(intent2);
				break;

			case 3:
				Intent intent3 = new Intent();
				intent3.setClass(CalculatorImperial.this, JobMenuActivity.class);
				startActivity(intent3);
				break;

			default:
				break;
			}
			
		}catch(Exception e){
			isSave = false;
			Toast.makeText(getBaseContext(), "Occured error while saving data",Toast.LENGTH_SHORT).show();
		}
	}	
	
	
	
    /**
     * Same accepted forms as isValidFormate (a mixed number or fraction over 16, or a whole
     * number), but a total of zero fails. It normalises numerators above 15 in place and clears
     * the field on most failures. A bare "0" fails without being cleared.
     */
    private boolean isValidFormateForZero(EditText et){
    	
    	String text      = et.getText().toString().trim();
    	
    	Pattern pat,pattern1,pattern2;
    	Matcher m, m1,m2;
    	
    	pat          = Pattern.compile("(^[0-9]+)\\p{Space}([0-9]+)/([1-9]+)$");
    	m            = pat.matcher(text);
    	pattern1   = Pattern.compile("(^[0-9]+)/([1-9]+)$");
    	m1           = pattern1.matcher(text);
    	pattern2   = Pattern.compile("(^[0-9]+)$");
    	m2           = pattern2.matcher(text);
    	boolean isvalide = false;
    	
    	if(m.find()){
    		 int main = Integer.parseInt(m.group(1));
    		 int up   = Integer.parseInt(m.group(2));
    		 int down = Integer.parseInt(m.group(3));
    		 
    		 // Only sixteenths are allowed; "3 1/8" is cleared and rejected rather than converted.
    		 if(down != 16){
    			 isvalide = false;
    			 et.setText("");    			 
    		 }else{
    			 // "0 0/16" is rejected as zero, while "0 5/16" and "2 0/16" pass.
    			 if(up==0&&main==0){
    				 isvalide = false;
    				 et.setText("");    				 
    			 }else{
    				 // Carries whole inches out of the numerator: "2 20/16" gives 20/16 = 1 and 20
    				 // % 16 = 4, so the field is rewritten as "3 4/16". "1 32/16" becomes "3". The
    				 // rewritten text is then checked again for a value above zero.
    				 if(up>15){
    	    			 int up_temp   = up/16;	 
    	    			 int down_temp = up%16;
    	    			 
    	    			 if(down_temp == 0){	    				 
    	    				 et.setText(""+(main+up_temp));
    	    				 
    	    				 isvalide = getInchesValue(et.getText().toString().trim())>0.0;
    	    			 }else{
    	    				 et.setText(""+(main+up_temp)+" "+down_temp+"/"+down);
    	    				 
    	    				 isvalide = getInchesValue(et.getText().toString().trim())>0.0;
    	    			 }
    	    		}else{
    	    			isvalide = true;
    	    		}    			 
    			 }
    		 }    		
    		 
    	}else if(m1.find()){
    		int up   = Integer.parseInt(m1.group(1));
   		    int down = Integer.parseInt(m1.group(2));
   		    int main = 0;
   		    
   		    // A bare fraction with a zero numerator, such as "0/16", is rejected as zero.
   		    if(down != 16 || up == 0){
   		    	 isvalide = false;
   		    	 et.setText("");   		    	 
   		    }else{
   		    	
   		    	 if(up>15){
	    			 int up_temp   = up/16;	 
	    			 int down_temp = up%16;
	    			 
	    			 if(down_temp == 0){
	    				 et.setText(""+(main+up_temp));
	    				 isvalide = getInchesValue(et.getText().toString().trim())>0.0;
	    			 }else{
	    				 et.setText(""+(main+up_temp)+" "+down_temp+"/"+down);
	    				 isvalide = getInchesValue(et.getText().toString().trim())>0.0;
	    			 }
	    		}else{
	    			isvalide = true;
	    		} 
   		    }
   		    
    	}else if(m2.find()){
    		// A whole number passes only when it is greater than zero.
    		isvalide = getInchesValue(et.getText().toString().trim())>0.0;
    		
    	}else{
    		isvalide = false;
    		et.setText("");    		
    	}
    	
    	return isvalide;
    }
    
    /**
     * Accepts "N a/16", "a/16" or a whole number, including zero. Any other denominator or text
     * clears the field and returns false. Numerators above 15 are carried into whole inches in
     * place, e.g. "32/16" becomes "2" and "2 20/16" becomes "3 4/16".
     */
    private boolean isValidFormate(EditText et){
    	
    	String text      = et.getText().toString().trim();
    	
    	Pattern pat,pattern1,pattern2;
    	Matcher m, m1,m2;
    	
    	pat          = Pattern.compile("(^[0-9]+)\\p{Space}([0-9]+)/([1-9]+)$");
    	m            = pat.matcher(text);
    	pattern1   = Pattern.compile("(^[0-9]+)/([1-9]+)$");
    	m1           = pattern1.matcher(text);
    	pattern2   = Pattern.compile("(^[0-9]+)$");
    	m2           = pattern2.matcher(text);
    	boolean isvalide = false;
    	
    	if(m.find()){
    		 Log.w("log_tag",  "----------- "+text+"--------------Match Found-------------");
    		 int main = Integer.parseInt(m.group(1));
    		 int up   = Integer.parseInt(m.group(2));
    		 int down = Integer.parseInt(m.group(3));
    		 
    		 if(down !=16){
    			 isvalide = false;
    			 et.setText("");    			 
    		 }else{
    			
    			 // Both carry cases return true. They only differ in whether a remaining fraction
    			 // is written back.
    			 if(up>15){
	    			 int up_temp   = up/16;	 
	    			 int down_temp = up%16;
	    			 
	    			 if(down_temp == 0){
	    				 isvalide = true;
	    				 et.setText(""+(main+up_temp));
	    			 }else{
	    				 isvalide = true;
	    				 et.setText(""+(main+up_temp)+" "+down_temp+"/"+down);
	    			 }
	    		}else{
	    			isvalide = true;
	    		} 
    		 }
    		 
    	}else if(m1.find()){
    		int up   = Integer.parseInt(m1.group(1));
   		    int down = Integer.parseInt(m1.group(2));
   		    int main = 0;
   		    
   		    if(down != 16){
   		    	 isvalide = false;
   		    	 et.setText("");   		    	 
   		    }else{
   		    	
   		    	 if(up>15){
	    			 int up_temp   = up/16;	 
	    			 int down_temp = up%16;
	    			 
	    			 if(down_temp == 0){
	    				 isvalide = true;
	    				 et.setText(""+(main+up_temp));
	    			 }else{
	    				 isvalide = true;
	    				 et.setText(""+(main+up_temp)+" "+down_temp+"/"+down);
	    			 }
	    		}else{
	    			isvalide = true;
	    		} 
   		    }    		
    		 
    	}else if(m2.find()){
    		 isvalide = true;
    		 
    	}else{
    		isvalide = false;
    		et.setText("");    		
    	}
    	
    	return isvalide;
    }
	
    /**
     * Scratch state for checkCompleteValue. Each call overwrites it, and it keeps the last parsed
     * value afterwards.
     */
    int main;
    int up;
    int down;
    
    /**
     * Reads inch text as a mixed number, decimal, fraction or whole number, converts it to whole
     * inches plus sixteenths, and compares main*16+up with the same total for min and max. It
     * returns 0 when no form matches, 1 when outside the range, and 2 when inside, in which case
     * it rewrites the field through display.
     */
    public int checkCompleteValue(EditText edit,Fraction min,Fraction max){
    	String str = edit.getText().toString();
    	Matcher m;
    	
    	Pattern p = Pattern.compile("(^[0-9]+)\\p{Space}([0-9]+)/([1-9]+)$");
    	m = p.matcher(str);
    	    	
    	if(m.find()){
    		
    		main   = Integer.parseInt(m.group(1));
    		up   = Integer.parseInt(m.group(2));
    		down = Integer.parseInt(m.group(3));
    		
    		// Carries whole units out of the numerator and rounds the rest to sixteenths. For
    		// example, "3 20/16" gives main 3 + 1 = 4, remainder 4/16 = 0.25, so up = 4.
    		main += up/down;
    		
    		double temp = up%down/(down*1.0);
    		
    		down = 16;    		
    		up   = (int) Math.round(down*temp);
    		
    		// A mixed number out of range returns here; a value in range still goes through the
    		// shared range check below before it is rewritten.
    		if((main*16+up)<(min.main*16+min.up)){
        		return 1;
        	}else if((main*16+up)>(max.main*16+max.up)){
        		return 1;
        	}
    		
    		
    	}else{
    		// decimal value, e.g. 3.5
    		p = Pattern.compile("(^[0-9]+)\\.([0-9]+)$");
    		m = p.matcher(str);
        	
        	if(m.find()){
        		
        		// Decimal text keeps its integer part, and the fractional part is rounded to
        		// sixteenths. For example, "3.5" gives main 3 and up round(16 × 0.5) = 8, shown as
        		// "3 8/16".
        		main = Integer.parseInt(m.group(1));        		        		
        		
        		double value = Double.parseDouble(str);
        		      		      		
        		value -=  main;
        		
        		down = 16;
        		up  = (int) Math.round(down*value);
        		
        	}else{
        		// plain fraction, e.g. 4/3
        		p = Pattern.compile("(^[0-9]+)/([1-9]+)$");
        		m = p.matcher(str);
            	
            	if(m.find()){
            		// Integer division splits the fraction. For example, "4/3" gives main 1 and
            		// remainder 1/3, and round(16 × 0.333) = 5, so it is shown as "1 5/16".
            		main   = Integer.parseInt(m.group(1))/Integer.parseInt(m.group(2));
            		up = Integer.parseInt(m.group(1)) - main*Integer.parseInt(m.group(2));
            		down = Integer.parseInt(m.group(2));
            		
            		double temp = (up*1.0)/(down*1.0);
            		
            		down = 16;    		
            		up   = (int) Math.round(down*temp);
            		
            	}else{
            		// whole number
            		p = Pattern.compile("(^[0-9]+)$");
            		m = p.matcher(str);
                	
                	if(m.find()){
                		// group(0) is the whole match, which for this pattern is the full number.
                		main = Integer.parseInt(m.group(0));
                		up = 0;
                		down = 16;
                	}else{
                		return  0;
                	}
            	}
        	}   		
    	}    	
    	
    	
    	 System.out.println(""+main+" "+up+" "+down);
    	
    	// The comparison is in sixteenths, so 3 4/16 becomes 52 and is compared against min and
    	// max converted the same way. The bounds are inclusive.
    	if((main*16+up)<(min.main*16+min.up)){
    		return 1;
    	}else if((main*16+up)>(max.main*16+max.up)){
    		return 1;
    	}else{
    		edit.setText(display(main,up,16));
    		return 2; // value within range, shown in sixteenths
    	}
    }
    
    /**
     * Formats inches for display with the denominator always 16: (0,0) gives "0", (3,4) gives "3
     * 4/16", (0,4) gives "4/16" and (3,0) gives "3".
     */
    public String display(int m,int u,int d){
    	String c="";
    	if(m==0&&u==0){
    		c = String.format(Locale.US, "%d",0);
    	}else if(m!=0&&u!=0){
    		c = String.format(Locale.US, "%d %d/%d",m,u,16);
    	}else if(m==0){
    		c = String.format(Locale.US, "%d/%d",u,16);
    	}else {
    		c = String.format(Locale.US, "%d",m);
    	}    	
    	return c;
    }	
}
