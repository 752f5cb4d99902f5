package ma.casanet.siam;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The feed servers' stand-in (stubs/serve-feeds) over the test feeds, and a wait on the UI thread. */
public class Site extends ExternalResource {

	private Process server;

	@Override
	protected void before() throws Exception {
		server = new ProcessBuilder("stubs/serve-feeds", "src/test/resources/site")
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		for (int i = 0; i < 100; i++) {
			try {
				new Socket("127.0.0.1", 80).close();
				return;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		fail("the feed server did not start");
	}

	@Override
	protected void after() {
		server.destroy();
		try {
			server.waitFor();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Runs the UI thread's tasks until the condition holds, for ten seconds at most. */
	public static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Waits until the downloader's progress dialog is dismissed. */
	public static void awaitDownload() throws Exception {
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	public static void offline() {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Waits for WaitForInternet's dialog and cancels the retry. */
	public static void cancelConnexionDialog() throws Exception {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& "Connexion Indisponible".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
	}
}
