/*
 * Shows the user's own business card, read from me.dbc in the eCard folder, in one of sixteen
 * layouts picked by the static styleid, and saves it as a PNG picture plus an XML .dbc copy.
 * onCreate creates the folder and calls LoadData, which inflates the matching layout, parses the
 * card and fills the views. The save path runs nameDialog, then resizeList, then either saveFile's
 * size dialog or saveFixedSizeImage directly. Those steps share FileName, the name flag and the w
 * and h fields, so each step reads what the one before it set. Static fields such as option and
 * EditCardData.mCurrentCard pass the card to the editor activity, and the Wi-Fi state is switched
 * off by one menu item and back on in onStop and onDestroy.
 */
package com.jt.eBusiness_Card_Demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Xml;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class Businesscarddisplay extends Activity {

	ViewGroup.LayoutParams params;
	/**
	 * Card on display. Each LoadData call replaces it, the edit menu item hands this same
	 * reference to EditCardData, and writeXml serializes it on save.
	 */
	public Card mCurrentCard;	
	/**
	 * Static, and reset on every LoadData to the logo path stored in the card.
	 */
	public static String LogoFilePath = "";
	private String selectedImagePath;
	/**
	 * Request code that onActivityResult matches before it reads a picked image.
	 */
	protected static final int SELECT_PICTURE = 1;
	/**
	 * styleid holds the drawable id of the chosen style, and LoadData maps it to a layout. Its
	 * starting value of 0, or any id not in the list, falls through to cardstyle3.
	 */
	public static Integer styleid=0,symbolsid=0;
	/**
	 * Mode handed to EditCardData: 1 for a new blank card, 2 for editing the displayed card.
	 */
	public static int option=0;

	/**
	 * When true, every gain of window focus reruns LoadData. It is static so code outside this
	 * class can request a reload.
	 */
	static boolean bReloadData=false;	
	ArrayAdapter<String> adapter;
	/**
	 * Default display, whose width and height give the screen-size save dimensions.
	 */
	Display dp;
	
	public static boolean Businessdisplay_focus=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before any setContentView call. LoadData makes
		// that call below, so reordering these lines would make Android throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// Folder where me.dbc is read and where saved .png and .dbc files go. mkdir creates only
		// this last folder level.
		file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() , "/eCard/");
		
		if (!file.exists())
		file.mkdir();

		params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// LoadData runs before w and h are set, and those start at the screen size. A custom-size
		// save with empty fields therefore falls back to the screen size.
		LoadData();
		dp=getWindowManager().getDefaultDisplay();
		w=dp.getWidth();
		h=dp.getHeight();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Lets changes made elsewhere, such as in the editor, show once this activity is back in
		// front.
		if(hasFocus==true && bReloadData){
			LoadData();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Rebuilds the whole screen: picks the layout, reads the card, fills the views and wires the
	 * logo click. Any exception is only logged, so a bad card file leaves the layout with its
	 * default text.
	 */
	private void LoadData() {

		try {
			// Example: styleid equal to R.drawable.style5 inflates cardstyle5, while the initial
			// value 0 matches no branch and shows cardstyle3.
			if (styleid == R.drawable.style1)
				setContentView(R.layout.cardstyle1);
			else if (styleid == R.drawable.style2)
				setContentView(R.layout.cardstyle2);
			else if (styleid == R.drawable.style3)
				setContentView(R.layout.cardstyle3);
			else if (styleid == R.drawable.style4)
				setContentView(R.layout.cardstyle4);
			else if (styleid == R.drawable.style5)
				setContentView(R.layout.cardstyle5);
			else if (styleid == R.drawable.style6)
				setContentView(R.layout.cardstyle6);
			else if (styleid == R.drawable.style7)
				setContentView(R.layout.cardstyle7);
			else if (styleid == R.drawable.style8)
				setContentView(R.layout.cardstyle8);
			else if (styleid == R.drawable.style9)
				setContentView(R.layout.cardstyle9);
			else if (styleid == R.drawable.style10)
				setContentView(R.layout.cardstyle10);
			else if (styleid == R.drawable.style11)
				setContentView(R.layout.cardstyle11);
			else if (styleid == R.drawable.style12)
				setContentView(R.layout.cardstyle12);
			else if (styleid == R.drawable.style13)
				setContentView(R.layout.cardstyle13);
			else if (styleid == R.drawable.style14)
				setContentView(R.layout.cardstyle14);
			else if (styleid == R.drawable.style15)
				setContentView(R.layout.cardstyle15);
			else if (styleid == R.drawable.style16)
				setContentView(R.layout.cardstyle16);
			else
				setContentView(R.layout.cardstyle3);

			// Starts from a blank Card so the screen still has a card when me.dbc does not exist
			// yet.
			mCurrentCard = new Card();

			if (new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath(), "/eCard/me.dbc").exists()) {
				InputStream input = new FileInputStream(new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath(), "/eCard/me.dbc"));
				// The parser's result replaces the blank card, so every field shown comes from the
				// file.
				XMLParser_Card xmlParser = new XMLParser_Card(input);
				mCurrentCard = xmlParser.processAndReadCard();
			}

			//Symbols Creation
			ImageView symbols=(ImageView)findViewById(R.id.symbolsimage);
			
			//Company logo
			imagecompanylogo = (ImageView) findViewById(R.id.imageCompanylogo);

			// Drawing cache is turned on for the logo view so that it shows in the snapshot that
			// saveFixedSizeImage takes of the enclosing layout.
			imagecompanylogo.setDrawingCacheEnabled(true);
			LogoFilePath = mCurrentCard.companylogo;
			// The logo is decoded only when the stored path names an existing file; otherwise the
			// layout's own image stays.
			if (new File(LogoFilePath).exists()) {
				Bitmap bmp = BitmapFactory.decodeFile(LogoFilePath);
				imagecompanylogo.setImageBitmap(bmp);
			}

			// Retrieve
			imageName = (TextView) findViewById(R.id.imagename);
			imagecompanyName = (TextView) findViewById(R.id.imagecompanyname);
			imageAddress = (TextView) findViewById(R.id.imageaddress);
			imageCountry = (TextView) findViewById(R.id.imagecountry);
			imageCity = (TextView) findViewById(R.id.imagecity);
			imageJobTitle = (TextView)findViewById(R.id.imageJobTitle);
			imagePhoneNO = (TextView) findViewById(R.id.imagePNO);
			imageFax = (TextView) findViewById(R.id.imagefax);
			imageEmail = (TextView) findViewById(R.id.imageEmail);
			imagewebsite = (TextView) findViewById(R.id.imagewebsite);
			imagemobileno = (TextView) findViewById(R.id.imagemobileno);
			
			// Empty fields skip setText and keep whatever text the layout defines, rather than
			// showing blanks.
			if(!mCurrentCard.name.equals(""))
				imageName.setText(mCurrentCard.name);
			if(!mCurrentCard.companyname.equals(""))
				imagecompanyName.setText(mCurrentCard.companyname);
			if(!mCurrentCard.address.equals(""))
				imageAddress.setText(mCurrentCard.address);
			if(!mCurrentCard.country.equals(""))
				imageCountry.setText(mCurrentCard.country);
			if(!mCurrentCard.city.equals(""))
				imageCity.setText(mCurrentCard.city);
			if(!mCurrentCard.jobtitle.equals(""))
				imageJobTitle.setText(mCurrentCard.jobtitle);
			// Phone, fax and mobile get a short label prefix; the other fields are shown as
			// stored.
			if(!mCurrentCard.phoneno.equals(""))
				imagePhoneNO.setText("Pno:"+ mCurrentCard.phoneno);
			if(!mCurrentCard.fax.equals(""))
				imageFax.setText("Fax:"+mCurrentCard.fax);
			if(!mCurrentCard.email.equals(""))
				imageEmail.setText(mCurrentCard.email);
			if(!mCurrentCard.website.equals(""))
				imagewebsite.setText(mCurrentCard.website);
			if(!mCurrentCard.mobileno.equals(""))
				imagemobileno.setText("Mob:"+mCurrentCard.mobileno);
			
			// Must be looked up again on every load because setContentView replaces all views;
			// saveFixedSizeImage snapshots this layout.
			Llayout = (LinearLayout) findViewById(R.id.ImageLinearLayout);
			
			// Tapping the logo opens a purchase prompt rather than an image picker.
			imagecompanylogo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					AlertDialog.Builder alert = new AlertDialog.Builder(
							Businesscarddisplay.this);
					alert.setTitle("Buy Full Version");
					alert.setMessage("Buy Full Version to avail all the functionalities.");

					alert.setPositiveButton("Goto Full Version",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									try {

										// Tries the store app's URI scheme first. If no app
										// handles it, startActivity throws and the catch opens the
										// same search as a web page. A second failure is ignored.
										Intent mintent = new Intent(Intent.ACTION_VIEW);
										mintent.setData(Uri
												.parse("market://search?q=com.jt.eBusiness_Card_Full&c=apps"));
										startActivity(mintent);

									} catch (Exception e) {
										try {
											Uri uriUrl = Uri
													.parse("https://market.android.com/search?q=com.jt.eBusiness_Card_Full&c=apps");
											Intent launchBrowser = new Intent(
													Intent.ACTION_VIEW, uriUrl);
											startActivity(launchBrowser);
										} catch (Exception ex) {
										}
									}
								}
							});
					alert.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									return;
								}
							});
					alert.show();

				}
			});

		} catch (Exception e) {
			// Builds a log tag from the first stack frame whose text begins with the package name.
			// Because it reads the current thread's stack, the tag names the catching method, not
			// the place the exception was thrown, and stays empty when no frame matches.
			String MethodName = "";
			final StackTraceElement[] stackTraceElements = Thread
					.currentThread().getStackTrace();
			for (int i = 0; i < stackTraceElements.length; i++) {
				if (stackTraceElements[i].toString().startsWith(
						getPackageName())) {
					MethodName = "File: "
							+ stackTraceElements[i].getFileName() + " Method:"
							+ stackTraceElements[i].getMethodName()
							+ " Line#" + stackTraceElements[i].getLineNumber();
					break;

				}
			}
			Log.e(MethodName, e.toString());
		}
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation instead of closing at once.
		alertDialog();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.layout.optionmenu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Icons are set by position, so the inflated menu needs at least five items or getItem
		// throws.
		menu.getItem(0).setIcon(android.R.drawable.ic_menu_save);
		menu.getItem(1).setIcon(R.drawable.wifi);
		menu.getItem(2).setIcon(android.R.drawable.ic_menu_add);
		menu.getItem(3).setIcon(android.R.drawable.ic_menu_edit);
		menu.getItem(4).setIcon(android.R.drawable.ic_menu_slideshow);
		
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Turns Wi-Fi on only when it is off, so repeated calls do nothing.
	 */
	public void enableWIFI() {
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		if (wifiManager.isWifiEnabled() == false) {
			wifiManager.setWifiEnabled(true);
		}
	}

	/**
	 * Returns the platform's result only when Wi-Fi was on; it returns false when Wi-Fi was
	 * already off.
	 */
	public boolean disableWIFI() {
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		if (wifiManager.isWifiEnabled() == true) {
			return wifiManager.setWifiEnabled(false);

		}

		return false;
	}
	//Role : Name Dialog
	public void nameDialog() {
		// Asks for the base file name. Only a non-empty answer sets the name flag and opens the
		// size list; Cancel or an empty name ends the save.
		AlertDialog.Builder alert = new AlertDialog.Builder(Businesscarddisplay.this);
		alert.setTitle("Save Card");
		alert.setMessage("Write the name of file");
		// Set an EditText view to get user input
		final EditText input = new EditText(Businesscarddisplay.this);
		alert.setView(input);
		alert.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// Stored in the FileName field, which saveFixedSizeImage later uses for
						// both the .png and the .dbc names.
						FileName = input.getText().toString();
						if (!FileName.equals("")) {
							name = true;
							resizeList();
						}
					}
				});
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		alert.show();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
	switch (item.getItemId()) {
		case R.id.save:
			nameDialog();
			break;
		case R.id.ads:
			// Turns Wi-Fi off, then replaces this instance with a fresh one. The old instance's
			// onStop and onDestroy call enableWIFI.
			disableWIFI();
			Intent restartIntent = new Intent(Businesscarddisplay.this, Businesscarddisplay.class);
			finish();
			startActivity(restartIntent);
			break;
		case R.id.New:
			try {
				// A new blank Card goes through the static field on EditCardData, with option 1
				// marking it as a new card.
				option = 1;
				EditCardData.mCurrentCard = new Card();
				Intent intent = new Intent(getApplication(), EditCardData.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			} catch (Exception e) {
				String MethodName = "";
				final StackTraceElement[] stackTraceElements = Thread
						.currentThread().getStackTrace();
				for (int i = 0; i < stackTraceElements.length; i++) {
					if (stackTraceElements[i].toString().startsWith(
							getPackageName())) {
						MethodName = "File: "
								+ stackTraceElements[i].getFileName() + " Method:"
								+ stackTraceElements[i].getMethodName() + " Line#"
								+ stackTraceElements[i].getLineNumber();
						break;
					}
				}
				Log.e(MethodName, e.toString());
			}
			break;
		case R.id.edittext:
			try {
				option = 2;
				// Passes the displayed Card object itself with option 2, not a new one.
				EditCardData.mCurrentCard = mCurrentCard;
				Intent editIntent = new Intent(getApplication(), EditCardData.class);
				editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(editIntent);
			} catch (Exception e) {
				String MethodName = "";
				final StackTraceElement[] stackTraceElements = Thread
						.currentThread().getStackTrace();
				for (int i = 0; i < stackTraceElements.length; i++) {
					if (stackTraceElements[i].toString().startsWith(
							getPackageName())) {
						MethodName = "File: "
								+ stackTraceElements[i].getFileName() + " Method:"
								+ stackTraceElements[i].getMethodName() + " Line#"
								+ stackTraceElements[i].getLineNumber();
						break;
					}
				}
				Log.e(MethodName, e.toString());
			}
			break;
		case R.id.style:
			try {
				// These are the sixteen style drawables that LoadData recognizes, in the order the
				// dialog is given them.
				List<Integer> imageIDs = new ArrayList<Integer>();
				imageIDs.add(R.drawable.style1);
				imageIDs.add(R.drawable.style2);
				imageIDs.add(R.drawable.style3);
				imageIDs.add(R.drawable.style4);
				imageIDs.add(R.drawable.style5);
				imageIDs.add(R.drawable.style6);
				imageIDs.add(R.drawable.style7);
				imageIDs.add(R.drawable.style8);
				imageIDs.add(R.drawable.style9);
				imageIDs.add(R.drawable.style10);
				imageIDs.add(R.drawable.style11);
				imageIDs.add(R.drawable.style12);
				imageIDs.add(R.drawable.style13);
				imageIDs.add(R.drawable.style14);
				imageIDs.add(R.drawable.style15);
				imageIDs.add(R.drawable.style16);
				
				Mydialoglist dlg = new Mydialoglist(
						Businesscarddisplay.this, imageIDs);
				dlg.show();
				// Every dismissal reruns LoadData, which re-reads styleid to choose the layout.
				dlg.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						LoadData();
					}
				});
			} catch (Exception e) {
				String MethodName = "";
				final StackTraceElement[] stackTraceElements = Thread
						.currentThread().getStackTrace();
				for (int i = 0; i < stackTraceElements.length; i++) {
					if (stackTraceElements[i].toString().startsWith(
							getPackageName())) {
						MethodName = "File: "
								+ stackTraceElements[i].getFileName() + " Method:"
								+ stackTraceElements[i].getMethodName() + " Line#"
								+ stackTraceElements[i].getLineNumber();
						break;
					}
				}
				Log.e(MethodName, e.toString());
			}
			break;
		case R.id.about:
			try {
				Intent aboutIntent = new Intent(getApplicationContext(),
						About.class);
				aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(aboutIntent);
			} catch (Exception e) {
				String MethodName = "";
				final StackTraceElement[] stackTraceElements = Thread
						.currentThread().getStackTrace();
				for (int i = 0; i < stackTraceElements.length; i++) {
					if (stackTraceElements[i].toString().startsWith(
							getPackageName())) {
						MethodName = "File: "
								+ stackTraceElements[i].getFileName() + " Method:"
								+ stackTraceElements[i].getMethodName() + " Line#"
								+ stackTraceElements[i].getLineNumber();
						break;
					}
				}
				Log.e(MethodName, e.toString());
			}
			break;
		case R.id.quit:
			// Quit shares the back button's confirmation dialog.
			alertDialog();
			break;
		}
		return true;
	}
	File file = null;
	FileOutputStream fos;
	/**
	 * Base name for saved files, replaced by whatever nameDialog accepts.
	 */
	String FileName = "temp";
	LinearLayout Llayout = null;
	Bitmap StampBmp = null;
	Bitmap b;
	/**
	 * Output size in pixels for the saved PNG. Menu choices, the size dialog or the screen size
	 * set it before each save.
	 */
	int w = 0, h = 0;
	boolean byDefault = false;	
	/**
	 * Set by nameDialog after a non-empty name and cleared by saveFixedSizeImage after each
	 * attempt, so every save needs a fresh name.
	 */
	boolean name=false;
	ImageView imagecompanylogo;
	TextView imageName, imagecompanyName, imageAddress, imageCountry,
			imageCity,imageJobTitle,imagePhoneNO, imageFax, imageEmail, imagewebsite,imagemobileno;
	
	/**
	 * Opens the custom-size dialog only when storage is mounted and a name was given. Otherwise it
	 * shows a toast or an alert and saves nothing.
	 */
	public void saveFile() {
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				if (name) {
					AlertDialog.Builder customDialog = new AlertDialog.Builder(Businesscarddisplay.this);
					customDialog.setTitle("Give Dimensions");
					customDialog.setMessage("Default Size is Screen Size");
					LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
					View view = layoutInflater.inflate(R.layout.dimension, null);
					final EditText width = (EditText) view.findViewById(R.id.width);
					final EditText height = (EditText) view.findViewById(R.id.height);
					customDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// An empty field keeps the current value of w or h. Text that is not a
							// number makes parseInt throw inside this listener, which runs after
							// saveFile has already returned, so saveFile's catch does not cover
							// it.
							if (!width.getText().toString().equals(""))
								w = Integer.parseInt(width.getText().toString());
							if (!height.getText().toString().equals(""))
								h = Integer.parseInt(height.getText().toString());
							saveFixedSizeImage();
						}
					});
					customDialog.setNegativeButton("Default", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Default discards the typed values and saves at the screen size.
							w=dp.getWidth();
							h=dp.getHeight();
							saveFixedSizeImage();
						}
					});
					customDialog.setView(view);
					customDialog.show();
				} else
					Toast.makeText(Businesscarddisplay.this, "Please Enter The File Name", Toast.LENGTH_SHORT).show();
			} else {
				// Shown when storage is not mounted; nothing is written.
				AlertDialog alertDialog = new AlertDialog.Builder(
						Businesscarddisplay.this).create();
				alertDialog.setTitle("Not Saved");
				alertDialog.setMessage("SD Card is unavailable ,Card will not be saved");
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int	which) {
							} 
						}); 
						alertDialog.show();
							}

		} catch (Exception e) {
			String MethodName = "";
			final StackTraceElement[] stackTraceElements = Thread
					.currentThread().getStackTrace();
			for (int i = 0; i < stackTraceElements.length; i++) {
				if (stackTraceElements[i].toString().startsWith(
						getPackageName())) {
					MethodName = "File: "
							+ stackTraceElements[i].getFileName() + " Method:"
							+ stackTraceElements[i].getMethodName() + " Line#"
							+ stackTraceElements[i].getLineNumber();
					break;

				}
			}
			Log.e(MethodName, e.toString());
		}
	}

	/**
	 * Snapshots the card layout, scales it to w by h, and writes it as a PNG next to an XML copy
	 * of the card. Errors are printed and the stream is closed in finally.
	 */
	public void saveFixedSizeImage() {

		FileOutputStream fos = null;
		try {
			Llayout.setDrawingCacheEnabled(true);
			// The drawing cache holds the layout as currently drawn, so what gets saved is the
			// card on screen.
			Bitmap b = Llayout.getDrawingCache();
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/eCard/" + FileName + ".png");
			fos = new FileOutputStream(file);
			if (name) {
				// Both files share one base name; for example, FileName "work" gives
				// eCard/work.png and eCard/work.dbc.
				String carddata = writeXml(mCurrentCard);
				boolean saved = WriteFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/eCard/" + FileName + ".dbc", carddata);
				// Stretches the snapshot to exactly w by h without keeping its proportions. A zero
				// size makes createScaledBitmap throw, which the catch prints.
				Bitmap scaled = Bitmap.createScaledBitmap(b, w, h, true);
				scaled.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
				// The toast reports only whether the .dbc write succeeded. PNG errors jump to the
				// catch and show no toast.
				Toast.makeText(Businesscarddisplay.this, saved ? "Card saved in SD Card (eCard Folder)" : "Card could not be saved", Toast.LENGTH_LONG).show();
			} else
				Toast.makeText(Businesscarddisplay.this, "Please Enter The File Name", Toast.LENGTH_SHORT).show();
			// The flag is cleared on both branches, so the next save must start from nameDialog
			// again.
			name = false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing an already closed FileOutputStream has no effect, so this is harmless
				// after the close above.
				if (fos != null)
					fos.close();
			} catch (IOException e) {
			}
		}
	}

	private void alertDialog() {
		// Not cancelable, so the user must answer; Yes finishes the activity and No just closes
		// the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure you want to exit?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Turns a content Uri into a file path by reading the media DATA column of the first row. The
	 * query must return a row for getString to succeed.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for SELECT_PICTURE is handled; any other result goes straight
		// to the superclass.
		if (resultCode == RESULT_OK && requestCode == SELECT_PICTURE) {
			// Get the url from data
			Uri selectedImageUri = data.getData();
			// Get the path from the Uri
			selectedImagePath = getPath(selectedImageUri);
			// The path is stored and printed, but the logo view is filled from the Uri itself.
			System.out.println("Image Path : " + selectedImagePath);
			// Set the image in ImageView
			imagecompanylogo.setImageURI(selectedImageUri);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Writes each card field as a text element under a cardsitem root, in a fixed order. Any
	 * serializer exception makes it return null; WriteFile's write then throws on the null,
	 * catches it and returns false, which the save toast reports.
	 */
	private String writeXml(Card mCurrentCard) {

		XmlSerializer serializer = Xml.newSerializer();

		StringWriter writer = new StringWriter();

		try {
			serializer.setOutput(writer);
			// Declares UTF-8 encoding with standalone set to true in the XML header.
			serializer.startDocument("UTF-8", true);

			serializer.startTag("", "cardsitem");

			serializer.startTag("", "name");
			serializer.text(mCurrentCard.name);
			serializer.endTag("", "name");
			serializer.startTag("", "companyname");
			serializer.text(mCurrentCard.companyname);
			serializer.endTag("", "companyname");
			serializer.startTag("", "address");
			serializer.text(mCurrentCard.address);
			serializer.endTag("", "address");
			serializer.startTag("", "country");
			serializer.text(mCurrentCard.country);
			serializer.endTag("", "country");
			serializer.startTag("", "city");
			serializer.text(mCurrentCard.city);
			serializer.endTag("", "city");
			serializer.startTag("", "jobtitle");
			serializer.text(mCurrentCard.jobtitle);
			serializer.endTag("", "jobtitle");
			serializer.startTag("", "phoneno");
			serializer.text(mCurrentCard.phoneno);
			serializer.endTag("", "phoneno");
			serializer.startTag("", "fax");
			serializer.text(mCurrentCard.fax);
			serializer.endTag("", "fax");

			serializer.startTag("", "email");
			serializer.text(mCurrentCard.email.replace('@', '$'));
			serializer.endTag("", "email");

			serializer.startTag("", "website");
			serializer.text(mCurrentCard.website);
			serializer.endTag("", "website");

			serializer.startTag("", "mobileno");
			serializer.text(mCurrentCard.mobileno);
			serializer.endTag("", "mobileno");

			serializer.startTag("", "companylogo");
			serializer.text(mCurrentCard.companylogo);
			serializer.endTag("", "companylogo");

			serializer.endTag("", "cardsitem");

			serializer.endDocument();

			return writer.toString();
		} catch (Exception e) {

		}

		return null;
	}

	/**
	 * The list positions are tied to the switch below: 0 asks for custom dimensions through
	 * saveFile, 1 uses the screen size, and 2 to 4 use fixed sizes. Reordering dimensionsList
	 * without the cases saves at the wrong size.
	 */
	public void resizeList() {
		// custom dialog
		final Dialog dialog = new Dialog(Businesscarddisplay.this);
		// Uses the platform's default window animation for this dialog.
		dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation;
		dialog.setTitle("Select Card Dimensions");
		
		String[] dimensionsList = { "Custom", "Default (Screen Size)",
				"400 x 200 (Small)", "500 x 225 (Medium)",
				"600 x 300 (Large)" };

		adapter = new ArrayAdapter<String>(Businesscarddisplay.this,
				android.R.layout.simple_list_item_1, dimensionsList);
		// custom listview
		LinearLayout li = new LinearLayout(Businesscarddisplay.this);
		li.setOrientation(LinearLayout.VERTICAL);

		ListView lv = new ListView(Businesscarddisplay.this);
		lv.setCacheColorHint(Color.TRANSPARENT);
		li.addView(lv);
		dialog.setContentView(li);
		// Canceling or touching outside closes the list without saving and leaves the name flag
		// set.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				switch (pos) {
	          
				case 0:
					// The size dialog's OK or Default saves through saveFixedSizeImage, which
					// clears the name flag.
					saveFile();
					break;
				case 1:
					// Screen size from the display captured in onCreate, the same size as the size
					// dialog's Default button.
					w=dp.getWidth();
					h=dp.getHeight();
					saveFixedSizeImage();
					break;
				case 2:
					// Fixed sizes: 400 by 200, 500 by 225 and 600 by 300, matching the list labels
					// at the same positions.
					w = 400;
					h = 200;
					saveFixedSizeImage();
					break;
				case 3:
					w = 500;
					h = 225;
					saveFixedSizeImage();
					break;
				case 4:
					w = 600;
					h = 300;
					saveFixedSizeImage();
					break;
				default:
					break;
				}
				// The list closes after any choice; the custom choice's size dialog stays open
				// separately.
				dialog.dismiss();
			}
		});
		// now that the dialog is set up, it's time to show it
		dialog.show();
	}

	/**
	 * Overwrites any existing file, because append is false. Creates it first if missing. Failures
	 * are printed, and false tells the caller that the write failed.
	 */
	private static boolean WriteFile(String Path, String Contents) {

		File file = new File(Path);
		try {
			if (!file.exists()) {
				// createNewFile needs the eCard folder to exist; if it does not, the IOException
				// is caught and false is returned.
				file.createNewFile();
			}
			if (file.exists()) {

				FileWriter filew = new FileWriter(file, false);
				try {
					filew.write(Contents);
					filew.flush();
				} finally {
					filew.close();
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	@Override
	protected void onStop(){
		super.onStop();
		// Wi-Fi is switched back on whenever this activity leaves the screen, undoing the ads menu
		// item's disableWIFI.
		enableWIFI();
		
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Repeats the Wi-Fi restore on destruction; enableWIFI skips the call when Wi-Fi is
		// already on.
		enableWIFI();
		
	}
	
}
