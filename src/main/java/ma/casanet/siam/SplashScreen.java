/*
 * Shows the splash layout, then a background thread waits about three seconds and replaces this
 * activity with MainActivity, started by its explicit class name. If the activity is already
 * finishing when the wait ends, nothing is started. An interrupt, or any other throwable, still
 * finishes the activity and launches MainActivity, and the throwable is then rethrown.
 */
package ma.casanet.siam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Splash activity with a timer
 *
 */
public class SplashScreen extends Activity 
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.splashscreen);		
		final SplashScreen splashScreen = this;
		Thread splashThread = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					// Thirty sleeps of 100 ms each add up to 3000 ms, and the loop ends once
					// waited reaches 3000.
					int waited = 0;
					// Splash screen pause time
					while (waited < 3000) 
					{
						sleep(100);
						waited += 100;
					}
					// left during the pause (Back): the app is not brought up again
					if (splashScreen.isFinishing())
						return;

					splashScreen.finish();
					Intent i = new Intent();
					i.setClassName("ma.casanet.siam",
							"ma.casanet.siam.MainActivity");
					startActivity(i);

				}
				catch (InterruptedException e) 
				{
					splashScreen.finish();
					Intent i = new Intent();
					i.setClassName("ma.casanet.siam",
							"ma.casanet.siam.MainActivity");
					startActivity(i);

				} 
				catch (Throwable e) 
				{
					splashScreen.finish();
					Intent i = new Intent();
					i.setClassName("ma.casanet.siam",
							"ma.casanet.siam.MainActivity");
					startActivity(i);
					throw e;
				}
			}
		};
		splashThread.start();		
	}
}
