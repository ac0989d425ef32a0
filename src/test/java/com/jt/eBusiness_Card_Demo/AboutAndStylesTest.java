/*
 * Drives the About screen, the standalone card-style list and the symbol picker under Robolectric,
 * and checks which intents they start or which static selection they leave behind. Each test
 * starts from the state the base class resets. It opens a screen either directly or from the
 * intent the previous screen started, clicks a view or list row, and then reads the next started
 * activity from the Robolectric shadow.
 */
package com.jt.eBusiness_Card_Demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AboutAndStylesTest extends JobTestBase {

	/**
	 * Query part shared by the market link and the web fallback, so both assertions compare the
	 * same search and only the scheme and host prefix differ.
	 */
	static final String FULL = "search?q=com.jt.eBusiness_Card_Full&c=apps";

	@Test
	public void aboutOpensTheMarketSearches() {
		Businesscarddisplay display = display().get();
		menu(display, R.id.about);
		// The display starts About through the application, so the intent is read from the
		// application's shadow and handed to buildActivity, which lets About run with the same
		// extras it was started with.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		About about = Robolectric.buildActivity(About.class, started).setup().get();
		about.findViewById(R.id.txt_upgrade).performClick();
		// The upgrade link opens the market search for the full version, while more-apps opens a
		// developer search; each click starts exactly one activity.
		assertEquals("market://" + FULL, shadowOf(about).getNextStartedActivity().getDataString());
		about.findViewById(R.id.txt_moreapps).performClick();
		assertEquals("market://search?q=exampledev&c=apps", shadowOf(about).getNextStartedActivity().getDataString());
	}

	@Test
	public void upgradeFallsBackToTheWebPageWhenNothingTakesTheMarketLink() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).checkActivities(true);
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);

		About about = Robolectric.buildActivity(About.class).setup().get();
		about.findViewById(R.id.txt_upgrade).performClick();
		assertEquals("https://market.android.com/" + FULL, shadowOf(about).getNextStartedActivity().getDataString());
	}

	@Test
	public void cardstyleScreenOpensTheDisplayInTheTappedStyle() {
		Cardstyle screen = Robolectric.buildActivity(Cardstyle.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.Cardstylelist);
		// This list has two rows, while the display's own style dialog has sixteen. Row 1 is the
		// second style, hence style2.
		assertEquals(2, list.getAdapter().getCount());
		clickItem(list, 1);
		Intent started = shadowOf(screen).getNextStartedActivity();
		Businesscarddisplay display = Robolectric.buildActivity(Businesscarddisplay.class, started).setup().get();
		assertEquals(R.drawable.style2, styleShown(display));
	}

	@Test
	public void symbolPickerSetsTheTappedSymbolAndCloses() {
		// The picker gets an explicit two-item list. Tapping row 1 must store that row's drawable,
		// wifi, in the static symbolsid and dismiss the dialog.
		symbols picker = new symbols(display().get(), Arrays.asList(R.drawable.style4, R.drawable.wifi));
		picker.show();
		// Runs the work queued on the main looper so the dialog has finished showing before its
		// list is looked up.
		idle();
		ListView list = (ListView) picker.findViewById(R.id.symbollist);
		assertEquals(2, list.getAdapter().getCount());
		clickItem(list, 1);
		assertEquals(Integer.valueOf(R.drawable.wifi), Businesscarddisplay.symbolsid);
		assertFalse(picker.isShowing());
	}
}
