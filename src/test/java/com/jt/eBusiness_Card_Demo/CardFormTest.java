/*
 * Exercises the card edit form that the display's New and Edit menu items open: filling fields,
 * Done, Discard, a save that fails, and the logo picker. Data goes from the form fields through
 * Done into me.dbc in the eCard folder and back to the display once it receives
 * windowFocusChanged(true), which stands for the user returning to it. readCard parses what was
 * written, so the assertions check the stored card and not only the views.
 */
package com.jt.eBusiness_Card_Demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CardFormTest extends JobTestBase {

	/** Opens the form from the display's menu item, as the display starts it. */
	static EditCardData openForm(Activity display, int menuItem) {
		menu(display, menuItem);
		// The display starts the form through the application, so the intent comes from the
		// application's shadow. Checking its target class catches a menu item that starts some
		// other screen before buildActivity runs it.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(EditCardData.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(EditCardData.class, started).setup().get();
	}

	/**
	 * Casts the found view to EditText, so id must name an edit field of the given form.
	 */
	static void type(Activity form, int id, String value) {
		((EditText) form.findViewById(id)).setText(value);
	}

	@Test
	public void newCardStartsEmptyAndDoneShowsItOnTheDisplay() throws Exception {
		// A stored card exists, yet New must still open with blank fields instead of copies of it.
		writeMeDbc(DisplayTest.CARD);
		ActivityController<Businesscarddisplay> display = display();
		EditCardData form = openForm(display.get(), R.id.New);
		assertEquals("", text(form, R.id.Mname));
		assertEquals("", text(form, R.id.MCompany));
		type(form, R.id.Mname, "Bo Chan");
		type(form, R.id.Memail, "bo@x.org");
		form.findViewById(R.id.btn_done).performClick();
		assertTrue(form.isFinishing());
		assertTrue(new String(Files.readAllBytes(eCard("me.dbc").toPath()), "UTF-8").contains("bo$x.org"));
		// Regaining focus is what makes the display show the newly saved card in these tests.
		display.windowFocusChanged(true);
		assertEquals("Bo Chan", text(display.get(), R.id.imagename));
		assertEquals("bo@x.org", text(display.get(), R.id.imageEmail));
		// Company was never typed, so it shows empty rather than the company of the card stored
		// before.
		assertEquals("", text(display.get(), R.id.imagecompanyname));
	}

	@Test
	public void editFillsTheFormAndDoneShowsTheChange() throws Exception {
		writeMeDbc(DisplayTest.CARD);
		ActivityController<Businesscarddisplay> display = display();
		EditCardData form = openForm(display.get(), R.id.edittext);
		assertEquals("Ann Lee", text(form, R.id.Mname));
		assertEquals("ann@acme.com", text(form, R.id.Memail));
		type(form, R.id.Mcity, "Goa");
		form.findViewById(R.id.btn_done).performClick();
		Card stored = readCard("me.dbc");
		assertEquals("Goa", stored.city);
		// Only the city was changed; the other fields keep the values the form was filled with.
		assertEquals("Ann Lee", stored.name);
		display.windowFocusChanged(true);
		assertEquals("Goa", text(display.get(), R.id.imagecity));
	}

	@Test
	public void discardWritesNothingAndLeavesTheDisplayAsItWas() throws Exception {
		writeMeDbc(DisplayTest.CARD);
		byte[] before = Files.readAllBytes(eCard("me.dbc").toPath());
		ActivityController<Businesscarddisplay> display = display();
		// Kept so the test can show by identity that the display did not rebuild its views after
		// Discard.
		Object nameView = display.get().findViewById(R.id.imagename);
		EditCardData form = openForm(display.get(), R.id.edittext);
		type(form, R.id.Mname, "Someone Else");
		form.findViewById(R.id.btn_discard).performClick();
		assertTrue(form.isFinishing());
		assertArrayEquals(before, Files.readAllBytes(eCard("me.dbc").toPath()));
		display.windowFocusChanged(true);
		// The same view object after focus returns means the display did not reload.
		assertSame(nameView, display.get().findViewById(R.id.imagename));
	}

	@Test
	public void doneThatCannotWriteTheCardKeepsTheFormOpen() {
		EditCardData form = openForm(display().get(), R.id.New);
		// A directory sitting at the card's path makes writing me.dbc fail, which drives Done into
		// its error path.
		eCard("me.dbc").mkdir();
		type(form, R.id.Mname, "Bo Chan");
		form.findViewById(R.id.btn_done).performClick();
		assertFalse(form.isFinishing());
		// bReloadData staying false means the display has not been told to reload after the failed
		// save.
		assertFalse(Businesscarddisplay.bReloadData);
		assertEquals("Card could not be saved", ShadowToast.getTextOfLatestToast());
	}

	/** Answers the form's image chooser with the given reply. */
	static void pickLogo(EditCardData form, Intent reply) {
		form.findViewById(R.id.selectlogo).performClick();
		// The form starts a chooser for a result, and the GET_CONTENT request for images is
		// wrapped in its EXTRA_INTENT.
		Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
		Intent get = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
		assertEquals("image/*", get.getType());
		// Delivers the reply as if the chooser had returned RESULT_OK to the form.
		shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, reply);
	}

	@Test
	public void pickedPngBecomesTheCardsLogo() throws Exception {
		ActivityController<Businesscarddisplay> display = display();
		EditCardData form = openForm(display.get(), R.id.New);
		File png = eCard("logo.png");
		// A real PNG taken from the app's drawable resources by a path relative to the working
		// directory, so the tests must run from the project root.
		Files.copy(Paths.get("res/drawable/style1.png"), png.toPath());
		pickLogo(form, new Intent().setData(Uri.fromFile(png)));
		assertTrue(((ImageView) form.findViewById(R.id.selectlogo)).getDrawable() instanceof BitmapDrawable);
		form.findViewById(R.id.btn_done).performClick();
		// The card stores the logo as the absolute path of the picked file.
		assertEquals(png.getAbsolutePath(), readCard("me.dbc").companylogo);
		display.windowFocusChanged(true);
		assertTrue(((ImageView) display.get().findViewById(R.id.imageCompanylogo)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void pickedFileThatIsNoPngChangesNothing() throws Exception {
		EditCardData form = openForm(display().get(), R.id.New);
		File jpg = eCard("logo.jpg");
		// The bytes are a PNG; only the file name says jpg.
		Files.copy(Paths.get("res/drawable/style1.png"), jpg.toPath());
		pickLogo(form, new Intent("file://" + jpg.getAbsolutePath()));
		assertFalse(((ImageView) form.findViewById(R.id.selectlogo)).getDrawable() instanceof BitmapDrawable);
		form.findViewById(R.id.btn_done).performClick();
		// A logo that was never set is stored as an empty string, not left out.
		assertEquals("", readCard("me.dbc").companylogo);
	}
}
