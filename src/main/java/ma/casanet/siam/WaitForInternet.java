package ma.casanet.siam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.util.Log;

/**
 * Takes a callback and, when no network is available, creates a thread which blocks until a network connection is established or a retry is cancelled
 */
public class WaitForInternet 
{
	/**
	 * @param callback Callback used to block until a connection is established or a retry is cancelled
	 */
	public static void setCallback(final WaitForInternetCallback callback) 
	{
		// Check if the device has a network connection
		final ConnectivityManager connMan = (ConnectivityManager) callback.mActivity.getSystemService(Activity.CONNECTIVITY_SERVICE);
		// A mutable holder lets the anonymous classes below share a state that the background
		// thread updates.
		final MutableBoolean isConnected = new MutableBoolean(connMan.getActiveNetworkInfo() != null && connMan.getActiveNetworkInfo().isConnected());

		if (isConnected.value) 
		{
			// Notify the caller that the device has a network connection
			callback.onConnectionSuccess();
		} 
		else 
		{
			// Display dialog that retry or cancel
			final MutableBoolean isRetrying = new MutableBoolean(true);
			final AlertDialog.Builder connDialog = new AlertDialog.Builder(callback.mActivity);

			connDialog.setTitle("Connexion Indisponible");
			connDialog.setMessage("Vous ne disposez pas de connexion internet.");

			connDialog.setPositiveButton("Rééssayer",
					new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialogInterface, int i) 
						{
							// Unblock and Notify background thread
							synchronized (isRetrying) 
							{
								// Retry only wakes the thread. isRetrying stays true, so the loop
								// rechecks connectivity and shows the dialog again if still
								// offline.
								isRetrying.notify();
							}
						}
					});

			connDialog.setNegativeButton("Annuler",
					new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialogInterface, int i) 
						{
							// Notify background thread with a launch failure
							synchronized (isRetrying) 
							{
								// Set under the same lock before notify, so the woken thread sees
								// false and leaves the loop.
								isRetrying.value = false;
								isRetrying.notify();
							}
						}
					});

			// Dynamically create a background thread
			new Thread() 
			{

				// Loops until connected or cancelled, showing the same builder's dialog on each
				// pass.
				@Override
				public void run() 
				{
					// Block until a retry is cancelled or until a connection is established
					while (!isConnected.value && isRetrying.value) 
					{
						// Display connection not established dialog
						callback.mActivity.runOnUiThread(new Thread() 
						{
							@Override
							public void run() 
							{
								// Dialogs must be shown on the UI thread. The Thread object serves
								// only as a Runnable here.
								connDialog.show();
							}
						});

						// Block until retry or cancel
						synchronized (isRetrying) 
						{
							try 
							{
								isRetrying.wait();
							} 
							catch (InterruptedException e) 
							{
								// After an interrupt, the loop rechecks connectivity and shows the
								// dialog again.
								Log.w("junction", "Error waiting for retry lock", e);
							}
						}

						// Retrieve network connection state
						isConnected.value = connMan.getActiveNetworkInfo() != null && connMan.getActiveNetworkInfo().isConnected();
					}

					if (isConnected.value) 
					{
						// Notify the caller that the device has a network connection
						callback.onConnectionSuccess();
					} 
					else 
					{
						// Notify the caller of a launch failure
						callback.onConnectionFailure();
					}
				}
			}.start();
		}
	}
}
