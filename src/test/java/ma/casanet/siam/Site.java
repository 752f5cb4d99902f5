package ma.casanet.siam;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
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
		// Output and errors are merged and discarded, so an unread pipe never fills up and blocks
		// the server.
		server = new ProcessBuilder("stubs/serve-feeds", "src/test/resources/site")
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// Up to 100 attempts 100 ms apart, about ten seconds; a refused connect throws, and the
		// loop sleeps and tries again.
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
		// At most 500 rounds with 20 ms sleeps. Each round first runs the queued main-looper
		// tasks, so that posted results reach the views before the condition is read.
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

	/**
	 * A server on a free port of this machine that answers every request with a chunked body whose
	 * chunk ends after the given text: the connection closes there, and the reader gets a read error.
	 * Returns its address.
	 */
	public static String cutOff(String text) throws IOException {
		ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(() -> {
			while (true) {
				try (Socket socket = server.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					while (!request.readLine().isEmpty())
						;
					// The chunk header announces 100 characters more than are sent, e.g. hex 78
					// (120) for a 20-character text, and the socket then closes mid-chunk.
					socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: text/xml\r\nTransfer-Encoding: chunked\r\n\r\n"
							+ Integer.toHexString(text.length() + 100) + "\r\n" + text).getBytes("US-ASCII"));
				} catch (IOException e) {
					return;
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
		return "http://localhost:" + server.getLocalPort() + "/feed.xml";
	}

	public static void offline() {
		Context context = RuntimeEnvironment.getApplication();
		// With no active network info, the app's connectivity check sees no connection.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Waits for WaitForInternet's dialog and cancels the retry. */
	public static void cancelConnexionDialog() throws Exception {
		// Checking the title keeps the click off any other alert that may be showing.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& "Connexion Indisponible".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
	}
}
