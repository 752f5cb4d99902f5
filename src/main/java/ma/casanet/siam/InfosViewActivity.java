/*
 * Shows a fixed about page: a static HTML text wrapped in an inline stylesheet is rendered into a
 * WebView with a transparent background. Tagging is set up in onCreate, a page tag goes out on
 * each onStart, and onStop calls ATTag.sendNow.
 */
package ma.casanet.siam;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.at.ATParams;
import com.at.ATTag;

public class InfosViewActivity extends Activity {

	private WebView webView;

	private static String SUBDOMAIN = "YOUR_SUBDOMAIN";
	private static String SITEID = "YOUR_SITE_ID";
	private static String SUBSITE = "2";
	public static ATTag attag = null;

	@Override
	protected void onStart() {
		super.onStart();
		ATParams atp = new ATParams();
		atp.setPage("Affichage A propos");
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
		setContentView(R.layout.infos_view);

		attag = ATTag.init(InfosViewActivity.this, SUBDOMAIN, SITEID, SUBSITE);
		attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);

		TextView title = (TextView) findViewById(R.id.textView1);
		title.setText("A propos");
		webView = (WebView) findViewById(R.id.webView1);
		// The stylesheet sets white, 15px, justified Arial text with no background so the text
		// shows over the layout behind the WebView; the text-size-adjust rule stops WebKit from
		// resizing text.
		String css = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" name='viewport'><style>div,p,span,body { background: none; text-align:justify; font-size: 15px; color: white;font-family: Arial;} a { color: #172983; } html{-webkit-text-size-adjust: none;} h5 { color:#488AC7;}</style></head><body>";
		String htmlString = "<div style= \" background-color: trasparent;\">"

		+ "Découvrez la première application du Salon International de l'Agriculture au Maroc!"
				+ "<br><br> Retrouvez toutes les actualités et photos du salon, la liste des exposants, le plan du salon, ainsi que toutes les informations utiles : dates, lieux, horaires… et plus encore !"
				+ "<br><br>"
				+ "Sous la Présidence Effective de sa Majesté le Roi Mohamed VI le Salon International de l'Agriculture au Maroc (SIAM) s'est imposé comme le salon leader de l'agriculture en Afrique, par sa superficie, son nombre d'intervenants et par son professionnalisme."
				+ "<br><br>"
				+ "SIAM est une application de Studio Exemple.  ";

		// css already opens html, head and body, so only the closing tags are added here.
		htmlString = css + htmlString + "</body></html>";
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// Loaded from a string with null base and history URLs; the content has no links or images
		// to resolve.
		webView.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
		// Together with the CSS "background: none", this makes the WebView transparent so the
		// activity layout shows through.
		webView.setBackgroundColor(Color.TRANSPARENT);
	}
}
