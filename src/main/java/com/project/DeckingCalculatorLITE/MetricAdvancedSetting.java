/*
 * Loads the default setting at index 0 into seventeen fields and lets the user restore it or edit
 * it. defaultSettingOld is the baseline that the fields are filled from and that edits are
 * measured against; init sets it and the restore dialog replaces it. Leaving the screen by the
 * back key or the up arrow runs isAnyUpdate first. When a value differs, a save dialog follows,
 * and its YES re-reads the fields, validates them and stores a fresh bean through MySessionManager
 * before the screen finishes.
 */
package com.project.DeckingCalculatorLITE;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.project.deckingcalculatorpro.helper.CommonMenuItemsHelper;
import com.project.deckingcalculatorpro.utility.DefaultSettingBean;
import com.project.deckingcalculatorpro.utility.MySessionManager;

/**
 * Metric twin of ImperialAdvancedSetting: the stored default set of measurement type 0, with
 * integer counts, times, and spacings in metres as decimals. On back, edits are compared with the
 * stored set and saved only after validation.
 */
public class MetricAdvancedSetting extends BaseActivity_TopBack {
    private MySessionManager mySessionManager;
    /**
     * Replaced on restore, but not after a save, because a save ends the screen.
     */
    private DefaultSettingBean defaultSettingOld;
    private LinearLayout llRestoreSetting;
    /**
     * The arrays in checkValidation give their roles: et1–et4 and et11–et14 are counts, et5–et8
     * and et15–et17 are spacings, and et9 and et18 are times; each field maps to the F getter and
     * setter with the same number.
     */
    private EditText et1, et2, et3, et4, et5, et6, et7, et8, et9,
            et11, et12, et13, et14, et15, et16, et17, et18;
    private TextView tvNoFlooring, tvFlooring;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.metric_advance_setting);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The header buttons are wired through the shared helper that also handles the menu items
        // in onOptionsItemSelected.
        CommonMenuItemsHelper.setupViewGroupCommonHeaderButtons(findViewById(R.id.view_group_common_header_buttons));

        init();
    }

    private void init() {
        mySessionManager = new MySessionManager(this);
        // The baseline for change detection. Index 0 matches the index used by restore and save.
        defaultSettingOld = mySessionManager.getDefaultSetting(0);

        et1 = (EditText) findViewById(R.id.et1);
        et2 = (EditText) findViewById(R.id.et2);
        et3 = (EditText) findViewById(R.id.et3);
        et4 = (EditText) findViewById(R.id.et4);
        et5 = (EditText) findViewById(R.id.et5);
        et6 = (EditText) findViewById(R.id.et6);
        et7 = (EditText) findViewById(R.id.et7);
        et8 = (EditText) findViewById(R.id.et8);
        et9 = (EditText) findViewById(R.id.et9);

        et11 = (EditText) findViewById(R.id.et11);
        et12 = (EditText) findViewById(R.id.et12);
        et13 = (EditText) findViewById(R.id.et13);
        et14 = (EditText) findViewById(R.id.et14);
        et15 = (EditText) findViewById(R.id.et15);
        et16 = (EditText) findViewById(R.id.et16);
        et17 = (EditText) findViewById(R.id.et17);
        et18 = (EditText) findViewById(R.id.et18);

        // Has to run after the finds above, since settext writes into every field.
        settext();

        tvNoFlooring = (TextView) findViewById(R.id.tvNoFlooring);
        tvFlooring = (TextView) findViewById(R.id.tvFlooring);
        llRestoreSetting = (LinearLayout) findViewById(R.id.llRestoreSetting);

        llRestoreSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(MetricAdvancedSetting.this).setTitle("Restore")
                        .setMessage("Would you like to restore these preferences?")
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The restored set becomes the baseline that back compares with.
                                defaultSettingOld = mySessionManager.restoreDefaultSetting(0);
                                // Overwrites whatever was typed, so after a restore isAnyUpdate
                                // reports no change until the user edits again.
                                settext();
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });

        String mystring1 = "Construction - Strip Flooring / NO Flooring";
        SpannableString content1 = new SpannableString(mystring1);
        // The span runs from 0 to the full length, which underlines the whole heading.
        content1.setSpan(new UnderlineSpan(), 0, mystring1.length(), 0);
        tvNoFlooring.setText(content1);

        String mystring2 = "Construction - Sheet Flooring";
        SpannableString content2 = new SpannableString(mystring2);
        content2.setSpan(new UnderlineSpan(), 0, mystring2.length(), 0);
        tvFlooring.setText(content2);
    }

    /**
     * Copies the baseline into the fields.
     */
    private void settext() {
        et1.setText(defaultSettingOld.getF1());
        et2.setText(defaultSettingOld.getF2());
        et3.setText(defaultSettingOld.getF3());
        et4.setText(defaultSettingOld.getF4());
        et5.setText(defaultSettingOld.getF5());
        et6.setText(defaultSettingOld.getF6());
        et7.setText(defaultSettingOld.getF7());
        et8.setText(defaultSettingOld.getF8());
        et9.setText(defaultSettingOld.getF9());

        et11.setText(defaultSettingOld.getF11());
        et12.setText(defaultSettingOld.getF12());
        et13.setText(defaultSettingOld.getF13());
        et14.setText(defaultSettingOld.getF14());
        et15.setText(defaultSettingOld.getF15());
        et16.setText(defaultSettingOld.getF16());
        et17.setText(defaultSettingOld.getF17());
        et18.setText(defaultSettingOld.getF18());
    }

    @Override
    public void onBackPressed() {
        // The up arrow in BaseActivity_TopBack calls onBackPressed too, so both ways out pass
        // through this check.
        if (isAnyUpdate())
            saveDialog();
        else
            super.onBackPressed();
    }

    private void saveDialog() {
        new AlertDialog.Builder(this).setTitle("Save").setMessage("Would you like to save these preferences?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the screen only if validation passes.
                        checkValidation();
                    }

                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Finishes without saving; the stored set keeps its old values. Closing the dialog
                // without picking a button leaves the screen open.
                finish();
            }
        }).show();
    }

    private boolean isAnyUpdate() {
        // n is built by the same parsing that saving uses, so empty fields read as "0". A field
        // cleared over a stored "0" therefore counts as unchanged.
        DefaultSettingBean o = defaultSettingOld, n = getDataFromEditText();
        // Every value compares as a number, so "1.5" on screen and the stored "1.500" are no
        // change.
        String[][] pairs = {{o.getF1(), n.getF1()}, {o.getF2(), n.getF2()}, {o.getF3(), n.getF3()},
                {o.getF4(), n.getF4()}, {o.getF5(), n.getF5()}, {o.getF6(), n.getF6()},
                {o.getF7(), n.getF7()}, {o.getF8(), n.getF8()}, {o.getF9(), n.getF9()},
                {o.getF11(), n.getF11()}, {o.getF12(), n.getF12()}, {o.getF13(), n.getF13()},
                {o.getF14(), n.getF14()}, {o.getF15(), n.getF15()}, {o.getF16(), n.getF16()},
                {o.getF17(), n.getF17()}, {o.getF18(), n.getF18()}};
        // Returns at the first pair that differs; the order of pairs only affects how soon that
        // happens.
        for (String[] pair : pairs) {
            if (number(pair[0]) != number(pair[1]))
                return true;
        }
        return false;
    }

    private void checkValidation() {
        // The checks run in order and stop at the first failure, which shows one toast and leaves
        // the screen open.
        EditText[] fields = {et1, et2, et3, et4, et5, et6, et7, et8, et9,
                et11, et12, et13, et14, et15, et16, et17, et18};
        // Indexed in step with fields, so each name must sit at the same position as its field;
        // et9 and et18 are both "Time".
        String[] names = {"Bags", "Bolts", "Nails", "Nails", "Post Spacing", "Bearer Spacing",
                "Joist Spacing", "Proper Floor Spacing", "Time",
                "Bags", "Bolts", "Nails", "Nails", "Proper Post Spacing", "Bearer Spacing",
                "Joist Spacing", "Time"};
        for (int i = 0; i < fields.length; i++) {
            // The raw text is checked here, so a lone "." passes. Later, text() turns it into "0",
            // which parses.
            if (fields[i].getText().toString().trim().equals("")) {
                showToast("Please input " + names[i]);
                return;
            }
        }
        // Only the spacings get a format check; one that is not a number is cleared and focused.
        EditText[] spacings = {et5, et6, et7, et8, et15, et16, et17};
        String[] spacingNames = {"Post Spacing", "Bearer Spacing", "Joist Spacing", "Floor Spacing",
                "Post Spacing", "Bearer Spacing", "Joist Spacing"};
        for (int i = 0; i < spacings.length; i++) {
            // Calling text() can also rewrite a lone "." on screen to "0" before parsing.
            if (Double.isNaN(number(text(spacings[i])))) {
                spacings[i].setText("");
                spacings[i].requestFocus();
                showToast("Please input correct " + spacingNames[i]);
                return;
            }
        }
        // Reads the fields again instead of reusing the bean from isAnyUpdate, so any "."
        // rewritten during validation is saved as "0".
        mySessionManager.setDefaultSetting(getDataFromEditText(), 0);
        finish();
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A fresh bean from the fields. Counts are stored as whole numbers ("007" as "7"), times as
     * floats and spacings as typed; setDefaultSetting formats the spacings.
     */
    private DefaultSettingBean getDataFromEditText() {
        DefaultSettingBean bean = new DefaultSettingBean();
        bean.setF1(count(et1));
        bean.setF2(count(et2));
        bean.setF3(count(et3));
        bean.setF4(count(et4));
        bean.setF5(text(et5));
        bean.setF6(text(et6));
        bean.setF7(text(et7));
        bean.setF8(text(et8));
        // Parsing as a float normalises the time: "2" is stored as "2.0" and "1.50" as "1.5".
        bean.setF9("" + Float.parseFloat(text(et9)));

        bean.setF11(count(et11));
        bean.setF12(count(et12));
        bean.setF13(count(et13));
        bean.setF14(count(et14));
        bean.setF15(text(et15));
        bean.setF16(text(et16));
        bean.setF17(text(et17));
        bean.setF18("" + Float.parseFloat(text(et18)));
        return bean;
    }

    private String count(EditText et) {
        // Empty text arrives as "0" from text(), so an empty count is stored as "0".
        return "" + Integer.parseInt(text(et));
    }

    // The trimmed text, "0" when empty. A lone "." would not parse, so it is set to "0" on screen
    // first, as the imperial screen does.
    private String text(EditText et) {
        String s = et.getText().toString().trim();
        if (s.equals(".")) {
            s = "0";
            et.setText(s);
        }
        // Returning "0" lets every parser above treat a blank field as zero instead of failing.
        return s.equals("") ? "0" : s;
    }

    // Text that is not a number gives NaN, which equals nothing: such a spacing counts as a change
    // and is refused on save.
    private static double number(String s) {
        try {
            // parseDouble ignores surrounding whitespace and accepts forms such as "1e1", so "1e1"
            // and "10" compare as equal.
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items the helper does not claim fall through to the base class, where the up arrow leads
        // to onBackPressed and the change check.
        if (CommonMenuItemsHelper.handleMenuItem(this, item))
            return true;

        return super.onOptionsItemSelected(item);
    }
}
