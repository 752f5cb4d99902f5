/*
 * Stores the result of a connectivity check in a boolean by overriding the success and failure
 * callbacks of WaitForInternetCallback, and also offers a separate static check of the active
 * network. The flag starts false and becomes true only when onConnectionSuccess runs.
 */
package ma.casanet.siam;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetFetcher extends WaitForInternetCallback {

	private Activity activity;
	private boolean isInternetAvailable;

	public InternetFetcher(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * Needs no instance; it returns true when an active network exists and reports isAvailable, a
	 * different test from the isConnectedOrConnecting used by the activities.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean hasConnection = false;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isAvailable())
			hasConnection = true;
		return hasConnection;
	}

	@Override
	public void onConnectionSuccess() {
		setInternetAvailable(true);
	}

	@Override
	public void onConnectionFailure() {
		setInternetAvailable(false);
	}

	public void setInternetAvailable(boolean isInternetAvailable) {
		this.isInternetAvailable = isInternetAvailable;
	}

	public boolean isInternetAvailable() {
		return isInternetAvailable;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}
}
