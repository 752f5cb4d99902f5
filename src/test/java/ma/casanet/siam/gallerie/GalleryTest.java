/*
 * Robolectric tests of the gallery lister, the gallery viewer, the list's parcel form and the
 * title adapter, run against the feeds in src/test/resources/site that the Site class rule serves
 * for the whole class. Each test launches an activity, pumps the main looper through Site.await
 * until the views settle, and then checks rows, captions, started intents, toasts or the
 * FileCache. Several tests first put another copy in the FileCache, so the outcome shows which
 * feed was used and whether a download overwrote the cache.
 */
package ma.casanet.siam.gallerie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handlerexploit.prime.widgets.RemoteImageView;

import java.io.FileInputStream;
import java.io.InputStream;

import ma.casanet.siam.FileCache;
import ma.casanet.siam.PartenairesActivity;
import ma.casanet.siam.R;
import ma.casanet.siam.Site;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The gallery list, the gallery viewer and their lists. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	static final String SITE = "src/test/resources/site";
	/**
	 * Cache key of the gallery list; the offline test stores the served list file under it so the
	 * lister has a copy to show.
	 */
	static final String LIST = "http://gallery.example/fr/diaporama/xml/page";

	@ClassRule
	public static final Site FEEDS = new Site();

	static String title(View row) {
		return ((TextView) row.findViewById(R.id.atitle)).getText().toString();
	}

	static GalleryViewer viewer(String id) {
		return viewerOf("http://gallery.example/fr/xmldiaporama/" + id + ".xml").setup().get();
	}

	/**
	 * The viewer reads the url and titre extras, and titre shows in R.id.textView1. The controller
	 * is returned uncreated so a test can step the lifecycle itself.
	 */
	static ActivityController<GalleryViewer> viewerOf(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryViewer.class)
				.putExtra("url", url).putExtra("titre", "Inauguration");
		return Robolectric.buildActivity(GalleryViewer.class, intent);
	}

	/**
	 * Reads back what the app stored for a URL, to compare it with seeded text or with the served
	 * feed.
	 */
	static String cached(String url) throws Exception {
		InputStream in = FileCache.getFileCache(RuntimeEnvironment.getApplication()).get(url);
		try {
			return new String(in.readAllBytes(), "UTF-8");
		} finally {
			in.close();
		}
	}

	@Test
	public void listerShowsTheServedGalleriesAndARowOpensItsViewer() throws Exception {
		GaleriesLister lister = Robolectric.setupActivity(GaleriesLister.class);
		Site.awaitDownload();
		ListView rows = lister.getListView();
		Site.await(() -> rows.getChildCount() == 2);
		assertEquals("Inauguration", title(rows.getChildAt(0)));
		Site.await(() -> ((RemoteImageView) rows.getChildAt(1).findViewById(R.id.aimage)).getDrawable() != null);

		// Position 1 must start the viewer with the second gallery's feed URL, id 8, and its
		// title.
		rows.performItemClick(null, 1, 1);
		Intent intent = shadowOf(lister).getNextStartedActivity();
		assertEquals(GalleryViewer.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://gallery.example/fr/xmldiaporama/8.xml", intent.getStringExtra("url"));
		assertEquals("Concours", intent.getStringExtra("titre"));
	}

	@Test
	public void listerOfflineShowsTheErrorThenTheCachedCopy() throws Exception {
		Site.offline();
		GaleriesLister lister = Robolectric.setupActivity(GaleriesLister.class);
		// With no network and nothing cached yet, the retry dialog is cancelled and the lister
		// reports the error in a toast.
		Site.cancelConnexionDialog();
		Site.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Une erreur s'est produite."));

		FileCache.getFileCache(lister).put(LIST, new FileInputStream(SITE + "/fr/diaporama/xml/page"));
		GaleriesLister again = Robolectric.setupActivity(GaleriesLister.class);
		// There is no await here: the cached list fills the rows while the activity is set up.
		assertEquals(2, again.getListView().getCount());
		Site.cancelConnexionDialog();
	}

	@Test
	public void viewerShowsThumbnailsTheFirstPhotoLargeAndATappedOne() throws Exception {
		ActivityController<GalleryViewer> created = viewerOf("http://gallery.example/fr/xmldiaporama/7.xml").create();
		Gallery strip = created.get().findViewById(R.id.Gallery);
		// one UI task at a time until the thumbnails start loading, then none while they load
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// The loop stops once the Chargement... progress dialog shows, which marks the start of
		// thumbnail loading.
		for (int i = 0; i < 500 && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog
				&& "Chargement...".equals(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString())); i++) {
			if (main.isIdle())
				Thread.sleep(20);
			else
				main.runOneTask();
		}
		// Background loading gets a second while the looper is left alone, so the check below sees
		// only what the background threads did.
		Thread.sleep(1000);
		assertEquals(0, strip.getAdapter().getCount()); // the thumbnails join the strip on the UI thread
		// The rest of the lifecycle and Site.await let the UI thread add the thumbnails. Widths 40
		// and 48 tell the two served images apart, and the first one is also shown large.
		GalleryViewer viewer = created.start().resume().visible().get();
		TextView caption = viewer.findViewById(R.id.galleryDes);
		Site.await(() -> "Le ruban & les invités".equals(caption.getText().toString()));
		assertEquals("Inauguration", ((TextView) viewer.findViewById(R.id.textView1)).getText().toString());
		assertEquals(2, strip.getAdapter().getCount());
		Drawable first = (Drawable) strip.getAdapter().getItem(0);
		assertEquals(40, first.getIntrinsicWidth());
		assertEquals(48, ((Drawable) strip.getAdapter().getItem(1)).getIntrinsicWidth());
		assertSame(first, ((ImageView) viewer.findViewById(R.id.GalleryView)).getDrawable());

		strip.performItemClick(null, 1, 1);
		assertEquals("La foule", caption.getText().toString());
	}

	@Test
	public void viewerShowsTheServedFeedOnlineAndTheCachedOneOffline() throws Exception {
		String url = "http://gallery.example/fr/xmldiaporama/7.xml";
		// The cache holds an empty feed, so two thumbnails prove the served feed was used; the
		// check after shows that the download replaced the cached copy.
		FileCache.getFileCache(RuntimeEnvironment.getApplication()).put(url, GallerieDownloader.fromString("<photos/>"));
		GalleryViewer online = viewer("7");
		Site.await(() -> ((Gallery) online.findViewById(R.id.Gallery)).getAdapter().getCount() == 2);
		assertTrue(cached(url).contains("Le ruban"));

		Site.offline();
		// Offline, the copy just cached gives the same two thumbnails.
		GalleryViewer offline = viewer("7");
		Site.await(() -> ((Gallery) offline.findViewById(R.id.Gallery)).getAdapter().getCount() == 2);
		assertEquals(View.GONE, offline.findViewById(R.id.NothingFound).getVisibility());
	}

	@Test
	public void aFeedCutOffMidwayIsNeitherShownNorCached() throws Exception {
		String photo = "<photo><Titre>A</Titre><ImageG>http://gallery.example/pictures/a.png</ImageG></photo>";
		// The response stops inside a second photo element, after one whole photo.
		String photos = Site.cutOff("<photos>" + photo + "<pho");
		// A complete one-photo feed is cached under the same URL. NothingFound still shows and the
		// cache keeps the seeded text, so the truncated download was neither displayed nor stored.
		FileCache.getFileCache(RuntimeEnvironment.getApplication()).put(photos, GallerieDownloader.fromString("<photos>" + photo + "</photos>"));
		GalleryViewer viewer = viewerOf(photos).setup().get();
		Site.await(() -> viewer.findViewById(R.id.NothingFound).getVisibility() == View.VISIBLE);
		assertEquals("<photos>" + photo + "</photos>", cached(photos));

		String galleries = Site.cutOff("<Diaporamas><Diaporama><DiaporamaTitre>A</DiaporamaTitre></Diaporama><Diap");
		FileCache.getFileCache(viewer).put(galleries, GallerieDownloader.fromString("<Diaporamas/>"));
		ListView rows = new ListView(viewer);
		// The same cut-off check for the list downloader, run directly against a bare ListView: it
		// must give a toast, set no adapter and leave the seeded cache as it was.
		new GallerieDownloader(galleries, new GallerieParser(), rows, viewer).execute(galleries);
		Site.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(null, rows.getAdapter());
		assertEquals("<Diaporamas/>", cached(galleries));
	}

	@Test
	public void viewerOfAnEmptyFeedShowsNothingFound() throws Exception {
		GalleryViewer viewer = viewer("8");
		Site.await(() -> viewer.findViewById(R.id.NothingFound).getVisibility() == View.VISIBLE);
		// An empty feed shows NothingFound without the alert that the offline case raises.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void viewerOfflineShowsNothingFoundAndRetourClosesIt() throws Exception {
		Site.offline();
		GalleryViewer viewer = viewer("7");
		Site.await(() -> viewer.findViewById(R.id.NothingFound).getVisibility() == View.VISIBLE);
		AlertDialog retour = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connexion internet introuvable...Retour?", shadowOf(retour).getMessage().toString());
		retour.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Site.await(() -> viewer.isFinishing());
	}

	@Test
	public void galleryListRoundTripsThroughAParcel() throws Exception {
		GallerieParser parser = new GallerieParser();
		parser._parseXml(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(SITE + "/fr/diaporama/xml/page")), "UTF-8"));
		DiaporamaDataList list = (DiaporamaDataList) parser.getData();
		Parcel parcel = Parcel.obtain();
		list.writeToParcel(parcel, 0);
		// Reading starts at the current position, which the write left at the end, so the parcel
		// is rewound first.
		parcel.setDataPosition(0);
		DiaporamaDataList back = (DiaporamaDataList) DiaporamaDataList.CREATOR.createFromParcel(parcel);
		assertEquals(2, back.size());
		assertEquals("8", back.get(1).getDiaporamaId().toString());
		// The ampersand and the accents must survive the write and the read.
		assertEquals("Prix & lauréats", back.get(1).getDiaporamaDescription().toString());
		assertEquals("http://gallery.example/pictures/b.png", back.get(1).getDiaporamaPhoto().toString());
	}

	@Test
	public void titleAdapterShowsItsStringsInGalleryRows() {
		// The activity serves as a context for the adapter and for the parent ListView.
		PartenairesActivity activity = Robolectric.setupActivity(PartenairesActivity.class);
		GalleriesArrayAdapter adapter = new GalleriesArrayAdapter(activity, R.layout.gallerierow, new String[] { "Un", "Deux" });
		assertEquals(2, adapter.getCount());
		assertEquals("Deux", title(adapter.getView(1, null, new ListView(activity))));
	}
}
