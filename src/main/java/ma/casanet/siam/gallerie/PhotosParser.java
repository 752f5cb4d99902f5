/*
 * Runs the shared SAX helper with one PhotoDataHandler kept for this object's life, and reads the
 * photos back from that handler.
 */
package ma.casanet.siam.gallerie;

import java.util.ArrayList;

import ma.casanet.siam.Parser;

/**
 * Parses a gallery's photo feed through PhotoDataHandler.
 */
public class PhotosParser {

	private final PhotoDataHandler handler = new PhotoDataHandler();

	public void _parseXml(String xml) {
		Parser.parse(xml, handler);
	}

	/** The photos last parsed. */
	public ArrayList<Photo> getData() {
		return handler.getList();
	}
}
