/*
 * Shows one screen of content in a WebView, chosen by the intent extras that onCreate reads. When
 * isArticle is true it shows an article built from the passed title and body strings; otherwise it
 * loads one of four fixed pages picked by the TYPE extra. onCreate also sets up the ATTag tracker
 * in required offline mode. onStart then sends a page tag named from the same isArticle and type
 * values, and onStop calls ATTag.sendNow. The Android lifecycle runs onCreate before onStart,
 * which matters because onStart reads the type that onCreate assigns.
 */
package ma.casanet.siam;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.at.ATParams;
import com.at.ATTag;

public class DescriptionActivity extends Activity {

	private WebView wb;
	private boolean isArticle;
	/**
	 * Static, so every instance's onStart reads the value set by the most recent onCreate.
	 */
	public static String type;
	/**
	 * Static, and shown only for the fixed pages; the WebViewClient's onPageFinished dismisses it.
	 */
	public static ProgressDialog Dialog;
	private static String SUBDOMAIN = "YOUR_AT_SUBDOMAIN";
	private static String SITEID = "YOUR_AT_SITE_ID";
	private static String SUBSITE = "2";
	public static ATTag attag = null;

	/**
	 * Returns true only when there is an active network that is connected or connecting; with no
	 * active network it returns false.
	 */
	public boolean isConnectedToInternet() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return (conMgr.getActiveNetworkInfo() != null && conMgr
				.getActiveNetworkInfo().isConnectedOrConnecting());
	}

	@Override
	protected void onStart() {
		super.onStart();

		ATParams atp = new ATParams();
		// A non-article type outside the four listed leaves the page name unset before the tag is
		// sent.
		if (isArticle)
			atp.setPage("Affichage Détail Article");
		else {
			if (type.equalsIgnoreCase("BROCHURE")) {
				atp.setPage("Affichage Brochure");
			} else if (type.equalsIgnoreCase("CARTE_IDENTITE")) {
				atp.setPage("Affichage Carte identité");
			} else if (type.equalsIgnoreCase("DATE_LIEU_HORAIRES")) {
				atp.setPage("Affichage Date Lieu Horaires");
			} else if (type.equalsIgnoreCase("SE_RENDRE_SALON")) {
				atp.setPage("Affichage Se rendre au salon");
			}

		}

		atp.xt_sendTag();
	}

	@Override
	protected void onStop() {
		// Flushes pending tags before the activity stops.
		ATTag.sendNow();
		super.onStop();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.articledetails);
		attag = ATTag.init(this, SUBDOMAIN, SITEID, SUBSITE);
		 attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);
		wb = (WebView) findViewById(R.id.webView1);
		// The starting intent must carry extras; isArticle defaults to false when that key is
		// absent.
		type = getIntent().getExtras().getString("TYPE");
		isArticle = getIntent().getExtras().getBoolean("isArticle", false);
		TextView headerTV;
		if (!isArticle) {
			wb.setWebViewClient(new WebViewClient() {
				public void onPageFinished(WebView view, String url) {
					Dialog.dismiss();

				}
			});
			// Sets the defaults for fixed pages, overview mode and a wide viewport, which
			// DATE_LIEU_HORAIRES turns off again below.
			wb.getSettings().setLoadWithOverviewMode(true);
			wb.getSettings().setUseWideViewPort(true);
			Dialog = new ProgressDialog(DescriptionActivity.this);
			Dialog.setMessage("Chargement en cours...");
			Dialog.show();
			headerTV = (TextView) findViewById(R.id.textView1);

			// Both image pages turn on zoom with built-in controls so a large picture can be
			// enlarged.
			if (type.equalsIgnoreCase("BROCHURE")) {
				headerTV.setText("Brochure");
				wb.getSettings().setSupportZoom(true);
				wb.getSettings().setBuiltInZoomControls(true);
				wb.loadUrl("http://www.news-portal.example/sites/default/files/public/SIAM2013/brochure2013.jpg");
			} else if (type.equalsIgnoreCase("CARTE_IDENTITE")) {
				headerTV.setText("Carte d'identité");
				wb.getSettings().setSupportZoom(true);
				wb.getSettings().setBuiltInZoomControls(true);
				wb.loadUrl("http://www.news-portal.example/sites/default/files/public/SIAM2013/carte-fr.jpg");
			} else if (type.equalsIgnoreCase("DATE_LIEU_HORAIRES")) {

				// Date lieu horaires
				headerTV.setText("Date lieu et horaires");
				// The local asset is shown at its own width rather than fitted to the screen.
				wb.getSettings().setLoadWithOverviewMode(false);
				wb.getSettings().setUseWideViewPort(false);
				wb.loadUrl("file:///android_asset/concourselevage.html");
			} else if (type.equalsIgnoreCase("SE_RENDRE_SALON")) {

				// Se rendre au salon
				headerTV.setText("Se rendre au salon");
				wb.getSettings().setLoadWithOverviewMode(true);
				wb.getSettings().setUseWideViewPort(true);
				wb.getSettings().setSupportZoom(true);
				wb.getSettings().setBuiltInZoomControls(true);
				wb.loadUrl("file:///android_asset/remise.html");

			}
		} else {
			String corpsText;

			corpsText = getIntent().getExtras().getString("corpsText");

			String title = getIntent().getExtras().getString("title");
			String img = getIntent().getExtras().getString("image");
			String des = getIntent().getExtras().getString("description");
			String htmlcontent = new String("<html><head></head><body align=\"justify\">"
					+ "<h3>"
					+ title
					+ "</h3>"
					+ "<h4><span style=\"color: rgb(51, 153, 204);\">&nbsp;&nbsp;</h4><p style=\"text-align: center;\"> </p>"
					+ (img.length() > 0 ? "<div align=\"center\"><img src=\""
							+ img
							: "")
					+ "\" style=\"padding:2px;border:1px solid #CCCCCC;\"\"></div>"
					+ "<br>" + des + "<br>" + corpsText
					+ "<h4><span style=\"color: rgb(51, 153, 204);\"></span></h4></body></html>");

			// Loads corpsText as HTML with the site root as the base URL, so relative links and
			// images in the body resolve against that host.
			wb.loadDataWithBaseURL("http://www.news-portal.example/", corpsText,
					"text/html", "UTF-8", null);
			// The header shows the title extra.
			headerTV = (TextView) findViewById(R.id.textView1);
			headerTV.setText(title);
		}

	}
}
