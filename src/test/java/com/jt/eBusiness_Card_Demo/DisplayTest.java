/*
 * Checks the card display activity: launch through Splash, how it renders the stored card, a
 * missing or broken card file, the style dialog, the ads item's wifi toggle, the full-version
 * prompt behind the logo, and the exit confirmation. Most tests first write CARD as me.dbc and
 * then build the display, which reads that file during setup.
 */
package com.jt.eBusiness_Card_Demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class DisplayTest extends JobTestBase {

	/**
	 * The email is stored with '$' where the display shows '@'. companylogo is empty and there is
	 * no fax element, so the fax view must show an empty string.
	 */
	static final String CARD = "<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><cardsitem>"
			+ "<name>Ann Lee</name><companyname>Acme</companyname><city>Pune</city>"
			+ "<phoneno>12345</phoneno><email>ann$acme.com</email><companylogo></companylogo></cardsitem>";

	@Test
	public void launchShowsSplashThenOpensTheDisplay() throws Exception {
		Businesscarddisplay display = launchFromSplash().get();
		assertNotNull(display.findViewById(R.id.ImageLinearLayout));
	}

	@Test
	public void displayShowsTheStoredCardWithItsEmailRestored() throws Exception {
		writeMeDbc(CARD);
		Businesscarddisplay display = display().get();
		assertEquals("Ann Lee", text(display, R.id.imagename));
		assertEquals("Acme", text(display, R.id.imagecompanyname));
		assertEquals("Pune", text(display, R.id.imagecity));
		// The phone number is shown with a prefix, so 12345 becomes Pno:12345.
		assertEquals("Pno:12345", text(display, R.id.imagePNO));
		assertEquals("ann@acme.com", text(display, R.id.imageEmail));
		assertEquals("", text(display, R.id.imagefax));
	}

	@Test
	public void displayShowsAnEmptyCardWithoutOrWithABrokenCardFile() throws Exception {
		Businesscarddisplay empty = display().get();
		assertEquals("", text(empty, R.id.imagename));

		// Unterminated XML: the display must fall back to blank fields and still build its layout
		// instead of failing.
		writeMeDbc("<cardsitem><name>Ann");
		Businesscarddisplay broken = display().get();
		assertEquals("", text(broken, R.id.imagename));
		assertNotNull(broken.findViewById(R.id.ImageLinearLayout));
	}

	@Test
	public void styleDialogRelaysTheDisplayInTheTappedStyle() throws Exception {
		writeMeDbc(CARD);
		Businesscarddisplay display = display().get();
		menu(display, R.id.style);
		ListView styles = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.Cardstylelist);
		// Sixteen styles are listed, and position 6 is the seventh, so style7 is expected.
		assertEquals(16, styles.getAdapter().getCount());
		clickItem(styles, 6);
		assertEquals(R.drawable.style7, styleShown(display));
		// After the restyle the display still shows the stored card's data.
		assertEquals("Ann Lee", text(display, R.id.imagename));
	}

	@Test
	public void adsOffTurnsWifiOffAndRestartsTheDisplayWhichTurnsItBackOn() {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		ActivityController<Businesscarddisplay> controller = display();
		// Choosing ads turns wifi off, finishes this display and starts a fresh one. The restarted
		// display is never built here.
		menu(controller.get(), R.id.ads);
		assertFalse(wifi.isWifiEnabled());
		assertTrue(controller.get().isFinishing());
		Intent restart = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Businesscarddisplay.class.getName(), restart.getComponent().getClassName());
		// Wifi is on again once the old instance has been paused and stopped.
		controller.pause().stop();
		assertTrue(wifi.isWifiEnabled());
	}

	@Test
	public void tappingTheLogoOffersTheFullVersionInTheMarket() {
		Businesscarddisplay display = display().get();
		((ImageView) display.findViewById(R.id.imageCompanylogo)).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Buy Full Version", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the dialog button queued on the main looper before the started intent is
		// read.
		idle();
		assertEquals("market://search?q=com.jt.eBusiness_Card_Full&c=apps",
				shadowOf(display).getNextStartedActivity().getDataString());
	}

	@Test
	public void exitAsksFirstAndNoKeepsTheDisplay() {
		Businesscarddisplay display = display().get();
		display.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to exit?", shadowOf(ask).getMessage().toString());
		// The negative answer must only close the dialog and leave the display running.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(ask.isShowing());
		assertFalse(display.isFinishing());

		// Quit from the menu asks the same question, and the positive answer finishes the display.
		menu(display, R.id.quit);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(display.isFinishing());
	}
}
