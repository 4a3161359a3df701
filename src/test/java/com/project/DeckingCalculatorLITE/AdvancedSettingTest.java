/*
 * Drives the advanced settings screens through Robolectric. Each test saves a measurement method,
 * opens the settings screen, clicks its advanced row and builds whichever advanced screen that
 * click started. Edits are kept only after back is pressed and the save dialog is confirmed. The
 * tests then read the defaults back through MySessionManager and run a calculator to see the new
 * spacing in its results. A failed check shows a toast and keeps the screen open, while the
 * restore row resets both the fields and the stored defaults.
 */
package com.project.DeckingCalculatorLITE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.project.deckingcalculatorpro.utility.DefaultSettingBean;
import com.project.deckingcalculatorpro.utility.MySessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** ImperialAdvancedSetting and MetricAdvancedSetting, opened from CalculatorSetting1's advanced row. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingTest {

	/**
	 * Reads the same stored defaults the screens write: index 1 is the imperial set and index 0
	 * the metric set, as these tests use them.
	 */
	private final MySessionManager session = new MySessionManager(RuntimeEnvironment.getApplication());

	/** Opens the advanced screen for metric (method "0" saved) or imperial (method "1" saved). */
	private Activity open(String method) {
		CalculatorSetting1.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("method", method).commit();
		CalculatorSetting1 settings = Robolectric.buildActivity(CalculatorSetting1.class).setup().get();
		settings.findViewById(R.id.llAdvanceSetting).performClick();
		// Only "0" maps to the metric screen, and any other method string is built as the imperial
		// one, matching what the settings screen starts.
		Class<? extends Activity> screen = method.equals("0") ? MetricAdvancedSetting.class : ImperialAdvancedSetting.class;
		// Builds the screen from the intent the click actually started, so any extras the settings
		// screen puts on it reach the advanced screen.
		return Robolectric.buildActivity(screen, shadowOf(settings).getNextStartedActivity()).setup().get();
	}

	private static EditText field(Activity a, int id) {
		return (EditText) a.findViewById(id);
	}

	/**
	 * Back on a changed screen raises the save dialog, and its positive button saves only if every
	 * field passes its checks.
	 */
	private static void backAndAnswerYes(Activity a) {
		a.onBackPressed();
		CalculatorSetting1Test.answer(DialogInterface.BUTTON_POSITIVE);
	}

	/** Presses the answer line and returns the joists result. */
	private static String joists(Activity calculator) {
		// The shared helper clicks the answer line and idles the main looper, so it works for the
		// imperial calculator as well as the metric one.
		CalculatorMetricTest.answer(calculator);
		return ((TextView) calculator.findViewById(R.id.joists)).getText().toString();
	}

	@Test
	public void imperialSavedJoistSpacingIsUsedByTheCalculator() {
		Activity screen = open("1");
		assertEquals("1", field(screen, R.id.et71).getText().toString());
		assertEquals("5 12/16", field(screen, R.id.et7).getText().toString());
		// A lone dot is not kept: pressing back rewrites et51 to "0", and the test goes on with
		// the same screen.
		field(screen, R.id.et51).setText(".");
		screen.onBackPressed();
		assertEquals("0", field(screen, R.id.et51).getText().toString());
		// Sets both the joist spacing (et71 feet, et7 inches) and the bearer spacing (et61 feet,
		// et6 inches) to 2 ft 0 in, so both calculator counts below use 2 ft.
		field(screen, R.id.et51).setText("4");
		field(screen, R.id.et71).setText("2");
		field(screen, R.id.et7).setText("0");
		field(screen, R.id.et61).setText("2");
		field(screen, R.id.et6).setText("0");
		backAndAnswerYes(screen);
		assertTrue(screen.isFinishing());
		// Feet and inches are stored separately, in F71 and F7, as they were typed.
		assertEquals("2", session.getDefaultSetting(1).getF71());
		assertEquals("0", session.getDefaultSetting(1).getF7());

		// 10 ft wide at a 2 ft spacing: ceil(5) + 1 = 6 runs of 12 ft (96 with the default 1 ft 5 12/16).
		Activity calculator = Robolectric.buildActivity(CalculatorImperial.class).setup().get();
		// etWidth2Inc must also be filled, or the imperial answer is refused with a width toast.
		field(calculator, R.id.etWidth1Fit).setText("10");
		field(calculator, R.id.etLength1Fit).setText("12");
		field(calculator, R.id.etHeight1Fit).setText("2");
		field(calculator, R.id.etDepth1Fit).setText("1");
		field(calculator, R.id.etWidth2Inc).setText("6");
		assertEquals("72.000", joists(calculator));
		// 12 ft long at a 2 ft spacing: ceil(6) + 1 = 7 runs of 10 ft.
		assertEquals("70.000", ((TextView) calculator.findViewById(R.id.bearers)).getText().toString());
	}

	@Test
	public void imperialRefusesAnEmptyFieldAndRestoresDefaults() {
		// Stores F171 as "2" first, so the opened screen is seen to load the stored value rather
		// than its default of "1".
		DefaultSettingBean stored = session.getDefaultSetting(1);
		stored.setF171("2");
		session.setDefaultSetting(stored, 1);
		Activity screen = open("1");
		assertEquals("2", field(screen, R.id.et171).getText().toString());

		// An empty time field stops the save: a toast names the field, nothing is written and the
		// screen stays open.
		field(screen, R.id.et9).setText("");
		backAndAnswerYes(screen);
		assertEquals("Please input Time", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		// Restore asks first, and after yes it puts both the fields and the stored imperial
		// defaults back to the defaults.
		screen.findViewById(R.id.llRestoreSetting).performClick();
		CalculatorSetting1Test.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("1", field(screen, R.id.et171).getText().toString());
		assertEquals("0.24", field(screen, R.id.et9).getText().toString());
		assertEquals("1", session.getDefaultSetting(1).getF171());
	}

	@Test
	public void metricSavedJoistSpacingIsUsedByTheCalculator() {
		Activity screen = open("0");
		// Metric values are shown and saved with three decimals, so "0.6" comes back as "0.600".
		assertEquals("0.450", field(screen, R.id.et7).getText().toString());
		field(screen, R.id.et7).setText("0.6");
		backAndAnswerYes(screen);
		assertTrue(screen.isFinishing());
		assertEquals("0.600", session.getDefaultSetting(0).getF7());

		// 3 m wide at 0.6 m: ceil(5) + 1 = 6 runs of 5 m (40 with the default 0.45).
		Activity calculator = Robolectric.buildActivity(CalculatorMetric.class).setup().get();
		field(calculator, R.id.width1).setText("3");
		field(calculator, R.id.width2).setText("90");
		field(calculator, R.id.length).setText("5");
		field(calculator, R.id.height).setText("1");
		field(calculator, R.id.depth).setText("0.5");
		assertEquals("30.000", joists(calculator));
	}

	@Test
	public void metricComparesNumbersRefusesEmptyOrBadFieldsAndRestoresDefaults() {
		// "1.5" is the stored "1.500": no change, so back leaves without asking.
		Activity screen = open("0");
		field(screen, R.id.et5).setText("1.5");
		screen.onBackPressed();
		// Null shows that no dialog was raised at all, because Robolectric clears its shadow
		// dialogs between tests.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(screen.isFinishing());

		// F7 is stored as "0.6" but the reopened screen shows "0.600", so stored values are
		// formatted when they are loaded.
		DefaultSettingBean stored = session.getDefaultSetting(0);
		stored.setF7("0.6");
		session.setDefaultSetting(stored, 0);
		screen = open("0");
		assertEquals("0.600", field(screen, R.id.et7).getText().toString());

		// The first try fails on the empty et17. et17 is then refilled, so the second try reaches
		// the malformed et6.
		field(screen, R.id.et17).setText("");
		backAndAnswerYes(screen);
		assertEquals("Please input Joist Spacing", ShadowToast.getTextOfLatestToast());
		field(screen, R.id.et17).setText("0.450");
		// A number with two dots is refused as incorrect and the field is cleared, whereas an
		// empty field is reported as missing.
		field(screen, R.id.et6).setText("1..5");
		backAndAnswerYes(screen);
		assertEquals("Please input correct Bearer Spacing", ShadowToast.getTextOfLatestToast());
		assertEquals("", field(screen, R.id.et6).getText().toString());
		assertFalse(screen.isFinishing());
		// Neither failed save wrote anything, so F7 still holds the earlier 0.600.
		assertEquals("0.600", session.getDefaultSetting(0).getF7());

		// Restore resets every field to the metric defaults and writes them back, so F7 returns to
		// 0.450.
		screen.findViewById(R.id.llRestoreSetting).performClick();
		CalculatorSetting1Test.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0.450", field(screen, R.id.et7).getText().toString());
		assertEquals("1.500", field(screen, R.id.et6).getText().toString());
		assertEquals("0.450", session.getDefaultSetting(0).getF7());
	}
}
