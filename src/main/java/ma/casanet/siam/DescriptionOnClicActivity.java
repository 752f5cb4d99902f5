/*
 * Shows one article at a time from the list held by ListItemsActuActivity, in a HorizontalPager
 * that holds one WebView per article. onCreate builds every WebView but loads HTML only into the
 * one for the starting index. After that, the swipe listener and the two arrow buttons each render
 * the current article and a neighbour when needed. All three paths share actualArticleIndex, which
 * must stay in step with the pager's screen so that the arrows, the "Article (n/total)" counter
 * and the page tag agree. Every page view is tagged through ATParams, and onStop calls
 * ATTag.sendNow.
 */
package ma.casanet.siam;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.at.ATParams;
import com.at.ATTag;

import java.util.ArrayList;

public class DescriptionOnClicActivity extends Activity {
	private HorizontalPager realViewSwitcher;
	private Button leftArrowBtn, rightArrowBtn;
	private TextView currentTextView;
	/**
	 * Static, so shared by all instances and kept after the activity ends; actualIndex and
	 * actualScreen are only ever set to the same value as actualArticleIndex.
	 */
	private static int actualIndex;
	private ImageView imageHeader;
	/**
	 * Index into articlesList of the article on screen; both arrow handlers read and change it,
	 * and every screen switch overwrites it.
	 */
	private int actualArticleIndex;
	private static int actualScreen;
	/**
	 * The list object returned by ListItemsActuActivity.getArticleList(); position i here matches
	 * controllers.get(i) and pager screen i.
	 */
	private ArrayList<ArticleData> articlesList;
	/**
	 * One WebView per article, added in the same order as the pager's child views, so
	 * controllers.get(i) is the view on screen i.
	 */
	private ArrayList<WebView> controllers;

	/**
	 * Tracking configuration passed to ATTag.init in onCreate; SUBSITE is "3" here and "2" in the
	 * other activities.
	 */
	private static String SUBDOMAIN = "YOUR_SUBDOMAIN";
	private static String SITEID = "YOUR_SITE_ID";
	private static String SUBSITE = "3";
	public static ATTag attag = null;

	@Override
	protected void onStop() {
		ATTag.sendNow();
		super.onStop();

	}

