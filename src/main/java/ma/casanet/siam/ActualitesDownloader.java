/*
 * Downloads an article feed through the GallerieDownloader machinery and handles the text in
 * onPostExecute. The text goes to the Parser, and the results fill whichever of the two views was
 * passed. A null ListView means a body-only page, and a null WebView means a list-only screen.
 * When nothing arrives or no article is parsed, a toast is shown and neither view changes.
 */
package ma.casanet.siam;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import ma.casanet.siam.gallerie.GallerieDownloader;

/**
 * Fetches an article feed as GallerieDownloader does (the cached copy when offline, else a fresh
 * download that is cached), then shows what the parser finds: article rows (isActualite) or
 * exhibitor rows in the ListView, and the first article's body in the WebView.
 */
public class ActualitesDownloader extends GallerieDownloader {

	private Parser parser;
	private ListView listView;
	private boolean isActualite;
	private WebView webView;
	private boolean enClic;

	public ActualitesDownloader(String url, Parser parser, ListView listView, Activity activity,
			boolean isActualite, WebView webView, ArrayList<ArticleData> list) {
		super(url, null, null, activity);
		this.parser = parser;
		this.listView = listView;
		this.isActualite = isActualite;
		this.webView = webView;
	}

	public void setEnClic(boolean enClic) {
		this.enClic = enClic;
	}

	@Override
	protected void onPostExecute(StringBuffer result) {
		// Dismissed first, so the progress dialog closes on the error path too.
		Dialog.dismiss();
		if (result != null && result.length() > 0)
			parser._parseXml(result.toString());
		// The check reads the Parser's data, which _parseXml replaces on every call. A cached feed
		// holding only <articles/> parses to an empty list and so shows the error, as NewsTest
		// checks.
		if (result == null || result.length() == 0 || parser.getData().isEmpty()) {
			Toast.makeText(getContext(), "Une erreur s'est produite. \n Veuillez r\u00e9essayer plus tard", Toast.LENGTH_LONG).show();
			return;
		}
		if (listView != null) {
			// isActualite chooses between two adapters with their own row layouts, both fed the
			// same parsed list.
			if (isActualite)
				listView.setAdapter(new RequestResultAdapterSubClass(getContext(), R.layout.detailsviewlayout, parser.getData()));
			else
				listView.setAdapter(new ExposantsListAdapter(getContext(), R.layout.exposantrow, parser.getData()));
		}
		// Only the first article's body is shown; the check above guarantees at least one article,
		// so get(0) is in range.
		if (webView != null)
			webView.loadDataWithBaseURL("http://www.fair.example/", parser.getData().get(0).get_corpstext().toString(),
					"text/html", "UTF-8", null);
	}
}
