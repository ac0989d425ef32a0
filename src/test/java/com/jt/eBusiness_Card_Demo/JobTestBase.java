/*
 * Base for all of the app's Robolectric tests. It resets the static fields the activities share,
 * marks external storage as mounted so the eCard folder is usable, and offers helpers that drive
 * screens the way a user would. A typical test writes me.dbc, builds the display with display() or
 * launchFromSplash(), and acts through menu(), clickItem() or view clicks. It calls idle() so
 * main-looper work runs, then checks views with text() and styleShown() or files with readCard().
 */
package com.jt.eBusiness_Card_Demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts the app's screens under Robolectric and resets the state the app keeps in statics. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

	@Before
	public void resetAppState() {
		// Storage must read as mounted before any screen starts, because the card files are kept
		// under the external storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// These statics outlive both an activity and a test. Without this reset, a style, symbol,
		// reload flag or card left by one test would leak into the next.
		Businesscarddisplay.styleid = 0;
		Businesscarddisplay.symbolsid = 0;
		Businesscarddisplay.bReloadData = false;
		EditCardData.mCurrentCard = new Card();
	}

	static File eCard(String name) {
		return new File(Environment.getExternalStorageDirectory(), "eCard/" + name);
	}

	static void writeMeDbc(String xml) throws IOException {
		File f = eCard("me.dbc");
		// Creates the eCard folder first, because FileWriter does not create missing parent
		// directories.
		f.getParentFile().mkdirs();
		try (FileWriter w = new FileWriter(f)) {
			w.write(xml);
		}
	}

	static Card readCard(String name) throws IOException {
		try (FileInputStream in = new FileInputStream(eCard(name))) {
			// Uses the app's own card parser, so the file is read the same way the app reads it.
			return new XMLParser_Card(in).processAndReadCard();
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Launches the app as the launcher does and follows Splash to the display it opens. */
	static ActivityController<Businesscarddisplay> launchFromSplash() throws InterruptedException {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.jt.eBusiness_Card_Demo");
		assertNotNull("no launcher activity", launch);
		List<Throwable> uncaught = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Splash opens the display from a background thread, where an error would otherwise go
		// unseen. This handler collects such errors, and the test fails if any arrive.
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
		Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
		assertEquals(R.drawable.splash,
				shadowOf(splash.findViewById(R.id.abc_splash_imgviw).getBackground()).getCreatedFromResId());
		Intent next = null;
		// Polls up to 100 times at 100 ms, about ten seconds, for Splash's thread to start the
		// next activity.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull("Splash opened nothing", next);
		// Gives the splash thread time to end after starting the intent, so a late exception is
		// still collected before the handler is restored.
		Thread.sleep(200);
		// Restores the earlier handler so later tests are not affected by this one.
		Thread.setDefaultUncaughtExceptionHandler(before);
		assertEquals("the splash thread ends without an error", List.of(), uncaught);
		assertEquals(Businesscarddisplay.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(Businesscarddisplay.class, next).setup();
	}

	static ActivityController<Businesscarddisplay> display() {
		return Robolectric.buildActivity(Businesscarddisplay.class).setup();
	}

	/** Picks an item of the activity's own options menu, as a user does. */
	static void menu(Activity activity, int itemId) {
		// A RoboMenu is filled by the activity's own create and prepare callbacks, in the order
		// the framework uses them, so findItem sees the items as they stand after any changes
		// prepare makes.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(itemId));
		// Lets any dialog or intent the selection posted to the main looper appear before the
		// caller looks for it.
		idle();
	}

	/** The style drawable the display's card is laid out on. */
	static int styleShown(Activity display) {
		// Returns the drawable resource id the layout's background was created from, for example
		// R.drawable.style7 after the seventh style row is tapped.
		return shadowOf(display.findViewById(R.id.ImageLinearLayout).getBackground()).getCreatedFromResId();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void clickItem(ListView list, int position) {
		// Builds the row view through the adapter and passes position as both position and id, so
		// a listener reading either one gets the same number.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/**
	 * Depth-first search that returns the first ListView found, or null when there is none. It is
	 * used on a dialog's decor view to reach a list the dialog does not expose by id.
	 */
	static ListView findList(View view) {
		if (view instanceof ListView)
			return (ListView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}
}
