/*
 * Shows a set of news articles as swipeable full-screen pages, one WebView per article inside a
 * HorizontalPager, with left and right arrow buttons and a position label above them. The article
 * list comes from ListItemsActuActivity.getArticleList(), and the starting position comes from the
 * "index" intent extra. All three ways of moving (right arrow, left arrow, pager swipe) share
 * actualArticleIndex. Each one turns an ArticleData into the same HTML page, loads it into the
 * WebView at that position, and fills the neighbouring pages as well, so the next swipe finds
 * content. Each move also sends a page tag through ATParams and keeps the arrows in step: the left
 * arrow is hidden on the first article and the right arrow on the last.
 */
package ma.casanet.siam;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.at.ATParams;
import com.at.ATTag;

import java.util.ArrayList;

public class DescriptionArticleActivity extends Activity {
	
	/**
	 * Static, so one value is shared by every instance of this activity. It is set together with
	 * actualIndex to the current screen in onCreate and in onScreenSwitched.
	 */
	private static int actualScreen;
	private static int actualIndex;
	private HorizontalPager realViewSwitcher;
	/**
	 * Entry i is both the WebView for articlesList entry i and child i of the pager; every lookup
	 * by article index depends on this alignment.
	 */
	private ArrayList<WebView> controllers;
	private ArrayList<ArticleData>articlesList;
	/**
	 * Zero-based position of the article on screen. The arrow handlers change it and the swipe
	 * listener overwrites it, so whichever runs last decides it.
	 */
	private int actualArticleIndex;
	private ImageView imageHeader;
	private TextView currentTextView;
	private Button leftArrowBtn;
	private Button rightArrowBtn;
	/**
	 * SUBDOMAIN, SITEID and SUBSITE are passed as they stand to ATTag.init in onCreate.
	 */
	private static String SUBDOMAIN = "YOUR_SUBDOMAIN";
	private static String SITEID = "YOUR_SITE_ID";
	private static String SUBSITE = "3";
	/**
	 * Public and static, so it keeps the ATTag instance from the most recent onCreate, including
	 * one from an earlier instance of this activity.
	 */
	public static ATTag attag = null;
	@Override
	protected void onStop() {
		// Runs on every stop, before the framework's own stop handling, so ATTag is asked to send
		// each time the screen goes away.
		ATTag.sendNow();
		super.onStop();
	}
	
