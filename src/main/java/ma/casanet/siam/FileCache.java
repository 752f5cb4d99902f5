/*
 * Stores each downloaded feed as a file in the context's cache directory and gives it back as a
 * stream. The file is named by the URL-encoded key; a key with no file reads as null.
 */
package ma.casanet.siam;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

/**
 * Keeps downloaded feeds as files in the app's cache folder, one file per key (the URL).
 */
public class FileCache {

	private final File dir;

	private FileCache(File dir) {
		this.dir = dir;
	}

	public static FileCache getFileCache(Context context) {
		return new FileCache(context.getCacheDir());
	}

	private File file(String key) throws IOException {
		// URL encoding turns a URL's slashes and colons into escapes, so each key maps to one flat
		// file name inside dir.
		return new File(dir, URLEncoder.encode(key, "UTF-8"));
	}

	/** What is cached under the key, or null when nothing is. */
	public InputStream get(String key) throws IOException {
		File f = file(key);
		// The caller owns the returned stream and must close it.
		return f.exists() ? new FileInputStream(f) : null;
	}

	public void put(String key, InputStream input) throws IOException {
		// Both streams are closed in finally even when a read or write fails, so the caller hands
		// over ownership of input.
		OutputStream out = new FileOutputStream(file(key));
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = input.read(buffer)) != -1)
				out.write(buffer, 0, n);
		} finally {
			out.close();
			input.close();
		}
	}

	public void delete(String key) throws IOException {
		file(key).delete();
	}
}
