/*
 * Robolectric tests of the fair menu, the description page built from intent extras, and the
 * floor-plan scroller. Each menu button is checked by starting DescriptionActivity from its
 * recorded intent and reading the header and the WebView URL. The plan test captures, through a
 * Canvas subclass, which part of the bitmap a draw copies, to see where a drag leaves the view.
 */
package ma.casanet.siam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fair's menu and pages, and the floor plan. */
@RunWith(RobolectricTestRunner.class)
public class FairTest {

	static DescriptionActivity page(Intent intent) {
		return Robolectric.buildActivity(DescriptionActivity.class, intent).setup().get();
	}

	static String header(DescriptionActivity page) {
		return ((TextView) page.findViewById(R.id.textView1)).getText().toString();
	}

	@Test
	public void eachMenuButtonOpensItsPage() throws Exception {
		SIAMMenuActivity menu = Robolectric.setupActivity(SIAMMenuActivity.class);
		// The buttons share a parent with the header, so child 0 is the header and button i is
		// child i + 1.
		ViewGroup buttons = (ViewGroup) menu.findViewById(R.id.textView1).getParent();
		// A null entry marks the button that opens MotCommissaireActivity instead of a page.
		String[] headers = { "Brochure", "Carte d'identité", null, "Date lieu et horaires", "Se rendre au salon" };
		String[] urls = { "http://www.news-portal.example/sites/default/files/public/SIAM2013/brochure2013.jpg",
				"http://www.news-portal.example/sites/default/files/public/SIAM2013/carte-fr.jpg", null,
				"file:///android_asset/concourselevage.html", "file:///android_asset/remise.html" };
		for (int i = 0; i < headers.length; i++) {
			buttons.getChildAt(i + 1).performClick();
			Intent intent = shadowOf(menu).getNextStartedActivity();
			if (headers[i] == null) {
				assertEquals(MotCommissaireActivity.class.getName(), intent.getComponent().getClassName());
				continue;
			}
			DescriptionActivity page = page(intent);
			assertEquals(headers[i], header(page));
			WebView web = page.findViewById(R.id.webView1);
			assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
			// Every page but the fourth must have built-in zoom on.
			if (i != 3)
				assertTrue(web.getSettings().getBuiltInZoomControls());
			// For asset pages the file is also opened, so a URL naming a missing asset fails the
			// test.
			if (urls[i].startsWith("file:"))
				page.getAssets().open(urls[i].substring("file:///android_asset/".length())).close();
		}
	}

	@Test
	public void articleExtrasShowTheArticleBodyUnderItsTitle() {
		// With an empty image extra, the header still comes from title and the WebView gets
		// corpsText as its data.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DescriptionActivity.class)
				.putExtra("isArticle", true).putExtra("title", "Ouverture").putExtra("image", "")
				.putExtra("description", "Le salon ouvre").putExtra("corpsText", "<p>Le corps</p>");
		DescriptionActivity page = page(intent);
		assertEquals("Ouverture", header(page));
		assertEquals("<p>Le corps</p>", shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data);
	}

	/** Records the part of the plan that a draw shows. */
	static class PlanCanvas extends Canvas {
		Rect shown;

		@Override
		public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
			// Only the source rectangle is recorded; nothing is drawn.
			shown = new Rect(src);
		}
	}

	static Rect drag(View plan, float dx, float dy) {
		// Events go straight to onTouchEvent. All start at (500, 500), so the move and up points
		// differ from the start by exactly the drag distance.
		plan.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 500, 0));
		plan.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500 + dx, 500 + dy, 0));
		plan.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 500 + dx, 500 + dy, 0));
		PlanCanvas canvas = new PlanCanvas();
		plan.draw(canvas);
		return canvas.shown;
	}

	@Test
	public void floorPlanOpensTopLeftScrollsWithADragAndStopsAtItsEdges() {
		LargeImageScroller scroller = Robolectric.setupActivity(LargeImageScroller.class);
		View plan = ((ViewGroup) scroller.findViewById(android.R.id.content)).getChildAt(0);
		int width = scroller.getWindowManager().getDefaultDisplay().getWidth();
		int height = scroller.getWindowManager().getDefaultDisplay().getHeight();
		// A zero drag shows the top-left corner at display size.
		assertEquals(new Rect(0, 0, width, height), drag(plan, 0, 0));
		// Moving the finger left and up by (100, 50) shifts the shown area right and down by the
		// same amounts.
		assertEquals(new Rect(100, 50, 100 + width, 50 + height), drag(plan, -100, -50));
		// A huge drag stops at the plan's edges. The right and bottom must equal the asserted 1200
		// and 1600, and left and top stay positive.
		Rect end = drag(plan, -5000, -5000);
		assertEquals(1200, end.right);
		assertEquals(1600, end.bottom);
		assertTrue(end.left > 0 && end.top > 0);
	}
}
