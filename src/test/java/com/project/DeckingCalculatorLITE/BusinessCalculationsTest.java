/*
 * Checks the business quotation screen against the quotation row that the metric calculator saves.
 * Tests save a job through the JobsTest helpers, open it from either business list, and compare
 * the shown lines, subtotal and total with what the database holds. The margin field changes the
 * total as soon as it is typed, and saving writes the margin and total back to the quotations
 * table. The currency and an extra material line come from CalculatorSetting1's preferences.
 */
package com.project.DeckingCalculatorLITE;

import static com.project.DeckingCalculatorLITE.JobsTest.db;
import static com.project.DeckingCalculatorLITE.JobsTest.openList;
import static com.project.DeckingCalculatorLITE.JobsTest.row;
import static com.project.DeckingCalculatorLITE.JobsTest.saveMetricJob;
import static com.project.DeckingCalculatorLITE.JobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** A business job: the quotation the metric calculator saved, opened from the business lists. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCalculationsTest {

	/** Sum of every priced line of the saved quotation. */
	private static double savedLinesSum() {
		// Reads only the first quotations row, so it expects the test to have saved exactly one
		// job; every column whose name ends in _val is a priced line and is added in.
		SQLiteDatabase db = db();
		Cursor cursor = db.query("quotations", null, null, null, null, null, null);
		cursor.moveToFirst();
		double sum = 0;
		for (String column : cursor.getColumnNames()) {
			if (column.endsWith("_val")) {
				sum += Double.parseDouble(cursor.getString(cursor.getColumnIndex(column)));
			}
		}
		cursor.close();
		db.close();
		return sum;
	}

	private static double amount(BusinessCalculationsActivity activity, int id) {
		// Drops the leading currency symbol before parsing, so "$12.50" gives 12.5; it expects a
		// one-character symbol.
		return Double.parseDouble(text(activity, id).substring(1));
	}

	@Test
	public void businessListShowsQuotationAndSavesMargin() {
		CalculatorMetric calc = saveMetricJob("Deck B");
		// The joists length read from the calculator; the mat3 line prices it at 4.95 per unit.
		double joists = Double.parseDouble(text(calc, R.id.joists));
		JobActivityBusiness list = openList(R.id.business_jobs, JobActivityBusiness.class);
		ListView listView = (ListView) list.findViewById(R.id.listView1);
		listView.performItemClick(row(list, 0), 0, 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		// The list passes the quote id as the "value" extra, and the first saved quote has id 1.
		assertEquals("1", intent.getStringExtra("value"));
		BusinessCalculationsActivity quote = Robolectric.buildActivity(BusinessCalculationsActivity.class, intent).setup().get();

		assertEquals("Deck B", text(quote, R.id.jobtitle));
		assertEquals("$" + String.format("%.2f", joists * 4.95), text(quote, R.id.mat3_val));
		assertEquals("Construction", text(quote, R.id.labour1_name));
		double sum = savedLinesSum();
		// The subtotal is the plain sum of the lines. Amounts are shown to cents, so the
		// tolerances allow for that rounding.
		assertEquals(sum, amount(quote, R.id.subtotal), 0.005);
		// The default total is sum x 1.2 for a margin of 20, then x 1.1; for example, a 100.00 sum
		// gives 132.00.
		assertEquals(sum * 1.2 * 1.1, amount(quote, R.id.total), 0.006);

		((EditText) quote.findViewById(R.id.margin)).setText("30");
		// A margin of 30 changes the first factor to 1.3 without pressing anything, so a 100.00
		// sum would now give 143.00.
		assertEquals(sum * 1.3 * 1.1, amount(quote, R.id.total), 0.006);
		quote.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		CalculatorSetting1Test.answer(DialogInterface.BUTTON_POSITIVE);
		SQLiteDatabase db = db();
		Cursor cursor = db.query("quotations", new String[] { "margin", "quote" }, null, null, null, null, null);
		cursor.moveToFirst();
		assertEquals("30", cursor.getString(0));
		// The saved quote is the shown total without its symbol.
		assertEquals(text(quote, R.id.total).substring(1), cursor.getString(1));
		cursor.close();
		db.close();

		((EditText) quote.findViewById(R.id.email)).setText("not an address");
		quote.findViewById(R.id.button1).performClick();
		assertEquals("Enter valid email", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adapterOpensByQuoteIdWithNamedLinesAndCurrency() {
		// Currency index 1 selects the euro symbol, and the other-material label and value with
		// suffix 1 add a named line, which the quote shows as mat10.
		CalculatorSetting1.getPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt(CalculatorSetting1.PKEY_CURRENCY, 1)
				.putString("materialotherlabel1", "Stain").putString("materialothervalue1", "12.00").commit();
		saveMetricJob("Deck C");
		// The adapter path: JobsActivity in the business state opens the quote by a "quoteId"
		// extra instead of "value".
		Intent business = new Intent(RuntimeEnvironment.getApplication(), JobsActivity.class).putExtra("state", "business");
		JobsActivity list = Robolectric.buildActivity(JobsActivity.class, business).setup().get();
		row(list, 0).findViewById(R.id.RelativeLayout1).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(BusinessCalculationsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("quoteId"));
		BusinessCalculationsActivity quote = Robolectric.buildActivity(BusinessCalculationsActivity.class, intent).setup().get();

		assertEquals("Stain", text(quote, R.id.mat10_name));
		assertEquals("\u20ac12.00", text(quote, R.id.mat10_val));
		assertEquals("Flooring", text(quote, R.id.mat1_name));
	}
}
