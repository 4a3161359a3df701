/*
 * Walks the screens reached from the home buttons: the jobs folder, the guide list and its HTML
 * pages, the settings menu, and the units screen. Each test starts from the intent that a real tap
 * sends, then builds the next screen from that intent. The last test saves a unit and checks that
 * the splash screen loads it into GlobalVariables on the next start.
 */
package com.project.DeckingCalculatorLITE;

import static com.project.DeckingCalculatorLITE.HomeTest.click;
import static com.project.DeckingCalculatorLITE.HomeTest.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.project.deckingcalculatorpro.helper.GlobalVariables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	/** Opens the screen that a home button starts, from the intent the home screen sends. */
	private Activity fromHome(int button) {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Intent intent = click(home, button);
		try {
			// Loads the activity class named in the intent and starts it with that same intent, so
			// its extras arrive.
			return (Activity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			// Turns the checked lookup failure into a test failure.
			throw new AssertionError(e);
		}
	}

	@Test
	public void jobMenuOpensPersonalAndBusinessJobs() {
		Activity menu = fromHome(R.id.button1);
		Intent personal = click(menu, R.id.personal_jobs);
		assertEquals(JobsActivity.class.getName(), personal.getComponent().getClassName());
		// The "state" extra tells the jobs list which kind of jobs it is showing.
		assertEquals("personal", personal.getStringExtra("state"));
		Intent business = click(menu, R.id.business_jobs);
		assertEquals(JobActivityBusiness.class.getName(), business.getComponent().getClassName());
		assertEquals("business", business.getStringExtra("state"));
	}

	@Test
	public void guideEntriesOpenTheirPages() throws Exception {
		Activity guide = fromHome(R.id.button2);
		ListView list = (ListView) guide.findViewById(R.id.guide_list);
		// The page names follow the order of the guide list's entries.
		String[] pages = { "manual.html", "tools.html", "safety.html", "guide.html" };
		assertEquals(pages.length, list.getCount());
		for (int i = 0; i < pages.length; i++) {
			// Clicks with a row view built by the adapter; position and id are both i.
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			Intent intent = shadowOf(guide).getNextStartedActivity();
			TextActivity page = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
			WebView web = (WebView) page.findViewById(R.id.webView1);
			assertEquals("file:///android_asset/" + pages[i], shadowOf(web).getLastLoadedUrl());
			// The page title sent is the label of the entry that was tapped.
			assertEquals(list.getAdapter().getItem(i), intent.getStringExtra("title"));
			// read returns -1 at end of stream, so a value above zero shows the asset exists and
			// has content.
			assertTrue(page.getAssets().open(pages[i]).read() > 0);
		}
	}

	@Test
	public void settingsMenuOpensItsScreens() {
		Activity settings = fromHome(R.id.button3);
		assertEquals(CalculatorSetting1.class.getName(), click(settings, R.id.calculator_settings).getComponent().getClassName());
		assertEquals(MaterialCost.class.getName(), click(settings, R.id.material_costs).getComponent().getClassName());
		assertEquals(SettingsActivity.class.getName(), click(settings, R.id.units).getComponent().getClassName());
	}

	@Test
	public void chosenUnitIsReadBackAtTheNextStart() {
		// The static unit is reset so the screen starts from metric.
		GlobalVariables.unit = 0;
		SettingsActivity units = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		units.findViewById(R.id.radioButtonImperial).performClick();
		// The OK button is found by its text.
		clickText(units, "OK");
		assertEquals("Settings saved.", ShadowToast.getTextOfLatestToast());
		assertTrue(units.isFinishing());

		// Resetting the static again proves that the value read afterwards comes from storage and
		// not from memory.
		GlobalVariables.unit = 0;
		Robolectric.buildActivity(SplashScreen.class).setup();
		// Unit 1 is the imperial choice saved above.
		assertEquals(1, GlobalVariables.unit);
	}
}
