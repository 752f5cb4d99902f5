/*
 * Lists exhibitors parsed from a remote XML file. onCreate first reads any copy returned by
 * ActualitesDownloader.getFile, parses it with the Parser and fills the list at once. It then
 * starts the downloader, built with the same URL, parser and list view. A page tag is sent in
 * every onStart, and onStop calls ATTag.sendNow.
 */
package ma.casanet.siam;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.at.ATParams;
import com.at.ATTag;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ExposantsActivity extends Activity {

	private ListView listView;
	private static ArrayList<ArticleData> articlesList;
	/**
	 * Static; set in onCreate and used both for the cache lookup and for the download.
	 */
	private static String url = "";
	private Parser parser;

	private ActualitesDownloader actualitesDownloader;

	private static String SUBDOMAIN = "YOUR_SUBDOMAIN";
	private static String SITEID = "YOUR_SITE_ID";
	private static String SUBSITE = "2";
	public static ATTag attag = null;

	@Override
	protected void onStart() {
		super.onStart();
		ATParams atp = new ATParams();
		atp.setPage("Affichage Exposants");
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
		setContentView(R.layout.actualites_list);

		attag = ATTag.init(ExposantsActivity.this, SUBDOMAIN, SITEID, SUBSITE);
		attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);

		TextView title = (TextView) findViewById(R.id.textView1);
		title.setText("Exposants");
		url = "http://www.news-portal.example/sites/default/files/public/SIAM2013/exposants.xml";

		listView = (ListView) findViewById(R.id.listView1);

		parser = new Parser();

		// Built before the cache read because getFile is called on this instance; it is executed
		// only at the end of onCreate.
		actualitesDownloader = new ActualitesDownloader(url, parser, listView,
				this, false, null, null);

		// Show the cached copy first, then refresh from the network
		InputStream in;
		try {
			in = actualitesDownloader.getFile(this, url);

			// A null stream means no copy is available, so no adapter is set at this point.
			if (in != null) {
				String xmlCache = readStream(in);
				in.close();
				// Empty cached content is skipped with no message; only a non-empty file that
				// parses to zero items shows the error toast.
				if (xmlCache.length() > 0) {
					parser._parseXml(xmlCache);
					if (parser.getData().size() > 0)
						listView.setAdapter(new ExposantsListAdapter(this,
								R.layout.exposantrow, parser.getData()));
					else
						Toast.makeText(
								getBaseContext(),
								"Une erreur s'est produite. \n Veuillez r\u00e9essayer plus tard",
								Toast.LENGTH_LONG).show();
				}
			}
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		catch (IOException e) {

			e.printStackTrace();
		}
		// Runs whether the cache step succeeded, found nothing or threw, because both catch blocks
		// fall through to here.
		actualitesDownloader.execute(new String[] { url });
	}

	public boolean isConnectedToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return (connectivity.getActiveNetworkInfo() != null && connectivity
				.getActiveNetworkInfo().isConnectedOrConnecting());

	}

	/**
	 * Decodes the stream as UTF-8 and joins lines with no separator, so "a\nb" becomes "ab". A
	 * read error partway through returns whatever was read so far. The caller closes the stream.
	 */
	public String readStream(InputStream in)
			throws UnsupportedEncodingException {
		BufferedReader r = new BufferedReader(new InputStreamReader(in, "utf-8"));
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

	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

}
