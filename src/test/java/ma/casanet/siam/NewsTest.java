/*
 * Robolectric tests of the news lists, the exhibitor list, the commissioner's page, the article
 * parser and the article pagers. The Site class rule serves the feeds, with helpers to wait for a
 * download, go offline and cancel the connection dialog. Helpers build a list for a TYPE, click a
 * row, and read the HTML a pager's WebView child was last given. Article pages are reached by
 * clicking a row and building the next activity from the recorded intent.
 */
package ma.casanet.siam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handlerexploit.prime.widgets.RemoteImageView;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** News categories and lists, article pages, exhibitors and the commissioner's word. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/**
	 * Feed URLs are also FileCache keys, so tests can look up or seed a screen's cache with them.
	 */
	static final String ZOOM = "http://www.content.example/fr/xml/102";
	static final String EXPOSANTS = "http://www.news-portal.example/sites/default/files/public/SIAM2013/exposants.xml";

	/**
	 * A class rule, so one served site covers every test in the class.
	 */
	@ClassRule
	public static final Site FEEDS = new Site();

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static ListItemsActuActivity list(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListItemsActuActivity.class).putExtra("TYPE", type);
		return Robolectric.buildActivity(ListItemsActuActivity.class, intent).setup().get();
	}

	static Intent clickRow(ListItemsActuActivity list, int position) {
		// Clicks by position and passes the position as the row id too.
		list.getListView().performItemClick(null, position, position);
		return shadowOf(list).getNextStartedActivity();
	}

	/** Opens the served news list and, from its row, the article page. */
	static <T extends android.app.Activity> T articlePage(Class<T> type, int row) throws Exception {
		ListItemsActuActivity list = list("ZOOM");
		// Waits for the feed so the row to click exists.
		Site.awaitDownload();
		return Robolectric.buildActivity(type, clickRow(list, row)).setup().get();
	}

	static String page(View pager, int screen) {
		// Each pager child is a WebView; this returns the HTML it was last handed through
		// loadDataWithBaseURL.
		return shadowOf((WebView) ((ViewGroup) pager).getChildAt(screen)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void eachCategoryButtonOpensItsListWithItsHeader() throws Exception {
		ActualitesActivity categories = Robolectric.setupActivity(ActualitesActivity.class);
		ViewGroup buttons = (ViewGroup) categories.findViewById(R.id.textView1).getParent();
		String[] headers = { "Salon en un clic", "Zoom", "Pôles", "En bref", "Evénements" };
		for (int i = 0; i < headers.length; i++) {
			// Button i is child i + 1, after the header.
			buttons.getChildAt(i + 1).performClick();
			Intent intent = shadowOf(categories).getNextStartedActivity();
			ListItemsActuActivity list = Robolectric.buildActivity(ListItemsActuActivity.class, intent).setup().get();
			assertEquals(headers[i], text(list, R.id.textView1));
			// Each list's download is awaited before the next click, so downloads do not overlap.
			Site.awaitDownload();
		}
	}

	private static String text(ListItemsActuActivity list, int id) {
		return ((TextView) list.findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsTheServedFeedCachesItAndShowsTheCacheOffline() throws Exception {
		ListItemsActuActivity list = list("ZOOM");
		Site.awaitDownload();
		ListView rows = list.getListView();
		// The served ZOOM feed holds three articles.
		assertEquals(3, rows.getCount());
		// Rows are created at layout, which can come after the adapter is set, so the test waits
		// for them.
		Site.await(() -> rows.getChildCount() == 3);
		View first = rows.getChildAt(0);
		assertEquals("Ouverture du salon", text(first, R.id.atitle));
		String description = text(first, R.id.adescription);
		// A long description is cut to 128 characters, the three dots included; the second row's
		// short one appears whole.
		assertEquals(128, description.length());
		assertTrue(description.startsWith("Le salon ouvre ses portes") && description.endsWith("..."));
		assertEquals("Les races locales.", text(rows.getChildAt(1), R.id.adescription));
		// The first row's picture must load into its RemoteImageView.
		Site.await(() -> ((RemoteImageView) first.findViewById(R.id.aimage)).getDrawable() != null);
		// The download is now in the cache under its URL.
		assertNotNull(FileCache.getFileCache(list).get(ZOOM));

		// Offline, a new list reads the cached copy and still shows three rows.
		Site.offline();
		ListItemsActuActivity again = list("ZOOM");
		assertEquals(3, again.getListView().getCount());
		// The offline start raised a connection dialog, which is cancelled here.
		Site.cancelConnexionDialog();
	}

	@Test
	public void offlineWithNothingCachedAsksForTheConnectionAndShowsTheError() throws Exception {
		Site.offline();
		// With nothing cached and no connection, the screen asks for one; cancelling leads to the
		// error toast.
		Robolectric.setupActivity(ExposantsActivity.class);
		Site.cancelConnexionDialog();
		Site.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Une erreur s'est produite."));
	}

	@Test
	public void exhibitorsShowTheErrorForACacheWithNoArticleThenTheServedFeed() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Seeds the exhibitor cache with a feed holding no article, so the first display must show
		// the error toast.
		FileCache.getFileCache(context).put(EXPOSANTS, new ByteArrayInputStream("<articles/>".getBytes("UTF-8")));
		ExposantsActivity exposants = Robolectric.setupActivity(ExposantsActivity.class);
		assertEquals("Une erreur s'est produite. \n Veuillez réessayer plus tard", ShadowToast.getTextOfLatestToast());
		// The screen then downloads the served feed and fills the list with exhibitor rows.
		Site.awaitDownload();
		ListView rows = exposants.getListView();
		assertTrue(rows.getAdapter() instanceof ExposantsListAdapter);
		// Row 1 is built straight from the adapter, so it does not depend on the ListView having
		// laid out children.
		assertEquals("Domaine du Saïss", text(rows.getAdapter().getView(1, null, rows), R.id.atitle));
	}

	@Test
	public void commissionersWordShowsTheFirstItemsBody() throws Exception {
		MotCommissaireActivity mot = Robolectric.setupActivity(MotCommissaireActivity.class);
		Site.awaitDownload();
		WebView web = mot.findViewById(R.id.webView1);
		// Only the first item's body reaches the WebView, the path ActualitesDownloader takes when
		// it has one.
		assertEquals("<p>Bienvenue au salon.</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void parserKeepsBodiesWholeLeavesNoNullAndKeepsWhatPrecedesAnError() throws Exception {
		Parser parser = new Parser();
		// Reads the test file whose path matches the ZOOM URL.
		parser._parseXml(new String(Files.readAllBytes(Paths.get("src/test/resources/site/fr/xml/102")), "UTF-8"));
		ArticleData second = parser.getData().get(1);
		assertEquals("<p>Le concours des races.</p>", second.get_corpstext().toString());
		// The second article has no imageM element, which reads as empty, not null.
		assertEquals("", second.get_imageM().toString());
		// The first body keeps its entity and inline tags, showing the SAX chunks were joined
		// whole.
		assertTrue(parser.getData().get(0).get_corpstext().toString().startsWith("<p>Le salon ouvre &amp; accueille <b>tous</b>"));

		// Input ends inside the second article: the parse error leaves the first article, and the
		// unclosed one is dropped.
		parser._parseXml("<articles><article><titre>A</titre></article><article><titre>B");
		assertEquals(1, parser.getData().size());
		assertEquals("A", parser.getData().get(0).get_titre().toString());
	}

	@Test
	public void articleListRoundTripsThroughAParcel() throws Exception {
		Parser parser = new Parser();
		parser._parseXml(new String(Files.readAllBytes(Paths.get("src/test/resources/site/fr/xml/102")), "UTF-8"));
		ArticleDataList articles = new ArticleDataList();
		articles.addAll(parser.getData());
		Parcel parcel = Parcel.obtain();
		// Rewinding to position 0 lets CREATOR read from the start; writer and reader must use the
		// same field order.
		articles.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		ArticleDataList back = (ArticleDataList) ArticleDataList.CREATOR.createFromParcel(parcel);
		assertEquals(3, back.size());
		for (int i = 0; i < 3; i++) {
			// Compared as strings, since StringBuffer equality is identity.
			assertEquals(articles.get(i).get_titre().toString(), back.get(i).get_titre().toString());
			assertEquals(articles.get(i).get_date().toString(), back.get(i).get_date().toString());
			assertEquals(articles.get(i).get_corpstext().toString(), back.get(i).get_corpstext().toString());
		}
	}

	@Test
	public void firstRowOpensTheOnClicPageAndOthersTheArticlePage() throws Exception {
		ListItemsActuActivity list = list("ZOOM");
		Site.awaitDownload();
		Intent first = clickRow(list, 0);
		// Row 0 opens DescriptionOnClicActivity; other rows open DescriptionArticleActivity.
		assertEquals(DescriptionOnClicActivity.class.getName(), first.getComponent().getClassName());
		Intent third = clickRow(list, 2);
		assertEquals(DescriptionArticleActivity.class.getName(), third.getComponent().getClassName());
		// The index and title extras tell the article page which article to start on.
		assertEquals(2, third.getIntExtra("index", -1));
		assertEquals("Clôture", third.getStringExtra("title"));
	}

	@Test
	public void arrowsMoveOneArticleAndHideAtTheEnds() throws Exception {
		DescriptionArticleActivity article = articlePage(DescriptionArticleActivity.class, 2);
		View pager = article.findViewById(R.id.real_view_switcher);
		View left = article.findViewById(R.id.leftArrow), right = article.findViewById(R.id.rightArrow);
		// Opened on the last of three articles, so the counter reads 3/3 and the right arrow is
		// hidden.
		assertEquals(" Article (3/3)", text(article.getWindow().getDecorView(), R.id.centerTextView));
		assertEquals(View.INVISIBLE, right.getVisibility());
		assertTrue(page(pager, 2).contains("<h3>Clôture</h3>"));

		// The left arrow moves back one article and shows the right arrow again.
		left.performClick();
		assertEquals("Article (2/3)", text(article.getWindow().getDecorView(), R.id.centerTextView));
		assertEquals(View.VISIBLE, right.getVisibility());
		assertTrue(page(pager, 1).contains("<h3>Pôle élevage</h3>"));
		assertFalse(page(pager, 1).contains("</div>")); // no picture, no picture frame
		assertTrue(page(pager, 0).contains("<img src=\"http://www.content.example/pictures/a.png"));
		left.performClick();
		// At the first article the left arrow hides.
		assertEquals(View.INVISIBLE, left.getVisibility());
	}

	static void swipe(View pager, int from, int to) {
		// Down, two moves and up at 10 ms steps; for 250 to 190, the moves are at 220 and 190.
		long t = 0;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, to, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, to, 100, 0));
	}

	@Test
	public void swipesMoveOnScreenNeverPastTheEndsAndTheCounterFollows() throws Exception {
		DescriptionOnClicActivity article = articlePage(DescriptionOnClicActivity.class, 0);
		HorizontalPager pager = article.findViewById(R.id.real_view_switcher);
		View decor = article.getWindow().getDecorView();
		// The pager's width is 0 until layout, and snapping needs it.
		Site.await(() -> pager.getWidth() > 0);
		StringBuilder directions = new StringBuilder();
		pager.setDelegate(new HorizontalPager.ScollEventOccurred() {
			public void didScollToLeft() {
				directions.append("L");
			}

			public void didScollToRight() {
				directions.append("R");
			}
		});

		// 60 pixels in 20 ms is about 3000 pixels per second, past SNAP_VELOCITY, so the release
		// flings from article 1 to article 2.
		swipe(pager, 250, 190);
		assertEquals("Article (2/3)", text(decor, R.id.centerTextView));
		assertEquals(View.VISIBLE, article.findViewById(R.id.leftArrow).getVisibility());
		// Neighbouring pages are already loaded, so screen 2 holds the third article.
		assertTrue(page(pager, 2).contains("<h3>Clôture</h3>"));
		// The first rightward drag returns to article 1; the second is held at the first screen,
		// so scrollX stays 0.
		swipe(pager, 50, 110);
		swipe(pager, 50, 110);
		assertEquals("Article (1/3)", text(decor, R.id.centerTextView));
		assertEquals(0, pager.getScrollX());
		// One L for the leftward swipe and one R per rightward swipe, the one that could not move
		// included.
		assertEquals("LRR", directions.toString());
	}
}
