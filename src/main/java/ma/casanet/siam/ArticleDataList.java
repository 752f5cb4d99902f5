/*
 * Carries a list of ArticleData objects through an Android Parcel by writing a count followed by
 * twelve strings per article, then rebuilding the list from that same sequence. A Parcel stores
 * values by position with no names, so the field order in writeToParcel and in readFromParcel must
 * match exactly.
 */
package ma.casanet.siam;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArticleDataList extends ArrayList<ArticleData> implements Parcelable {
	private static final long serialVersionUID = 1L;

	public ArticleDataList() {
		super();
	}

	public ArticleDataList(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Clears the list first so it holds only what was parcelled, then reads the count and, for
	 * each article, twelve strings in the order they were written, wrapping each one in a new
	 * StringBuffer.
	 */
	private void readFromParcel(Parcel in) {
		this.clear();

		// We just need to read back each
		// article from the parcel
		int size = in.readInt();
		// With a count of 2, this reads 24 strings and adds two articles in their original order.
		for(int i = 0 ; i < size ; i++)
			{
			ArticleData b = new ArticleData ();
			b.set_titre(new StringBuffer(in.readString()));
			b.set_idArticle(new StringBuffer(in.readString()));
			b.set_freindUrl(new StringBuffer(in.readString()));
			b.set_imageP(new StringBuffer(in.readString()));
			b.set_imageM(new StringBuffer(in.readString()));
			b.set_imageG(new StringBuffer(in.readString()));
			b.set_description(new StringBuffer(in.readString()));
			b.set_auteur(new StringBuffer(in.readString()));
			b.set_source(new StringBuffer(in.readString()));
			b.set_date(new StringBuffer(in.readString()));
			b.set_lieu(new StringBuffer(in.readString()));
			b.set_corpstext(new StringBuffer(in.readString()));
			 add(b);
			}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int size = size();
		dest.writeInt(size);
	for(int i = 0 ; i < size ; i++)
			// now parcel out the fields of each article
	{
		ArticleData b =get ( i);
		dest.writeString(b.get_titre().toString());
		dest.writeString(b.get_idArticle().toString());
		dest.writeString(b.get_freindUrl().toString());
		dest.writeString(b.get_imageP().toString());
		dest.writeString(b.get_imageM().toString());
		dest.writeString(b.get_imageG().toString());
		dest.writeString(b.get_description().toString());
		dest.writeString(b.get_auteur().toString());
		dest.writeString(b.get_source().toString());
		dest.writeString(b.get_date().toString());
		dest.writeString(b.get_lieu().toString());
		dest.writeString(b.get_corpstext().toString());
	}
	}
	
	
	/**
	 * Android looks up this static CREATOR to rebuild the list; createFromParcel hands the work to
	 * the Parcel constructor.
	 */
	@SuppressWarnings("rawtypes")
	public static final Parcelable.Creator CREATOR =
			new Parcelable.Creator() {
				public ArticleDataList createFromParcel(Parcel in) {
					return new ArticleDataList(in);
				}

				@Override
				public Object[] newArray(int size) {
					return null;
				}
			};
}
