/*
 * Covers the first settings screen. Radio choices for measurement, preference and currency are
 * saved only when back is confirmed, and they are read back by CalculatorSetting1's static
 * accessors and by the screens that follow. Its static helpers, one pressing a button of the
 * latest dialog and one reporting which activity a click started, are shared with the other test
 * classes.
 */
package com.project.DeckingCalculatorLITE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Robolectric gives each test empty preferences, so the screen first opens with metric selected,
 * which the advanced-row test relies on.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorSetting1Test {

	private CalculatorSetting1 open() {
		return Robolectric.buildActivity(CalculatorSetting1.class).setup().get();
	}

	static void answer(int button) {
		// Idles the looper after the click so that any follow-up dialog or started activity exists
		// when the caller looks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String started(Activity activity, int clickedId) {
		activity.findViewById(clickedId).performClick();
		ShadowLooper.idleMainLooper();
		// Takes the next started intent, so each call consumes one start.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void backDialogSavesTheChoicesTheAppThenUses() {
		CalculatorSetting1 settings = open();
		// radioButton2 is saved as method "1" and radioButton4 as pref "business", as the
		// assertions below show.
		settings.findViewById(R.id.radioButton2).performClick();
		settings.findViewById(R.id.radioButton4).performClick();
		settings.findViewById(R.id.radio_button_euro).performClick();
		ShadowLooper.idleMainLooper();
		// The currency buttons act as one group, so choosing euro unchecks dollar.
		assertTrue(((RadioButton) settings.findViewById(R.id.radio_button_euro)).isChecked());
		assertFalse(((RadioButton) settings.findViewById(R.id.radio_button_dollar)).isChecked());
		settings.onBackPressed();
		answer(DialogInterface.BUTTON_POSITIVE);

		SharedPreferences prefs = CalculatorSetting1.getPreferences(settings);
		assertEquals("1", prefs.getString("method", ""));
		assertEquals("business", prefs.getString("pref", ""));
		assertEquals(CalculatorSetting1.Currency.EURO.ordinal(), prefs.getInt(CalculatorSetting1.PKEY_CURRENCY, -1));
		assertEquals("\u20ac", CalculatorSetting1.getCurrencySymbol(settings));

		// The follow-up dialog offers the material costs screen.
		answer(DialogInterface.BUTTON_POSITIVE);
		// A second dialog follows the save, and yes starts MaterialCost with the saved method and
		// closes the settings screen.
		Intent costs = shadowOf(settings).getNextStartedActivity();
		assertEquals(MaterialCost.class.getName(), costs.getComponent().getClassName());
		assertEquals("1", costs.getStringExtra("method"));
		assertTrue(settings.isFinishing());

		// Read again: the screen shows the saved choices, and start opens the chosen calculator.
		CalculatorSetting1 again = open();
		assertTrue(((RadioButton) again.findViewById(R.id.radioButton2)).isChecked());
		assertTrue(((RadioButton) again.findViewById(R.id.radioButton4)).isChecked());
		assertTrue(((RadioButton) again.findViewById(R.id.radio_button_euro)).isChecked());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// HomeActivity's button5 opens the calculator that matches the saved method.
		assertEquals(CalculatorImperial.class.getName(), started(home, R.id.button5));
	}

	@Test
	public void backWithoutChangeOrAnsweringNoSavesNothing() {
		CalculatorSetting1 settings = open();
		// Nothing was changed, so back finishes without a dialog.
		settings.onBackPressed();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(settings.isFinishing());

		settings = open();
		settings.findViewById(R.id.radioButton2).performClick();
		settings.onBackPressed();
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(settings.isFinishing());
		// No leaves and writes nothing, so the method key is still absent.
		assertFalse(CalculatorSetting1.getPreferences(settings).contains("method"));
	}

	@Test
	public void advancedRowOpensTheScreenOfTheChosenMeasurement() {
		CalculatorSetting1 settings = open();
		assertEquals(MetricAdvancedSetting.class.getName(), started(settings, R.id.llAdvanceSetting));
		// The advanced row follows the current radio choice even before it is saved.
		settings.findViewById(R.id.radioButton2).performClick();
		assertEquals(ImperialAdvancedSetting.class.getName(), started(settings, R.id.llAdvanceSetting));
	}
}
