/*
 * Runs the shared SAX helper with one DiaporamaDataHandler kept for this object's life, and reads
 * the galleries back from that handler.
 */
package ma.casanet.siam.gallerie;

import java.util.ArrayList;

import ma.casanet.siam.Parser;

/**
 * Parses the gallery list feed through DiaporamaDataHandler.
 */
public class GallerieParser {

	private final DiaporamaDataHandler handler = new DiaporamaDataHandler();

	public void _parseXml(String xml) {
		Parser.parse(xml, handler);
	}

	/** The galleries last parsed. */
	public ArrayList<Diaporama> getData() {
		return handler.get_items();
	}
}