	/**
	 * Called by the pager when a swipe lands on a screen. It syncs the index, arrows, counter and
	 * tag, then renders the article on that screen and on both neighbours so the next swipe either
	 * way shows content.
	 */
	private final HorizontalPager.OnScreenSwitchListener onScreenSwitchListener = new HorizontalPager.OnScreenSwitchListener() {
		@Override
		public void onScreenSwitched(int screen) {
			actualIndex = screen;
			actualScreen = screen;
			actualArticleIndex = screen;
			// Guards the list reads for the current screen; the two neighbour blocks below sit
			// outside this check and carry their own bounds tests.
			if (screen >= 0 && screen < articlesList.size()) {

				ATParams atp = new ATParams();
				atp.setPage("Affichage détail article");
				atp.xt_sendTag();

				// The first screen hides the left arrow and the last hides the right; with a
				// single article screen 0 is both, so both arrows are hidden.
				if (screen == 0)
					leftArrowBtn.setVisibility(View.INVISIBLE);
				else
					leftArrowBtn.setVisibility(View.VISIBLE);

				if (screen == articlesList.size() - 1)
					rightArrowBtn.setVisibility(View.INVISIBLE);
				else
					rightArrowBtn.setVisibility(View.VISIBLE);

				ArticleData art = articlesList.get(actualArticleIndex);
				String corpsText = art.get_corpstext().toString();

				WebView wv = controllers.get(screen);
				if (wv != null) {
					// Title, date and source are HTML-escaped, while description and corpsText go
					// in as raw markup so their tags render.
					String HTML =
							"<html><head></head><body align=\"justify\"><h3>"
									+ TextUtils.htmlEncode(art.get_titre().toString())
									+ "</h3><h4><span style=\"color: rgb(51, 153, 204);\">"
									+ TextUtils.htmlEncode(art.get_date().toString())
									+ "&nbsp;&nbsp;"
									+ TextUtils.htmlEncode(art.get_source().toString())
									+ "</h4>"
									+ "<p style=\"text-align: center;\"> "
									+ "</p>"
									+ "<br>"
									+ art.get_description().toString()
									+ "<br>"
									+ corpsText
									+ "<h4><span style=\"color: rgb(51, 153, 204);\"></span></h4></body></html>";

					// Giving the news site as base URL lets relative links and images in the
					// article body resolve; the history URL is null.
					wv.loadDataWithBaseURL("http://www.news-portal.example/", HTML,
							"text/html", "UTF-8", null);
				}
				// The counter is one-based: screen 4 of a 10-article list shows "Article (5/10)".
				currentTextView.setText("Article (" + (actualArticleIndex + 1)
						+ "/" + articlesList.size() + ")");

			}

			// Preload the neighbouring articles
			if ((screen - 1) >= 0) {
				// Left neighbour; on screen 0 this block is skipped because screen - 1 is -1.
				ArticleData art = articlesList.get(screen - 1);
				String corpsText = art.get_corpstext().toString();

				WebView wv = controllers.get(screen - 1);
				if (wv != null) {
					String HTML =
							"<html><head></head><body align=\"justify\"><h3>"
									+ TextUtils.htmlEncode(art.get_titre().toString())
									+ "</h3><h4><span style=\"color: rgb(51, 153, 204);\">"
									+ TextUtils.htmlEncode(art.get_date().toString())
									+ "&nbsp;&nbsp;"
									+ TextUtils.htmlEncode(art.get_source().toString())
									+ "</h4>"
									+ "<p style=\"text-align: center;\"> "
									+ "</p>"
									+ "<br>"
									+ art.get_description().toString()
									+ "<br>"
									+ corpsText
									+ "<h4><span style=\"color: rgb(51, 153, 204);\"></span></h4></body></html>";

					wv.loadDataWithBaseURL("http://www.news-portal.example/", HTML,
							"text/html", "UTF-8", null);
				}
			}

			// The right neighbour exists only while screen + 1 is a valid index, e.g. screens 0 to
			// 8 in a 10-article list.
			if ((screen + 1) <= articlesList.size() - 1) {
				ArticleData art = articlesList.get(screen + 1);
				String corpsText = art.get_corpstext().toString();

				WebView wv = controllers.get(screen + 1);
				if (wv != null) {
					String HTML =
							"<html><head></head><body align=\"justify\"><h3>"
									+ TextUtils.htmlEncode(art.get_titre().toString())
									+ "</h3><h4><span style=\"color: rgb(51, 153, 204);\">"
									+ TextUtils.htmlEncode(art.get_date().toString())
									+ "&nbsp;&nbsp;"
									+ TextUtils.htmlEncode(art.get_source().toString())
									+ "</h4>"
									+ "<p style=\"text-align: center;\"> "
									+ "</p>"
									+ "<br>"
									+ art.get_description().toString()
									+ "<br>"
									+ corpsText
									+ "<h4><span style=\"color: rgb(51, 153, 204);\"></span></h4></body></html>";

					wv.loadDataWithBaseURL("http://www.news-portal.example/", HTML,
							"text/html", "UTF-8", null);
				}
			}
		}
	};

