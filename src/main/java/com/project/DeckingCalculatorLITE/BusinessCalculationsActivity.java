/*
 * Shows one saved quotation for the business side of a job. onCreate finds the quotation id, from
 * the extra or from the job row in jobstable, and reads the quotations row once. It fills the
 * customer fields and the twenty-two price lines, and keeps the prices in an array. updateTotals
 * derives subtotal, margin, tax and total from that array and the margin and tax fields, and runs
 * again on every edit through the shared text watcher, which also marks the form changed. Saving
 * writes the editable fields and the total back to the same row, and the e-mail button builds a
 * plain-text summary from the screen.
 */
package com.project.DeckingCalculatorLITE;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.project.deckingcalculatorpro.utility.MyUtility;

import java.util.Locale;

/**
 * The business view of a saved job: its quotations row with every priced line, margin and tax,
 * and the totals. Customer details, margin and tax can be edited, saved back to the row and sent
 * by e-mail.
 */
public class BusinessCalculationsActivity extends BaseActivity_TopBack {

    /**
     * Price columns of the quotations row, in screen order. The name of line i is shown in
     * NAME_IDS[i]: fixed in the layout for the first FIXED_NAMES lines, read from the column with
     * "_val" replaced by "_name" for the rest.
     */
    private static final String[] PRICE_COLUMNS = {"mat1_val", "mat2_val", "mat3_val", "mat4_val", "mat5_val", "mat6_val",
            "mat7_val", "mat8_val", "mat9_val", "mat10_val", "mat11_val", "mat12_val", "labour1_val", "labour2_val",
            "plant1_val", "plant2_val", "plant3_val", "plant4_val", "eqip1_val", "eqip2_val", "eqip3_val", "eqip4_val"};
    /**
     * View ids for the prices, index for index with PRICE_COLUMNS; NAME_IDS below follows the same
     * order, so all three arrays must change together.
     */
    private static final int[] PRICE_IDS = {R.id.mat1_val, R.id.mat2_val, R.id.mat3_val, R.id.mat4_val, R.id.mat5_val,
            R.id.mat6_val, R.id.mat7_val, R.id.mat8_val, R.id.mat9_val, R.id.mat10_val, R.id.mat11_val, R.id.mat12_val,
            R.id.labour1_val, R.id.labour2_val, R.id.plant1_val, R.id.plant2_val, R.id.plant3_val, R.id.plant4_val,
            R.id.eqip1_val, R.id.eqip2_val, R.id.eqip3_val, R.id.eqip4_val};
    private static final int[] NAME_IDS = {R.id.mat1_name, R.id.mat2_name, R.id.mat3_name, R.id.mat4_name, R.id.mat5_name,
            R.id.mat6_name, R.id.mat7_name, R.id.mat8_name, R.id.mat9_name, R.id.mat10_name, R.id.mat11_name, R.id.mat12_name,
            R.id.labour1_name, R.id.labour2_name, R.id.plant1_name, R.id.plant2_name, R.id.plant3_name, R.id.plant4_name,
            R.id.eqip1_name, R.id.eqip2_name, R.id.eqip3_name, R.id.eqip4_name};
    /**
     * Indices 0 to 8 (mat1 to mat9) keep the names from the layout; from index 9 (mat10) on, the
     * name comes from the row.
     */
    private static final int FIXED_NAMES = 9;

    EditText mEditDate, mEditName, mEditAddress, mEditPhone, mEditEmail, mEditMargin, mEditTax;
    TextView mTextTitle, mTextSubtotal, mTextMargin, mTextTax, mTextTotal;
    Button sendemail;
    String jobId, quoteId;
    /**
     * Set to 1 only by onBackPressed; it tells both dialog buttons to finish the screen after they
     * are handled.
     */
    int flag = 0;

