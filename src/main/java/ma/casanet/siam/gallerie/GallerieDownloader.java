/*
 * Fetches the gallery XML off the UI thread and shows it as a list. onPreExecute opens a progress
 * dialog, and doInBackground reads each given URL through downloadSinglLink. That method uses the
 * file cache when the device is offline, and otherwise downloads over HTTP and stores the text in
 * the cache under the URL. onPostExecute parses the result into the shared GallerieParser and sets
 * a GallerieListAdapter on the list, or shows an error toast. The result field carries the text
 * between downloadSinglLink's steps, and the cache keyed by URL is the same one GaleriesLister
 * reads at startup.
 */
package ma.casanet.siam.gallerie;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import ma.casanet.siam.ActualitesDownloader;
import ma.casanet.siam.FileCache;
import ma.casanet.siam.InternetFetcher;
import ma.casanet.siam.R;
import ma.casanet.siam.WaitForInternet;

// Downloads the gallery XML in the background (or reads the cached copy when offline) and fills the list

public class GallerieDownloader extends AsyncTask<String, Integer, StringBuffer>
{
	
	
	private Activity context;
	private String urlString;
	private GallerieParser parser;
	private ListView listView;
	private StringBuffer result;
	protected ProgressDialog Dialog;
	
	public GallerieDownloader( String _url, GallerieParser _parser , ListView _listview , Activity _context)
	{
		 parser = _parser;
		 urlString = _url;
		 context = _context;
		 listView = _listview;
	}
	
	
	protected StringBuffer doInBackground(String... params) 
	{
					// Each URL overwrites the previous result, so only the last URL's text reaches
					// onPostExecute. An IOException stops the loop and returns an empty buffer,
					// which onPostExecute treats as failure.
					StringBuffer downloadResult = new StringBuffer();
					for ( String url : params)
					{
						try
						{
							downloadResult = downloadSinglLink(url);
						}
						catch (IOException e)
						{
							e.printStackTrace();
							downloadResult = new StringBuffer("");
							break;
						}
					}
	
			return downloadResult;
	}
	

	
	public StringBuffer downloadSinglLink(String urlString) throws IOException
	{
		
		
		InternetFetcher utils = new InternetFetcher(getContext());
		
		try {
		// If registering the callback throws SecurityException, the fetcher is told that the
		// connection succeeded instead.
		WaitForInternet.setCallback(utils);
		} catch (SecurityException e) {
		utils.onConnectionSuccess();
		}
		
		

		URL url = new URL(urlString);
		
		// The cache is consulted only when offline; when online, cached is null and the network
		// branch runs. When offline with no cached copy, the method falls to the final branch and
		// returns null.
		InputStream cached = utils.isInternetAvailable() ? null : getFile(getContext(), urlString);
		if ( cached != null )
		{
			setResult (new StringBuffer(readStream(cached)));
			cached.close();
			return getResult();
		}
		
		else if ( utils.isInternetAvailable() == true)
		{
			
			InputStream in = null;
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			// Bypasses the HTTP cache so the feed is read fresh; the app's own FileCache serves as
			// the offline copy.
			urlConnection.setUseCaches(false);
			
			try
			{
				in = new BufferedInputStream(urlConnection.getInputStream(),8192);
				setResult( new StringBuffer(readStream(in)));
			} 
			finally 
			{
				// The result is cached only if the stream opened and was read whole. If
				// getInputStream or the reading throws, nothing is written, and the exception
				// propagates after disconnect.
				if ( in !=  null && getResult() != null)
				{
					// The text is stored back under the URL, the same key that GaleriesLister and
					// the offline branch read.
					putFile(getContext(), urlString,ActualitesDownloader.fromString(getResult().toString()));
				
				}
				
				urlConnection.disconnect();
					
			}
			
			return getResult();
			
		}
		
		else return null;
	}
	
	
	

	protected void onPreExecute()
	{
		super.onPreExecute();
			// Created on the UI thread before the background work starts; both branches of
			// onPostExecute dismiss it.
			Dialog = new ProgressDialog(getContext());
			Dialog.setMessage("Chargement en cours...");
			Dialog.show();
	}
	

	@Override
	protected void onPostExecute(StringBuffer result) 
	{

		
		// A null result means offline without a cached copy; an empty one means doInBackground hit
		// an IOException.
		if ( result != null  && result.length() > 0)
		{
		
			getParser()._parseXml(result.toString());
			
           
			List< String> titles = new ArrayList<String>();
			
			for ( int i = 0; i < getParser().getData().size() ; i++)
				titles.add( getParser().getData().get(i).getDiaporamaTitre().toString()); 
	
		
			
			// Parsing happens even without a list view, so the parser still holds the data.
			if (listView != null)
			{
				listView.setAdapter( new GallerieListAdapter(getContext(), R.layout.gallerierow, getParser().getData()));
			}
				
				
			Dialog.dismiss();
			
		}
		
		else
		{
			Dialog.dismiss();
			Toast.makeText(context, "Une erreur s'est produite. \n Veuillez r\u00e9essayer plus tard", Toast.LENGTH_LONG).show();
		}

	}
	
	
	
	
	private String readStream(InputStream in) throws IOException
    {
    	// Lines are joined with their breaks dropped, as in GaleriesLister, but here a read error
    	// is rethrown rather than returning partial text.
    	BufferedReader r = new BufferedReader(new InputStreamReader(in,"utf-8"),8192);
       
    	StringBuilder total = new StringBuilder();
        String line;
        try {
			while ((line = r.readLine()) != null) {
				total.append(line);
			}
		} catch (IOException e) {
			// passed on: the text read so far is not the feed
			e.printStackTrace();
			throw e;
		}
		
		return total.toString();
       
   }

	
	
	
	// Getters & Setters
	
	public Activity getContext() {
		return context;
	}


	public void setContext(Activity context) {
		this.context = context;
	}


	public String getUrlString() {
		return urlString;
	}


	public void setUrlString(String urlString) {
		this.urlString = urlString;
	}


	public GallerieParser getParser() {
		return parser;
	}


	public void setParser(GallerieParser parser) {
		this.parser = parser;
	}
	
	public void setResult(StringBuffer result)
	{
		this.result = result;
	}
	
	public StringBuffer getResult()
	{
		return result;
	}
	
	  public InputStream getFile(Context context, String uniqueId) throws IOException
	  {
	        // Each cache helper looks up the FileCache for the given context on every call and
	        // keys entries by the given string, which the calls in these files pass as a URL.
	        FileCache cache = FileCache.getFileCache(context);
			return cache.get(uniqueId);
	        
	  }
	  
	  public void putFile(Context context, String uniqueId,InputStream input) throws IOException
	  {
	        FileCache cache = FileCache.getFileCache(context);
	        cache.put(uniqueId,input);
	  }
	  
	  public void deleteFile(Context context, String uniqueId) throws IOException
	  {
	        FileCache cache = FileCache.getFileCache(context);
	        cache.delete(uniqueId);
	  }
	  
	  public static InputStream fromString(String str) throws UnsupportedEncodingException
	  {
		      // Encodes with UTF-8 explicitly, so "é" becomes two bytes whatever the platform's
		      // default charset is.
		      byte[] bytes = str.getBytes("UTF-8");
		      return new ByteArrayInputStream(bytes);
	}
	  

	
}
