// Stand-in for the analytics SDK's tracker (com.at), which no registry serves. It keeps the
// members that the activities call: page tags are queued by ATParams and handed on to the log by
// sendNow(); nothing is sent over the network.
package com.at;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ATTag {

	public enum OfflineMode { OfflineModeRequired }

	static final List<String> queue = new ArrayList<String>();

	private final String site;
	private OfflineMode offlineMode;

	private ATTag(String subdomain, String siteId, String subsite) {
		site = subdomain + "/" + siteId + "/" + subsite;
	}

	public static ATTag init(Context context, String subdomain, String siteId, String subsite) {
		return new ATTag(subdomain, siteId, subsite);
	}

	public void setOfflineMode(OfflineMode mode) {
		offlineMode = mode;
		Log.i("ATTag", site + " offline mode " + mode);
	}

	/** Hands the queued tags on to the log and empties the queue. */
	public static void sendNow() {
		synchronized (queue) {
			for (String tag : queue)
				Log.i("ATTag", "sent: " + tag);
			queue.clear();
		}
	}
}
