/*
 * Array adapter that renders each ArticleData as an exhibitor row showing only its title, reusing
 * rows through a view holder.
 */
package ma.casanet.siam;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ExposantsListAdapter extends ArrayAdapter<ArticleData> {

	private Activity activity;
	private ArrayList<ArticleData> items;
	private Context context;

	/**
	 * Holds the title view found in a row so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		public TextView articleTitleTextView;

	}

	public ExposantsListAdapter(Activity activity, int textViewResourceId,
			ArrayList<ArticleData> items) {
		super(activity, textViewResourceId, items);
		this.items = items;
		this.activity = activity;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;

		// A null convertView means there is no row to recycle, so a new row is inflated and its
		// holder is stored as the view tag; a recycled row must already carry that tag.
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.exposantrow, null);
			holder = new ViewHolder();
			holder.articleTitleTextView = (TextView) v.findViewById(R.id.atitle);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		ArticleData article = items.get(position);
		// A null article, or a layout without the atitle view, leaves the row unchanged; on a
		// recycled row that means the previous title stays.
		if (article != null && holder.articleTitleTextView != null) {
			holder.articleTitleTextView.setText(article.get_titre());

		}
		return v;
	}

}
