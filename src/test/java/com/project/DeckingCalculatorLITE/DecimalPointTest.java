/*
 * Runs the calculators, the quotation save, the material cost screen and the saved settings under
 * a German default locale. It checks that numbers are shown and stored with a decimal point and
 * can be read back. The answer helper fills fields by id and reads the area result. Each test
 * changes the locale before it runs and restores it afterwards.
 */
package com.project.DeckingCalculatorLITE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.widget.EditText;

import com.project.deckingcalculatorpro.utility.DefaultSettingBean;
import com.project.deckingcalculatorpro.utility.MySessionManager;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Numbers the app writes and reads back again keep a decimal point where the locale uses a comma. */
@RunWith(RobolectricTestRunner.class)
public class DecimalPointTest {

	/**
	 * Holds the locale in force before the test, so later tests do not run with a comma separator.
	 */
	private Locale before;

	@Before
	public void useCommaLocale() {
		before = Locale.getDefault();
		// The German locale writes decimals with a comma, which would break parsing of any text
		// formatted and then read back under it.
		Locale.setDefault(Locale.GERMANY);
	}

	@After
	public void restoreLocale() {
		Locale.setDefault(before);
	}

	/**
	 * The input and ids arrays are parallel; ids sets the count. Each value is typed into its
	 * field, then the calculator's answer button is pressed and the area text is returned.
	 */
	private static String answer(Activity calculator, String[] input, int[] ids) {
		for (int i = 0; i < ids.length; i++) {
			((EditText) calculator.findViewById(ids[i])).setText(input[i]);
		}
		CalculatorMetricTest.answer(calculator);
		return JobsTest.text(calculator, R.id.area);
	}

	@Test
	public void calculatorsShowAndReadBackTheirNumbers() {
		Activity metric = Robolectric.buildActivity(CalculatorMetric.class).setup().get();
		// Width 4 and length 5 give an area of 20, shown with three decimals and a point.
		assertEquals("20.000", answer(metric, new String[] { "4", "90", "5", "0.6", "0.6" },
				new int[] { R.id.width1, R.id.width2, R.id.length, R.id.height, R.id.depth }));

		// 10.5 ft x 12.25 ft
		Activity imperial = Robolectric.buildActivity(CalculatorImperial.class).setup().get();
		// The feet and inch pairs 10 ft 6 in and 12 ft 3 in make the 10.5 and 12.25 in the
		// comment, so 10.5 × 12.25 = 128.625.
		assertEquals("128.625", answer(imperial, new String[] { "10", "6", "12", "3", "2", "1", "6" },
				new int[] { R.id.etWidth1Fit, R.id.etWidth1Inc, R.id.etLength1Fit, R.id.etLength1Inc,
						R.id.etHeight1Fit, R.id.etDepth1Fit, R.id.etWidth2Inc }));
	}

	@Test
	public void savedQuotationPricesKeepAPoint() {
		JobsTest.saveMetricJob("Comma");
		Cursor row = JobsTest.db().rawQuery("SELECT mat7_val, mat8_val, mat9_val, labour1_val FROM quotations WHERE title = ?",
				new String[] { "Comma" });
		assertTrue(row.moveToFirst());
		for (int i = 0; i < 4; i++) {
			// Each price must be digits, a point, and two decimals, such as "275.00". The stored
			// text is passed as the failure message.
			assertTrue(row.getString(i), row.getString(i).matches("\\d+\\.\\d\\d"));
		}
	}

	@Test
	public void pricesAndSettingsAreStoredWithAPoint() {
		MaterialCost costs = Robolectric.buildActivity(MaterialCost.class).setup().get();
		EditText joists = (EditText) costs.findViewById(R.id.joists);
		// Each focus round trip strips the symbol and then formats the price again. Doing it twice
		// reads back text that this screen formatted under the comma locale.
		for (int i = 0; i < 2; i++) {
			joists.getOnFocusChangeListener().onFocusChange(joists, true);
			joists.getOnFocusChangeListener().onFocusChange(joists, false);
		}
		assertEquals("$4.95", joists.getText().toString());

		MySessionManager session = new MySessionManager(RuntimeEnvironment.getApplication());
		DefaultSettingBean metric = session.getDefaultSetting(0);
		metric.setF5("1.25");
		session.setDefaultSetting(metric, 0);
		// Saving what was just read back parses the stored "1.25" again. The expected "1.250"
		// shows three decimals that still use a point.
		session.setDefaultSetting(session.getDefaultSetting(0), 0);
		assertEquals("1.250", session.getDefaultSetting(0).getF5());

		// The imperial screen reformats its feet spacings to compare them: unchanged, back leaves.
		Activity imperial = Robolectric.buildActivity(ImperialAdvancedSetting.class).setup().get();
		imperial.onBackPressed();
		assertTrue(imperial.isFinishing());
	}
}
