/*
 * Lists the articles of one news category, chosen by the "TYPE" extra of the starting intent.
 * onCreate maps that type to a feed URL and a header text. It then reads the copy that
 * ActualitesDownloader.getFile returns, parses it and fills the list at once, and finally calls
 * execute on the downloader, which also holds the parser and the list view. The parsed articles
 * sit in a static list that other classes read through getArticleList. A tap copies the parser's
 * data into that list and opens a detail screen with the chosen article's fields as extras.
 */
package ma.casanet.siam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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

public class ListItemsActuActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener {

	private static String url = "";
	private static String SUBDOMAIN = "YOUR_SUBDOMAIN";
	private static String SITEID = "YOUR_SITE_ID";
	private static String SUBSITE = "2";
	public static ATTag attag = null;
	private ListView listView;
	private ActualitesDownloader actualitesDownloader;
	private Parser parser;
	/**
	 * Static, set in onCreate from the intent and read again in onStart to pick the page name.
	 */
	private static String type;
	public static boolean isOnClickArt;


	/**
	 * Static and shared: it keeps the last list set by onCreate or setItems, and it is null until
	 * one of them has run.
	 */
	private static ArrayList<ArticleData> articlesList;


	public static boolean isOnClickArt() {
		return isOnClickArt;
	}

	public static void setOnClickArt(boolean isOnClickArt) {
		ListItemsActuActivity.isOnClickArt = isOnClickArt;
	}
	public static ArrayList<ArticleData> getArticleList() {
		return articlesList;
	}

	/**
	 * Replaces the shared list with whatever the parser holds at the time of the call.
	 */
	public void setItems() {
		articlesList = parser.getData();
	}
	@Override
	protected void onStart() {
		super.onStart();
		ATParams atp = new ATParams();
		// A type that matches none of these sends the tag without a page name set here.
		if (type.equalsIgnoreCase("EN_CLIC")) {
			atp.setPage("Affichage Liste Articles EN CLIC");			
		} else if (type.equalsIgnoreCase("ZOOM")) {
			atp.setPage("Affichage Liste Articles ZOOM");			
		} else if  (type.equalsIgnoreCase("POLES")) {
			atp.setPage("Affichage Liste Articles PÔLES");	
		} else if  (type.equalsIgnoreCase("BREF")) {
			atp.setPage("Affichage Liste Articles EN BREF");	
		} else if  (type.equalsIgnoreCase("EVENEMENTS")) {
			atp.setPage("Affichage Liste Articles EVENEMENTS");	
		}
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
		setContentView(R.layout.actualites_list);
		TextView headerTV = (TextView) findViewById(R.id.textView1);
		attag	= ATTag.init(this, SUBDOMAIN, SITEID, SUBSITE);
		attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);

		Intent intent = getIntent();
		// Requires the intent to carry extras with a "TYPE" string, otherwise this or the
		// comparisons below throw.
		type = intent.getExtras().getString("TYPE");

		// url is static, so an unknown type keeps the URL of the previous instance, or the empty
		// string on first use.
		if (type.equalsIgnoreCase("EN_CLIC")) {
			url = "http://www.content.example/sites/default/files/public/SIAM2013/salon_en_un_clic.xml";
			headerTV.setText("Salon en un clic");
		} else if (type.equalsIgnoreCase("ZOOM")) {
			url = "http://www.content.example/fr/xml/102";
			headerTV.setText("Zoom");
		} else if  (type.equalsIgnoreCase("POLES")) {
			url = "http://www.content.example/fr/xml/103";
			headerTV.setText("Pôles");
		} else if  (type.equalsIgnoreCase("BREF")) {
			url = "http://www.content.example/fr/xml/101";
			headerTV.setText("En bref");
		} else if  (type.equalsIgnoreCase("EVENEMENTS")) {
			url = "http://www.content.example/fr/xml/100";
			headerTV.setText("Evénements");
		}

		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(this);

		parser = new Parser();

		// The static list passed here may still be null on first launch.
		actualitesDownloader = new ActualitesDownloader (url, parser,
				listView ,this, true, null, articlesList);

		if (type.equalsIgnoreCase("EN_CLIC")) {			
			actualitesDownloader.setEnClic(true);
		} 
		try {
			// The result of getFile is parsed before the download starts, so the list can show
			// content before execute runs.
			InputStream in = actualitesDownloader.getFile (this, url);
			if (in != null) {
				String xmlCache = readStream(in);
				in.close();
				// Empty content is skipped without a message; only content that parses to zero
				// articles shows the error toast.
				if (xmlCache.length()>0) {
					parser._parseXml(xmlCache);
					if (parser.getData().size()>0) {
						articlesList = parser.getData();
						listView.setAdapter(new RequestResultAdapterSubClass(
								this, R.layout.detailsviewlayout, parser.getData()));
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
		// Runs even when that content was shown, with the same parser and list view passed in the
		// constructor.
		actualitesDownloader.execute(url);
		
	}

	public boolean isConnectedToInternet(){
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Counts a connection still being set up as connected.
		return ((cm.getActiveNetworkInfo() != null) && (cm.getActiveNetworkInfo().isConnectedOrConnecting()));
	}

	/**
	 * readLine drops line breaks, so lines are joined with nothing between them; an IOException
	 * while reading returns the text read so far.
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent i = null;
		//recupére la liste des articles affichés
		setItems();

		// The first row opens a different detail screen from every other row.
		if (position == 0) {
			i = new Intent(this, DescriptionOnClicActivity.class);
		} else {
			i = new Intent(this, DescriptionArticleActivity.class);
		}

		//supprime les tableaux du corpstext 
		String corpsText = ((ArticleData)
				getListView().getItemAtPosition(position))
				.get_corpstext().toString().replaceAll("(?s)<table (.*?)</table>", "");

		i.putExtra("corpsText", corpsText);
		i.putExtra("title", ((ArticleData) getListView()
				.getItemAtPosition(position)).get_titre().toString());
		i.putExtra("image", ((ArticleData) getListView()
				.getItemAtPosition(position)).get_imageM().toString());
		i.putExtra("description", ((ArticleData) getListView()
				.getItemAtPosition(position)).get_description().toString());
		// The row position is passed on as "index" along with the article fields.
		i.putExtra("index", position);
		i.putExtra("isArticle",true);
		startActivity(i);
	}

	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {

	}
}
