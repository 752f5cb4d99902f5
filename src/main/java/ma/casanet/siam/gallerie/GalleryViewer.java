/*
 * Shows a photo gallery built from an XML feed whose URL arrives in the intent extra "url".
 * onCreate binds an ImageAdapter to the Gallery and starts DownloadFeed. DownloadFeed reads the
 * feed off the UI thread, using the file cache only when the network is unavailable, then parses
 * it and fills PhotoURLS and Description with one entry per photo. AddImageTask then fetches one
 * thumbnail per URL and appends it to the adapter, so adapter position i, PhotoURLS[i] and
 * Description[i] describe the same photo. Tapping a cell shows its drawable in the large view and
 * its description, with short animations.
 */
package ma.casanet.siam.gallerie;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.at.ATParams;
import com.at.ATTag;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import ma.casanet.siam.FileCache;
import ma.casanet.siam.InternetFetcher;
import ma.casanet.siam.R;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class GalleryViewer extends Activity {

	/**
	 * One image URL per parsed photo: ImageG when it is non-null and non-empty, otherwise ImageP.
	 * Its order fixes the adapter's order, since AddImageTask walks it front to back.
	 */
	private ArrayList<String> PhotoURLS = new ArrayList<String>();
	
	private String URL;
	private ImageAdapter imageAdapter;
	private View theView;
	private ImageView imgView;
	private TextView descriptionTextView;
	/**
	 * One text per parsed photo: Descriptif when non-empty, otherwise Titre. It is read by index
	 * on clicks and for the first image, so it must stay aligned with PhotoURLS.
	 */
	private ArrayList<String> Description = new ArrayList<String>();
	/**
	 * Reached only through getDialog and setDialog; neither download task uses it.
	 */
	private ProgressDialog Dialog;
	/**
	 * Loading dialog of DownloadFeed, created in its onPreExecute and dismissed in its
	 * onPostExecute.
	 */
	public ProgressDialog dialog;
	/**
	 * Set to this activity in onCreate and cleared in onDestroy. DownloadFeed.onPreExecute builds
	 * its dialog from it, so it must be set before that task starts.
	 */
	public static Context context;
	
	// ATINTERNET
	private static String SUBDOMAIN= "YOUR_SUBDOMAIN";
    private static String SITEID 	= "YOUR_SITE_ID";
    private static String SUBSITE = "2";
    public static ATTag attag = null; 
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart, so each return to the activity calls xt_sendTag again for the
		// page "Affichage Diaporama".
		ATParams atp = new ATParams();
		atp.setPage("Affichage Diaporama");
		
		atp.xt_sendTag();
			
	}
	@Override
    protected void onStop(){
       ATTag.sendNow();
       super.onStop();
    }
	@Override
	protected void onDestroy() {
		// the static field must not keep this activity once it is gone
		context = null;
		super.onDestroy();
	}
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.galleryphotos2);
		
		attag = ATTag.init(this,SUBDOMAIN, SITEID, SUBSITE);
		attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);
		// Assigned before DownloadFeed is executed below, because AsyncTask.execute runs
		// onPreExecute on this thread right away, and that method reads GalleryViewer.context.
		context=this;
	
		Bundle extras = getIntent().getExtras();
		// Without extras, no views are bound and no download starts, so the layout stays as
		// inflated.
		if (extras != null)
		{
			// Recuperer   L'URL
			URL = extras.getString("url");
			
			// Recuperer le titre
			String titre = extras.getString("titre");
			TextView headerTV = (TextView) findViewById(R.id.textView1);
			headerTV.setText(titre);
			
			// Recuperer la vue ou afficher la description
			descriptionTextView = (TextView) findViewById(R.id.galleryDes);
			
			// Charger Gallery
			imageAdapter = new ImageAdapter(this);
			// Initialiser la vue pour l'affichage du détail de l'image
			imgView = (ImageView) findViewById(R.id.GalleryView);
			// find the gallery by its id
			Gallery g = (Gallery) findViewById(R.id.Gallery);
			// set the adapter
			g.setAdapter(imageAdapter);
			  // position is both the adapter index and the Description index; both grow in the
			  // same photo order, so they match.
			  g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
					
										// Anim fade in
										fade(imgView);
										imgView.setImageDrawable(imageAdapter.getItem(position));
										imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
										
										// Anim swipe to bottom
										swipeBottom(descriptionTextView);
										descriptionTextView.setText(getDescription().get(position));
										swipeUp(descriptionTextView);
							
										
										}
								});
			
			{
							
				// Command DownLoads xml in the backgroud
				new DownloadFeed().execute(URL);
				
			}
			
		}
        
       
	}

	
	/**
	 * Gallery adapter over drawables that AddImageTask appends one by one; getCount grows as they
	 * arrive, and positions follow PhotoURLS order.
	 */
	public  class ImageAdapter extends BaseAdapter {
		private Context mContext;
		ArrayList<Drawable> drawablesFromUrl = new ArrayList<Drawable>();
		int mGalleryItemBackground;
		public ImageAdapter(Context c) {
			mContext = c;
			// Called on the enclosing activity, so the attributes resolve against its theme. The
			// cell background is 0 when unset, and setBackgroundResource(0) then leaves the cells
			// without a background.
			TypedArray a = obtainStyledAttributes(R.styleable.Gallery1);
			mGalleryItemBackground = a.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 0);
			// recycle the TypedArray
			a.recycle();
		}

		public void addItem(Drawable it) { drawablesFromUrl.add(it); }

		public int getCount() {
			return drawablesFromUrl.size();
		}

		public Drawable getItem(int position) {
			return drawablesFromUrl.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// convertView is not reused: each call makes a new ImageView showing the stored
			// drawable.
			ImageView imageView = new ImageView(mContext);

			// Set the loaded image for the current position.
			imageView.setImageDrawable(drawablesFromUrl.get(position));
			// set the layout params to be 150x100
			imageView.setLayoutParams(new Gallery.LayoutParams(150, 100));

			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setBackgroundResource(mGalleryItemBackground);

			return imageView;
		}
	}
	
	/**
	 * Fetches the feed text in doInBackground. Then, on the UI thread, it parses the text and
	 * fills PhotoURLS and Description before starting AddImageTask. A null result means no network
	 * and no cached copy.
	 */
	class DownloadFeed extends AsyncTask<String, Void, StringBuffer> 
	{
		
		/**
		 * Starts null; the finally block in downloadSinglLink tests it to skip caching when
		 * reading failed.
		 */
		StringBuffer result;
		PhotosParser parser = new PhotosParser();
		@Override
		protected void onPreExecute() 
		{
		    	super.onPreExecute();
		    	
		    	// Loading dialog
		    	dialog = new ProgressDialog(GalleryViewer.context);
				dialog.setMessage("Chargement en cours...");
				dialog.show();    	
		}
			
		@Override
        protected StringBuffer doInBackground(String... params ) {
          StringBuffer downloadResult = new StringBuffer();
          // Every parameter is downloaded, but only the last result is kept; onCreate passes one
          // URL. An IOException leaves the empty buffer created above in place, so null reaches
          // onPostExecute only from the offline, uncached case.
          for (String url:params) {
            try {
               downloadResult = downloadSinglLink(url);
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
          return downloadResult;
        }
		
		@Override
		protected void onPostExecute(StringBuffer result)
		{
			dialog.dismiss();
			if (result != null)
			{
				parser._parseXml(result.toString());
				
				// Example: an entry with ImageG empty and ImageP "p.jpg" adds "p.jpg", and one
				// without a Descriptif adds its Titre. Each pass adds exactly one URL and one
				// text, keeping the lists aligned.
				if(parser.getData()!=null && parser.getData().size()>0){
					for (int i = 0; i < parser.getData().size(); i++) {

							if(parser.getData().get(i).getImageG()!=null && parser.getData().get(i).getImageG().toString().length()!=0){
								PhotoURLS.add(parser.getData().get(i).getImageG().toString());
							}else{
								PhotoURLS.add(parser.getData().get(i).getImageP().toString());
							}
						
							if(parser.getData().get(i).getDescriptif()!=null && parser.getData().get(i).getDescriptif().toString().length()!=0){
								Description.add(parser.getData().get(i).getDescriptif().toString() );
							}else{
								Description.add(parser.getData().get(i).getTitre().toString() );
							}
					}
					
							// Command To Add Items
							new AddImageTask().execute();
				}
				else
				{
					// An empty parse shows the NothingFound text without any alert.
					TextView nothingFound =(TextView)findViewById(R.id.NothingFound);
					nothingFound.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				TextView nothingFound =(TextView)findViewById(R.id.NothingFound);
				nothingFound.setVisibility(View.VISIBLE);
				
				// Yes finishes the activity; No only closes the alert and leaves the NothingFound
				// text in place. setCancelable(false) stops Back from dismissing it.
				AlertDialog.Builder builder = new AlertDialog.Builder(GalleryViewer.this);
				builder.setMessage("Connexion internet introuvable...Retour?")
					   .setCancelable(false)
					   .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						   public void onClick(DialogInterface dialog, int id) {
							   GalleryViewer.this.finish();
	                }
	            });
	     builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
	                    dialog.cancel();
	               }
	           });
	     AlertDialog alert = builder.create();
	     alert.show();
			}
		}
		
		/**
		 * Returns the feed text, or null when the network is unavailable and nothing is cached. As
		 * in GallerieDownloader, the cached copy is read only while the network is unavailable;
		 * otherwise the feed is downloaded and cached under its URL.
		 */
		public StringBuffer downloadSinglLink(String urlString) throws IOException 
		{
			URL url =  new URL(urlString);
			
			// The cache is read only while the network is unavailable; with a connection the feed
			// is downloaded instead.
			InputStream cached = InternetFetcher.isNetworkAvailable(GalleryViewer.this) ? null : getFile(GalleryViewer.this, urlString);
			if(cached!=null)
			{
				result = new StringBuffer(readStream(cached));
				cached.close();
			}
			else
			{
				// Checked again because this branch is reached both online and offline with
				// nothing cached; only the second case returns null.
				if(InternetFetcher.isNetworkAvailable(GalleryViewer.this))
				{
					HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
					// Skips the HTTP response cache; the FileCache copy written below is what
					// serves later offline starts.
					urlConnection.setUseCaches(false);
					try {
						InputStream in = new BufferedInputStream(urlConnection.getInputStream(), 8192);
						
						result = new StringBuffer(readStream(in));
						
					} finally {
						// nothing to cache when the download or its reading failed
						if (result != null) {
							// Stores the downloaded text under the URL string, the same key
							// getFile reads when offline.
							putFile(GalleryViewer.this,urlString,GallerieDownloader.fromString(result.toString()));
						}
						urlConnection.disconnect();
					}
				}
				else
				{
					return null;
				}
			}
			return result;
		}
		
		private String readStream(InputStream in) throws IOException {
			// Decodes as UTF-8 and drops line breaks: readLine strips terminators and the lines
			// are joined with nothing between them, so "<a>\n<b>" becomes "<a><b>".
			BufferedReader r = new BufferedReader(new InputStreamReader(in,"utf-8"), 8192);
			StringBuilder total = new StringBuilder();
			String line;
			try {
				while ((line = r.readLine()) != null) {
					total.append(line);
				}
			} catch (IOException e) {
				// A read error is logged and passed on: the text read so far is not the feed.
				e.printStackTrace();
				throw e;
			}
			
			return total.toString();
		}
		public  InputStream getFile(Context context,String uniqueId) throws IOException 
		{
			// getFile, putFile and deleteFile each fetch the cache with
			// FileCache.getFileCache(context) and use the same id string as the key.
			FileCache cache = FileCache.getFileCache(context);
			return cache.get(uniqueId);
		}
		public  void putFile(Context context,String uniqueId, InputStream input) throws IOException 
		{
			FileCache cache = FileCache.getFileCache(context);
			cache.put(uniqueId, input);
		}
		public void deleteFile(Context context,String uniqueId) throws IOException {
			FileCache cache = FileCache.getFileCache(context);
			cache.delete(uniqueId);
		}
		public  InputStream fromString(String text) throws UnsupportedEncodingException 
		{
			// Encodes as UTF-8 into an in-memory stream, matching the UTF-8 decoding in
			// readStream.
			byte[] bytes = text.getBytes("UTF-8");
			return new ByteArrayInputStream(bytes);
		}	
	}
	
	/**
	 * Never throws. Non-image content and any error both yield the bundled default thumbnail. The
	 * URL is requested twice: once for its headers, whose connection is then released, and once for
	 * the body.
	 */
	private Drawable LoadThumbnailFromURL(String url)
	{
		Drawable d = null;
		
    	try
        {
    		Boolean isimg;
	    	   //Create Url   
	    	   URL aURL = new URL(url);   
	    	   //Open a connection to that URL.   
	    	   URLConnection conn = aURL.openConnection();   
	    	   // The first connection is used only for its Content-Type header; reading a header
	    	   // field makes the connection connect.
	    	   String contentType = conn.getHeaderField("Content-Type");   
	    	   ((HttpURLConnection) conn).disconnect();
	    	   // For example, "image/jpeg" passes and "text/html" gets the default thumbnail; the
	    	   // test is case-sensitive.
	    	   isimg = contentType.startsWith("image/"); 
	    	   if(isimg)
	    	   {	  
	    		   HttpGet httpRequest = new HttpGet(url);
	    		  
	
	    		   
	    		   HttpClient httpclient = new DefaultHttpClient();
	    		   HttpResponse response = httpclient.execute(httpRequest);
	    		   HttpEntity entity = response.getEntity();
	    		   // Holds the whole response body in memory before decoding.
	    		   BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
	    		   InputStream is = bufHttpEntity.getContent();
	    		   // Decoded at full size; the gallery cell scales it with FIT_CENTER.
	    		   d = Drawable.createFromStream(is, "src Name");
	    	   }
	    	   else
				d = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),R.drawable.defaultmin));
    	  }
    	  catch (Exception e)
    	  {
    		  Log.e(e.getClass().getName(), e.getMessage(), e);

			  // fall back to the default image
			  d = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),R.drawable.defaultmin));

    	  }
        return d;
	}
	
	/**
	 * Works like LoadThumbnailFromURL but decodes a subsampled bitmap and shows no_image for
	 * non-image content. On any error it shows an "error" toast and returns null, not a default
	 * image.
	 */
	private Drawable LoadImageFromURL(String url)
	{
		BitmapDrawable drawable;
		
    	try
        {
	    	   URLConnection conn = new URL(url).openConnection();   
	    	   String contentType = conn.getHeaderField("Content-Type");   
	    	   ((HttpURLConnection) conn).disconnect();
	    	   if(contentType.startsWith("image/"))
	    	   {	  
	    		   HttpGet httpRequest = new HttpGet(url);
	    		   HttpClient httpclient = new DefaultHttpClient();
	    		   HttpEntity entity = httpclient.execute(httpRequest).getEntity();
	    		   BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
	    		   InputStream is = bufHttpEntity.getContent();
	    		   
	    		   // read only the image bounds first
	    		   BitmapFactory.Options o = new BitmapFactory.Options();
	    		   // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
	    		   o.inJustDecodeBounds = true;
	    		   BitmapFactory.decodeStream(is, null, o);
	    		   
	    		   // halve the size while both sides stay at least 100 px
	    		   int width_tmp = o.outWidth;
	    		   int height_tmp = o.outHeight;
	    		   int scale = 1;
	    		   // Example: 800x600 halves to 400x300 (scale 2), then to 200x150 (scale 4).
	    		   // Halving again would give 75, which is under 100, so scale stays 4. An image
	    		   // under 200 px on either side keeps scale 1.
	    		   while (width_tmp / 2 >= 100 && height_tmp / 2 >= 100)
	    		   {
	    			   width_tmp /= 2;
	    			   height_tmp /= 2;
	    			   scale *= 2;
	    		   }
	    		   
	    		   // decode the subsampled image
	    		   is = bufHttpEntity.getContent();
	    		   BitmapFactory.Options o2 = new BitmapFactory.Options();
	    		   // With scale 4, every fourth pixel is kept in each direction, a sixteenth of
	    		   // the pixels.
	    		   o2.inSampleSize = scale;
	    		   Bitmap b = BitmapFactory.decodeStream(is, null, o2);
	    		   drawable = new BitmapDrawable(b);
	    	   }
	    	   else
	    	   {
	    		   Bitmap b = BitmapFactory.decodeResource(getResources(),R.drawable.no_image);
	    		   drawable = new BitmapDrawable(b);
	    	   }
    	  }
    	  catch (Exception e)
    	  {
    		  Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_LONG).show();
    		  Log.e(e.getClass().getName(), e.getMessage(), e);
    		  drawable = null;
    	  }
        return drawable;
	}
	
	/**
	 * Downloads each URL in PhotoURLS in turn and, on the UI thread, adds it to the adapter and
	 * refreshes the gallery after every item.
	 */
	class AddImageTask extends AsyncTask<Void, Drawable, Void> 
	{
		/**
		 * This task's own progress dialog, separate from the outer dialog field used by
		 * DownloadFeed.
		 */
		ProgressDialog dialog;
		int increment=0; 
		
            @Override
            protected void onPreExecute() 
            {
            	super.onPreExecute();
            	dialog = new ProgressDialog(GalleryViewer.this);
    			dialog.setCancelable(true);
    			dialog.setMessage("Chargement...");
    		    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    		    dialog.setProgress(0);
    		    dialog.setMax(20);
    			dialog.show();
            }
            
			@Override
            protected Void doInBackground(Void... unused) 
			{
				// Thumbnails load one at a time in list order, so items enter the gallery in
				// PhotoURLS order.
				for(String url:PhotoURLS)
				{  
				   // Never null, since failures yield the default thumbnail; every URL therefore
				   // adds one item and positions stay aligned.
				   Drawable thumbnail = LoadThumbnailFromURL(url);
				   dialog.incrementProgressBy(1);
	               // Runs onProgressUpdate on the UI thread, which adds the item and tells the gallery
	               // that the item count changed.
	               publishProgress(thumbnail);
				}
				
				return null;
				
			}
			
			protected void onProgressUpdate(Drawable... progress) 
			{
		        imageAdapter.addItem(progress[0]);
		        imageAdapter.notifyDataSetChanged();
		    }
			
			@Override
			protected void onPostExecute(final Void unused) 
			{
				dialog.dismiss();
				// Display The First image
			 	imgView.setImageDrawable(imageAdapter.getItem(0));
				descriptionTextView.setText(getDescription().get(0) );
				swipeUp(descriptionTextView);
			}
    }
	
	private void swipeUp(TextView textView)
	{
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0, 1);
		animation.setDuration(100);
		set.addAnimation(animation);

		// Slides from one parent height below its place (y fraction 1) up to its place over 500
		// ms.
		animation = new TranslateAnimation(
		    Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
	    	Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
		animation.setDuration(500);
		set.addAnimation(animation);

		
		
		textView.setAnimation(animation);
		textView.startAnimation(animation);
	}
	
	private void swipeBottom(TextView textView)
	{
		AnimationSet set = new AnimationSet(true);
		
		Animation animation = new AlphaAnimation(0, 1);
		animation.setDuration(500);
		set.addAnimation(animation);

		// ABSOLUTE units: starts 100 px below its place and slides back up over 500 ms. Despite
		// its name, this helper also ends at the resting position.
		animation = new TranslateAnimation(
			Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
	    	Animation.ABSOLUTE, 100, Animation.ABSOLUTE, 0);
		animation.setDuration(500);
		set.addAnimation(animation);

		
		textView.setAnimation(animation);
		textView.startAnimation(animation);
	}
	
	private void fade(ImageView imageView)
	{
		// Loads the fade resource on each call and plays it on the large image just before the
		// click handler swaps its drawable.
		Animation fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade);
		imageView.startAnimation(fadeAnimation);
		
	}
	/**
	 * Replacing the list changes what clicks and the first-image display read, so the new list
	 * must stay index-aligned with the adapter.
	 */
	public void setDescription(ArrayList<String> description) {
		Description = description;
	}

	public ArrayList<String> getDescription() {
		return Description;
	}

	public void setDialog(ProgressDialog dialog) {
		Dialog = dialog;
	}

	public ProgressDialog getDialog() {
		return Dialog;
	}  

}
