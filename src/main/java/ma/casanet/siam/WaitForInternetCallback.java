package ma.casanet.siam;

import android.app.Activity;

/**
 * Implement onConnectionSuccess or onConnectionFailure to respond to network connection failures
 */
public abstract class WaitForInternetCallback 
{
	/**
	 * Used for system services, dialogs and UI-thread posting, so it must be non-null.
	 */
	protected Activity mActivity;

	public WaitForInternetCallback(Activity activity) 
	{
		mActivity = activity;
	}

	/**
	 * May run on the caller's thread or on a background thread.
	 */
	public abstract void onConnectionSuccess();

	public abstract void onConnectionFailure();
}
