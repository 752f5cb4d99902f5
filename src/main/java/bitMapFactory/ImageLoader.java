/*
 * A holder that keeps the Context it is built with and never replaces it; it loads nothing itself.
 */
package bitMapFactory;

import android.content.Context;

/**
 * Image manager of the row adapters. The rows' RemoteImageViews fetch their own pictures, so it
 * only keeps the application context that it is given.
 */
public class ImageLoader {

	private final Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}
}
