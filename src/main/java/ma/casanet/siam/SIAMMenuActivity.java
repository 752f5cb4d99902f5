/*
 * Shows the SIAM menu screen. In onCreate it stores a tag object in the static attag field, built
 * from fixed subdomain, site and subsite values, and requires offline mode. Each start sends a
 * page tag and each stop calls ATTag.sendNow(). Each button handler starts an activity and passes
 * a distinct TYPE string extra.
 */
package ma.casanet.siam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.at.ATParams;
import com.at.ATTag;

/**
 * Main menu for siam
 *
 */
public class SIAMMenuActivity extends Activity 
{	
	private static String SUBDOMAIN = "YOUR_SUBDOMAIN";
	private static String SITEID = "YOUR_SITE_ID";
	private static String SUBSITE = "2";
	/**
	 * Public and static, so any class can reach it; it stays null until this activity's onCreate
	 * first assigns it.
	 */
	public static ATTag attag = null;

	/**
	 * Sends the page tag
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		ATParams atp = new ATParams();
		atp.setPage("Affichage Menu SIAM");
		atp.xt_sendTag();		
	}

	/**
	 * Sends the pending tags
	 */
	@Override
	protected void onStop() 
	{
		ATTag.sendNow();
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.menusiam);

		// Initialize tag and require offline mode
		attag = ATTag.init(this,SUBDOMAIN, SITEID, SUBSITE);
		attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);		

		//title bar
		String title = "SIAM";
		TextView tvTitle = (TextView) findViewById(R.id.textView1);
		tvTitle.setText(title);
	}

	/**
	 * handles clicking on different menu items
	 * @param v
	 */
	public void brochure(View v)
	{
		Intent intent = new Intent(this, DescriptionActivity.class);
		intent.putExtra("TYPE", "BROCHURE");
		startActivity(intent);

	}

	public void carteIdentite(View v)
	{
		Intent intent = new Intent(this, DescriptionActivity.class);
		intent.putExtra("TYPE", "CARTE_IDENTITE");
		startActivity(intent);
	}

	public void motCommissaire(View v)
	{
		// Only this handler opens MotCommissaireActivity; the other four open DescriptionActivity
		// and differ only in their TYPE value.
		Intent intent = new Intent(this, MotCommissaireActivity.class);
		intent.putExtra("TYPE", "MOT_COMMISSAIRE");
		startActivity(intent);
	}

	public void dateLieuHoraires(View v)
	{
		Intent intent = new Intent(this, DescriptionActivity.class);
		intent.putExtra("TYPE", "DATE_LIEU_HORAIRES");
		startActivity(intent);		
	}

	public void seRendreSalon(View v)
	{
		Intent intent = new Intent(this, DescriptionActivity.class);
		intent.putExtra("TYPE", "SE_RENDRE_SALON");
		startActivity(intent);		
	}	
}
