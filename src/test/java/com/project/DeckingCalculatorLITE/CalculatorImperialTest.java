/*
 * Exercises the imperial calculator through its views. The tests type feet and inch fields, press
 * the answer line and compare the ten result views with values worked out by hand from the stored
 * defaults. Inch fields are read in sixteenths and rewritten in normal form on answer. The type
 * dialog switches between strip, sheet and no flooring and recomputes when every input is filled.
 * Saving asks for a job name and writes a job row joined to a quotation row, and unsaved results
 * make back ask first.
 */
package com.project.DeckingCalculatorLITE;

import static com.project.DeckingCalculatorLITE.CalculatorMetricTest.answer;
import static com.project.DeckingCalculatorLITE.CalculatorMetricTest.answerJobName;
import static com.project.DeckingCalculatorLITE.CalculatorMetricTest.chooseType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.project.deckingcalculatorpro.helper.DatabaseHelper;
import com.project.deckingcalculatorpro.utility.DefaultSettingBean;
import com.project.deckingcalculatorpro.utility.MySessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The imperial calculator with the stored defaults (MySessionManager, type 1): joist spacing
 * 1 ft 5 12/16 in, bearer and post spacing 4 ft 11 2/16 in, floor gap 1/16 in, 2 of every
 * fixing and bag, time 0.24 per square foot.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorImperialTest {

	/**
	 * Built fresh for each test. A test that changes the stored defaults must build it again for
	 * them to take effect.
	 */
	private CalculatorImperial activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(CalculatorImperial.class).setup().get();
	}

	private EditText field(int id) {
		return (EditText) activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types a deck 10 ft 6 in by 12 ft, 2 ft high, posts 1 ft deep; inch fields left blank. */
	private void typeDeck() {
		// etWidth2Inc is left to each test, because a missing or zero value is refused.
		field(R.id.etWidth1Fit).setText("10");
		field(R.id.etWidth1Inc).setText("6");
		field(R.id.etLength1Fit).setText("12");
		field(R.id.etHeight1Fit).setText("2");
		field(R.id.etDepth1Fit).setText("1");
	}

	@Test
	public void stripAnswerFillsTheTenResults() {
		// Strip flooring is the starting type, and its layout hides the second width's feet field
		// and the sheet length row.
		assertEquals("Strip Flooring", text(R.id.tvSelected));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.etWidth2Fit).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.lllength2).getVisibility());
		typeDeck();
		field(R.id.etWidth2Inc).setText("6");
		// Joists: 1 ft 5 12/16 is 1.479 ft, and 10.5 / 1.479 = 7.1, rounded up to 8, plus 1 gives
		// 9 runs of 12 ft. Bearers: the spacing is 4.927 ft, and 12 / 4.927 = 2.44, rounded up to
		// 3, plus 1 gives 4 runs of 10.5 ft.
		answer(activity);

		// Blank inch fields are filled in as they were read.
		assertEquals("0/16", text(R.id.etLength1Inc));
		// 10.5 x 12
		assertEquals("126.0", text(R.id.area));
		// 126 x (12 / 6 + 1/16 / 12)
		assertEquals("252.656", text(R.id.flooring));
		assertEquals("Feet", text(R.id.flooringunit));
		// (ceil(10.5 / (1 + 5.75 / 12)) + 1) x 12
		assertEquals("108.000", text(R.id.joists));
		// (ceil(12 / (4 + 11.125 / 12)) + 1) x 10.5
		assertEquals("42.000", text(R.id.bearers));
		// 4 x 4 posts x (2 + 1)
		assertEquals("48.000", text(R.id.posts));
		assertEquals("32", text(R.id.concrete));
		// ceil(12 / 1.479) x ceil(10.5 / 0.5) x 2 = 9 x 21 x 2
		assertEquals("378", text(R.id.floorfixings));
		// 8 x 4 x 2
		assertEquals("64", text(R.id.joistfixings));
		assertEquals("32", text(R.id.bearerfixings));
		// 126 x 0.24
		assertEquals("30.24", text(R.id.projecttime));
	}

	@Test
	public void typeDialogSwitchesToSheetAndToNoFlooring() {
		// Sheet joist nails are stored as 3 instead of the default 2, and the activity is rebuilt
		// so that it loads the new value.
		MySessionManager session = new MySessionManager(activity);
		DefaultSettingBean stored = session.getDefaultSetting(1);
		stored.setF13("3");
		session.setDefaultSetting(stored, 1);
		activity = Robolectric.buildActivity(CalculatorImperial.class).setup().get();
		// Item 1 of the type dialog is sheet flooring, which shows the second width's feet field
		// and the sheet length row.
		chooseType(activity, 1);
		assertEquals("Sheet Flooring", text(R.id.tvSelected));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.etWidth2Fit).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lllength2).getVisibility());
		typeDeck();
		field(R.id.etWidth2Fit).setText("3");
		field(R.id.etWidth2Inc).setText("6");
		field(R.id.etLength2Fit).setText("7");
		field(R.id.etLength2Inc).setText("6");
		// A sheet of 3 ft 6 in by 7 ft 6 in is 3.5 x 7.5 = 26.25 sq ft, so 126 / 26.25 = 4.8
		// sheets.
		answer(activity);
		// 126 / (3.5 x 7.5)
		assertEquals("4.800", text(R.id.flooring));
		assertEquals("Sheets", text(R.id.flooringunit));
		// 126 x 12
		assertEquals("1512", text(R.id.floorfixings));
		// 8 x 4 x 3 sheet joist nails
		assertEquals("96", text(R.id.joistfixings));

		// Whole-foot sheets: 126 / (4 x 8)
		field(R.id.etWidth2Fit).setText("4");
		field(R.id.etWidth2Inc).setText("0");
		field(R.id.etLength2Fit).setText("8");
		field(R.id.etLength2Inc).setText("0");
		answer(activity);
		// 126 / 32 = 3.9375, shown with three decimals as 3.938.
		assertEquals("3.938", text(R.id.flooring));

		// Every input is filled (inch fields as "0/16"), so choosing a type recomputes at once.
		chooseType(activity, 2);
		// Item 2 hides the flooring inputs and result rows. Flooring and its fixings drop to zero
		// while the joists stay unchanged.
		assertEquals("No Flooring", text(R.id.tvSelected));
		assertEquals(View.GONE, activity.findViewById(R.id.llwidth2).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.llFloring).getVisibility());
		assertEquals("-", text(R.id.tvff));
		assertEquals("0.000", text(R.id.flooring));
		assertEquals("0", text(R.id.floorfixings));
		assertEquals("108.000", text(R.id.joists));
	}

	@Test
	public void inchFieldsAreCheckedInSixteenths() {
		// typeDeck leaves etWidth2Inc blank, so the first answer is refused and no result is
		// written.
		typeDeck();
		answer(activity);
		assertEquals("Please input width", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.area));

		// Zero is refused as incorrect and the field is cleared.
		field(R.id.etWidth2Inc).setText("0");
		answer(activity);
		assertEquals("Please input correct width", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.etWidth2Inc));
		assertEquals("", text(R.id.area));

		field(R.id.etWidth2Inc).setText("6");
		// Only sixteenths are accepted, so 5/8 is refused and cleared.
		field(R.id.etWidth1Inc).setText("5/8");
		answer(activity);
		assertEquals("Please input correct width", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.etWidth1Inc));
		assertEquals("", text(R.id.area));

		// An over-full fraction is carried over: 2 20/16 = 2 + 1 4/16 = 3 4/16, or 3.25 in, and
		// the field is rewritten in that form.
		field(R.id.etWidth1Inc).setText("2 20/16");
		answer(activity);
		assertEquals("3 4/16", text(R.id.etWidth1Inc));
		// (10 + 3.25 / 12) x 12
		assertEquals("123.25", text(R.id.area));
	}

	@Test
	public void saveAsksAJobNameAndWritesQuotationAndJob() {
		typeDeck();
		field(R.id.etWidth2Inc).setText("6");
		answer(activity);

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		// An empty job name saves nothing and shows a toast, so the save item must be pressed
		// again to reopen the name dialog.
		answerJobName("");
		assertEquals("Can not save the data.", ShadowToast.getTextOfLatestToast());

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		answerJobName("Patio");

		// Opens the app's database the way the app does, named after app_name at version 1, to
		// read what was saved.
		SQLiteDatabase db = new DatabaseHelper(activity, activity.getString(R.string.app_name), null, 1)
				.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT j.width1, j.ans2, j.ans3, j.preference, q.mat1_val, q.mat3_val"
				+ " FROM jobstable j JOIN quotations q ON j.quoteId = q.id WHERE j.title = ?",
				new String[] { "Patio" });
		assertEquals(1, c.getCount());
		c.moveToFirst();
		// width1 holds the feet as typed, and the answers are stored as their shown text; 252.656
		// x 2.45 = 619.007 is rounded to cents.
		assertEquals("10", c.getString(0));
		assertEquals("252.656", c.getString(1));
		assertEquals("108.000", c.getString(2));
		assertEquals("1", c.getString(3));
		// 252.656 x 2.45, 108 x 4.95
		assertEquals("619.01", c.getString(4));
		assertEquals("534.60", c.getString(5));
		c.close();
		db.close();
	}

	@Test
	public void backWithUnsavedResultsAsksToSave() {
		typeDeck();
		field(R.id.etWidth2Inc).setText("6");
		answer(activity);
		// Back with unsaved results shows a dialog instead of finishing, and answering no leaves
		// without saving.
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Would you like to save calculator answers?", shadowOf(dialog).getMessage().toString());
		assertFalse(activity.isFinishing());
		CalculatorSetting1Test.answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}
}
