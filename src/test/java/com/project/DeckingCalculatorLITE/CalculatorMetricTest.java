/*
 * Tests the metric calculator through its views and provides the static helpers that the other
 * test classes reuse to press the answer line, choose a flooring type and name a job. Lengths are
 * typed in metres and board or sheet sizes in millimetres. The expected results are worked out by
 * hand from the stored metric defaults. Invalid input shows a toast, clears the offending field
 * and computes nothing. Saving writes a job and its quotation, after which back no longer asks.
 */
package com.project.DeckingCalculatorLITE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.project.deckingcalculatorpro.helper.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The metric calculator with the stored defaults (MySessionManager, type 0): joist spacing
 * 0.45, bearer and post spacing 1.5, floor spacing 1.5, 2 of every fixing and bag, time 2.53.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorMetricTest {

	/**
	 * Built fresh before every test from the stored defaults.
	 */
	private CalculatorMetric activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(CalculatorMetric.class).setup().get();
	}

	private EditText field(int id) {
		return (EditText) activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types the deck: 4 m by 5 m, 0.6 m high, posts 0.6 m deep, and the given second width. */
	private void typeDeck(String width2) {
		field(R.id.width1).setText("4");
		field(R.id.length).setText("5");
		field(R.id.height).setText("0.6");
		field(R.id.depth).setText("0.6");
		// The second width is the board width in millimetres for strip flooring and the sheet
		// width for sheet flooring.
		field(R.id.width2).setText(width2);
	}

	/** Presses the answer line of either calculator. */
	static void answer(Activity calculator) {
		// Idling the main looper runs any work the click posted, so results and toasts are in
		// place before the caller asserts.
		calculator.findViewById(R.id.answer).performClick();
		ShadowLooper.idleMainLooper();
	}

	static void chooseType(Activity calculator, int position) {
		// Opens the type dialog, then clicks the list item at the given position; the tests use 1
		// for sheet and 2 for no flooring.
		calculator.findViewById(R.id.llSelection).performClick();
		ShadowLooper.idleMainLooper();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
		ShadowLooper.idleMainLooper();
	}

	static void answerJobName(String name) {
		// Expects the job name prompt as the latest dialog, whose view is the EditText the name is
		// typed into.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please enter job name.", shadowOf(dialog).getMessage().toString());
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void stripAnswerFillsTheTenResults() {
		assertEquals("Strip Flooring", text(R.id.tvSelected));
		typeDeck("90");
		// Joists: 4 / 0.45 = 8.9, rounded up to 9, plus 1 gives 10 runs of 5 m. Bearers: 5 / 1.5 =
		// 3.3, rounded up to 4, plus 1 gives 5 runs of 4 m. Posts: 4 x 5 = 20 posts of 1.2 m each.
		answer(activity);

		// Answering rewrites metric inputs with three decimals.
		assertEquals("4.000", text(R.id.width1));
		assertEquals("20.000", text(R.id.area));
		// 4000 mm / 90 mm boards x 5 m
		assertEquals("222.222", text(R.id.flooring));
		assertEquals("L/M", text(R.id.flooringunit));
		// (ceil(4 / 0.45) + 1) x 5
		assertEquals("50.000", text(R.id.joists));
		// (ceil(5 / 1.5) + 1) x 4
		assertEquals("20.000", text(R.id.bearers));
		// 4 x 5 posts x (0.6 + 0.6)
		assertEquals("24.000", text(R.id.posts));
		assertEquals("40", text(R.id.concrete));
		// ceil(5 / 0.45) x 4000 / (1.5 + 90) x 2 = 1049.18
		assertEquals("1049", text(R.id.floorfixings));
		// 9 x 4 x 2
		assertEquals("72", text(R.id.joistfixings));
		assertEquals("40", text(R.id.bearerfixings));
		// 20 x 2.53
		assertEquals("50.60", text(R.id.projecttime));
	}

	@Test
	public void typeDialogSwitchesToSheetAndToNoFlooring() {
		chooseType(activity, 1);
		assertEquals("Sheet Flooring", text(R.id.tvSelected));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lllength2).getVisibility());
		// A 1000 mm width is accepted here, while 1001 is refused in the range test.
		typeDeck("1000");
		// Sheet flooring also needs the sheet length, so this answer is refused until length2 is
		// filled.
		answer(activity);
		assertEquals("Please input length", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.area));
		field(R.id.length2).setText("100");
		answer(activity);
		// 20 m2 / (1 m x 0.1 m)
		assertEquals("200.000", text(R.id.flooring));
		assertEquals("Sheets", text(R.id.flooringunit));
		// ceil(12 x 20)
		assertEquals("240", text(R.id.floorfixings));
		// 9 x (ceil(5 / 1.5) + 1) x 2
		assertEquals("90", text(R.id.joistfixings));

		// With every input filled, choosing a type recomputes at once.
		chooseType(activity, 2);
		assertEquals("No Flooring", text(R.id.tvSelected));
		assertEquals(View.GONE, activity.findViewById(R.id.llwidth2).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.llFloring).getVisibility());
		assertEquals("-", text(R.id.tvff));
		assertEquals("0.000", text(R.id.flooring));
		assertEquals("0", text(R.id.floorfixings));
		assertEquals("50.000", text(R.id.joists));
		assertEquals("90", text(R.id.joistfixings));
	}

	@Test
	public void emptyOrOutOfRangeInputComputesNothing() {
		typeDeck("90");
		// Each case starts again from typeDeck, because a refused field is cleared.
		field(R.id.width1).setText("");
		answer(activity);
		assertEquals("Please input width", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.area));

		typeDeck("90");
		// 5 m is outside the accepted height range, so it is refused as incorrect and cleared.
		field(R.id.height).setText("5");
		answer(activity);
		assertEquals("Please input correct height", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.height));
		assertEquals("", text(R.id.area));

		// A zero board width counts as missing rather than incorrect, and the field is still
		// cleared.
		typeDeck("0");
		answer(activity);
		assertEquals("Please input width", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.width2));
		assertEquals("", text(R.id.area));

		// The accepted board width ends at 1000 mm.
		typeDeck("1001");
		answer(activity);
		assertEquals("Please input correct width", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.area));
	}

	@Test
	public void saveAsksAJobNameAndWritesQuotationAndJob() {
		typeDeck("90");
		answer(activity);

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		// An empty name saves nothing and shows a toast.
		answerJobName("");
		assertEquals("Can not save the data.", ShadowToast.getTextOfLatestToast());

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		answerJobName("Back deck");

		SQLiteDatabase db = new DatabaseHelper(activity, activity.getString(R.string.app_name), null, 1)
				.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT j.ans1, j.ans3, j.type, j.preference, q.mat1_val, q.mat3_val,"
				+ " q.mat2_val, q.labour1_val, q.title FROM jobstable j JOIN quotations q"
				+ " ON j.quoteId = q.id WHERE j.title = ?", new String[] { "Back deck" });
		assertEquals(1, c.getCount());
		c.moveToFirst();
		// ans1 and ans3 keep the area and joists text as shown, and type "0" matches strip
		// flooring, the type in use.
		assertEquals("20.000", c.getString(0));
		assertEquals("50.000", c.getString(1));
		assertEquals("0", c.getString(2));
		assertEquals("0", c.getString(3));
		// 222.222 x 2.45, 50 x 4.95, no sheets, 50.60 h x 15.00
		assertEquals("544.44", c.getString(4));
		assertEquals("247.50", c.getString(5));
		// The sheet line is priced at zero when strip flooring is chosen.
		assertEquals("0.00", c.getString(6));
		assertEquals("759.00", c.getString(7));
		assertEquals("Back deck", c.getString(8));
		c.close();
		db.close();

		// Saved: back leaves without asking.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWithUnsavedResultsAsksToSaveAndRefreshClears() {
		typeDeck("90");
		answer(activity);
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Would you like to save calculator answers?", shadowOf(dialog).getMessage().toString());
		assertFalse(activity.isFinishing());
		// Dismissed without an answer, so the calculator stays open for the refresh below.
		dialog.dismiss();

		// Refresh clears the inputs and results and leaves nothing unsaved.
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
		assertEquals("", text(R.id.width1));
		assertEquals("", text(R.id.area));
		// The reset forgets the earlier dialog, so the null check below sees only a dialog raised
		// by the second back.
		ShadowAlertDialog.reset();
		activity.onBackPressed();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(activity.isFinishing());
	}
}
