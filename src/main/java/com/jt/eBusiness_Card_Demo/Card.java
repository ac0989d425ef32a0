/*
 * Holds one card's text fields and its logo file path. The constructor sets every field to an
 * empty string, so the editing form and the XML writer never read null.
 */
package com.jt.eBusiness_Card_Demo;

import android.app.Activity;

public class Card extends Activity{

	String name = null;
	String mobileno = null;
	String address = null;
	String city = null;
	String country = null;
	String companyname = null;
	String jobtitle = null;
	String phoneno = null;
	String fax = null;
	String email = null;
	String website = null;
	String companylogo = null;

	public Card()
	{
		name = "";
		mobileno = "";
		address = "";
		country = "";
		city = "";
		companyname = "";
		jobtitle = "";
		phoneno = "";
		fax = "";
		email = "";
		website = "";
		companylogo = "";
	}

}