	/**
	 * True only when an active network exists and is connected or connecting; the null check comes
	 * first so no network means false, not an exception.
	 */
	public boolean isConnectedToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return (connectivity.getActiveNetworkInfo() != null && connectivity
				.getActiveNetworkInfo().isConnectedOrConnecting());

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.articledescriptiondetails);

		leftArrowBtn = (Button) findViewById(R.id.leftArrow);
		rightArrowBtn = (Button) findViewById(R.id.rightArrow);

		// Sets up tagging and offline mode for this activity before any ATParams tag is sent from
		// the handlers below.
		attag = ATTag.init(DescriptionOnClicActivity.this, SUBDOMAIN, SITEID,
				SUBSITE);
		attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);

		articlesList = ListItemsActuActivity.getArticleList();
		// The launching Intent must carry extras with an int "index"; with no extras getExtras()
		// returns null and this line throws.
		actualArticleIndex = getIntent().getExtras().getInt("index");

		actualScreen = actualArticleIndex;
		actualIndex = actualArticleIndex;

		if (actualArticleIndex == 0) {
			leftArrowBtn.setVisibility(View.INVISIBLE);
			rightArrowBtn.setVisibility(View.VISIBLE);
		}

		// Re-tests index 0 so that a one-article list ends with both arrows hidden, matching the
		// rule the handlers apply on later moves.
		if (actualArticleIndex == articlesList.size() - 1) {
			leftArrowBtn.setVisibility(actualArticleIndex == 0 ? View.INVISIBLE : View.VISIBLE);
			rightArrowBtn.setVisibility(View.INVISIBLE);
		}

		currentTextView = (TextView) findViewById(R.id.centerTextView);
		currentTextView.setText(" Article (" + (actualArticleIndex + 1) + "/"
				+ articlesList.size() + ")");

		realViewSwitcher = (HorizontalPager) findViewById(R.id.real_view_switcher);
		controllers = new ArrayList<WebView>();

		// Only the starting article is rendered now; the other WebViews stay empty until a swipe
		// or an arrow press loads them.
		for (int i = 0; i < articlesList.size(); i++) {
			WebView wb = new WebView(this);
			if (i == actualArticleIndex) {
				ArticleData art = articlesList.get(i);
				String corpsText = art.get_corpstext().toString();

				String HTML =
						"<html><head></head><body align=\"justify\"><h3>"
								+ TextUtils.htmlEncode(art.get_titre().toString())
								+ "</h3><h4><span style=\"color: rgb(51, 153, 204);\">"
								+ TextUtils.htmlEncode(art.get_date().toString()) + "&nbsp;&nbsp;"
								+ TextUtils.htmlEncode(art.get_source().toString()) + "</h4>"
								+ "<p style=\"text-align: center;\"> "
								+ "</p>" + "<br>"
								+ art.get_description().toString() + "<br>"
								+ corpsText
								+ "<h4><span style=\"color: rgb(51, 153, 204);\"></span></h4></body></html>";

				wb.loadDataWithBaseURL("http://www.news-portal.example/", HTML,
						"text/html", "UTF-8", null);
			}

			realViewSwitcher.addView(wb);
			controllers.add(wb);

		}
		// Jumps to the starting screen without animation; this comes after all child views are
		// added so that the index exists in the pager.
		realViewSwitcher.setCurrentScreen(actualArticleIndex, false);

		// The left and right scroll callbacks do nothing; swipes are handled by the screen-switch
		// listener set just after.
		HorizontalPager.ScollEventOccurred scrollEvent = new HorizontalPager.ScollEventOccurred() {
			@Override
			public void didScollToLeft() {

			}

			@Override
			public void didScollToRight() {

			}
		};
		realViewSwitcher.setDelegate(scrollEvent);
		realViewSwitcher.setOnScreenSwitchListener(onScreenSwitchListener);

		rightArrowBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At the last article this block does nothing; the preload below still applies its
				// own bounds test.
				if (actualArticleIndex < articlesList.size() - 1) {

					ATParams atp = new ATParams();
					atp.setPage("Affichage détail article");
					atp.xt_sendTag();

					// The index moves before the arrow checks, so arrow visibility reflects the
					// article being moved to.
					actualArticleIndex = actualArticleIndex + 1;

					if (actualArticleIndex == 0)
						leftArrowBtn.setVisibility(View.INVISIBLE);
					else
						leftArrowBtn.setVisibility(View.VISIBLE);

					if (actualArticleIndex == articlesList.size() - 1)
						rightArrowBtn.setVisibility(View.INVISIBLE);
					else
						rightArrowBtn.setVisibility(View.VISIBLE);

					WebView wv = controllers.get(actualArticleIndex);
					ArticleData art = articlesList.get(actualArticleIndex);

					String corpsText = art.get_corpstext().toString();

					String HTML =
							"<html><head></head><body align=\"justify\"><h3>"
									+ TextUtils.htmlEncode(art.get_titre().toString())
									+ "</h3><h4><span style=\"color: rgb(51, 153, 204);\">"
									+ TextUtils.htmlEncode(art.get_date().toString())
									+ "&nbsp;&nbsp;"
									+ TextUtils.htmlEncode(art.get_source().toString())
									+ "</h4>"
									+ "<p style=\"text-align: center;\"> "
									+ "</p>"
									+ "<br>"
									+ art.get_description().toString()
									+ "<br>"
									+ corpsText
									+ "<h4><span style=\"color: rgb(51, 153, 204);\"></span></h4></body></html>";

					wv.loadDataWithBaseURL("http://www.news-portal.example/", HTML,
							"text/html", "UTF-8", null);

					// The pager follows the new index so the screen shown matches the counter and
					// the loaded WebView.
					realViewSwitcher.setCurrentScreen(actualArticleIndex,
							false);

					currentTextView.setText("Article ("
							+ (actualArticleIndex + 1) + "/"
							+ articlesList.size() + ")");

				}

				// Preloads the article after the new current one: moving to index 3 of 10 renders
				// index 4.
				if (actualArticleIndex + 1 <= articlesList.size() - 1) {
					ArticleData article = articlesList.get(actualArticleIndex + 1);

					String corpsText = article.get_corpstext().toString();

					WebView wv1 = controllers.get(actualArticleIndex + 1);
					String HTML =
							"<html><head></head><body align=\"justify\"><h3>"
									+ TextUtils.htmlEncode(article.get_titre().toString())
									+ "</h3><h4><span style=\"color: rgb(51, 153, 204);\">"
									+ TextUtils.htmlEncode(article.get_date().toString()) + "&nbsp;&nbsp;"
									+ TextUtils.htmlEncode(article.get_source().toString()) + "</h4>"
									+ "<p style=\"text-align: center;\"> "
									+ "</p>" + "<br>"
									+ article.get_description().toString() + "<br>"
									+ corpsText
									+ "<h4><span style=\"color: rgb(51, 153, 204);\"></span></h4></body></html>";

					wv1.loadDataWithBaseURL("http://www.news-portal.example/", HTML,
							"text/html", "UTF-8", null);

				}

			}
		});

		leftArrowBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebView wv;

				// At index 0 this block is skipped, so the left arrow does nothing at the first
				// article.
				if (actualArticleIndex >= 1) {
					actualArticleIndex = actualArticleIndex - 1;
					if (actualArticleIndex == 0)
						leftArrowBtn.setVisibility(View.INVISIBLE);
					else
						leftArrowBtn.setVisibility(View.VISIBLE);

					if (actualArticleIndex == articlesList.size() - 1)
						rightArrowBtn.setVisibility(View.INVISIBLE);
					else
						rightArrowBtn.setVisibility(View.VISIBLE);

					ATParams atp = new ATParams();
					atp.setPage("Affichage détail article");
					atp.xt_sendTag();

					ArticleData art = articlesList.get(actualArticleIndex);
					String corpsText = art.get_corpstext().toString();

					wv = controllers.get(actualArticleIndex);

					String HTML =
							"<html><head></head><body align=\"justify\"><h3>"
									+ TextUtils.htmlEncode(art.get_titre().toString())
									+ "</h3><h4><span style=\"color: rgb(51, 153, 204);\">"
									+ TextUtils.htmlEncode(art.get_date().toString())
									+ "&nbsp;&nbsp;"
									+ TextUtils.htmlEncode(art.get_source().toString())
									+ "</h4>"
									+ "<p style=\"text-align: center;\"> "
									+ "</p>"
									+ "<br>"
									+ art.get_description().toString()
									+ "<br>"
									+ corpsText
									+ "<h4><span style=\"color: rgb(51, 153, 204);\"></span></h4></body></html>";

					wv.loadDataWithBaseURL("http://www.news-portal.example/", HTML,
							"text/html", "UTF-8", null);

					realViewSwitcher.setCurrentScreen(actualArticleIndex,
							false);
					currentTextView.setText("Article ("
							+ (actualArticleIndex + 1) + "/"
							+ articlesList.size() + ")");
				}

				// Preloads the article before the new current one; after moving to index 0 there
				// is none, because -1 fails the test.
				if ((actualArticleIndex - 1) >= 0) {
					ArticleData article = articlesList.get(actualArticleIndex - 1);

					String corpsText = article.get_corpstext().toString();

					WebView wv1 = controllers.get(actualArticleIndex - 1);
					String HTML =
							"<html><head></head><body align=\"justify\"><h3>"
									+ TextUtils.htmlEncode(article.get_titre().toString())
									+ "</h3><h4><span style=\"color: rgb(51, 153, 204);\">"
									+ TextUtils.htmlEncode(article.get_date().toString()) + "&nbsp;&nbsp;"
									+ TextUtils.htmlEncode(article.get_source().toString()) + "</h4>"
									+ "<p style=\"text-align: center;\"> "
									+ "</p>" + "<br>"
									+ article.get_description().toString() + "<br>"
									+ corpsText
									+ "<h4><span style=\"color: rgb(51, 153, 204);\"></span></h4></body></html>";

					wv1.loadDataWithBaseURL("http://www.news-portal.example/", HTML,
							"text/html", "UTF-8", null);
				}
			}
		});
	}

}