    private MyUtility myUtility;
    /**
     * True after any edit to the seven fields; back asks to save only while it is set.
     */
    private boolean mDataChanged = false;
    private String currencySymbol = "$";
    /**
     * Prices read from the row in PRICE_COLUMNS order; nothing here edits them, so the totals
     * change only with margin and tax.
     */
    private double[] prices = new double[PRICE_COLUMNS.length];
    /**
     * Last total from updateTotals, written to the row's quote column on save.
     */
    private double total;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_calculations);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        myUtility = new MyUtility(this);
        // Every amount shown or e-mailed gets this symbol as a prefix through money().
        currencySymbol = CalculatorSetting1.getCurrencySymbol(this);

        // Setup common menu items (bottom header buttons)
        CommonMenuItemsHelper.setupViewGroupCommonHeaderButtons(findViewById(R.id.view_group_common_header_buttons));

        // Job row id, and the quotation id when the caller knows it
        jobId = getIntent().getStringExtra("value");
        // Kept across recreation by onSaveInstanceState; the save dialog updates the row with this
        // id.
        quoteId = getIntent().getStringExtra("quoteId");

        mTextTitle = (TextView) findViewById(R.id.jobtitle);
        mEditDate = (EditText) findViewById(R.id.date);
        mEditName = (EditText) findViewById(R.id.name);
        mEditAddress = (EditText) findViewById(R.id.address);
        mEditPhone = (EditText) findViewById(R.id.phone);
        mEditEmail = (EditText) findViewById(R.id.email);
        mEditMargin = (EditText) findViewById(R.id.margin);
        mEditTax = (EditText) findViewById(R.id.tax);
        mTextSubtotal = (TextView) findViewById(R.id.subtotal);
        mTextMargin = (TextView) findViewById(R.id.marginvalue);
        mTextTax = (TextView) findViewById(R.id.taxvalue);
        mTextTotal = (TextView) findViewById(R.id.total);
        sendemail = (Button) findViewById(R.id.button1);

        SQLiteDatabase db = null;
        try {
            // The save dialog uses the same helper, name and version 1; the finally block closes
            // this connection whether or not reading succeeds.
            DatabaseHelper usersData = new DatabaseHelper(this, getString(R.string.app_name), null, 1);
            db = usersData.getWritableDatabase();

            // Without a "quoteId" extra the job row tells which quotation is its own
            if (quoteId == null) {
                // Reads the quoteId column of the job row whose id equals jobId; with no such row
                // quoteId stays null.
                Cursor job = db.query("jobstable", new String[] {"quoteId"}, "id=?", new String[] {jobId}, null, null, null);
                if (job.moveToFirst()) {
                    quoteId = job.getString(0);
                }
                job.close();
            }

            // Reads every column of the quotation row whose id equals quoteId.
            Cursor cursor = db.query("quotations", null, "id=?", new String[] {quoteId}, null, null, null);
            // With no matching row nothing is filled: the fields keep their layout text and every
            // price stays 0.
            if (cursor.moveToFirst()) {
                mTextTitle.setText(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                mEditDate.setText(cursor.getString(cursor.getColumnIndexOrThrow("date")));
                mEditName.setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                mEditAddress.setText(cursor.getString(cursor.getColumnIndexOrThrow("address")));
                mEditPhone.setText(cursor.getString(cursor.getColumnIndexOrThrow("phone")));
                mEditEmail.setText(cursor.getString(cursor.getColumnIndexOrThrow("email")));
                mEditMargin.setText(cursor.getString(cursor.getColumnIndexOrThrow("margin")));
                mEditTax.setText(cursor.getString(cursor.getColumnIndexOrThrow("tax")));

                for (int i = 0; i < PRICE_COLUMNS.length; i++) {
                    // parse turns a null or non-numeric column into 0, so one bad value only drops
                    // that line from the totals.
                    prices[i] = parse(cursor.getString(cursor.getColumnIndexOrThrow(PRICE_COLUMNS[i])));
                    ((TextView) findViewById(PRICE_IDS[i])).setText(money(prices[i]));
                    if (i >= FIXED_NAMES) {
                        // For example index 9 reads mat10_val, so its name comes from mat10_name.
                        String nameColumn = PRICE_COLUMNS[i].replace("_val", "_name");
                        ((TextView) findViewById(NAME_IDS[i])).setText(cursor.getString(cursor.getColumnIndexOrThrow(nameColumn)));
                    }
                }
            }
            cursor.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // The return skips the totals, the e-mail button and the watchers, but the finally
            // block still closes the database.
            Toast.makeText(getBaseContext(), "Occured error", Toast.LENGTH_SHORT).show();
            return;
        }
        finally {
            if (db != null) {
                db.close();
            }
        }

        // Gives the first totals from the loaded prices; later updates come from the text watcher.
        updateTotals();

        sendemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the trimmed address; the same trimmed address becomes the recipient
                // below.
                if (!myUtility.isEmailValid(mEditEmail.getText().toString().trim())) {
                    Toast.makeText(BusinessCalculationsActivity.this, "Enter valid email", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Built from what is on screen, not from the row, so unsaved edits to customer
                // details, margin and tax are included.
                String content = "";
                content += "Date: " + mEditDate.getText().toString() + "\n";
                content += "Name: " + mEditName.getText().toString() + "\n";
                content += "Address: " + mEditAddress.getText().toString() + "\n";
                content += "Phone: " + mEditPhone.getText().toString() + "\n";
                content += "Email: " + mEditEmail.getText().toString() + "\n\n";
                content += "Job: " + mTextTitle.getText().toString() + "\n";
                // Every line is listed, including lines priced at 0, each with the name currently
                // shown.
                for (int i = 0; i < PRICE_COLUMNS.length; i++) {
                    content += ((TextView) findViewById(NAME_IDS[i])).getText().toString() + ": " + money(prices[i]) + "\n";
                }
                content += "\nSubtotal: " + mTextSubtotal.getText().toString() + "\n";
                content += "Margin " + mEditMargin.getText().toString() + "%: " + mTextMargin.getText().toString() + "\n";
                content += "Tax " + mEditTax.getText().toString() + "%: " + mTextTax.getText().toString() + "\n";
                content += "Total: " + mTextTotal.getText().toString() + "\n";

                Intent it = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type asks for e-mail apps, and the chooser lets the user pick
                // one of them.
                it.setType("message/rfc822");
                it.putExtra(Intent.EXTRA_EMAIL, new String[] {mEditEmail.getText().toString().trim()});
                it.putExtra(Intent.EXTRA_TEXT, content);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(it, "Send Email"));
            }
        });

        // Attach listener to track data and keep the totals in step with margin and tax
        EditText[] et = {mEditDate, mEditName, mEditAddress, mEditPhone, mEditEmail, mEditMargin, mEditTax};
        // Attached after the fields were filled from the row, so only later edits set
        // mDataChanged.
        for (EditText aEt : et) {
            aEt.addTextChangedListener(mEditTextsTextWatcher);
        }
    }

    /**
     * Subtotal of all lines, margin on the subtotal, tax on subtotal plus margin, and their sum.
     */
    private void updateTotals() {
        double subtotal = 0;
        for (double price : prices) {
            subtotal += price;
        }
        // Margin and tax are percentages, and empty or invalid text counts as 0. For example, a
        // subtotal of 1000 with margin 20 gives 200, tax 10 gives (1000 + 200) × 10 / 100 = 120,
        // and the total is 1320.
        double margin = subtotal * parse(mEditMargin.getText().toString()) / 100;
        double tax = (subtotal + margin) * parse(mEditTax.getText().toString()) / 100;
        total = subtotal + margin + tax;

        mTextSubtotal.setText(money(subtotal));
        mTextMargin.setText(money(margin));
        mTextTax.setText(money(tax));
        mTextTotal.setText(money(total));
    }

    private String money(double amount) {
        // Locale.US keeps a dot as the decimal point on any device locale: 1320 shows as $1320.00
        // with the default symbol.
        return currencySymbol + String.format(Locale.US, "%.2f", amount);
    }

    /**
     * Empty or malformed numbers count as 0.
     */
    private static double parse(String text) {
        try {
            // A null argument throws on trim and that is caught too, so a null column also yields
            // 0.
            return Double.parseDouble(text.trim());
        }
        catch (Exception ex) {
            return 0;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the ids stored by onSaveInstanceState, under the same keys as the intent
        // extras.
        jobId = savedInstanceState.getString("value");
        quoteId = savedInstanceState.getString("quoteId");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("value", jobId);
        outState.putString("quoteId", quoteId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_personal_calculations, menu);
        // Prices are read-only here, so there is nothing to refresh
        menu.removeItem(R.id.action_refresh);

        CommonMenuItemsHelper.setupMenuItemShare(this, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            datasaveDialog();
            return true;
        }
        // The shared helper gets every item not handled above; a true result means it consumed the
        // item.
        if (CommonMenuItemsHelper.handleMenuItem(this, item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mDataChanged) {
            // flag = 1 makes either dialog answer close the screen after the optional save.
            flag = 1;
            datasaveDialog();
        }
        else {
            super.onBackPressed();
        }
    }

    // Ask whether to save the customer details, margin, tax and total to the quotation row
    public void datasaveDialog() {
        // Cleared before asking, so whichever button is pressed, a later back press leaves at once
        // unless new edits arrive.
        mDataChanged = false;

        new AlertDialog.Builder(this)
                .setTitle("Save")
                .setMessage("Would you like to save these details?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SQLiteDatabase db = null;
                        try {
                            DatabaseHelper usersData = new DatabaseHelper(BusinessCalculationsActivity.this, getString(R.string.app_name).trim(), null, 1);
                            db = usersData.getWritableDatabase();

                            ContentValues cv = new ContentValues();
                            cv.put("date", mEditDate.getText().toString());
                            cv.put("name", mEditName.getText().toString());
                            cv.put("address", mEditAddress.getText().toString());
                            cv.put("phone", mEditPhone.getText().toString());
                            cv.put("email", mEditEmail.getText().toString());
                            cv.put("margin", mEditMargin.getText().toString());
                            cv.put("tax", mEditTax.getText().toString());
                            // Stores the total from the last update with two decimals and no
                            // currency symbol.
                            cv.put("quote", String.format(Locale.US, "%.2f", total));
                            // Only the customer fields and the margin, tax and quote columns
                            // change; the prices and title stay as they are.
                            db.update("quotations", cv, "id=?", new String[] {quoteId});
                        }
                        catch (Exception ex) {
                            // The error is only shown as a toast; with flag 1 the screen still
                            // closes below.
                            Toast.makeText(BusinessCalculationsActivity.this, "Occured error while saving data", Toast.LENGTH_SHORT).show();
                        }
                        finally {
                            if (db != null) {
                                db.close();
                            }
                        }
                        // Only a dialog opened by back, which sets flag to 1, closes the screen
                        // after saving.
                        if (flag == 1) {
                            finish();
                        }
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // NO writes nothing, and closes the screen only when the dialog was
                        // reached through back.
                        if (flag == 1) {
                            finish();
                        }
                    }
                })
                .show();
    }

    // Marks the form as changed and recomputes the totals whenever a field is edited
    private final TextWatcher mEditTextsTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires for each of the seven fields, including date and contact edits that leave the
            // totals unchanged.
            mDataChanged = true;
            updateTotals();
        }
    };
}
