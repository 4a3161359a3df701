/*
 * Drives the home screen, the shared header and the side links, and checks which activity each tap
 * starts, using Robolectric's record of started intents. click and clickText are shared helpers
 * that other tests import. Tests that depend on a saved calculation method write it to shared
 * preferences before they tap.
 */
package com.project.DeckingCalculatorLITE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ShareActionProvider;
import android.view.View;

import com.project.deckingcalculatorpro.helper.Constants;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Taps the view and returns the next intent the activity started, or null if the tap started
	 * nothing.
	 */
	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Finds every view in the window whose text contains the given text and taps the first one. It
	 * throws if none is found.
	 */
	static Intent clickText(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private HomeActivity home() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	@Test
	public void buttonsOpenTheirScreens() {
		HomeActivity home = home();
		assertEquals(JobMenuActivity.class.getName(), click(home, R.id.button1).getComponent().getClassName());
		assertEquals(GuideActivity.class.getName(), click(home, R.id.button2).getComponent().getClassName());
		assertEquals(SettingsMain.class.getName(), click(home, R.id.button3).getComponent().getClassName());
		// Method "1" in the "calculator" preferences makes the calculator button open the imperial
		// screen. commit writes the value synchronously, so the click that follows sees it.
		home.getSharedPreferences("calculator", Context.MODE_PRIVATE).edit().putString("method", "1").commit();
		assertEquals(CalculatorImperial.class.getName(), click(home, R.id.button5).getComponent().getClassName());
	}

	@Test
	public void startWithNoSavedMethodAsksForTheDefaults() {
		HomeActivity home = home();
		// With no saved method, the calculator button starts nothing and shows a dialog first.
		assertEquals(null, click(home, R.id.button5));
		// The positive answer leads to the metric calculator. The negative answer below leads to
		// the settings menu.
		CalculatorSetting1Test.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(CalculatorMetric.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		click(home, R.id.button5);
		CalculatorSetting1Test.answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(SettingsMain.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void headerButtonsCloseRateAndShowMoreApps() {
		Activity screen = Robolectric.buildActivity(JobMenuActivity.class).setup().get();
		assertEquals(Constants.URL_PREFIX_GOOGLE_PLAY_STORE_APP, click(screen, R.id.common_header_button_rate).getDataString());
		assertEquals(Constants.URL_GOOGLE_PLAY_STORE_DEVELOPER, click(screen, R.id.common_header_button_more).getDataString());

		Intent close = click(screen, R.id.common_header_button_close);
		assertEquals(HomeActivity.class.getName(), close.getComponent().getClassName());
		// The close intent must carry the clear-top flag, so going home drops the screens stacked
		// above it.
		assertTrue((close.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		HomeActivity closing = Robolectric.buildActivity(HomeActivity.class, close).setup().get();
		// A home screen started by the close intent finishes at once.
		assertTrue(closing.isFinishing());
	}

	@Test
	public void shareItemSharesTheStoreLink() throws Exception {
		HomeActivity home = home();
		// A real menu lets onCreateOptionsMenu inflate its items and attach the share provider.
		MenuBuilder menu = new MenuBuilder(home);
		home.onCreateOptionsMenu(menu);
		assertTrue(MenuItemCompat.getActionProvider(menu.findItem(R.id.action_share)) instanceof ShareActionProvider);
		// ShareActionProvider keeps its intent in the support library's chooser model.
		Method get = Class.forName("android.support.v7.widget.ActivityChooserModel").getDeclaredMethod("get", Context.class, String.class);
		// The static get method of the chooser model is not public, so it must be made accessible
		// before it is invoked with a null receiver.
		get.setAccessible(true);
		// The provider's default history file name selects the same model instance that the share
		// provider filled.
		Object model = get.invoke(null, home, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
		Method getIntent = model.getClass().getDeclaredMethod("getIntent");
		getIntent.setAccessible(true);
		Intent shared = (Intent) getIntent.invoke(model);
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertEquals(Constants.URL_PREFIX_GOOGLE_PLAY_STORE, shared.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aboutContactAndTwitterOpenTheirLinks() {
		Context context = RuntimeEnvironment.getApplication();
		Class<?>[] screens = { HomeActivity.class, TextActivity.class, SettingsActivity.class, JobsActivity.class, JobActivityBusiness.class };
		for (Class<?> screen : screens) {
			// Each screen gets both "pos" and "state" extras, so screens that read either of them
			// can start with business job 0.
			Intent start = new Intent(context, screen).putExtra("pos", "0").putExtra("state", "business");
			Activity activity = (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class), start).setup().get();
			// Each link's data must equal its string resource, so every screen in the list shares
			// the same three targets.
			assertEquals(context.getString(R.string.about), clickText(activity, "About").getDataString());
			assertEquals(context.getString(R.string.contact_us), clickText(activity, "Contact us").getDataString());
			assertEquals(context.getString(R.string.twitter_link), clickText(activity, "Twitter").getDataString());
		}
	}
}
