/*
 * Drives the material cost screen, where a price shows with its currency symbol, loses the symbol
 * while focused, and is formatted to two decimals when the field loses focus. Going back and
 * confirming stores the bare price in shared preferences, and quotations saved later use that
 * stored price.
 */
package com.project.DeckingCalculatorLITE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaterialCostTest {

	private MaterialCost open() {
		return Robolectric.buildActivity(MaterialCost.class).setup().get();
	}

	private static EditText field(Activity a, int id) {
		return (EditText) a.findViewById(id);
	}

	/** Focuses the field (symbol stripped), checks what the user then edits, types, and leaves it. */
	private static void edit(EditText e, String bare, String typed) {
		e.getOnFocusChangeListener().onFocusChange(e, true);
		assertEquals(bare, e.getText().toString());
		e.setText(typed);
		e.getOnFocusChangeListener().onFocusChange(e, false);
	}

	@Test
	public void backSavesThePlainPriceThatQuotationsThenUse() {
		MaterialCost costs = open();
		EditText joists = field(costs, R.id.joists);
		// The default joist price shows with the dollar symbol before any edit.
		assertEquals("$4.95", joists.getText().toString());
		// Leaving the labour field empty brings back its old price of 15.00 instead of storing a
		// blank.
		edit(field(costs, R.id.labour), "15.00", "");
		assertEquals("$15.00", field(costs, R.id.labour).getText().toString());
		// Typing "5.5" is formatted to two decimals once the field loses focus.
		edit(joists, "4.95", "5.5");
		assertEquals("$5.50", joists.getText().toString());
		costs.onBackPressed();
		CalculatorSetting1Test.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(costs.isFinishing());
		// The stored price has no symbol, so other code can parse it.
		assertEquals("5.50", CalculatorSetting1.getPreferences(costs).getString("joists", ""));

		// 4 m by 5 m at the default 0.45 m joist spacing: 50 m of joists at 5.50.
		JobsTest.saveMetricJob("Deck");
		SQLiteDatabase db = JobsTest.db();
		Cursor c = db.rawQuery("SELECT mat3_val FROM quotations WHERE title = ?", new String[] { "Deck" });
		assertTrue(c.moveToFirst());
		// The quotation's joist cost comes from the price just saved, not the default.
		assertEquals("275.00", c.getString(0));
		c.close();
		db.close();
	}

	@Test
	public void euroAndPoundPricesShowAndParseWithTheirSymbol() {
		for (CalculatorSetting1.Currency currency : new CalculatorSetting1.Currency[] {
				CalculatorSetting1.Currency.EURO, CalculatorSetting1.Currency.POUND }) {
			CalculatorSetting1.getPreferences(RuntimeEnvironment.getApplication()).edit()
					.putInt(CalculatorSetting1.PKEY_CURRENCY, currency.ordinal()).remove("flooring").commit();
			MaterialCost costs = open();
			EditText flooring = field(costs, R.id.flooring);
			assertEquals(currency.symbol + "2.45", flooring.getText().toString());
			edit(flooring, "2.45", "3");
			assertEquals(currency.symbol + "3.00", flooring.getText().toString());
			costs.onBackPressed();
			CalculatorSetting1Test.answer(DialogInterface.BUTTON_POSITIVE);
			// Whatever the currency, only the bare number is stored.
			assertEquals("3.00", CalculatorSetting1.getPreferences(costs).getString("flooring", ""));
		}
	}
}
