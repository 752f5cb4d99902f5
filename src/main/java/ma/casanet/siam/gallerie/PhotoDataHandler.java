/*
 * Builds a list of Photo objects from a SAX event stream. Four flags record which child element
 * (Titre, Descriptif, ImageG or ImageP) is open, and characters appends incoming text to that
 * field of the Photo being filled. endElement trims the field, and each closing photo element adds
 * the current Photo to the list and starts a new one. startDocument must run first, since it
 * creates the list and the first Photo.
 */
package ma.casanet.siam.gallerie;

import android.util.Log;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class PhotoDataHandler implements ContentHandler { 

	private Photo currentPhotoObject; 

	private ArrayList<Photo> photoslist; 

	private StringBuffer sb;

	
	public void setSb(StringBuffer sb) {
		this.sb = sb;
	}

	/**
	 * The Photo being filled; it is replaced by a new instance after each closing photo, so each
	 * list entry is a distinct object.
	 */
	private Photo _item;

	 public Photo getItem() {
		return _item;
	}
	 public void setItem(Photo item) {
			this._item = item;
		}
	
	boolean _inPhoto;
	boolean _inTitre;
	boolean _inDescriptif;
	boolean _inImageG;
	boolean _inImageP;
	
	StringBuilder buffer;
	 public StringBuffer getSb() {
		return sb;
	}

	
	String lecture = "";
	 /**
	  * Null until startDocument runs; a later document replaces the list rather than extending it.
	  */
	 public ArrayList<Photo> getList() {
		 return photoslist;
	     }

	 @Override
	 public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		 try {

	        // Compares localName exactly and case-sensitively, so elements must be named photo,
	        // Titre, Descriptif, ImageG and ImageP.
	        if (localName.equals("photo")) {
	            _inPhoto = true;

	        } else if (localName.equals("Titre")) {
	            _inTitre = true;
	        } else if (localName.equals("Descriptif")) {
	            _inDescriptif = true;
	        } else if (localName.equals("ImageG")) {
	            _inImageG = true;
	        }
		 else if (localName.equals("ImageP")) {
		            _inImageP = true;
		 }
		 
	 } 
	 catch (Exception e) {
         Log.e("SAX XML", "sax error", e);
     }
	 }

	 @Override
	 public void setDocumentLocator(Locator locator) { 
	 }

	 @Override
	 public void startDocument() throws SAXException { 
	         // Fresh list and Photo per document, so a reused handler starts empty.
	         _item = new Photo();
	         photoslist = new ArrayList<Photo>();
	 }

	 @Override
	 public void endDocument() throws SAXException { 
	 }

	 @Override
	 public void startPrefixMapping(String prefix, String uri) throws SAXException { 
	 }

	 @Override
	 public void endPrefixMapping(String prefix) throws SAXException { 
	 }

	 @Override
	 public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		 try{
		 // sb is the buffer of the field last written: its text, joined whole, is trimmed here.
		 if (sb != null)
			 sb.replace(0, sb.length(), sb.toString().trim());
		 if (localName.equals("photo")) {
			 _inPhoto = false;
	         // Fields filled after the last closing photo belong to a Photo that is never added.
	         photoslist.add(_item);
	         // sb now points at an empty buffer that no Photo holds, so the next trim touches
	         // nothing already in the list.
	         sb = new StringBuffer();
	         _item = new Photo();
	     } else if (localName.equals("Titre")) {
	         _inTitre = false;
	     } else if (localName.equals("Descriptif")) {
	         _inDescriptif = false;
	     } else if (localName.equals("ImageG")) {
	         _inImageG = false;
	     }
		 else if (localName.equals("ImageP")) {
	         _inImageP = false;
	     }
		 }
		 catch (Exception e) {
	         Log.e("SAX XML", "sax error", e);
	     }
	 }

	 @Override
	 public void characters(char[] ch, int start, int length) throws SAXException {
	     // SAX may deliver one text node in several chunks. Each chunk is appended as it comes to
	     // the field's current value, so "Grand " followed by "Hall" gives "Grand Hall", and
	     // endElement trims the whole. The flags are tested in this order, and text outside the four
	     // fields is dropped.
	     sb = new StringBuffer();
	     String chars = (new String(ch, start, length));
	     if (_inTitre) {
	    	 _item.setTitre(sb.append((_item.getTitre() == null ? "" : _item.getTitre()) + chars));
	     } else if (_inDescriptif) {
	    	 _item.setDescriptif(sb.append((_item.getDescriptif() == null ? "" : _item.getDescriptif()) + chars));
	     } else if (_inImageG) {
	    	 _item.setImageG(sb.append((_item.getImageG() == null ? "" : _item.getImageG()) + chars));
	     }
	     else if (_inImageP) {
		    	 _item.setImageP(sb.append((_item.getImageP() == null ? "" : _item.getImageP()) + chars));
		     }
	 }

	 @Override
	 public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException { 

	 }

	 @Override
	 public void processingInstruction(String target, String data) throws SAXException { 

	 }

	 @Override
	 public void skippedEntity(String name) throws SAXException { 

	 } 
	}
