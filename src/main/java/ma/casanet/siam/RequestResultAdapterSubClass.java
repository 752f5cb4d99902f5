package ma.casanet.siam;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bitMapFactory.ImageLoader;

import com.handlerexploit.prime.widgets.RemoteImageView;

import java.util.ArrayList;

/**
 * List view adapter for articles
 *
 */
public class RequestResultAdapterSubClass extends ArrayAdapter<ArticleData>
{

	/**
	 * Used to inflate rows. Must be non-null because the constructor calls getApplicationContext
	 * on it.
	 */
	private Activity activity;
	/**
	 * The same list passed to super, so getItems returns the list this adapter displays.
	 */
	private ArrayList<ArticleData> items; //data array
	public ImageLoader imageManager;
	private Context context;

	public ArrayList<ArticleData> getItems()
	{
		return this.items;
	}

	// constructor
	public RequestResultAdapterSubClass(Activity a, int textViewResourceId,	ArrayList<ArticleData> items)
	{
		super(a, textViewResourceId, items);
		this.items = items;
		this.activity = a;
		this.imageManager = new ImageLoader(this.activity.getApplicationContext()); // getting image manager 
	}

	/**
	 * 
	 * View holder class to hold the views in the row
	 *
	 */
	static class ViewHolder 
	{
		public TextView articleTitleTextView;
		public TextView articleDateTextView;
		public TextView articleDescriptionTextView;
		public RemoteImageView articleImage;		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View vi = convertView;
		ViewHolder viewHolder;
		// Inflate only when there is no recycled row. Recycled rows get their ViewHolder back from
		// the tag set below.
		if (convertView == null)
		{
			//set new view from view layout
			LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.detailsviewlayout, null);
			viewHolder = new ViewHolder();
			//set other views
			viewHolder.articleTitleTextView   = (TextView) vi.findViewById(R.id.atitle);
			viewHolder.articleDescriptionTextView = (TextView) vi.findViewById(R.id.adescription);
			viewHolder.articleImage = (RemoteImageView) vi.findViewById(R.id.aimage);
			// The else branch casts this tag back to ViewHolder, so every inflated row must carry
			// one.
			vi.setTag(viewHolder);

		} 
		else
		{
			viewHolder = (ViewHolder)vi.getTag();
		}
		// get data file at this position
		ArticleData data = items.get(position);

		//modify view item at this position
		if(data != null && viewHolder.articleTitleTextView != null)
		{
			//set title
			viewHolder.articleTitleTextView.setText(data.get_titre());

			// truncate long descriptions to 125 characters
			if(viewHolder.articleDescriptionTextView != null && data.get_description() != null && !data.get_description().equals("") && data.get_description().length() > 125)
			{
				// Example: a 200-character description shows its first 125 characters plus "...",
				// 128 characters in all.
				viewHolder.articleDescriptionTextView.setText(data.get_description().substring(0, 125) + "...");
			}
			else if(viewHolder.articleDescriptionTextView != null && data.get_description() != null && !data.get_description().equals("") && data.get_description().length() <= 125)
			{
				viewHolder.articleDescriptionTextView.setText(data.get_description());
			}
			// Clearing first stops a recycled row from showing the previous article's image while
			// the new URL loads.
			viewHolder.articleImage.setImageBitmap(null); // put empty image at first, then fill until its loaded
			// get_imageM() must be non-null here, since toString is called on it.
			viewHolder.articleImage.setImageURL(data.get_imageM().toString()); // call the image loader with the url
		}		
		return vi;		
	}
}
