/*
 * Edits the single card kept in the static mCurrentCard and saves it as XML. onCreate builds a
 * landscape, full-screen form, fills each field from the card and shows the logo if its file
 * exists. Tapping the logo opens an image chooser, and onActivityResult turns its answer into a
 * logo path. Done copies the fields back, serialises the card with writeXml and stores it through
 * WriteFile as eCard/me.dbc; only a successful write sets Businesscarddisplay.bReloadData and
 * closes the form. Discard clears that flag and closes without writing.
 */
package com.jt.eBusiness_Card_Demo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class EditCardData extends Activity{

	/**
	 * Static, so it outlives each form instance and other screens can reach it. It starts as an
	 * empty card, and reopening the form shows whatever values were last copied into it.
	 */
	public static  Card mCurrentCard =new Card();

	Button btndone=null;
	Button btndiscard=null;
	ImageView companylogo=null;
	EditText txtName=null;
	EditText txtcompanyName=null;
	EditText txtAddress=null;
	EditText txtCountry=null;
	EditText txtCity=null;
	EditText txtJobTitle=null;
	EditText txtPhoneNO=null;
	EditText txtFax=null;
	EditText txtemail=null;
	EditText txtwebsite=null;
	EditText txtmobileno = null;

	String LogoFilePath ="";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// This is set before the try block, so the flag is raised even if building the form fails.
		Businesscarddisplay.Businessdisplay_focus = true;

		super.onCreate(savedInstanceState);
		//---------Hiding Title bar of this activity screen---------------------
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		//---------Making this activity,full screen-----------------------------
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		//---------set card editing screen as current view----------------------
		setContentView(R.layout.main);
		try
		{
			//////if directory is not there... we will create one
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/eCard/");
			// mkdir creates only the last folder. If it fails, for example when external storage
			// is missing, it returns false without throwing, and later writes into eCard fail
			// instead.
			if (!file.exists())
				file.mkdir();

			btndone=(Button) findViewById(R.id.btn_done);
			btndiscard=(Button) findViewById(R.id.btn_discard);
			companylogo=(ImageView) findViewById(R.id.selectlogo);
			txtName=(EditText) findViewById(R.id.Mname);
			txtcompanyName=(EditText) findViewById(R.id.MCompany);
			txtAddress=(EditText) findViewById(R.id.MAddress);
			txtCountry=(EditText) findViewById(R.id.Mcountry);
			txtCity=(EditText) findViewById(R.id.Mcity);
			txtJobTitle=(EditText) findViewById(R.id.MJobTitle);
			txtPhoneNO=(EditText) findViewById(R.id.Mphonenumber);
			txtFax=(EditText) findViewById(R.id.Mfax);
			txtemail=(EditText) findViewById(R.id.Memail);
			txtwebsite=(EditText) findViewById(R.id.Mwebsite);
			txtmobileno=(EditText) findViewById(R.id.Mmobileno);

			// Saved values are loaded first. The hints set below only show in fields that stay
			// empty, so a new card shows every hint.
			txtName.setText(mCurrentCard.name);
			txtAddress.setText(mCurrentCard.address);
			txtCity.setText(mCurrentCard.city);
			txtcompanyName.setText(mCurrentCard.companyname);
			txtCountry.setText(mCurrentCard.country);
			txtJobTitle.setText(mCurrentCard.jobtitle);
			txtmobileno.setText(mCurrentCard.mobileno);
			txtPhoneNO.setText(mCurrentCard.phoneno);
			txtwebsite.setText(mCurrentCard.website);
			txtemail.setText(mCurrentCard.email);
			txtFax.setText(mCurrentCard.fax);

			// Only an existing file is decoded, so an unset or stale logo path keeps the layout's
			// default image.
			File fLogo = new File(mCurrentCard.companylogo);
			if(fLogo.exists())
			{
				Bitmap bmp =BitmapFactory.decodeFile(mCurrentCard.companylogo);
				companylogo.setImageBitmap(bmp) ;
			}

			txtName.setHint("Enter your Name");
			txtcompanyName.setHint("CompanyName");
			txtAddress.setHint("Enter your Address");
			txtCountry.setHint("Enter your Country");
			txtCity.setHint("Enter your City");
			txtJobTitle.setHint("Enter your Job");
			txtPhoneNO.setHint("Enter your Ph No");
			txtFax.setHint("Enter your Fax No");
			txtemail.setHint("Enter your Email");
			txtwebsite.setHint("Enter your Website");
			txtmobileno.setHint("Enter your Mobile No");

			companylogo.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(); 
					intent.setType("image/*");	
					// These extras ask a picker that can crop to write a PNG to
					// eCard/companylogo.png. A picker that ignores them just returns the chosen
					// image, and onActivityResult handles both kinds of answer.
					intent.putExtra("crop", "true");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/eCard/companylogo.png")));
					intent.putExtra("outputX", 0);
					intent.putExtra("outputY", 0);
					intent.putExtra("aspectX", 0);
					intent.putExtra("aspectY", 0);					 	
					intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
					intent.setAction(Intent.ACTION_GET_CONTENT);
					// SELECT_PICTURE is the request code that onActivityResult matches.
					startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
				}
			});

			btndone.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v) 
				{
					try
					{
						// Fields are copied into the shared card before the write, so a failed
						// save still leaves the edited values in memory for the next time the form
						// opens. The logo is not copied here because onActivityResult already
						// stored it.
						mCurrentCard.name = txtName.getText().toString();
						mCurrentCard.companyname =txtcompanyName.getText().toString();
						mCurrentCard.address =txtAddress.getText().toString();
						mCurrentCard.country =txtCountry.getText().toString();
						mCurrentCard.city = txtCity.getText().toString();
						mCurrentCard.jobtitle = txtJobTitle.getText().toString();
						mCurrentCard.phoneno = txtPhoneNO.getText().toString();
						mCurrentCard.fax = txtFax.getText().toString();
						mCurrentCard.website = txtwebsite.getText().toString();
						mCurrentCard.mobileno = txtmobileno.getText().toString();
						mCurrentCard.email = txtemail.getText().toString();

						// writeXml returns null if serialising fails, and then the write fails too.
						// Only a written card sets the reload flag and closes the form.
						String carddata = writeXml(mCurrentCard);
						if (WriteFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/eCard/me.dbc",carddata))
						{
							Businesscarddisplay.bReloadData = true;
							finish();
						}
						else
							Toast.makeText(EditCardData.this, "Card could not be saved", Toast.LENGTH_LONG).show();
					}
					catch(Exception ex)
					{
						String MethodName="";
						StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
						for (int i = 0; i < stackTraceElements.length; i++) 
						{
							if(stackTraceElements[i].toString().startsWith(EditCardData.this.getPackageName()))
							{
								MethodName="File: "+ stackTraceElements[i].getFileName() +" Method:"+ stackTraceElements[i].getMethodName()+" Line#"+stackTraceElements[i].getLineNumber();
								break;
							}
						}
						Log.e(MethodName, ex.toString());
					}
				}
			});

			btndiscard.setOnClickListener(new OnClickListener() {
				public void onClick(View v) 
				{
					// Discard only clears the reload flag. Values already changed in mCurrentCard,
					// such as a logo picked during this visit, stay in memory.
					Businesscarddisplay.bReloadData = false;
					finish();
				}
			});

		}
		catch(Exception ex)
		{
			String MethodName="";
			StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
			for (int i = 0; i < stackTraceElements.length; i++) 
			{
				if(stackTraceElements[i].toString().startsWith(EditCardData.this.getPackageName()))
				{
					MethodName="File: "+ stackTraceElements[i].getFileName() +" Method:"+ stackTraceElements[i].getMethodName()+" Line#"+stackTraceElements[i].getLineNumber();
					break;
				}
			}
			Log.e(MethodName, ex.toString());
		}
	}

	protected static final int SELECT_PICTURE = 1; 
	@Override 	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{ 

		// resultCode is not checked. If data is null, the dereference below throws, the catch only
		// logs it, and the logo stays as it was.
		if (requestCode == SELECT_PICTURE) 
		{
			try
			{
				// A picker answers with the image's URI as data; a crop screen answers with it as
				// the action.
				String selectedImagePath = (data.getData() != null ? data.getData().getPath() : data.getAction()).replace("file://", "");
				File sdFile = new File(selectedImagePath);

				// Only a path ending in .png that names an existing file is accepted. For example,
				// a crop result at …/eCard/companylogo.png is used, while a JPEG or a
				// content-provider path that is not a real file is ignored and nothing changes.
				if( selectedImagePath.toLowerCase().endsWith(".png") && sdFile.exists()) 
				{
					LogoFilePath = selectedImagePath;
					Bitmap bmp =BitmapFactory.decodeFile(selectedImagePath);
					companylogo.setImageBitmap(bmp);
					mCurrentCard.companylogo =selectedImagePath;
				}
			}
			catch(Exception ex)
			{
				String MethodName="";
				StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
				for (int i = 0; i < stackTraceElements.length; i++) 
				{
					if(stackTraceElements[i].toString().startsWith(EditCardData.this.getPackageName()))
					{
						MethodName="File: "+ stackTraceElements[i].getFileName() +" Method:"+ stackTraceElements[i].getMethodName()+" Line#"+stackTraceElements[i].getLineNumber();
						break;
					}
				}
				Log.e(MethodName, ex.toString());
			}
		}
		// The superclass is called for every request code, after this code's own handling.
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Builds one cardsitem root element with one child per field, in a fixed order. It returns the
	 * text, or null once the failure has been logged. The parameter hides the static field, so
	 * whichever card is passed gets written.
	 */
	private String writeXml(Card mCurrentCard)
	{
		XmlSerializer serializer = Xml.newSerializer();
		final StringWriter writer = new StringWriter();

		try 
		{
			serializer.setOutput(writer);
			// The declaration names UTF-8 and marks the document standalone.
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
			// The string is taken only after endDocument has closed the root element, so the
			// returned text is complete.
			return writer.toString();

		} 
		catch (Exception ex) 
		{
			String MethodName="";
			StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
			for (int i = 0; i < stackTraceElements.length; i++) 
			{
				if(stackTraceElements[i].toString().startsWith(EditCardData.this.getPackageName()))
				{
					MethodName="File: "+ stackTraceElements[i].getFileName() +" Method:"+ stackTraceElements[i].getMethodName()+" Line#"+stackTraceElements[i].getLineNumber();
					break;
				}
			}
			Log.e(MethodName, ex.toString());
		}
		return null;
	}

	/**
	 * Replaces the whole file (append is false). Only the file is created, not missing parent
	 * directories. Exceptions are printed, and false tells the caller that the write failed.
	 */
	private static boolean WriteFile(String Path, String Contents)
	{
		File file = new File(Path);
		try 
		{
			if (!file.exists())
				file.createNewFile();		

			if (file.exists()) 
			{
				FileWriter filew = new FileWriter(file,false);
				try
				{
					filew.write(Contents);
					filew.flush();
				}
				finally
				{
					// Closing in finally releases the file even when the write throws. If either
					// the write or the close throws, control jumps to the catch and false is
					// returned, so true means the contents were written and the file closed.
					filew.close();
				}
				return true;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return false;
	}
}
