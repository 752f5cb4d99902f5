/*
 * Shows the partners screen from its layout and sets the header text. onCreate sets up the tag
 * object, onStart sends the page tag and onStop calls ATTag.sendNow.
 */
package ma.casanet.siam;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.at.ATParams;
import com.at.ATTag;

public class PartenairesActivity extends Activity {
	private static final String TAG = "AccordionWidgetDemoActivity"; 

	private static String SUBDOMAIN = "YOUR_SUBDOMAIN";
	private static String SITEID = "YOUR_SITE_ID";
	private static String SUBSITE = "2";
	public static ATTag   attag = null; 

	@Override
	protected void onStart() {
		super.onStart();
		ATParams atp = new ATParams();
		atp.setPage("Affichage Liste Partenaires");		
		atp.xt_sendTag();

	}

	@Override
	protected void onStop() {
		ATTag.sendNow();
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partenaires);
		attag	= ATTag.init(this, SUBDOMAIN, SITEID, SUBSITE);
		attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);
		TextView headerTV = (TextView) findViewById(R.id.textView1);
		// The header TextView comes from the shared layout id and is given this screen's title in
		// code.
		headerTV.setText("Partenaires");

	}


}
