/*
 * Covers the display's Save menu: a name dialog, then a list of sizes, which writes name.png with
 * the card picture and name.dbc with the card data to the eCard folder and shows a toast with the
 * outcome. saveAs() drives the first dialog and returns whatever dialog came next. Tests then pick
 * a size row, or for a custom size fill in the width and height dialog.
 */
package com.jt.eBusiness_Card_Demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SaveCardTest extends JobTestBase {

	/** Menu Save, then the given file name and Ok; returns the dialog shown after that. */
	static Dialog saveAs(Businesscarddisplay display, String fileName) {
		menu(display, R.id.save);
		// The name dialog's custom view is the EditText itself.
		AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(nameDialog).getView()).setText(fileName);
		nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// After Ok the latest dialog is normally the size list. With an empty name it is still the
		// name dialog, which the empty-name test relies on.
		return ShadowDialog.getLatestDialog();
	}

	static void assertPngSize(String name, int width, int height) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// Decodes only the header, filling outWidth and outHeight without allocating the bitmap.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(eCard(name).getAbsolutePath(), bounds);
		assertEquals(width, bounds.outWidth);
		assertEquals(height, bounds.outHeight);
	}

	@Test
	public void fixedSizeWritesThePngAtThatSizeAndTheCardFile() throws Exception {
		writeMeDbc(DisplayTest.CARD);
		Businesscarddisplay display = display().get();
		// Row 3 is the fixed size of 500 by 225.
		clickItem(findList(saveAs(display, "mine").getWindow().getDecorView()), 3);
		assertPngSize("mine.png", 500, 225);
		Card saved = readCard("mine.dbc");
		assertEquals("Ann Lee", saved.name);
		assertEquals("ann@acme.com", saved.email);
		assertEquals("Card saved in SD Card (eCard Folder)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCardFileThatCannotBeWrittenIsNotReportedAsSaved() {
		Businesscarddisplay display = display().get();
		// A directory at the path of mine.dbc makes writing the card file fail, so the toast must
		// not report success.
		eCard("mine.dbc").mkdir();
		clickItem(findList(saveAs(display, "mine").getWindow().getDecorView()), 3);
		assertEquals("Card could not be saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void customSizeSavesOnceAtTheEnteredSize() {
		Businesscarddisplay display = display().get();
		// Row 0 is the custom size. It opens a second dialog and writes nothing until that dialog
		// is answered.
		clickItem(findList(saveAs(display, "custom").getWindow().getDecorView()), 0);
		assertFalse("nothing is written before the size is given", eCard("custom.png").exists());
		AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
		// The width and height fields live in the size dialog's custom view, so they are looked up
		// there.
		View form = shadowOf(sizes).getView();
		((EditText) form.findViewById(R.id.width)).setText("300");
		((EditText) form.findViewById(R.id.height)).setText("120");
		sizes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertPngSize("custom.png", 300, 120);
		assertTrue(eCard("custom.dbc").exists());
		assertEquals("Card saved in SD Card (eCard Folder)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyNameOrCancelSavesNothing() {
		Businesscarddisplay display = display().get();
		AlertDialog nameDialog = (AlertDialog) saveAs(display, "");
		assertFalse(nameDialog.isShowing());
		// No new dialog appeared, so an empty name never reached the size list.
		assertSame(nameDialog, ShadowDialog.getLatestDialog());

		menu(display, R.id.save);
		Button cancel = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(View.VISIBLE, cancel.getVisibility());
		assertEquals("Cancel", cancel.getText().toString());
		cancel.performClick();
		idle();
		// eCard("") is the eCard folder itself. Apart from me.dbc it must hold no files after both
		// attempts.
		assertEquals(0, eCard("").list((dir, n) -> !n.equals("me.dbc")).length);
	}
}
