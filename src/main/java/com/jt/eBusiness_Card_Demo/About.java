/*
 * Shows a title-less, full-screen screen with two text links, each of which opens a store search.
 * Both handlers work the same way: they first launch a store-scheme URI and, if that launch throws
 * (for example because no installed app handles the scheme), retry with the matching web search
 * page in a browser. If the second launch also throws, the click silently does nothing.
 */
package com.jt.eBusiness_Card_Demo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class About extends Activity{

	TextView moreapps;
    TextView upgrade;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//---------Hiding Title bar of this activity screen---------------------
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		//---------Making this activity,full screen-----------------------------
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//---------set About us screen as current view--------------------------
		setContentView(R.layout.about);
		
		// Both ids must exist in the about layout, because findViewById returns null for a missing
		// id and onCreate has no catch around the listener calls below.
		moreapps=(TextView) findViewById(R.id.txt_moreapps);
        upgrade =(TextView) findViewById(R.id.txt_upgrade);
		
        upgrade.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
					try
					{
					    Intent mintent = new Intent(Intent.ACTION_VIEW);
					    // The search term here is a package name, while the second handler
					    // searches by publisher name.
					    mintent.setData(Uri.parse("market://search?q=com.jt.eBusiness_Card_Full&c=apps"));
					    startActivity(mintent);
					}
					catch (Exception e)
					{
						try
						{
						    Uri uriUrl = Uri.parse( "https://market.android.com/search?q=com.jt.eBusiness_Card_Full&c=apps" );
						    Intent launchBrowser = new Intent( Intent.ACTION_VIEW, uriUrl );
						    startActivity( launchBrowser );
						}
						catch (Exception ee)
						{
						
						}
					}
			}
				
		});
        
        moreapps.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
					try
					{
					    Intent mintent = new Intent(Intent.ACTION_VIEW);
					    mintent.setData(Uri.parse("market://search?q=exampledev&c=apps"));
					    startActivity(mintent);
					}
					catch (Exception e)
					{
						try
						{
						    Uri uriUrl = Uri.parse( "https://market.android.com/search?q=exampledev&c=apps" );
						    Intent launchBrowser = new Intent( Intent.ACTION_VIEW, uriUrl );
						    startActivity( launchBrowser );
						}
						catch (Exception ee)
						{
						
						}
					}
			}
		});
	}
}
