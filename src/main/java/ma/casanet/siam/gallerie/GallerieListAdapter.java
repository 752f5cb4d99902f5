package ma.casanet.siam.gallerie;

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

import ma.casanet.siam.R;

/**
 * Shows one row per Diaporama, with its title and an image loaded from the photo URL.
 */
public  class GallerieListAdapter extends ArrayAdapter<Diaporama>
{

	private ArrayList<Diaporama> items;
	private Activity activity;
	public  ImageLoader imageManager;
	private Context context;

	public GallerieListAdapter(Activity activity,
			int textViewResourceId, ArrayList<Diaporama> items)
	{
		super(activity, textViewResourceId, items);
		this.items = items;
		this.activity = activity;
		imageManager = new ImageLoader( activity.getApplicationContext());
	}

	/*
	 * A ViewHolder record the references to the views in your row layout file.
	 */
	
	static class ViewHolder
	{
		public TextView articleTitleTextView;
		public RemoteImageView articleImage;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		/* Create a new row view */
		View view = convertView;
		ViewHolder holder;

		/* No row view exists to be recycled. */
		if (view == null)
		{
			/* Ask the layout inflater to create a new view. */
			LayoutInflater vi = (LayoutInflater) activity.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			
			view = vi.inflate(R.layout.gallerierow, null);

			/*
			 * Create a new ViewHolder to hold references to the individual
			 * widgets.
			 */
			holder = new ViewHolder();
			holder.articleTitleTextView = (TextView) view
					.findViewById(R.id.atitle);
			holder.articleImage  =  (RemoteImageView) view.findViewById(R.id.aimage);
				/* Cache the ViewHolder object inside the fresh view. */
			view.setTag(holder);
		}
		else
		{
			/* View exists and ViewHolder references to the views exist. */
			holder = (ViewHolder) view.getTag();
		}

		/*
		 * Set text on the title TextView in the ViewHolder. Since the holder
		 * caches the row view, the holder and the TextView it contains doesn't
		 * need to be re-created. Update the TextView with the correct data for
		 * the row through the holder.
		 */
		
		Diaporama item = items.get(position);
		// Skipped when the item or the title view is missing; a recycled row then keeps its
		// previous content.
		if (item != null && holder.articleTitleTextView != null)
		{
			
			// The StringBuffer is accepted here as a CharSequence.
			holder.articleTitleTextView.setText( item.getDiaporamaTitre());
			// Clearing the image first stops a recycled row from showing the previous item's
			// picture while the new one loads.
			holder.articleImage.setImageBitmap(null);
			// The photo must be non-null; the check above covers only the item and the title view.
			holder.articleImage.setImageURL(item.getDiaporamaPhoto().toString());
			
			
		}

		/*
		 * Return the row view, which is reused from an earlier call or is
		 * created from scratch.
		 */
		return view;
	}
}