	public boolean isConnectedToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns false when there is no active network at all (getActiveNetworkInfo returns null)
		// and true while a network is connected or still connecting.
		return connectivity.getActiveNetworkInfo() != null
				&& connectivity.getActiveNetworkInfo().isConnectedOrConnecting();
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.articledescriptiondetails);
		leftArrowBtn = (Button) findViewById(R.id.leftArrow);
		rightArrowBtn = (Button) findViewById(R.id.rightArrow);
		// Tagging is set up before any navigation can call ATParams.xt_sendTag, and offline mode
		// is set right after init.
		attag = ATTag.init(this, SUBDOMAIN, SITEID, SUBSITE);
		attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);

		articlesList = ListItemsActuActivity.getArticleList();
		// The caller must put "index" in the intent extras; with no extras bundle at all,
		// getExtras() returns null and this line throws.
		actualArticleIndex = this.getIntent().getExtras().getInt("index");
		actualIndex = actualScreen = actualArticleIndex;
		// Example with 5 articles and index 0: the left arrow is hidden and the right one shown.
		// With index 2, neither block runs, so both arrows keep the visibility set in the layout.
		if(actualArticleIndex == 0){
			leftArrowBtn.setVisibility(View.INVISIBLE);
			rightArrowBtn.setVisibility(View.VISIBLE);
		}
		// With a single article, index 0 is both first and last, so the earlier block runs and
		// then this one hides the right arrow too, while the left arrow stays hidden.
		if(actualArticleIndex == articlesList.size()-1){
			leftArrowBtn.setVisibility(actualArticleIndex == 0 ? View.INVISIBLE : View.VISIBLE);
			rightArrowBtn.setVisibility(View.INVISIBLE);
		}
		currentTextView = (TextView) findViewById(R.id.centerTextView);
		// The label is one-based: index 2 of 5 articles shows " Article (3/5)".
		currentTextView.setText(" Article "+"("+(actualArticleIndex+1)+"/"+articlesList.size()+")");
		realViewSwitcher = (HorizontalPager) findViewById(R.id.real_view_switcher);
		controllers = new ArrayList<WebView>();
		// one WebView per article; only the selected one is filled right away
		for (int i = 0; i < articlesList.size(); i++) {
			WebView wb = new WebView(this);
			// Only the chosen article's page is loaded at start; the other WebViews stay blank
			// until a navigation event fills them.
			if(i == actualArticleIndex){
				ArticleData art = articlesList.get(i);
				String corpsText = art.get_corpstext().toString();
				StringBuffer stringBuffer = new StringBuffer();
				// The page holds the title as h3, then date and source in a coloured h4, a centred
				// bordered image only when get_imageM() is non-empty, then the description and the
				// body text. The field values are appended as they are.
				String HTML = stringBuffer.append(
						"<html><head></head><body align=\"justify\"><h3>")
						.append(art.get_titre().toString()).append("</h3>")
						.append("<h4><span style=\"color: rgb(51, 153, 204);\">")
						.append(art.get_date().toString())
						.append("&nbsp;&nbsp;")
						.append(art.get_source().toString())
						.append("</h4><p style=\"text-align: center;\"> </p>")
						// image block only when the article has a medium image
						.append(art.get_imageM().toString().length() > 0
								? "<div align=\"center\"><img src=\"" + art.get_imageM().toString()
										+ "\" style=\"padding:2px;border:1px solid #CCCCCC;\"\"></div>" : "")
						.append("<br>")
						.append(art.get_description().toString()).append("<br>")
						.append(corpsText)
						.append("<h4><span style=\"color: rgb(51, 153, 204);\">")
						.append("</span></h4></body></html>").toString();
				// Relative links and image paths in the article HTML resolve against this base
				// URL; the page is declared as UTF-8 HTML.
				wb.loadDataWithBaseURL("http://www.news-portal.example/", HTML,
						"text/html", "UTF-8", null);
			}
			
			// Adding to the pager and to controllers in the same loop keeps their indexes aligned
			// with articlesList.
			realViewSwitcher.addView(wb);
			controllers.add(wb);
		}
		// Jumps the pager to the chosen article so the first visible page is the one that was just
		// loaded.
		realViewSwitcher.setCurrentScreen(actualArticleIndex, false);
		// Both scroll callbacks are empty, so page changes are handled only by
		// onScreenSwitchListener.
		HorizontalPager.ScollEventOccurred scrollEvent = new HorizontalPager.ScollEventOccurred(){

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
				// Moves forward only when the current article is not the last one; on the last
				// article the whole block is skipped.
				if(actualArticleIndex < articlesList.size()-1){
					ATParams atp = new ATParams();
					atp.setPage("Affichage détail article");
					atp.xt_sendTag();
					actualArticleIndex+=1;
					if(actualArticleIndex == 0){
						leftArrowBtn.setVisibility(View.INVISIBLE);
					}else{
						leftArrowBtn.setVisibility(View.VISIBLE);

					}
					if(actualArticleIndex == articlesList.size()-1){
						rightArrowBtn.setVisibility(View.INVISIBLE);
					}else{
						rightArrowBtn.setVisibility(View.VISIBLE);
					}
					// The target page is filled before the pager moves to it, so it does not
					// appear blank.
					WebView wv = controllers.get(actualArticleIndex);
					
					ArticleData art = articlesList.get(actualArticleIndex);
					String corpsText = art.get_corpstext().toString();
					StringBuffer stringBuffer = new StringBuffer();
					String HTML = stringBuffer.append(
							"<html><head></head><body align=\"justify\"><h3>")
							.append(art.get_titre().toString()).append("</h3>")
							.append("<h4><span style=\"color: rgb(51, 153, 204);\">")
							.append(art.get_date().toString())
							.append("&nbsp;&nbsp;")
							.append(art.get_source().toString())
							.append("</h4><p style=\"text-align: center;\"> </p>")
							.append(art.get_imageM().toString().length() > 0
									? "<div align=\"center\"><img src=\"" + art.get_imageM().toString()
											+ "\" style=\"padding:2px;border:1px solid #CCCCCC;\"\"></div>" : "")
							.append("<br>")
							.append(art.get_description().toString())
							.append("<br>")
							.append(corpsText)
							.append("<h4><span style=\"color: rgb(51, 153, 204);\">")
							.append("</span></h4></body></html>").toString();
					wv.loadDataWithBaseURL("http://www.news-portal.example/", HTML,
							"text/html", "UTF-8", null);
					realViewSwitcher.setCurrentScreen(actualArticleIndex, false);
					currentTextView.setText("Article "+"("+(actualArticleIndex+1)+"/"+articlesList.size()+")");
				}
				
				// preload the next article
				if(actualArticleIndex+1 <= articlesList.size()-1){
					ArticleData article = articlesList.get(actualArticleIndex+1);
					String corpsText = article.get_corpstext().toString();
					WebView wv1 = controllers.get(actualArticleIndex+1);
					StringBuffer stringBuffer = new StringBuffer();
					String HTML = stringBuffer.append("<html><head></head><body align=\"justify\"><h3>")
							.append(article.get_titre().toString())
							.append("</h3>")
							.append("<h4><span style=\"color: rgb(51, 153, 204);\">")
							.append(article.get_date().toString())
							.append("&nbsp;&nbsp;")
							.append(article.get_source().toString())
							.append("</h4><p style=\"text-align: center;\"> </p>")
							.append(article.get_imageM().toString().length() > 0
									? "<div align=\"center\"><img src=\"" + article.get_imageM().toString()
											+ "\" style=\"padding:2px;border:1px solid #CCCCCC;\"\"></div>" : "")
							.append("<br>")
							.append(article.get_description().toString())
							.append("<br>")
							.append(corpsText)
							.append("<h4><span style=\"color: rgb(51, 153, 204);\">")
							.append("</span></h4></body></html>")
							.toString();
					wv1.loadDataWithBaseURL("http://www.news-portal.example/",HTML,"text/html","UTF-8",null);
						
				}
				
			}
		});
		leftArrowBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves back only when there is an earlier article, so the index never goes below
				// 0.
				if (actualArticleIndex>=1){
					actualArticleIndex-=1;
					if(actualArticleIndex == 0){
						leftArrowBtn.setVisibility(View.INVISIBLE);
					}else{
						leftArrowBtn.setVisibility(View.VISIBLE);
					}
					if(actualArticleIndex == articlesList.size()-1){
						rightArrowBtn.setVisibility(View.INVISIBLE);
					}else{
						rightArrowBtn.setVisibility(View.VISIBLE);
					}
					ATParams atp = new ATParams();
					atp.setPage("Affichage détail article");
					atp.xt_sendTag();
					// As with the right arrow, the page is filled first and the pager is then
					// moved to it, keeping the label and arrows in step.
					ArticleData art = articlesList.get(actualArticleIndex);
					
					
					String corpsText = art.get_corpstext().toString();
					WebView wv = controllers.get(actualArticleIndex);
					StringBuffer stringBuffer = new StringBuffer();
					String HTML = stringBuffer.append(
							"<html><head></head><body align=\"justify\"><h3>")
							.append(art.get_titre().toString()).append("</h3>")
							.append("<h4><span style=\"color: rgb(51, 153, 204);\">")
							.append(art.get_date().toString())
							.append("&nbsp;&nbsp;")
							.append(art.get_source().toString())
							.append("</h4><p style=\"text-align: center;\"> </p>")
							.append(art.get_imageM().toString().length() > 0
									? "<div align=\"center\"><img src=\"" + art.get_imageM().toString()
											+ "\" style=\"padding:2px;border:1px solid #CCCCCC;\"\"></div>" : "")
							.append("<br>")
							.append(art.get_description().toString()).append("<br>")
							.append(corpsText)
							.append("<h4><span style=\"color: rgb(51, 153, 204);\">")
							.append("</span></h4></body></html>").toString();
					wv.loadDataWithBaseURL("http://www.news-portal.example/", HTML,
							"text/html", "UTF-8", null);
					realViewSwitcher.setCurrentScreen(actualArticleIndex, false);
					currentTextView.setText("Article "+"("+(actualArticleIndex+1)+"/"+articlesList.size()+")");
				
				}
				// preload the previous article
				if(actualArticleIndex-1 >= 0){
					ArticleData article = articlesList.get(actualArticleIndex-1);
					String corpsText = article.get_corpstext().toString();
					WebView wv1 = controllers.get(actualArticleIndex-1);
					
					StringBuffer stringBuffer = new StringBuffer();
					String HTML = stringBuffer.append(
							"<html><head></head><body align=\"justify\"><h3>")
							.append(article.get_titre().toString()).append("</h3>")
							.append("<h4><span style=\"color: rgb(51, 153, 204);\">")
							.append(article.get_date().toString())
							.append("&nbsp;&nbsp;")
							.append(article.get_source().toString())
							.append("</h4><p style=\"text-align: center;\"> </p>")
							.append(article.get_imageM().toString().length() > 0
									? "<div align=\"center\"><img src=\"" + article.get_imageM().toString()
											+ "\" style=\"padding:2px;border:1px solid #CCCCCC;\"\"></div>" : "")
							.append(" <br>")
							.append(article.get_description().toString()).append("<br>")
							.append(corpsText)
							.append("<h4><span style=\"color: rgb(51, 153, 204);\">")
							.append("</span></h4></body></html>").toString();
					wv1.loadDataWithBaseURL("http://www.news-portal.example/", HTML,
							"text/html", "UTF-8", null);
			
					
				}
			}
		});

	}

	/**
	 * Called by the pager when a swipe settles on a page. It makes that screen the current
	 * article, updates the arrows and the label, sends a page tag, and loads the current page and
	 * both of its neighbours.
	 */
	private final HorizontalPager.OnScreenSwitchListener onScreenSwitchListener = new HorizontalPager.OnScreenSwitchListener() {

		@Override
		public void onScreenSwitched(int screen) {
			// The swipe position replaces any index the arrow handlers set, so all three
			// navigation paths stay on one shared value.
			actualIndex = actualScreen = screen;
			actualArticleIndex = screen;
			// The range check guards only the tag, arrows, label and current-page load; the
			// neighbour loads below have their own bounds checks.
			if((screen>=0) && (screen<articlesList.size())){
				ATParams atp = new ATParams();
				atp.setPage("Affichage détail article");
				atp.xt_sendTag();
				if(screen == 0)
					leftArrowBtn.setVisibility(View.INVISIBLE);
				else
					leftArrowBtn.setVisibility(View.VISIBLE);
				if(screen == articlesList.size()-1)
					rightArrowBtn.setVisibility(View.INVISIBLE);
				else
					rightArrowBtn.setVisibility(View.VISIBLE);
			
			
				ArticleData art = articlesList.get(actualArticleIndex);
				String corpsText = art.get_corpstext().toString();
				WebView wv = controllers.get(screen);
				if(wv!=null){
	
					StringBuffer stringBuffer = new StringBuffer();
					String HTML = stringBuffer.append(
							"<html><head></head><body align=\"justify\"><h3>")
							.append(art.get_titre().toString()).append("</h3>")
							.append("<h4><span style=\"color: rgb(51, 153, 204);\">")
							.append(art.get_date().toString())
							.append("&nbsp;&nbsp;")
							.append(art.get_source().toString())
							.append("</h4><p style=\"text-align: center;\"> </p>")
							.append(art.get_imageM().toString().length() > 0
									? "<div align=\"center\"><img src=\"" + art.get_imageM().toString()
											+ "\" style=\"padding:2px;border:1px solid #CCCCCC;\"\"></div>" : "")
							.append("<br>")
							.append(art.get_description().toString())
							.append("<br>")
							.append(corpsText)
							.append("<h4><span style=\"color: rgb(51, 153, 204);\">")
							.append("</span></h4></body></html>").toString();
					wv.loadDataWithBaseURL("http://www.news-portal.example/", HTML,
							"text/html", "UTF-8", null);
						
					}
				// Same one-based label as onCreate, e.g. screen 0 of 3 shows "Article (1/3)".
				currentTextView.setText("Article "+"("+(actualArticleIndex+1)+"/"+articlesList.size()+")");
			}
				
				// preload the neighbouring articles
				if(screen-1 >= 0){
					ArticleData article = articlesList.get(screen-1);
					String corpsText = article.get_corpstext().toString();
					WebView wv1 = controllers.get(screen-1);
					if(wv1!=null){
						StringBuffer stringBuffer = new StringBuffer();
						String HTML = stringBuffer.append(
								"<html><head></head><body align=\"justify\"><h3>")
								.append(article.get_titre().toString()).append("</h3>")
								.append("<h4><span style=\"color: rgb(51, 153, 204);\">")
								.append(article.get_date().toString())
								.append("&nbsp;&nbsp;")
								.append(article.get_source().toString())
								.append("</h4><p style=\"text-align: center;\"> </p>")
								.append(article.get_imageM().toString().length() > 0
										? "<div align=\"center\"><img src=\"" + article.get_imageM().toString()
												+ "\" style=\"padding:2px;border:1px solid #CCCCCC;\"\"></div>" : "")
								.append("<br>")
								.append(article.get_description().toString()).append("<br>")
								.append(corpsText)
								.append("<h4><span style=\"color: rgb(51, 153, 204);\">")
								.append("</span></h4></body></html>").toString();
						wv1.loadDataWithBaseURL("http://www.news-portal.example/", HTML,
								"text/html", "UTF-8", null);
					}
					
				}
				// Loads the next article; skipped on the last screen. Example with 3 articles: on
				// screen 1, articles 0 and 2 are both loaded.
				if(screen+1 <= articlesList.size()-1){
					ArticleData article = articlesList.get(screen+1);
					String corpsText = article.get_corpstext().toString();
					WebView wv1 = controllers.get(screen+1);
					if(wv1!=null){
							StringBuffer stringBuffer = new StringBuffer();
							String HTML = stringBuffer.append(
									"<html><head></head><body align=\"justify\"><h3>")
									.append(article.get_titre().toString()).append("</h3>")
									.append("<h4><span style=\"color: rgb(51, 153, 204);\">")
									.append(article.get_date().toString())
									.append("&nbsp;&nbsp;")
									.append(article.get_source().toString())
									.append("</h4><p style=\"text-align: center;\"> </p>")
									.append(article.get_imageM().toString().length() > 0
											? "<div align=\"center\"><img src=\"" + article.get_imageM().toString()
													+ "\" style=\"padding:2px;border:1px solid #CCCCCC;\"\"></div>" : "")
									.append("<br>")
									.append(article.get_description().toString()).append("<br>")
									.append(corpsText)
									.append("<h4><span style=\"color: rgb(51, 153, 204);\">")
									.append("</span></h4></body></html>").toString();
							wv1.loadDataWithBaseURL("http://www.news-portal.example/", HTML,
									"text/html", "UTF-8", null);
					}
					
				}
		}

		};


    
}
