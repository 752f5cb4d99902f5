/*
 * Shows one HTML text in a WebView under a fixed header. It builds a Parser and an
 * ActualitesDownloader that gets the WebView and no list view. It parses the content returned by
 * getFile, loads the body of the first article into the WebView, then calls execute on the
 * downloader with the same URL. onStart sends a page tag and onStop calls ATTag.sendNow.
 */
package ma.casanet.siam;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.at.ATParams;
import com.at.ATTag;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class MotCommissaireActivity extends Activity {
	public static ProgressDialog Dialog;
	private WebView wb;
	private static String url = "";

	private static String SUBDOMAIN = "YOUR_SUBDOMAIN";
	private static String SITEID = "YOUR_SITE_ID";
	private static String SUBSITE = "2";
	public static ATTag   attag = null;

	private ActualitesDownloader actualitesDownloader;
	private Parser parser;

	@Override
	protected void onStart() {
		super.onStart();
		ATParams atp = new ATParams();
		atp.setPage("Affichage Mot du commissaire");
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
		setContentView(R.layout.motcommissaire);
		TextView headerTV = (TextView) findViewById(R.id.textView1);
		attag	= ATTag.init(this, SUBDOMAIN, SITEID, SUBSITE);
		attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);
		// Static, so it is shared by every instance, though it is set to the same value each time.
		url = "http://www.content.example/sites/default/files/public/SIAM2013/commissaire2013.xml";
		headerTV.setText("Mot du commissaire");
		wb = (WebView) findViewById(R.id.webView1);
		
		parser = new Parser();
		// Gets the WebView and no list view, unlike the list screen, so the downloader has the
		// WebView to show the article in.
		actualitesDownloader = new ActualitesDownloader (url,parser, null, this, true, wb, null);		
		try {
			// Parsing what getFile returns before execute lets the text appear without waiting for
			// the download.
			InputStream in = actualitesDownloader.getFile (this, url);
			if (in != null) {
				String xmlCache = readStream(in);
				in.close();
				if (xmlCache.length()>0) {
					parser._parseXml(xmlCache);
					if (parser.getData().size()>0) {
						// Only the first parsed article is shown, and any others are ignored.
						ArticleData art = parser.getData().get(0);
						// The base URL lets relative links and images in the HTML resolve against
						// that host.
						wb.loadDataWithBaseURL("http://www.fair.example/", 
								art.get_corpstext().toString(), 
								"text/html", "UTF-8", null);
					} else {
						Toast.makeText(getBaseContext(), 
								"Une erreur s'est produite. \n Veuillez réessayer plus tard", 
								Toast.LENGTH_LONG).show();
					}				
				}		
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Called even when content was already loaded, with the same parser and WebView.
		actualitesDownloader.execute(url);
		
		
	}

	public boolean isConnectedToInternet(){
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return ((cm.getActiveNetworkInfo() != null) && (cm.getActiveNetworkInfo().isConnectedOrConnecting()));
	}

	/**
	 * Joins lines without line breaks and, on a read error, returns the text read so far.
	 */
	public String readStream(InputStream in) throws UnsupportedEncodingException {
		BufferedReader r = new BufferedReader(new InputStreamReader(in,"utf-8"));
		StringBuilder total = new StringBuilder();
		String line;
		try {
			while ((line = r.readLine()) != null) {
				total.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return total.toString();
	}


}
