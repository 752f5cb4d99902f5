/*
 * Shows the gallery list screen. It fills the list at once from the cached XML, if there is any,
 * then starts a GallerieDownloader that fetches the feed and replaces the adapter with the fresh
 * data. Both passes parse into the same GallerieParser, and a tapped row is looked up in that
 * parser's data. A tap opens GalleryViewer with the chosen slideshow's XML address and title. Page
 * views are tagged through ATTag on start, and queued tags are sent on stop.
 */
package ma.casanet.siam.gallerie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.at.ATParams;
import com.at.ATTag;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import ma.casanet.siam.R;

/*
 * This Activity is used to provide a list of Galleries => in pure technical term, it's the parent of GalleryViewer
 */

public  class GaleriesLister  extends Activity implements AdapterView.OnItemClickListener
{

	private GallerieParser parser;
	private static String url="";
	private ListView listView;
	private static ArrayList<Diaporama> diaporamaList;
	private GallerieDownloader galerieDownloader;
	private static String SUBDOMAIN = "YOUR_SUBDOMAIN";
    private static String SITEID =    "YOUR_SITE_ID";
    private static String SUBSITE =    "2";    
    public static ATTag attag=null; 

    
    
	protected void onStart()
	   {
	      super.onStart();

	      // tag application view
	      ATParams atp=new ATParams();
	      atp.setPage("Affichage Galeries");
	      atp.xt_sendTag();
	      
	      
	   }

	   protected void onStop()
	   {
	      ATTag.sendNow();

	      super.onStop();
	   }
	
	
        @Override
        public void onCreate(Bundle icicle) 
        {
                super.onCreate(icicle);
                
                
                setContentView(R.layout.galleryviewerlayout);
                
                // Set up in onCreate, which Android calls before onStart sends the first page tag.
                attag = ATTag.init(this, SUBDOMAIN, SITEID, SUBSITE);
                
                attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);
                
                
        		
                TextView titreTextView = (TextView) findViewById(R.id.textView1);
                titreTextView.setText("Galeries");
                
        		listView = (ListView) findViewById(R.id.listView1);
        		listView.setOnItemClickListener(this);
        		
        		
        		url = "http://gallery.example/fr/diaporama/xml/page";
    	    	
    	    	parser = new GallerieParser();
    	    	
    	    	galerieDownloader = new GallerieDownloader(url,parser,listView,this);
    	    	
    	    	
    		    try {
    		    	
					// show the cached list while the fresh one is downloading
					InputStream in = galerieDownloader.getFile(this,url);
					
					// When getFile returns null, the list stays empty until the downloader's
					// onPostExecute fills it.
					if ( in != null)
					{
							String xmlCache = readStream(in);
							in.close();
							if ( xmlCache.length()>0)
							{
								parser._parseXml(xmlCache);
								
								// A cached file that parses to no entries shows the error toast;
								// the download below still runs and may fill the list.
								if (parser.getData().size()>0)
								{
									listView.setAdapter( new GallerieListAdapter(this, R.layout.gallerierow, parser.getData()));
								}
								
								else 
								{
									Toast.makeText(getBaseContext(),"Une erreur s'est produite. \n Veuillez r\u00e9essayer plus tard" , Toast.LENGTH_LONG).show();
								}
								
							}
					}
					
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
    		    
        			// Reached whether or not the cache step threw an IO error, so the network copy
        			// can still replace the cached list.
        			galerieDownloader.execute(url);
        }
        
        public String readStream(InputStream in) throws UnsupportedEncodingException
        {
        	// Lines are joined with their line breaks dropped, so "<a>\n<b>" becomes "<a><b>". A
        	// read error is printed, and the text read so far is returned.
        	BufferedReader r = new BufferedReader(new InputStreamReader(in,"utf-8"));
           
        	StringBuilder total = new StringBuilder();
            String line;
            try {
				while ((line = r.readLine()) != null) {
					total.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			return total.toString();
           
       }

		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			
			// position indexes the parser's current data. For example, id "42" gives the address
			// ending in /xmldiaporama/42.xml.
			String idDiapo =  parser.getData().get(position).getDiaporamaId().toString();

			String url = "http://gallery.example/fr/xmldiaporama/"+idDiapo+".xml" ;

			String titre =  parser.getData().get(position).getDiaporamaTitre().toString();
		    Intent intent = new Intent( GaleriesLister.this,ma.casanet.siam.gallerie.GalleryViewer.class);
			intent.putExtra("url",  url );
			intent.putExtra("titre",titre);
			startActivity(intent);
		}
		 
		public ListView getListView() { return listView; }
		public void setListView(ListView listView) {this.listView = listView;}

}
