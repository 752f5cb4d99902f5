/*
 * Turns a slideshow XML feed into a list of Diaporama entries, acting as a SAX content handler.
 * startDocument creates the first entry and the result list. startElement raises the flag for the
 * field tag just opened, characters appends text to that field of the current entry, and
 * endElement lowers the flag. On a closing Diaporama tag, endElement instead adds the entry to the
 * list and starts a fresh one. The list is read afterwards through get_items or getList, and tags
 * other than the six named ones are passed over.
 */
package ma.casanet.siam.gallerie;

import android.util.Log;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class DiaporamaDataHandler implements ContentHandler
{

	// ===========================================================
	// Fields
	// ===========================================================

	// Used to reference item while parsing
	private Diaporama _item;
	private DiaporamaDataList diapoList;
	private ArrayList<Diaporama> list;
	// Boolean flag
	boolean _inDiaporama;
	/**
	 * Each flag is true between a field's opening and closing tag, and characters tests them to
	 * choose which field receives text.
	 */
	boolean _inDescriptionDiapo;
	boolean _inIdDiapo;
	boolean _inTitreDiapo;
	boolean _inLinkDiapo;
	boolean _inPhotoDiapo;
	private Diaporama currentDiaporamaObject ;
	StringBuilder buffer;
	

	// Items collected while parsing the XML
	private DiaporamaDataList _items;

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	
	public DiaporamaDataHandler()
	{
	}

	public Diaporama getItem() {
		return _item;
	}

	public void setItem(Diaporama _item) {
		this._item = _item;
	}

	public DiaporamaDataList get_items() {
		return _items;
	}

	public void set_items(DiaporamaDataList _items) {
		this._items = _items;
	}

	
	public StringBuffer getSb() {
		return sb;
	}
	public void setSb(StringBuffer sb) {
		this.sb = sb;
	}
	
	public ArrayList<Diaporama> getList() {
		return _items;
	}

	/**
	 * Shared between characters and endElement, and reset to an empty buffer after each finished
	 * entry.
	 */
	private StringBuffer sb;

	// ===========================================================
	// Methods
	// ===========================================================

	/** Gets be called on the following structure:
	 * <tag>characters</tag> */
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException 
	{
		
		// A fresh buffer is made on each call: the field's previous text is copied in, the new
		// chunk is appended, and the field is then pointed at this buffer. For example, the chunks
		// "Grande " and "Parade" give "" + "Grande " and then "Grande " + "Parade" = "Grande
		// Parade".
		sb = new StringBuffer();
		
		// Chunks are joined as they come, spaces included; endElement trims the field's whole text.
		String chars = (new String(ch, start, length));
		
		// Only one field receives the chunk, tested in the order title, id, description, photo,
		// link; text with no flag raised, such as whitespace between tags, is dropped. These calls
		// dereference _item directly, so startDocument must have run first.
		if (_inTitreDiapo)
		{
			  // add new title
			_item.setDiaporamaTitre (sb.append( (_item.getDiaporamaTitre()==null?"":_item.getDiaporamaTitre()) ) .append(chars));
		}
		
		else if (_inIdDiapo)
		{
			_item.setDiaporamaId(sb.append( (_item.getDiaporamaId() ==null?"":_item.getDiaporamaId()) ).append(chars));
		}
		
		else if (_inDescriptionDiapo)
		{
			_item.setDiaporamaDescription(sb.append( (_item.getDiaporamaDescription()==null?"":_item.getDiaporamaDescription()) ).append(chars));
		}
		
		else if (_inPhotoDiapo)
		{
			_item.setDiaporamaPhoto(sb.append( (_item.getDiaporamaPhoto()==null?"":_item.getDiaporamaPhoto()) ).append(chars));
		}
		
		else if (_inLinkDiapo)
		{
			_item.setDiaporamaLink(sb.append( (_item.getDiaporamaLink()==null?"":_item.getDiaporamaLink()) ).append(chars));
		}
		
	}

	
	@Override
	public void endDocument() throws SAXException 
	{
	}

	
	
	/** Gets be called on closing tags like:
	 * </tag> */
	@Override
	public void endElement(String uri, String localName, String name)
	throws SAXException 
	{
		try
		{
		// sb is the buffer of the field last written: its text, joined whole, is trimmed here.
		if (sb != null)
			sb.replace(0, sb.length(), sb.toString().trim());
		// A closing Diaporama tag commits the current entry; a closing field tag only clears its
		// flag, so text after it goes nowhere.
		if (localName.equals("Diaporama"))
		{
			_inDiaporama = false;
			  // add item in the array
			_items.add(_item);
			// The committed entry keeps its buffers. Replacing sb and _item makes the next entry's
			// text start from null fields instead of appending to the previous entry's.
			sb = new StringBuffer();
			_item = new Diaporama();
			
		} 
		
		else if (localName.equals("DiaporamaTitre"))
		{
			_inTitreDiapo = false;
		}
		
		else if (localName.equals("DiaporamaId"))
		{
			_inIdDiapo = false;
		}
		
		else if(localName.equals("DiaporamaDescription"))
		{
			_inDescriptionDiapo = false;
		}
		
		else if (localName.equals("DiaporamaLink"))
		{
			_inLinkDiapo = false;
		}
		
		else if (localName.equals("DiaporamaPhoto"))
		{
			_inPhotoDiapo = false;
		}
		
		} catch (Exception e) {
			// Errors are logged and swallowed, so parsing carries on with the next event.
			Log.e("SAX XML", "sax error", e);
		}
		
		
		}

	
	String lecture="";

	//Gets be called on opening tags like:
	// <tag>
	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException
	{
		try 
		{
			// Names are compared with equals, so a match is exact and case-sensitive.
			if (localName.equals("Diaporama"))
			{
				_inDiaporama=true;
			} 
			
			else if (localName.equals("DiaporamaTitre"))
			{
				_inTitreDiapo=true;
			}
			
			else if (localName.equals("DiaporamaId"))
			{
				_inIdDiapo=true;
			}
			
			else if (localName.equals("DiaporamaDescription"))
			{
				_inDescriptionDiapo=true;
			}
			
			else if (localName.equals("DiaporamaLink"))
			{
				_inLinkDiapo=true;
			}
			
			else if (localName.equals("DiaporamaPhoto"))
			{
				_inPhotoDiapo=true;
			}

		} catch (Exception e){
			Log.e("SAX XML", "sax error", e);
		}
	}


	@Override
	public void setDocumentLocator( Locator locator ){
	}


	/* Use this method to initialize all variables */
	@Override
	public void startDocument() throws SAXException {
		// Each parse gets a new item and a new list here, so a handler reused for a second
		// document does not keep the first document's entries.
		_item = new Diaporama();
		_items = new DiaporamaDataList();
	}


	@Override
	public void endPrefixMapping(String prefix) throws SAXException {

	}


	@Override
	public void ignorableWhitespace(char[] ch, int start, int length)throws SAXException 
	{

	}


	@Override
	public void processingInstruction(String target, String data)throws SAXException 
	{

	}

	@Override
	public void skippedEntity(String name) throws SAXException 
	{

	}


	@Override
	public void startPrefixMapping(String prefix, String uri)throws SAXException 
	{

	}




}
