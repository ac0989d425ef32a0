/*
 * Shows a full-screen splash image, then a background thread waits in 100 ms steps until 3000 ms
 * have been counted or _active turns false. After the wait it closes this activity and starts
 * Businesscarddisplay. onCreate must set the content view and find the image view before
 * SplashScreen starts the thread.
 */
package com.jt.eBusiness_Card_Demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

public class Splash extends Activity{
	private ImageView mUiBackground = null;
	protected boolean _active = true;
    protected int _splashTime = 3000;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_splash);
        mUiBackground = (ImageView)findViewById(R.id.abc_splash_imgviw);
        mUiBackground.setBackgroundResource(R.drawable.splash);
        SplashScreen();
    }
    protected void SplashScreen() 
	{
		Thread splashThread = new Thread() 
		{
			@Override
			public void run() 
			{
				int waited = 0;
				
				try
				{
					// _active is read again after every sleep, so clearing it stops the count
					// early; with the defaults the loop sleeps 30 times.
					while( _active && (waited < _splashTime))
					{
						sleep(100);
						if(_active) 
						{
							waited += 100;
						}
					}
				}
				catch(InterruptedException e)
				{
					// do nothing
				}
				finally
				{
					// The finally block also runs after an interrupt, so the next screen opens in
					// every case. NEW_TASK is set because the intent is built from the application
					// context.
					finish();
					Intent i = new Intent(getApplicationContext(),Businesscarddisplay.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}
				
			}
		}; splashThread.start();
		
	}
    
}
