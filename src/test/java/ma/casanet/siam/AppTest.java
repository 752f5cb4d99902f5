/*
 * Robolectric tests of the launch sequence, the main menu, the partners and about pages, and the
 * page-tag queue. Clicks are checked through the intents the shadow activity records. Tag sends
 * are checked through the INFO lines logged under the ATTag tag.
 */
package ma.casanet.siam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.at.ATTag;

import java.util.ArrayList;
import java.util.List;

import ma.casanet.siam.gallerie.GaleriesLister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;


/** Launch, main menu, partners, about and page tags. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void splashFinishesAndStartsMainActivityAfterItsPause() throws Exception {
		SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
		// After 2.5 seconds the splash must not have started anything yet; Site.await then waits
		// for it to do so.
		Thread.sleep(2500);
		assertEquals(null, shadowOf(splash).peekNextStartedActivity());
		// peek leaves the intent in place, so the following get reads the same one.
		Site.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void mainMenuButtonsStartTheirScreensAndTheOptionsMenuHoldsSettings() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ViewGroup buttons = (ViewGroup) main.findViewById(android.R.id.content);
		// The first child of the content frame is the layout root, whose children are the buttons
		// in screen order.
		buttons = (ViewGroup) buttons.getChildAt(0);
		Class<?>[] screens = { ActualitesActivity.class, ExposantsActivity.class, DescriptionActivity.class,
				SIAMMenuActivity.class, PartenairesActivity.class, GaleriesLister.class, InfosViewActivity.class };
		// One child per button; any extra view in the layout would shift the mapping from index to
		// screen.
		assertEquals(screens.length, buttons.getChildCount());
		for (int i = 0; i < screens.length; i++) {
			buttons.getChildAt(i).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// Only the third button, for DescriptionActivity, carries a TYPE extra.
			assertEquals(i == 2 ? "SE_RENDRE_SALON" : null, intent.getStringExtra("TYPE"));
		}
		RoboMenu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertEquals("Paramètres", menu.findItem(R.id.menu_settings).getTitle().toString());
	}

	@Test
	public void partnersAndAboutShowTheirPages() {
		PartenairesActivity partenaires = Robolectric.setupActivity(PartenairesActivity.class);
		assertEquals("Partenaires", ((TextView) partenaires.findViewById(R.id.textView1)).getText().toString());
		InfosViewActivity infos = Robolectric.setupActivity(InfosViewActivity.class);
		assertEquals("A propos", ((TextView) infos.findViewById(R.id.textView1)).getText().toString());
		WebView web = infos.findViewById(R.id.webView1);
		ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
		assertEquals("UTF-8", page.encoding); // as a data: URL, the page would end at its first "#"
		// Both a CSS rule containing # and text later in the page are checked, so the page was not
		// cut short.
		assertTrue(page.data.contains("a { color: #172983; }") && page.data.contains("Salon International de l'Agriculture au Maroc"));
	}

	@Test
	public void pageTagIsQueuedOnStartAndSentOnStop() {
		ATTag.sendNow(); // what earlier tests' activities left queued
		ShadowLog.clear();
		ActivityController<SIAMMenuActivity> menu = Robolectric.buildActivity(SIAMMenuActivity.class).setup();
		// Setup only queues the tag; nothing is sent while the screen runs.
		assertEquals(0, sent().size());
		// Stopping flushes the queue and gives exactly one send for this page.
		menu.pause().stop();
		assertEquals(1, sent().size());
		assertEquals("sent: page=Affichage Menu SIAM", sent().get(0));
	}

	private static List<String> sent() {
		List<String> sent = new ArrayList<String>();
		// Only INFO lines starting with "sent: " count, so other ATTag output is ignored.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ATTag"))
			if (item.type == Log.INFO && item.msg.startsWith("sent: "))
				sent.add(item.msg);
		return sent;
	}
}
