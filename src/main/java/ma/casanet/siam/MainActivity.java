/*
 * Main menu screen: each display method opens one section of the app, and DescriptionActivity is
 * also given a "TYPE" extra. onCreate sets up the tag object and, on versions above Gingerbread,
 * loosens the thread policy. onStart sends the page tag and onStop calls ATTag.sendNow.
 */
package ma.casanet.siam;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.View;

import com.at.ATParams;
import com.at.ATTag;

import ma.casanet.siam.gallerie.GaleriesLister;

public class MainActivity extends Activity {
	private static String SUBDOMAIN = "YOUR_SUBDOMAIN";
    private static String SITEID = "YOUR_SITE_ID";
    private static String SUBSITE = "2";
	public static ATTag   attag = null;
    
	@Override
	protected void onStart() {
		super.onStart();
		ATParams atp = new ATParams();
		atp.setPage("Affichage Menu principal");		
		atp.xt_sendTag();
		
	}
	
	@Override
	protected void onStop() {
		ATTag.sendNow();		
		super.onStop();
	}
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		attag	= ATTag.init(this, SUBDOMAIN, SITEID, SUBSITE);
		attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);
		// permitAll lifts all StrictMode thread checks for this process, including network access
		// on the main thread.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * Taking a single View and returning void is the signature a layout onClick attribute needs.
	 */
	public void displayActualites (View v) {
		Intent intent = new Intent(this, ActualitesActivity.class);
		startActivity(intent);
	}
	
	public void displayExposants(View v) {
		Intent intent = new Intent(this, ExposantsActivity.class);
		startActivity(intent);
	}
	
	public void displayPlan(View v) {
		Intent intent = new Intent(this, DescriptionActivity.class);
		// The "TYPE" extra tells DescriptionActivity which content to show.
		intent.putExtra("TYPE", "SE_RENDRE_SALON");
		startActivity(intent);
	}
	
	public void displayMenu(View v) {
                Intent intent = new Intent(this, SIAMMenuActivity.class);
                startActivity(intent);
        }
	
	public void displayPartenaires(View v) {
                Intent intent = new Intent(this, PartenairesActivity.class);
                startActivity(intent);
        }
	
	public void displayGalleries(View v) {
                Intent intent = new Intent(this, GaleriesLister.class);
                startActivity(intent);
        }
	
	public void displayApropos(View v) {
		Intent intent = new Intent(this, InfosViewActivity.class);
		startActivity(intent);
	}
}
