/*
 * Shows the news-category screen and opens ListItemsActuActivity for the category tapped. Each
 * public handler takes a View, as layout onClick handlers do, and passes its category name to
 * displayList. onCreate sets up the shared ATTag with offline mode required. onStart queues a page
 * tag and onStop flushes the queue, so the tag is sent only when the screen stops.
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
 * News categories: one button per TYPE that ListItemsActuActivity knows
 *
 */
public class ActualitesActivity extends Activity
{
	private static String SUBDOMAIN = "YOUR_SUBDOMAIN";
	private static String SITEID = "YOUR_SITE_ID";
	private static String SUBSITE = "2";
	/**
	 * Static and public, so later screens can reach the tag sender set up here; it is null until
	 * the first onCreate.
	 */
	public static ATTag attag = null;

	@Override
	protected void onStart()
	{
		super.onStart();
		ATParams atp = new ATParams();
		atp.setPage("Affichage Actualites");
		atp.xt_sendTag();
	}

	@Override
	protected void onStop()
	{
		// The flush runs before super.onStop, so the tag queued in onStart leaves as this screen
		// stops; AppTest checks the same queue-then-send pattern on the menu screen.
		ATTag.sendNow();
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.actualites);

		attag = ATTag.init(this, SUBDOMAIN, SITEID, SUBSITE);
		attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);

		TextView tvTitle = (TextView) findViewById(R.id.textView1);
		tvTitle.setText("Actualités");
	}

	public void enClic(View v)
	{
		displayList("EN_CLIC");
	}

	public void zoom(View v)
	{
		displayList("ZOOM");
	}

	public void poles(View v)
	{
		displayList("POLES");
	}

	public void bref(View v)
	{
		displayList("BREF");
	}

	public void evenements(View v)
	{
		displayList("EVENEMENTS");
	}

	private void displayList(String type)
	{
		Intent intent = new Intent(this, ListItemsActuActivity.class);
		// The extra key must match the one ListItemsActuActivity reads; the tests show the list
		// header follows the value, so ZOOM gives the header Zoom.
		intent.putExtra("TYPE", type);
		startActivity(intent);
	}
}
