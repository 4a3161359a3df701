/*
 * Covers saving a job from the metric calculator, listing personal jobs, deleting them, and
 * opening one in PersonalCalculator. The static helpers are shared with other test classes. Jobs
 * reach the database either through the real save dialog or by direct inserts into jobstable, with
 * a linked quotations row. Assertions then read the screens or reopen the database, and each test
 * expects to start with no saved jobs.
 */
package com.project.DeckingCalculatorLITE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.project.deckingcalculatorpro.helper.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal jobs list (JobsActivity + JobsListAdapter) and a personal job (PersonalCalculator). */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/** Saves a 4 m x 5 m deck (90 mm boards, 0.6 m high and deep) from the metric calculator. */
	static CalculatorMetric saveMetricJob(String title) {
		CalculatorMetric calc = Robolectric.buildActivity(CalculatorMetric.class).setup().get();
		String[] input = { "4", "90", "5", "0.6", "0.6" };
		int[] ids = { R.id.width1, R.id.width2, R.id.length, R.id.height, R.id.depth };
		for (int i = 0; i < ids.length; i++) {
			((EditText) calc.findViewById(ids[i])).setText(input[i]);
		}
		// The answer is computed before saving, so the stored job carries its results.
		calc.findViewById(R.id.answer).performClick();
		// A menu item with the save id drives the same path as the toolbar's save action.
		calc.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(title);
		CalculatorSetting1Test.answer(DialogInterface.BUTTON_POSITIVE);
		return calc;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Each call opens a new connection through the helper, so callers close what they get.
	 */
	static SQLiteDatabase db() {
		Context context = RuntimeEnvironment.getApplication();
		return new DatabaseHelper(context, context.getString(R.string.app_name), null, 1).getWritableDatabase();
	}

	/** Opens a list from the jobs folder's button (personal_jobs or business_jobs). */
	static <T extends Activity> T openList(int button, Class<T> list) {
		JobMenuActivity menu = Robolectric.buildActivity(JobMenuActivity.class).setup().get();
		menu.findViewById(button).performClick();
		// The intent sent by the jobs folder is reused, so the list starts with the extras the
		// folder set.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(list.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(list, intent).setup().get();
	}

	static View row(Activity list, int position) {
		ListView listView = (ListView) list.findViewById(R.id.listView1);
		// A null convertView makes the adapter build a new row bound to that position.
		return listView.getAdapter().getView(position, null, listView);
	}

	/**
	 * The job id is passed as a String extra "value", as the list itself sends it.
	 */
	private PersonalCalculator openPersonal(String jobId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCalculator.class).putExtra("value", jobId);
		return Robolectric.buildActivity(PersonalCalculator.class, intent).setup().get();
	}

	/**
	 * Returns the new jobstable row id. An empty ans1 stores no answers, so the screen has to
	 * compute them.
	 */
	private long insertJob(String ans1) {
		ContentValues job = new ContentValues();
		String[] columns = { "title", "width1", "length", "height", "depth", "width2", "length2", "preference", "type", "ans1", "quoteId" };
		// A 3 m by 4 m metric job (preference "0") whose quoteId "7" points at the quotations row
		// inserted below with id 7.
		String[] values = { "Old deck", "3", "4", "0.6", "0.6", "90", "", "0", "0", ans1, "7" };
		for (int i = 0; i < columns.length; i++) {
			job.put(columns[i], values[i]);
		}
		SQLiteDatabase db = db();
		long id = db.insert("jobstable", null, job);
		ContentValues quote = new ContentValues();
		quote.put("id", 7);
		quote.put("title", "Old deck");
		db.insert("quotations", null, quote);
		db.close();
		return id;
	}

	@Test
	public void personalListOpensSavedJobWithItsAnswers() {
		CalculatorMetric calc = saveMetricJob("Deck A");
		Activity list = openList(R.id.personal_jobs, JobsActivity.class);
		View row = row(list, 0);
		assertEquals("Deck A", ((TextView) row.findViewById(R.id.texttitle)).getText().toString());

		row.findViewById(R.id.RelativeLayout1).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(PersonalCalculator.class.getName(), intent.getComponent().getClassName());
		// The first saved row gets id 1 only because the database starts empty in each test.
		assertEquals("1", intent.getStringExtra("value"));

		PersonalCalculator job = Robolectric.buildActivity(PersonalCalculator.class, intent).setup().get();
		// The stored answers must show unchanged; the field ids are used as spelled in the
		// layouts.
		assertEquals(text(calc, R.id.area), text(job, R.id.job));
		assertEquals(text(calc, R.id.joists), text(job, R.id.joist));
		assertEquals(text(calc, R.id.projecttime), text(job, R.id.proejcttime));
		// Preference 0 is metric, so the unit labels read "Meters".
		assertEquals("Meters", text(job, R.id.joistslabel));
		assertEquals("Meters", text(job, R.id.flooringlabel));
	}

	@Test
	public void deleteAsksThenRemovesJobAndQuotation() {
		insertJob("12.0");
		Activity list = openList(R.id.personal_jobs, JobsActivity.class);
		row(list, 0).findViewById(R.id.deletetitle).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Would you like to delete this job?", shadowOf(dialog).getMessage().toString());
		CalculatorSetting1Test.answer(DialogInterface.BUTTON_POSITIVE);

		SQLiteDatabase db = db();
		// Both tables being empty shows that the delete also removed the quotation linked by
		// quoteId.
		assertEquals(0, db.query("jobstable", null, null, null, null, null, null).getCount());
		assertEquals(0, db.query("quotations", null, null, null, null, null, null).getCount());
		db.close();
		// The open list's adapter also drops the row without being reopened.
		assertEquals(0, ((ListView) list.findViewById(R.id.listView1)).getAdapter().getCount());
	}

	@Test
	public void emptyListSaysNoJobsAndGoesHome() {
		Activity list = openList(R.id.personal_jobs, JobsActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// An empty list shows this dialog as soon as it starts; the positive answer goes home.
		assertEquals("There are \"No\" jobs saved at the moment.", shadowOf(dialog).getMessage().toString());
		CalculatorSetting1Test.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(HomeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void personalRecomputesAnswersWhenNoneStored() {
		// Inserting an empty ans1 forces the screen to recompute the answers from the stored
		// sizes.
		PersonalCalculator job = openPersonal("" + insertJob(""));
		// 3 m x 4 m: area 12.0, joists 4 x (1 + ceil(3 / 0.45)), bearers 3 x (1 + ceil(4 / 1.5))
		assertEquals("12.0", text(job, R.id.job));
		// Joists and bearers are shown with three decimals, while the area keeps one.
		assertEquals("32.000", text(job, R.id.joist));
		assertEquals("12.000", text(job, R.id.bearers));
		assertEquals("Meters", text(job, R.id.postslabel));

		// A job that is no longer stored leaves the screen empty.
		assertEquals("", text(openPersonal("999"), R.id.job));
	}

	@Test
	public void personalSavesEditedCustomerDetails() {
		PersonalCalculator job = openPersonal("" + insertJob("12.0"));
		((EditText) job.findViewById(R.id.name)).setText("Ann Lee");
		((EditText) job.findViewById(R.id.phone)).setText("0400 000 000");
		// Saving goes through a confirmation dialog, which the next line answers yes to.
		job.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		CalculatorSetting1Test.answer(DialogInterface.BUTTON_POSITIVE);

		SQLiteDatabase db = db();
		Cursor cursor = db.query("jobstable", new String[] { "name", "phone", "ans1" }, null, null, null, null, null);
		cursor.moveToFirst();
		assertEquals("Ann Lee", cursor.getString(0));
		assertEquals("0400 000 000", cursor.getString(1));
		// The stored answer is left as it was; only the edited details change.
		assertEquals("12.0", cursor.getString(2));
		cursor.close();
		db.close();
	}

	@Test
	public void personalSendChecksTheAddress() {
		PersonalCalculator job = openPersonal("" + insertJob("12.0"));
		EditText email = (EditText) job.findViewById(R.id.email);
		email.setText("ann@");
		job.findViewById(R.id.button1).performClick();
		// An address without a domain is refused with a toast and no intent is started.
		assertEquals("Enter valid email", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(job).getNextStartedActivity());

		email.setText("ann@example.com");
		job.findViewById(R.id.button1).performClick();
		// A valid address opens a chooser that wraps the send intent in its EXTRA_INTENT.
		Intent chooser = shadowOf(job).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertNotNull(send);
		// EXTRA_EMAIL holds an array of recipients; the typed address is the first one.
		assertEquals("ann@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// The message body is built from the stored answer, here the 12.0 area.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Total Area: 12.0"));
	}
}
