package ma.casanet.siam.gallerie;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

// Class implements Parcelable
public class DiaporamaDataList extends ArrayList<Diaporama> implements Parcelable
{

	private static final long serialVersionUID = 1L;

	// Constructor without param
	public DiaporamaDataList()  {}

	// Constructor with param of type Parcel
	public DiaporamaDataList(Parcel in ) 
	{
		readFromParcel(in);
	}

	// Read from Parcel
	private void readFromParcel(Parcel in)
	{
		
		// Clears this List, leaving it empty.
		clear(); 
		
		// Reads the number of items written to the Parcel
		int size = in.readInt();
		// Reads a count, then five strings per item. The order must match writeToParcel exactly,
		// or values land in the wrong fields. A count of 0 leaves the list empty.
		for (int i=0;i< size ;i++) 
		{
			Diaporama data = new Diaporama();
			// same order as writeToParcel
			data.setDiaporamaId((new StringBuffer(in.readString())));
			data.setDiaporamaTitre(new StringBuffer(in.readString()));
			data.setDiaporamaDescription(new StringBuffer(in.readString()));
			data.setDiaporamaLink(new StringBuffer(in.readString()));
			data.setDiaporamaPhoto((new StringBuffer(in.readString())));
						
			// add item data in the List
			add(data);	
		}

	}
	
	// No special objects in the Parcelable representation
	public int  describeContents()
	{                                           
		return 0;
	}

	// Write to Parcel
	public void writeToParcel(Parcel dest, int flags) 
	{
		
		// Returns the current container's size
		int size = size();
		// Every field is dereferenced, so each item must have all five fields set before the list
		// is parcelled.
		dest.writeInt(size);
		for (int i = 0;i< size; i++)
		{
			Diaporama data = get(i); // get the item
			dest.writeString(data.getDiaporamaId().toString());
			dest.writeString(data.getDiaporamaTitre().toString());
			dest.writeString(data.getDiaporamaDescription().toString());
			dest.writeString(data.getDiaporamaLink().toString());
			dest.writeString(data.getDiaporamaPhoto().toString());
		}

	}
	
	/**
	 * Android requires a static CREATOR field to rebuild the list when it is unparcelled.
	 */
	public static final Parcelable.Creator CREATOR = 	new Parcelable.Creator() {
		
		public DiaporamaDataList createFromParcel(Parcel in) {
			return new DiaporamaDataList(in);
		}

		public Object[] newArray(int size) {
			return null;
		}

	};
	

}
