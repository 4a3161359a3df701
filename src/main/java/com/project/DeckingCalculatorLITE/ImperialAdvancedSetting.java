/*
 * Screen for viewing, editing, restoring and saving one set of stored default values, loaded from
 * and written back to MySessionManager with argument 1. init binds the text fields and settext
 * fills them from the loaded bean, which stays the baseline until a restore replaces it. On back,
 * getDataFromEditText rebuilds a fresh bean from the fields and isAnyUpdate compares it with the
 * baseline; only if something differs is the user offered a save. Saving goes through
 * checkValidation, which requires every field, checks the spacing fields with isValidFormate,
 * stores the new bean and finishes. The fields form two parallel groups (et1–et9 and et11–et18),
 * each validated and stored the same way.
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

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImperialAdvancedSetting extends BaseActivity_TopBack {
    private MySessionManager mySessionManager;
    /**
     * defaultSettingOld is the baseline that isAnyUpdate compares against; it is set on load and
     * replaced on restore, never by edits. defaultSettingNew is thrown away and rebuilt from the
     * fields on every getDataFromEditText call, so it never carries over values from an earlier
     * pass.
     */
    private DefaultSettingBean defaultSettingOld, defaultSettingNew;
    private LinearLayout llRestoreSetting;
    /**
     * Spacing values come in pairs (et5/et51 through et8/et81, et15/et151 through et17/et171): the
     * first of each pair holds whole-or-sixteenths text checked by isValidFormate, the second a
     * decimal stored to three places. checkValidation requires both members of a pair.
     */
    private EditText et1, et2, et3, et4, et5, et6, et7, et8, et51, et61, et71, et81, et9,
            et11, et12, et13, et14, et15, et16, et17, et151, et161, et171, et18;
    private TextView tv5, tv6, tv7, tv8, tv15, tv16, tv17, tvNoFlooring, tvFlooring;
    private String currencySymbol = "$";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Ad loading and header buttons are set up before init so the layout is in place when init
        // looks up its views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imperial_advance_setting);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        currencySymbol = CalculatorSetting1.getCurrencySymbol(this);

        CommonMenuItemsHelper.setupViewGroupCommonHeaderButtons(findViewById(R.id.view_group_common_header_buttons));

        init();
    }

    private void init() {
        defaultSettingNew = new DefaultSettingBean();
        mySessionManager = new MySessionManager(this);
        // Loaded before any field is bound; settext reads this bean, so init must keep this line
        // ahead of its settext call.
        defaultSettingOld = mySessionManager.getDefaultSetting(1);

        et1 = (EditText) findViewById(R.id.et1);
        et2 = (EditText) findViewById(R.id.et2);
        et3 = (EditText) findViewById(R.id.et3);
        et4 = (EditText) findViewById(R.id.et4);

        et5 = (EditText) findViewById(R.id.et5);
        et6 = (EditText) findViewById(R.id.et6);
        et7 = (EditText) findViewById(R.id.et7);
        et8 = (EditText) findViewById(R.id.et8);
        et51 = (EditText) findViewById(R.id.et51);
        et61 = (EditText) findViewById(R.id.et61);
        et71 = (EditText) findViewById(R.id.et71);
        et81 = (EditText) findViewById(R.id.et81);

        et9 = (EditText) findViewById(R.id.et9);

        et11 = (EditText) findViewById(R.id.et11);
        et12 = (EditText) findViewById(R.id.et12);
        et13 = (EditText) findViewById(R.id.et13);
        et14 = (EditText) findViewById(R.id.et14);

        et15 = (EditText) findViewById(R.id.et15);
        et16 = (EditText) findViewById(R.id.et16);
        et17 = (EditText) findViewById(R.id.et17);

        et151 = (EditText) findViewById(R.id.et151);
        et161 = (EditText) findViewById(R.id.et161);
        et171 = (EditText) findViewById(R.id.et171);
        et18 = (EditText) findViewById(R.id.et18);

        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv8 = (TextView) findViewById(R.id.tv8);
        tv15 = (TextView) findViewById(R.id.tv15);
        tv16 = (TextView) findViewById(R.id.tv16);
        tv17 = (TextView) findViewById(R.id.tv17);

        // Called only after every EditText above is bound, because settext writes into all of
        // them.
        settext();


        tvNoFlooring = (TextView) findViewById(R.id.tvNoFlooring);
        tvFlooring = (TextView) findViewById(R.id.tvFlooring);
        llRestoreSetting = (LinearLayout) findViewById(R.id.llRestoreSetting);

        llRestoreSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A YES replaces the baseline with restored values and refills the fields; nothing
                // is saved here, and the next back press compares the fields against the restored
                // values.
                new AlertDialog.Builder(ImperialAdvancedSetting.this).setTitle("Restore")
                        .setMessage("Would you like to restore these preferences?")
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                defaultSettingOld = mySessionManager.restoreDefaultSetting(1);
                                settext();
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // Cancelling leaves both the fields and the baseline unchanged.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });

        String mystring1 = "Construction - Strip Flooring / NO Flooring";
        SpannableString content1 = new SpannableString(mystring1);

        // The underline covers the whole string, from index 0 to its length.
        content1.setSpan(new UnderlineSpan(), 0, mystring1.length(), 0);
        tvNoFlooring.setText(content1);

        String mystring2 = "Construction - Sheet Flooring";
        SpannableString content2 = new SpannableString(mystring2);
        content2.setSpan(new UnderlineSpan(), 0, mystring2.length(), 0);
        tvFlooring.setText(content2);
    }

    /**
     * Copies every value of the baseline bean into its field by string concatenation, overwriting
     * anything the user has typed.
     */
    private void settext() {
        et1.setText("" + defaultSettingOld.getF1());
        et2.setText("" + defaultSettingOld.getF2());
        et3.setText("" + defaultSettingOld.getF3());
        et4.setText("" + defaultSettingOld.getF4());

        et5.setText("" + defaultSettingOld.getF5());
        et6.setText("" + defaultSettingOld.getF6());
        et7.setText("" + defaultSettingOld.getF7());
        et8.setText("" + defaultSettingOld.getF8());
        et51.setText("" + defaultSettingOld.getF51());
        et61.setText("" + defaultSettingOld.getF61());
        et71.setText("" + defaultSettingOld.getF71());
        et81.setText("" + defaultSettingOld.getF81());
        et9.setText("" + defaultSettingOld.getF9());


        et11.setText("" + defaultSettingOld.getF11());
        et12.setText("" + defaultSettingOld.getF12());
        et13.setText("" + defaultSettingOld.getF13());
        et14.setText("" + defaultSettingOld.getF14());

        et15.setText("" + defaultSettingOld.getF15());
        et16.setText("" + defaultSettingOld.getF16());
        et17.setText("" + defaultSettingOld.getF17());

        et151.setText("" + defaultSettingOld.getF151());
        et161.setText("" + defaultSettingOld.getF161());
        et171.setText("" + defaultSettingOld.getF171());

        et18.setText("" + defaultSettingOld.getF18());


    }

    @Override
    public void onBackPressed() {
        // With no differences the activity closes normally; otherwise the user must pick save or
        // discard in saveDialog.
        if (isAnyUpdate())
            saveDialog();
        else
            super.onBackPressed();
    }

    private void saveDialog() {
        new AlertDialog.Builder(this).setTitle("Save").setMessage("Would you like to save these preferences?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // YES validates before saving; when a check fails the dialog is already
                        // dismissed, a toast names the field and the screen stays open for
                        // correction.
                        checkValidation();
                    }

                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // No discards the edits by finishing without writing anything.
                finish();

            }
        }).show();

    }

    private boolean isAnyUpdate() {
        // Refreshes defaultSettingNew from the current fields so the comparison sees what the user
        // has typed.
        getDataFromEditText();
        // Whole-number and spacing-text fields are compared as strings, while the decimal fields
        // (F51–F81, F151–F171) and the time fields (F9, F18) are compared as parsed floats. A
        // stored "2.5" and a new "2.500" therefore count as equal, as do "3" and "3.0". Any single
        // difference makes the method return true.
        if (!defaultSettingOld.getF1().equals(defaultSettingNew.getF1())
                || !defaultSettingOld.getF2().equals(defaultSettingNew.getF2())
                || !defaultSettingOld.getF3().equals(defaultSettingNew.getF3())
                || !defaultSettingOld.getF4().equals(defaultSettingNew.getF4())

                || !defaultSettingOld.getF5().equals(defaultSettingNew.getF5())
                || !defaultSettingOld.getF6().equals(defaultSettingNew.getF6())
                || Float.parseFloat(defaultSettingOld.getF51()) != (Float.parseFloat(defaultSettingNew.getF51()))
                || Float.parseFloat(defaultSettingOld.getF61()) != (Float.parseFloat(defaultSettingNew.getF61()))
                || Float.parseFloat(defaultSettingOld.getF71()) != (Float.parseFloat(defaultSettingNew.getF71()))
                || Float.parseFloat(defaultSettingOld.getF81()) != (Float.parseFloat(defaultSettingNew.getF81()))
                || !defaultSettingOld.getF7().equals(defaultSettingNew.getF7())
                || !defaultSettingOld.getF8().equals(defaultSettingNew.getF8())
                || Float.parseFloat(defaultSettingOld.getF9()) != (Float.parseFloat(defaultSettingNew.getF9()))

                || !defaultSettingOld.getF11().equals(defaultSettingNew.getF11())
                || !defaultSettingOld.getF12().equals(defaultSettingNew.getF12())
                || !defaultSettingOld.getF13().equals(defaultSettingNew.getF13())

                || Float.parseFloat(defaultSettingOld.getF151()) != (Float.parseFloat(defaultSettingNew.getF151()))
                || Float.parseFloat(defaultSettingOld.getF161()) != (Float.parseFloat(defaultSettingNew.getF161()))
                || Float.parseFloat(defaultSettingOld.getF171()) != (Float.parseFloat(defaultSettingNew.getF171()))
                || !defaultSettingOld.getF14().equals(defaultSettingNew.getF14())
                || !defaultSettingOld.getF15().equals(defaultSettingNew.getF15())
                || !defaultSettingOld.getF16().equals(defaultSettingNew.getF16())
                || !defaultSettingOld.getF17().equals(defaultSettingNew.getF17())
                || Float.parseFloat(defaultSettingOld.getF18()) != (Float.parseFloat(defaultSettingNew.getF18())))

            return true;
        else
            return false;
    }

    private void checkValidation() {
        // Runs first so that a lone "." in a field has already been turned into "0" before the
        // emptiness checks read the fields.
        getDataFromEditText();
        // Checks run in a fixed order and stop at the first failure, so only one toast appears per
        // attempt. Both groups reuse the same messages, so a toast alone does not tell which group
        // failed.
        if (et1.getText().toString().trim().equals(""))
            showToast("Please input Bags");
        else if (et2.getText().toString().trim().equals(""))
            showToast("Please input Bolts");
        else if (et3.getText().toString().trim().equals(""))
            showToast("Please input Nails");
        else if (et4.getText().toString().trim().equals(""))
            showToast("Please input Nails");
        else if (et5.getText().toString().trim().equals("") || et51.getText().toString().trim().equals(""))
            showToast("Please input Post Spacing");
        else if (et6.getText().toString().trim().equals("") || et61.getText().toString().trim().equals(""))
            showToast("Please input Bearer Spacing");
        else if (et7.getText().toString().trim().equals("") || et71.getText().toString().trim().equals(""))
            showToast("Please input Joist Spacing");

        else if (et8.getText().toString().trim().equals("") || et81.getText().toString().trim().equals(""))
            showToast("Please input Proper Floor Spacing");
        else if (et9.getText().toString().trim().equals(""))
            showToast("Please input Time");

        else if (et11.getText().toString().trim().equals(""))
            showToast("Please input Bags");
        else if (et12.getText().toString().trim().equals(""))
            showToast("Please input Bolts");
        else if (et13.getText().toString().trim().equals(""))
            showToast("Please input Nails");
        else if (et14.getText().toString().trim().equals(""))
            showToast("Please input Nails");
        else if (et15.getText().toString().trim().equals("") || et151.getText().toString().trim().equals(""))
            showToast("Please input Proper Post Spacing");
        else if (et16.getText().toString().trim().equals("") || et161.getText().toString().trim().equals(""))
            showToast("Please input Bearer Spacing");
        else if (et17.getText().toString().trim().equals("") || et171.getText().toString().trim().equals(""))
            showToast("Please input Joist Spacing");

        else if (et18.getText().toString().trim().equals(""))
            showToast("Please input Time");
        else if (!isValidFormate(et5)) {
            // Focus moves to the rejected field, which isValidFormate has already cleared.
            et5.requestFocus();
            showToast("Please input correct Post Spacing");
        }
        else if (!isValidFormate(et6)) {
            et6.requestFocus();
            showToast("Please input correct Bearer Spacing");
        }
        else if (!isValidFormate(et7)) {
            et7.requestFocus();
            showToast("Please input correct Joist Spacing");
        }
        else if (!isValidFormate(et8)) {

            et8.requestFocus();
            showToast("Please input correct Floor Spacing");
        }
        else if (!isValidFormate(et15)) {
            et15.requestFocus();
            showToast("Please input correct Post Spacing");
        }
        else if (!isValidFormate(et16)) {
            et16.requestFocus();
            showToast("Please input correct Bearer Spacing");
        }
        else if (!isValidFormate(et17)) {
            et17.requestFocus();
            showToast("Please input correct Joist Spacing");
        }
        else {
            // The spacing texts are read again because isValidFormate may have rewritten them, for
            // example "2 20/16" to "3 4/16". The copies taken by getDataFromEditText at the start
            // hold the text as typed.
            defaultSettingNew.setF5(et5.getText().toString().trim());
            defaultSettingNew.setF6(et6.getText().toString().trim());
            defaultSettingNew.setF7(et7.getText().toString().trim());
            defaultSettingNew.setF8(et8.getText().toString().trim());
            defaultSettingNew.setF15(et15.getText().toString().trim());
            defaultSettingNew.setF16(et16.getText().toString().trim());
            defaultSettingNew.setF17(et17.getText().toString().trim());
            // Saved under the same argument, 1, that init loads and restore uses, so the stored
            // values replace the ones shown on entry.
            mySessionManager.setDefaultSetting(defaultSettingNew, 1);
            finish();
        }

    }

    // Accepts a whole number or a value in sixteenths ("3 5/16" or "5/16"); fractions of 16/16 or
    // more are carried into the whole part and written back, anything else clears the field.
    private boolean isValidFormate(EditText et) {
        // Empty text matches none of the patterns and is cleared and rejected, though
        // checkValidation already screens out empty fields before calling this.
        String s = et.getText().toString().trim();

        // Whole part, one whitespace, numerator, "/", denominator. The denominator accepts only
        // the digits 1–9, so "16" passes the pattern but a denominator containing 0 matches
        // nothing and is rejected.
        Pattern pat = Pattern.compile("(^[0-9]+)\\p{Space}([0-9]+)/([1-9]+)$");
        Matcher m = pat.matcher(s);

        // A bare fraction with no whole part, such as "5/16".
        Pattern pat2 = Pattern.compile("(^[0-9]+)/([1-9]+)$");
        Matcher m2 = pat2.matcher(s);

        // Digits only; a decimal such as "3.5" matches none of the three patterns and is cleared.
        Pattern pat3 = Pattern.compile("(^[0-9]+)$");
        Matcher m3 = pat3.matcher(s);

        // Each pattern carries both ^ and $, so find() succeeds only when the whole trimmed text
        // has that shape, and the mixed form is tried first.
        if (m.find()) {
            int value1 = Integer.parseInt(m.group(1));
            int value2 = Integer.parseInt(m.group(2));
            int value3 = Integer.parseInt(m.group(3));
            // Only sixteenths are accepted: "2 5/8" is cleared and rejected.
            if (value3 != 16) {
                et.setText("");
                return false;
            } else {
                // A numerator from 0 to 15 is kept as typed, so "3 0/16" passes unchanged.
                if (value2 <= 15) {
                    return true;
                } else {
                    // Example "2 20/16": temp = 4, temp2 = 16, temp3 = 1, so the whole part
                    // becomes 3 and the field reads "3 4/16". For "2 32/16", temp = 0 and the
                    // field becomes "3".
                    int temp = value2 % 16;
                    if (temp == 0) {
                        int temp1 = value2 / 16;
                        value1 = value1 + temp1;
                        et.setText("" + value1);
                    } else {
                        int temp2 = value2 - temp;
                        int temp3 = temp2 / 16;
                        value1 = value1 + temp3;
                        value2 = temp;
                        et.setText("" + value1 + " " + value2 + "/" + value3);
                    }
                    return true;
                }
            }

        } else if (m2.find()) {
            int temp;
            int value1 = Integer.parseInt(m2.group(1));
            int value2 = Integer.parseInt(m2.group(2));
            // "3/8" and other non-sixteenth denominators are cleared and rejected.
            if (value2 != 16) {
                et.setText("");
                return false;
            } else {
                // Fractions below one inch such as "0/16" or "15/16" are kept as typed.
                if (value1 <= 15)
                    return true;
                else {
                    int temp1 = 0;
                    // Example "35/16": temp = 3, temp1 = 32 / 16 = 2, so the field becomes "2
                    // 3/16"; "48/16" gives temp = 0 and the field becomes "3".
                    temp = value1 % 16;
                    if (temp == 0) {
                        temp1 += value1 / 16;
                        et.setText(temp1 + "");
                    } else {
                        temp1 += (value1 - temp) / 16;
                        value1 = temp;
                        et.setText("" + temp1 + " " + value1 + "/" + value2);
                    }
                    return true;
                }
            }

        } else if (m3.find()) {
            // A whole number is accepted as typed, with no rewriting.
            return true;
        } else {
            // Any other text is wiped so the user starts that field over.
            et.setText("");
            return false;
        }
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void getDataFromEditText() {
        // A new bean on each call means fields left empty stay unset here instead of keeping
        // values from an earlier call.
        defaultSettingNew = new DefaultSettingBean();

        // A field holding only "." would make the parse below fail, so it is replaced by "0" both
        // on screen and for parsing. The same guard follows for each whole-number and time field.
        if (et1.getText().toString().trim().length() == 1 && et1.getText().toString().trim().contains("."))
            et1.setText("0");
        if (et2.getText().toString().trim().length() == 1 && et2.getText().toString().trim().contains("."))
            et2.setText("0");
        if (et3.getText().toString().trim().length() == 1 && et3.getText().toString().trim().contains("."))
            et3.setText("0");
        if (et4.getText().toString().trim().length() == 1 && et4.getText().toString().trim().contains("."))
            et4.setText("0");

        if (et9.getText().toString().trim().length() == 1 && et9.getText().toString().trim().contains("."))
            et9.setText("0");

        if (et11.getText().toString().trim().length() == 1 && et11.getText().toString().trim().contains("."))
            et11.setText("0");
        if (et12.getText().toString().trim().length() == 1 && et12.getText().toString().trim().contains("."))
            et12.setText("0");
        if (et13.getText().toString().trim().length() == 1 && et13.getText().toString().trim().contains("."))
            et13.setText("0");
        if (et14.getText().toString().trim().length() == 1 && et14.getText().toString().trim().contains("."))
            et14.setText("0");


        if (et18.getText().toString().trim().length() == 1 && et18.getText().toString().trim().contains("."))
            et18.setText("0");
        // The decimal spacing fields get the same guard, written as an exact match on ".".
        for (EditText et : new EditText[] {et51, et61, et71, et81, et151, et161, et171}) {
            if (et.getText().toString().trim().equals("."))
                et.setText("0");
        }


        // Whole-number fields go through Integer.parseInt and back, which normalises the text:
        // "007" is stored as "7". The same applies to et2–et4 and et11–et14.
        if (!et1.getText().toString().trim().equals("")) {
            int value1 = Integer.parseInt(et1.getText().toString().trim());
            defaultSettingNew.setF1("" + value1);
        }
        if (!et2.getText().toString().trim().equals("")) {
            int value2 = Integer.parseInt(et2.getText().toString().trim());
            defaultSettingNew.setF2("" + value2);
        }if (!et3.getText().toString().trim().equals("")) {
            int value3 = Integer.parseInt(et3.getText().toString().trim());
            defaultSettingNew.setF3("" + value3);
        }if (!et4.getText().toString().trim().equals("")) {
            int value4 = Integer.parseInt(et4.getText().toString().trim());
            defaultSettingNew.setF4("" + value4);
        }

        // Stored with three decimals, so "2.25" becomes "2.250", always with a decimal point.
        if (!et51.getText().toString().trim().equals(""))
            defaultSettingNew.setF51(String.format(Locale.US, "%.3f", Double.parseDouble(et51.getText().toString().trim())));

        if (!et61.getText().toString().trim().equals(""))
            defaultSettingNew.setF61(String.format(Locale.US, "%.3f", Double.parseDouble(et61.getText().toString().trim())));

        if (!et71.getText().toString().trim().equals(""))
            defaultSettingNew.setF71(String.format(Locale.US, "%.3f", Double.parseDouble(et71.getText().toString().trim())));

        if (!et81.getText().toString().trim().equals(""))
            defaultSettingNew.setF81(String.format(Locale.US, "%.3f", Double.parseDouble(et81.getText().toString().trim())));


        // Time fields go through Float.parseFloat, so "3" is stored as "3.0"; isAnyUpdate compares
        // these numerically so that rewrite alone does not count as a change.
        if (!et9.getText().toString().trim().equals("")) {
            float value9 = Float.parseFloat(et9.getText().toString().trim());
            defaultSettingNew.setF9("" + value9);
        }
        if (!et11.getText().toString().trim().equals("")) {
            int value11 = Integer.parseInt(et11.getText().toString().trim());
            defaultSettingNew.setF11("" + value11);
        }if (!et12.getText().toString().trim().equals("")) {
            int value12 = Integer.parseInt(et12.getText().toString().trim());
            defaultSettingNew.setF12("" + value12);
        }if (!et13.getText().toString().trim().equals("")) {
            int value13 = Integer.parseInt(et13.getText().toString().trim());
            defaultSettingNew.setF13("" + value13);
        }if (!et14.getText().toString().trim().equals("")) {
            int value14 = Integer.parseInt(et14.getText().toString().trim());
            defaultSettingNew.setF14("" + value14);
        }

        // The second group's decimal spacing fields use the same three-decimal US format as
        // et51–et81, so the decimal point is a '.' whatever the device locale.
        if (!et151.getText().toString().trim().equals(""))
            defaultSettingNew.setF151(String.format(Locale.US, "%.3f", Double.parseDouble(et151.getText().toString().trim())));

        if (!et161.getText().toString().trim().equals(""))
            defaultSettingNew.setF161(String.format(Locale.US, "%.3f", Double.parseDouble(et161.getText().toString().trim())));

        if (!et171.getText().toString().trim().equals(""))
            defaultSettingNew.setF171(String.format(Locale.US, "%.3f", Double.parseDouble(et171.getText().toString().trim())));

        if (!et18.getText().toString().trim().equals("")) {
            float value18 = Float.parseFloat(et18.getText().toString().trim());
            defaultSettingNew.setF18("" + value18);
        }

        // Spacing texts are copied exactly as typed, without the isValidFormate check;
        // checkValidation checks them later and copies them again.
        defaultSettingNew.setF5(et5.getText().toString().trim());
        defaultSettingNew.setF6(et6.getText().toString().trim());
        defaultSettingNew.setF7(et7.getText().toString().trim());
        defaultSettingNew.setF8(et8.getText().toString().trim());

        defaultSettingNew.setF15(et15.getText().toString().trim());
        defaultSettingNew.setF16(et16.getText().toString().trim());
        defaultSettingNew.setF17(et17.getText().toString().trim());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The shared helper gets the first chance at every menu item; anything it does not handle
        // falls back to the activity's default handling.
        if (CommonMenuItemsHelper.handleMenuItem(this, item))
            return true;

        return super.onOptionsItemSelected(item);
    }
}
