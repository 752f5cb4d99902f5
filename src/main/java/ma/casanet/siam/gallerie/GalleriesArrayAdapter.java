package ma.casanet.siam.gallerie;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ma.casanet.siam.R;

/**
 * Title-only adapter over a plain String array. It reuses the gallerierow layout but never touches
 * that layout's image view.
 */
public class GalleriesArrayAdapter  extends ArrayAdapter<String>
{
	private String[] items;
	private Activity activity;

	/**
	 * getView reads items directly rather than calling getItem. Replacing the array through
	 * setItems therefore does not change the row count the superclass reports.
	 */
	public GalleriesArrayAdapter(Activity activity,
			int textViewResourceId, String[] items)
	{
		super(activity, textViewResourceId, items);
        setActivity(activity);
		setItems(items);
	}

	/*
	 * A ViewHolder record the references to the views in your row layout file.
	 */
	static class ViewHolder
	{
		public TextView articleTitleTextView;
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
		String  item = items[position];
		// A null entry leaves a recycled row's old text in place.
		if (item != null && holder.articleTitleTextView != null)
		{
			holder.articleTitleTextView.setText( items[position]);
		}

		/*
		 * Return the row view, which is reused from an earlier call or is
		 * created from scratch.
		 */
		return view;
	}

	public void setItems(String[] items) {
		this.items = items;
	}

	public String[] getItems() {
		return items;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

}
