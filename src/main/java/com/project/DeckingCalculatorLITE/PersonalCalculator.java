/*
 * Loads one job row from the local SQLite jobstable by the id passed in the launching intent,
 * fills the client and answer fields from it, and labels the answers in metres or feet from the
 * row's stored preference and type. When the stored total area is blank, it computes the material
 * quantities from the row's dimension strings. Preference "0" uses decimal metric arithmetic, and
 * any other value uses fraction text parsed into sixteenths of a unit. A text watcher marks the
 * form as changed once loading is done. The save menu item, or a back press on a changed form,
 * opens a dialog that writes the client and answer fields back to the same row, and a flag field
 * decides what happens after the dialog closes. The email button opens a send chooser with every
 * field as plain text once the email field passes a validity check.
 */
package com.project.DeckingCalculatorLITE;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.project.deckingcalculatorpro.helper.CommonMenuItemsHelper;
import com.project.deckingcalculatorpro.helper.DatabaseHelper;
import com.project.deckingcalculatorpro.helper.Fraction;
import com.project.deckingcalculatorpro.utility.MySessionManager;
import com.project.deckingcalculatorpro.utility.MyUtility;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonalCalculator extends BaseActivity_TopBack {

    /**
     * Unit labels shown beside the answers; their trimmed text is also appended to the emailed
     * lines, so updateLable sets the units both on screen and in the email.
     */
    TextView m2, flooringlabel, joistslabel, bearerslabel, postslabel, tvff;
    /**
     * Client fields come first, then the ten answer fields, which map in order to columns ans1 to
     * ans10 on both load and save.
     */
    EditText mEditDate, mEditName, mEditPhone, mEditEmail, mEditAddress, mEditJob, mEditFlooring, mEditJoist, mEditBearers, mEditPosts,
            mEditConcretemix, mEditFlooringFixings, mEditJoistFixings, mEditBearerFixings, mEditProjectTime;
    /**
     * Raw strings from the job row; the dimension strings are parsed only in valueSettings and
     * stay null when no row was found. settings holds the preference column, where "0" selects the
     * Meters labels and the metric formulas.
     */
    String jobId, length2, settings, width1, width2, length, height, depth;
    Button sendemail;
    /**
     * main, up and down are outputs of checkCompleteValue: each parse overwrites them, and the
     * caller reads them straight after. flag chooses what the save dialog does once answered and
     * stays 0 unless onBackPressed sets it to 1.
     */
    int main, up, down, flag = 0;
    SharedPreferences shared;

    private MySessionManager sessionManager;
    private MyUtility myUtility;
    /**
     * Set by the text watcher and cleared when the save dialog opens; onBackPressed asks to save
     * only while it is true.
     */
    private boolean mDataChanged = false;
    /**
     * 0 and 1 choose the flooring label (the length unit or Sheets); any other value shows dashes.
     * Read from the row's type column, where blank means 0.
     */
    private int selectedType = 0;

    private String currencySymbol = "$";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculations);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // Initialize instances
        myUtility = new MyUtility(this);
        sessionManager = new MySessionManager(this);

        // Fetch currency symbol for once
        currencySymbol = CalculatorSetting1.getCurrencySymbol(this);

        // Setup common menu items (bottom header buttons)
        CommonMenuItemsHelper.setupViewGroupCommonHeaderButtons(findViewById(R.id.view_group_common_header_buttons));

        SQLiteDatabase db = null;
        Intent it = getIntent();
        // The job id arrives as the "value" extra, the same key under which onSaveInstanceState
        // keeps it.
        jobId = it.getStringExtra("value");
        mEditDate = (EditText) findViewById(R.id.date);
        mEditName = (EditText) findViewById(R.id.name);
        mEditAddress = (EditText) findViewById(R.id.address);
        mEditPhone = (EditText) findViewById(R.id.phone);
        mEditEmail = (EditText) findViewById(R.id.email);
        m2 = (TextView) findViewById(R.id.m2);
        flooringlabel = (TextView) findViewById(R.id.flooringlabel);
        joistslabel = (TextView) findViewById(R.id.joistslabel);
        bearerslabel = (TextView) findViewById(R.id.bearerslabel);
        postslabel = (TextView) findViewById(R.id.postslabel);
        tvff = (TextView) findViewById(R.id.tvff);
        mEditJob = (EditText) findViewById(R.id.job);
        mEditFlooring = (EditText) findViewById(R.id.flooring);
        mEditJoist = (EditText) findViewById(R.id.joist);
        mEditBearers = (EditText) findViewById(R.id.bearers);
        mEditPosts = (EditText) findViewById(R.id.posts);
        mEditConcretemix = (EditText) findViewById(R.id.concretemix);
        mEditFlooringFixings = (EditText) findViewById(R.id.flooringfixings);
        mEditJoistFixings = (EditText) findViewById(R.id.joistfixings);
        mEditBearerFixings = (EditText) findViewById(R.id.bearerfixings);
        mEditProjectTime = (EditText) findViewById(R.id.proejcttime);

        sendemail = (Button) findViewById(R.id.button1);

        try {
            // Opens the database named after the app string at version 1, as datasaveDialog does;
            // the save path trims the name first.
            DatabaseHelper usersData = new DatabaseHelper(PersonalCalculator.this, getString(R.string.app_name), null, 1);
            db = usersData.getWritableDatabase();
            db.setVersion(2);
            // Selects the single row whose id equals jobId, with the id bound as a selection
            // argument. Columns ans1 to ans10 hold the answers in the same order as the answer
            // fields.
            Cursor cursor = db.query("jobstable", new String[] {"id", "width1",  "height", "length", "width2", "depth",
                    "length2", "name", "preference", "phone", "email", "address", "date", "ans1", "ans2", "ans3", "ans4","ans5",
                    "ans6","ans7","ans8","ans9","ans10", "type"}, "id=?", new String[] {jobId}, null, null, null);

            // Load the job row, if present
            if (cursor.getCount() > 0) {
                // moving to first item
                cursor.moveToFirst();
                width1 = cursor.getString(cursor.getColumnIndexOrThrow("width1"));
                height = cursor.getString(cursor.getColumnIndexOrThrow("height"));
                length = cursor.getString(cursor.getColumnIndexOrThrow("length"));
                width2 = cursor.getString(cursor.getColumnIndexOrThrow("width2"));
                length2 = cursor.getString(cursor.getColumnIndexOrThrow("length2"));
                // An empty second length is normalised to "0" so it reads as zero.
                if (length2.equals("")) {
                    length2 = "0";
                }
                depth = cursor.getString(cursor.getColumnIndexOrThrow("depth"));

                mEditName.setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                mEditPhone.setText(cursor.getString(cursor.getColumnIndexOrThrow("phone")));
                mEditEmail.setText(cursor.getString(cursor.getColumnIndexOrThrow("email")));
                mEditAddress.setText(cursor.getString(cursor.getColumnIndexOrThrow("address")));
                mEditDate.setText(cursor.getString(cursor.getColumnIndexOrThrow("date")));
                mEditJob.setText(cursor.getString(cursor.getColumnIndexOrThrow("ans1")));
                mEditFlooring.setText(cursor.getString(cursor.getColumnIndexOrThrow("ans2")));
                mEditJoist.setText(cursor.getString(cursor.getColumnIndexOrThrow("ans3")));
                mEditBearers.setText(cursor.getString(cursor.getColumnIndexOrThrow("ans4")));
                mEditPosts.setText(cursor.getString(cursor.getColumnIndexOrThrow("ans5")));
                mEditConcretemix.setText(cursor.getString(cursor.getColumnIndexOrThrow("ans6")));
                mEditFlooringFixings.setText(cursor.getString(cursor.getColumnIndexOrThrow("ans7")));
                mEditJoistFixings.setText(cursor.getString(cursor.getColumnIndexOrThrow("ans8")));
                mEditBearerFixings.setText(cursor.getString(cursor.getColumnIndexOrThrow("ans9")));
                mEditProjectTime.setText(cursor.getString(cursor.getColumnIndexOrThrow("ans10")));
                // A blank type means 0; any other text must parse as an integer. A parse failure
                // falls to the catch below, which shows a toast and leaves onCreate before the
                // email button and watchers are set up.
                if (cursor.getString(cursor.getColumnIndexOrThrow("type")).equals("")) {
                    selectedType = 0;
                }
                else {
                    selectedType = Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                }

                // Must be set before updateLable, which compares it with "0".
                settings = cursor.getString(cursor.getColumnIndexOrThrow("preference"));
                // Update label
                updateLable();
            }

            cursor.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getBaseContext(), "Occured error", Toast.LENGTH_SHORT).show();
            // Returning here skips the computation and the listener setup; the finally block still
            // runs first.
            return;
        }
        finally {
            db.close();
        }

        // Computes results only when no total area is stored, so saved answers are shown as saved
        // and not recalculated. It runs only when the job row was loaded, since settings and the
        // dimension strings are set only from it.
        if (settings != null && mEditJob.getText().toString().trim().equals("")) {
            valueSettings();
        }

        // Builds a plain-text body from every field, each followed by its unit label or a fixed
        // unit word. The chooser opens only if the trimmed email address passes isEmailValid;
        // otherwise a toast asks for a valid address and nothing is sent.
        sendemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = "";
                Intent it = new Intent(Intent.ACTION_SEND);
                content += "Date: " + mEditDate.getText().toString() + "\n";
                content += "Name: " + mEditName.getText().toString() + "\n";
                content += "Address: " + mEditAddress.getText().toString() + "\n";
                content += "Phone: " + mEditPhone.getText().toString() + "\n";
                content += "Email: " + mEditEmail.getText().toString() + "\n\n";
                content += "Total Area: " + mEditJob.getText().toString() + " Qty" + "\n";
                content += "Total Flooring: " + mEditFlooring.getText().toString() + " " + flooringlabel.getText().toString().trim() + "\n";
                content += "Total Joists: " + mEditJoist.getText().toString() + " " + joistslabel.getText().toString().trim() + "\n";
                content += "Total Bearers: " + mEditBearers.getText().toString() + " " + bearerslabel.getText().toString().trim() + "\n";
                content += "Total Posts: " + mEditPosts.getText().toString() + " " + postslabel.getText().toString().trim() + "\n";
                content += "Total Concrete Mix: " + mEditConcretemix.getText().toString() + " Bags" + "\n";
                content += "Total Floor Nails: " + mEditFlooringFixings.getText().toString() + " " + tvff.getText().toString().trim() + "\n";
                content += "Total Joist Nails: " + mEditJoistFixings.getText().toString() + " Qty" + "\n";
                content +=  "Total Bearer Bolts: " + mEditBearerFixings.getText().toString() + " Qty" + "\n";
                content += "Project Time: " + mEditProjectTime.getText().toString() + " Hrs" + "\n";
                // Marks the content as an email message; the recipient is the email field text as
                // typed, without trimming.
                it.setType("message/rfc822");
                String[] mailto = {mEditEmail.getText().toString()};
                it.putExtra(Intent.EXTRA_EMAIL, mailto);
                it.putExtra(Intent.EXTRA_TEXT, content);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (myUtility.isEmailValid(mEditEmail.getText().toString().trim())) {
                    startActivity(Intent.createChooser(it, "Send Email"));
                }
                else {
                    Toast.makeText(PersonalCalculator.this, "Enter valid email", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Attach listener to track data
        EditText[] et = {mEditAddress, mEditBearerFixings, mEditBearers, mEditConcretemix, mEditDate, mEditEmail, mEditFlooring, mEditFlooringFixings,
                mEditJob, mEditJoist, mEditJoistFixings, mEditName, mEditPhone, mEditPosts, mEditProjectTime};

        // Attached after loading and computing, so the setText calls above do not set
        // mDataChanged.
        for (EditText aEt : et) {
            aEt.addTextChangedListener(mEditTextsTextWatcher);
        }
    }

    /**
     * Update label
     */
    private void updateLable() {
        // Only the exact string "0" selects metres; every other preference value selects feet.
        // selectedType 0 gives flooring the length unit, 1 gives Sheets, and any other value shows
        // a dash for both flooring and floor fixings.
        if (settings.equals("0")) {
            joistslabel.setText("Meters");
            bearerslabel.setText("Meters");
            postslabel.setText("Meters");

            if (selectedType == 0) {
                flooringlabel.setText("Meters");
                tvff.setText("Qty");
            }
            else if (selectedType == 1) {
                flooringlabel.setText("Sheets");
                tvff.setText("Qty");
            }
            else {
                flooringlabel.setText("-");
                tvff.setText("-");
            }
        }
        else {
            joistslabel.setText("Feet");
            bearerslabel.setText("Feet");
            postslabel.setText("Feet");

            if (selectedType == 0) {
                flooringlabel.setText("Feet");
                tvff.setText("Qty");
            }
            else if (selectedType == 1) {
                flooringlabel.setText("Sheets");
                tvff.setText("Qty");
            }
            else {
                flooringlabel.setText("-");
                tvff.setText("-");
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate has already queried with the intent's extra, so restoring jobId here
        // affects only later saves.
        jobId = savedInstanceState.getString("value");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("value", jobId);
    }

    /**
     * On create option menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_personal_calculations, menu);

        // Setup menu items
        CommonMenuItemsHelper.setupMenuItemShare(this, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = false;

        // Handle item selection
        switch (item.getItemId()) {
            // Clearing every field fires the text watcher, so the form counts as changed and a
            // later back press offers to save the empty values.
            case R.id.action_refresh:
                EditText[] et = {mEditAddress, mEditBearerFixings, mEditBearers, mEditConcretemix, mEditDate, mEditEmail, mEditFlooring, mEditFlooringFixings,
                        mEditJob, mEditJoist, mEditJoistFixings, mEditName, mEditPhone, mEditPosts, mEditProjectTime};

                for (EditText aEt : et) {
                    aEt.setText(null);
                }
                isHandled = true;
                break;
            // Saving from the menu leaves flag as it is, 0 unless a back press already set it, so
            // the screen stays open after either answer.
            case R.id.action_save:
                datasaveDialog();
                isHandled = true;
                break;
            default:
                // Handle common menu items
                if (CommonMenuItemsHelper.handleMenuItem(this, item)) {
                    isHandled = true;
                }
        }

        if (!isHandled) {
            // Only items claimed neither by a case above nor by the common helper reach the
            // superclass.
            isHandled = super.onOptionsItemSelected(item);
        }

        return isHandled;
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits, setting flag to 1 makes either dialog button call finish, so the
        // screen closes whether or not the user saves.
        if (mDataChanged) {
            flag = 1;
            datasaveDialog();
        }
        else {
            // Call super
            super.onBackPressed();
        }
    }

    public void valueSettings() {
        m2 = (TextView) findViewById(R.id.m2);

        // The metric branch reads the dimensions as plain decimals with Double.parseDouble; only
        // the other branch accepts fraction text.
        if (settings.equals("0")) {

               double width1value = Double.parseDouble(width1);
               double lengthvalue = Double.parseDouble(length);
               double depthvalue = Double.parseDouble(depth);
               double heightvalue = Double.parseDouble(height);
               double width2value = Double.parseDouble(width2);
                // Worked example with width 3 and length 4: the area is 12, shown as 12.0. value1
                // keeps the unrounded area for the time estimate at the end.
                double value = width1value * lengthvalue;
                double value1 = value;
                // Rounds to one decimal before formatting: 12.34 becomes 123.4, then 123, then
                // 12.3.
                double val = (double) Math.round(value * 10) / 10;
                mEditJob.setText(String.format(Locale.US, "%.1f", val));
                // Qtywithjoin
                value = (1000 / ((1.5 + width2value)) * 1) * value;
                val = (double) Math.round(value * 1000) / 1000;
                // With width2 140 and area 12, 1000 / 141.5 is about 7.067, and times 12 gives
                // 84.806.
                mEditFlooring.setText(String.format(Locale.US, "%.3f", val));
                // joist
                value = lengthvalue * (1 + Math.ceil(width1value / .45));
                // For width 3 and length 4, ceil(3 / 0.45) is 7, plus 1 is 8, and times the length
                // 4 gives 32.000.
                val = (double) Math.round(value * 1000) / 1000;
                mEditJoist.setText(String.format(Locale.US, "%.3f", val));
                // bearers
                value = width1value * (1 + Math.ceil(lengthvalue / 1.5));
                // Same pattern along the length: ceil(4 / 1.5) is 3, plus 1 is 4, and times the
                // width 3 gives 12.000.
                val = (double) Math.round(value * 1000) / 1000;
                mEditBearers.setText(String.format(Locale.US, "%.3f", val));
                //posts
                value = (1 + Math.ceil(width1value / 1.5))
                        * (1 + Math.ceil(lengthvalue / 1.5)) * (heightvalue + depthvalue);
                // The grid is (1 + ceil(3 / 1.5)) by (1 + ceil(4 / 1.5)), that is 3 by 4, and each
                // of the 12 counts height plus depth, so height 0.6 and depth 0.4 give 12.000.
                val = (double) Math.round(value * 1000) / 1000;
                mEditPosts.setText(String.format(Locale.US, "%.3f", val));
                //bag
                value = (1 + Math.ceil(width1value / 1.5))
                        * (1 + Math.ceil(lengthvalue / 1.5)) * 2;
                // The same 12-position grid times 2 gives 24, printed as an integer after
                // Math.round.
                mEditConcretemix.setText(String.format(Locale.US, "%d", (int) Math.round(value)));
                //nails
                value = (1 + Math.ceil(width1value / .45)) * ((Math.ceil(1000 * lengthvalue / ((1.5 + width2value)))) + (0)) * 2;
                // (1 + ceil(3 / 0.45)) is 8 and ceil(1000 × 4 / 141.5) is ceil(28.27), which is
                // 29; 8 × 29 × 2 gives 464.
                mEditFlooringFixings.setText(String.format(Locale.US, "%d", (int) Math.round(value)));

                //joiss nails
                value = Math.ceil((width1value / .45) + 1) * Math.ceil((lengthvalue / 1.5) + 1);
                // Here the +1 sits inside ceil: ceil(6.67 + 1) is 8 and ceil(2.67 + 1) is 4,
                // giving 32.
                mEditJoistFixings.setText(String.format(Locale.US, "%d", (int) Math.round(value)));


                //bearer bolts
                value = (1 + Math.ceil(width1value / 1.5))
                        * (1 + Math.ceil(lengthvalue / 1.5)) * 2;
                // Bearer bolts reuse the concrete formula, so in both branches the two answers
                // match: 24 in the example.
                mEditBearerFixings.setText(String.format(Locale.US, "%d", (int) Math.round(value)));
                // time
                value = value1 * 2.53;
                val = (double) Math.round(value * 100) / 100;
                // The time is the unrounded area times 2.53: 12 × 2.53 gives 30.36, kept to two
                // decimals.
                mEditProjectTime.setText(String.format(Locale.US, "%.2f", val));
            }
        else {
            // Each checkCompleteValue call leaves its parse in main, up and down, which must be
            // copied into a Fraction before the next call overwrites them.
            checkCompleteValue(width1, new Fraction(0, 0, 0), new Fraction(100, 0, 0));
            Fraction width1fraction = new Fraction(main, up, down);
            checkCompleteValue(length, new Fraction(0, 0, 0), new Fraction(100, 0, 0));
            Fraction lengthfraction = new Fraction(main, up, down);
            checkCompleteValue(height, new Fraction(0, 0, 0), new Fraction(3, 0, 0));
            Fraction heightfraction = new Fraction(main, up, down);
            checkCompleteValue(depth, new Fraction(0, 0, 0), new Fraction(3, 0, 0));
            Fraction depthfraction = new Fraction(main, up, down);
            checkCompleteValue(width2, new Fraction(0, 0, 0), new Fraction(100, 0, 0));
            checkCompleteValue(width2, new Fraction(0, 0, 0), new Fraction(1000, 0, 0));
            Fraction width2fraction = new Fraction(main, up, down);
            // Converts sixteenths back to a decimal and ignores down, which every matching pattern
            // sets to 16: "12 1/2" parses to main 12 and up 8, giving (12 × 16 + 8) / 16 = 12.5.
            double width1value = (width1fraction.main * 16 + width1fraction.up) / 16.0;
            double lengthvalue = (lengthfraction.main * 16 + lengthfraction.up) / 16.0;
            double width2value = (width2fraction.main * 16 + width2fraction.up) / 16.0;
            double heightvalue = (heightfraction.main * 16 + heightfraction.up) / 16.0;
            double depthvalue = (depthfraction.main * 16 + depthfraction.up) / 16.0;
                // For width 10 and length 12 1/2 the area is 125.0, and the joists below are 12.5
                // × (1 + ceil(10 / 1.47638)) = 12.5 × 8 = 100.000.
                double value = width1value * lengthvalue;
                double value1 = value;
                double val = (double) Math.round(value * 10) / 10;
                mEditJob.setText(String.format(Locale.US, "%.1f", val));
                // Qtywithjoin
                value = (12 / ((0.06 + width2value)) * 1) * value;
                // Same shape as the metric flooring formula, with 12 and 0.06 in place of 1000 and
                // 1.5.
                val = (double) Math.round(value * 1000) / 1000;
                mEditFlooring.setText(String.format(Locale.US, "%.3f", val));
                // joist
                value = lengthvalue * (1 + Math.ceil(width1value / 1.47638));
                val = (double) Math.round(value * 1000) / 1000;
                mEditJoist.setText(String.format(Locale.US, "%.3f", val));
                // bearers
                value = width1value * (1 + Math.ceil(lengthvalue / 4.92126));
                val = (double) Math.round(value * 1000) / 1000;
                mEditBearers.setText(String.format(Locale.US, "%.3f", val));
                //posts
                value = (1 + Math.ceil(width1value / 4.92126))
                        * (1 + Math.ceil(lengthvalue / 4.92126)) * (heightvalue + depthvalue);
                val = (double) Math.round(value * 1000) / 1000;
                mEditPosts.setText(String.format(Locale.US, "%.3f", val));
                //bag
                value = (1 + Math.ceil(width1value / 4.92126))
                        * (1 + Math.ceil(lengthvalue / 4.92126)) * 2;
                mEditConcretemix.setText(String.format(Locale.US, "%d", (int) Math.round(value)));
                //nails
                value = (1 + Math.ceil(width1value / 1.47638)) * ((Math.ceil(12 * lengthvalue / ((0.00492126 + width2value)))) + (0)) * 2;
                mEditFlooringFixings.setText(String.format(Locale.US, "%d", (int) Math.round(value)));

                //joiss nails
                value = Math.ceil((width1value / 1.47638) + 1) * Math.ceil((lengthvalue / 4.9216) + 1);
                mEditJoistFixings.setText(String.format(Locale.US, "%d", (int) Math.round(value)));


                //bearer bolts
                value = (1 + Math.ceil(width1value / 4.92126))
                        * (1 + Math.ceil(lengthvalue / 4.92126)) * 2;
                mEditBearerFixings.setText(String.format(Locale.US, "%d", (int) Math.round(value)));
                // time
                value = value1 * 0.24;
                val = (double) Math.round(value * 100) / 100;
                // The time scales with the area by 0.24 here: 125 × 0.24 gives 30.00.
                mEditProjectTime.setText(String.format(Locale.US, "%.2f", val));
            }
        }

    // Ask whether to save the current details to the job row
    public void datasaveDialog() {
        // Clearing this before the dialog appears means that if the dialog is dismissed without a
        // button, the next back press leaves without asking, unless a field changes again.
        mDataChanged = false;

        new AlertDialog.Builder(this)
                .setTitle("Save")
                .setMessage("Would you like to save these details?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        SQLiteDatabase db = null;

                        try {
                            // Only the client and answer columns are written below, so the
                            // dimensions, preference and type stay as loaded.
                            DatabaseHelper usersData = new DatabaseHelper(PersonalCalculator.this, getString(R.string.app_name).trim(), null, 1);
                            // Open database
                            db = usersData.getWritableDatabase();

                            ContentValues cv = new ContentValues();
                            cv.put("name", mEditName.getText().toString());
                            cv.put("date", mEditDate.getText().toString());
                            cv.put("phone", mEditPhone.getText().toString());
                            cv.put("email", mEditEmail.getText().toString());
                            cv.put("address", mEditAddress.getText().toString());
                            cv.put("ans1", mEditJob.getText().toString());
                            cv.put("ans2", mEditFlooring.getText().toString());
                            cv.put("ans3", mEditJoist.getText().toString());
                            cv.put("ans4", mEditBearers.getText().toString());
                            cv.put("ans5", mEditPosts.getText().toString());
                            cv.put("ans6", mEditConcretemix.getText().toString());
                            cv.put("ans7", mEditFlooringFixings.getText().toString());
                            cv.put("ans8", mEditJoistFixings.getText().toString());
                            cv.put("ans9", mEditBearerFixings.getText().toString());
                            cv.put("ans10", mEditProjectTime.getText().toString());

                            // Updates only the row whose id equals jobId; with no match, nothing
                            // changes and no row is inserted.
                            db.update("jobstable", cv, "id=?", new String[] {jobId});
                        }
                        catch (Exception ex) {
                        }
                        finally {
                            db.close();
                        }

                        // After the write, flag decides the next step: 1 closes this screen, 2
                        // opens HomeActivity, 3 opens JobMenuActivity, and 0 stays here.
                        switch (flag) {
                            case 1:
                                finish();
                                break;
                            case 2:
                                Intent intent2 = new Intent();
                                intent2.setClass(PersonalCalculator.this,  HomeActivity.class );
                                startActivity(intent2);
                                break;
                            case 3:
                                Intent intent = new Intent();
                                intent.setClass(PersonalCalculator.this, JobMenuActivity.class);
                                startActivity(intent);
                                break;
                        }
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // NO skips the write but follows the same flag routing, so a back press
                        // still closes the screen.
                        switch (flag) {
                            case 1:
                                finish();
                                break;
                            case 2:
                                Intent intent2 = new Intent();
                                intent2.setClass(PersonalCalculator.this,  HomeActivity.class );
                                startActivity(intent2);
                                break;
                            case 3:
                                Intent intent = new Intent();
                                intent.setClass(PersonalCalculator.this,  JobMenuActivity.class);
                                startActivity(intent);
                                break;
                        }
                    }
                })
                .show();
    }


    /**
     * Parses one dimension string into whole units plus sixteenths held in main, up and down.
     * Returns 0 if no pattern matches, 1 if the value lies outside min to max, and 2 if it lies
     * inside. Patterns are tried in order: mixed number "5 3/4", decimal "2.5", plain fraction
     * "7/2", whole number "12". Bounds are compared in sixteenths using only each Fraction's main
     * and up.
     */
    public int checkCompleteValue(String edit, Fraction min, Fraction max) {

        Matcher m;
        // ^ and $ anchor the whole string, so find() acts as a full match. Denominator digits are
        // 1 to 9 only, so a zero denominator never reaches the division, and denominators such as
        // 10 do not match either.
        Pattern pat = Pattern.compile("(^[0-9]+)\\p{Space}([0-9]+)/([1-9]+)$");
        m = pat.matcher(edit);
        if (m.find()) {
            main = Integer.parseInt(m.group(1));
            up = Integer.parseInt(m.group(2));
            down = Integer.parseInt(m.group(3));
            // Add main and decimal fraction

            main += (up / down);
            // For "5 7/4", integer division adds 1 to main, making 6, and the remainder 3/4 gives
            // decimal 0.75, so up becomes round(0.75 × 16) = 12 sixteenths.
            double decimal = (double) (up % down) / down;

            down = 16;
            // Rounding to the nearest sixteenth can yield 16 (31/32 gives 15.5, which rounds to
            // 16); nothing carries into main, but main × 16 + up still gives the right total.
            up = (int) Math.round(decimal * 16);
            // This check returns early when out of range; a value in range falls through to the
            // same check at the end, which returns 2.
            if ((main * 16 + up) < (min.main * 16 + min.up)) {
                return 1;
            }
            else if ((main * 16 + up) > (max.main * 16 + max.up)) {
                return 1;
            }
        }
        else {
            // For decimal text, the whole part comes from the digits before the point and the
            // fraction from the parsed double: "2.3" gives main 2 and up round(0.3 × 16) =
            // round(4.8) = 5.
            pat = Pattern.compile("(^[0-9]+)\\.([0-9]+)$");

            m = pat.matcher(edit);
            if (m.find()) {
                main = Integer.parseInt(m.group(1));
                // Add main and decimal fraction

                double newVal = Double.parseDouble(edit);

                double decimal = newVal - main;
                down = 16;
                up = (int) Math.round(decimal * 16);
            }
            else {
                pat = Pattern.compile("(^[0-9]+)/([1-9]+)$");
                m = pat.matcher(edit);
                if (m.find()) {
                    // A plain fraction is split by integer division: "7/2" gives main 3, remainder
                    // 1, decimal 0.5 and up 8.
                    main = (Integer.parseInt(m.group(1))) / (Integer.parseInt(m.group(2)));
                    up = Integer.parseInt(m.group(1)) - ((main) * (Integer.parseInt(m.group(2))));
                    double decimal = (double) up / Integer.parseInt(m.group(2));
                    down = 16;
                    up = (int) Math.round(decimal * 16);
                }


                else {
                    pat = Pattern.compile("(^[0-9]+)$");
                    m = pat.matcher(edit);
                    if (m.find()) {
                        // group(0) is the whole match, which here equals the digits.
                        main = Integer.parseInt(m.group(0));
                        up = 0;
                        down = 16;

                    }

                    else {
                        // Unmatched text, such as an empty string, a negative sign or a
                        // denominator with a 0 digit, returns 0 without touching main, up or down.
                        return 0;
                    }
                }

            }
        }
        System.out.println(main + " " + up + " " + down);
        // Compares in sixteenths: with max Fraction(3, 0, 0), "3 1/16" gives 49 against 48 and
        // returns 1.
        if ((main * 16 + up) < (min.main * 16 + min.up)) {
            return 1;
        }
        else if ((main * 16 + up) > (max.main * 16 + max.up)) {
            return 1;
        }
        else {

            return 2;
        }

    }

    // Marks the form as changed whenever any field is edited
    private final TextWatcher mEditTextsTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any change to a watched field, typed or set in code, sets the flag; only
            // datasaveDialog clears it.
            mDataChanged = true;
        }
    };
}
