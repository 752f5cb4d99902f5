/*
 * A SAX handler that builds one ArticleData per article element and collects them in data.
 * startElement clears the text buffer, characters appends every chunk, and endElement trims the
 * text and stores it in the field named by the element. The static parse helper is also used by
 * the gallery parsers with their own handlers.
 */
package ma.casanet.siam;

import android.util.Log;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses an article feed: one article element per article, holding one element per ArticleData
 * field (titre, idArticle, freindUrl, imageP, imageM, imageG, description, auteur, source, date,
 * lieu, corpstext). The text of a field is gathered whole across SAX's chunks, so an HTML body
 * given as CDATA or escaped text keeps every character.
 */
public class Parser extends DefaultHandler {

	/**
	 * Replaced, not cleared, on each _parseXml, so a list returned earlier by getData keeps its
	 * old articles.
	 */
	private ArrayList<ArticleData> data = new ArrayList<ArticleData>();
	/**
	 * Null outside an article; endElement ignores elements until an article opens, so wrapper
	 * elements change nothing.
	 */
	private ArticleData item;
	private StringBuffer text = new StringBuffer();

	/**
	 * Namespace-aware SAX parse, so that handlers can match localName. An error is logged and
	 * leaves what the handler collected before it.
	 */
	public static void parse(String xml, ContentHandler handler) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(handler);
			reader.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			// Any exception ends here, including a parser setup failure, so callers learn of a
			// failure only from what the handler holds.
			Log.e("SAX XML", "sax error", e);
		}
	}

	public void _parseXml(String xml) {
		data = new ArrayList<ArticleData>();
		// Dropping item discards any half-built article left by an earlier parse that stopped
		// mid-article.
		item = null;
		parse(xml, this);
	}

	/** The articles last parsed. */
	public ArrayList<ArticleData> getData() {
		return data;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (localName.equals("article"))
			item = new ArticleData();
		// Clearing at every start tag means a field's text is only what follows its own start tag.
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (item == null)
			return;
		// A fresh trimmed copy is made because text is reused for the next element; surrounding
		// whitespace and newlines are dropped.
		StringBuffer value = new StringBuffer(text.toString().trim());
		text.setLength(0);
		// An article is added only at its end tag, so an unclosed last article is lost; element
		// names not matched below are ignored.
		if (localName.equals("article")) {
			data.add(item);
			item = null;
		} else if (localName.equals("titre"))
			item.set_titre(value);
		else if (localName.equals("idArticle"))
			item.set_idArticle(value);
		else if (localName.equals("freindUrl"))
			item.set_freindUrl(value);
		else if (localName.equals("imageP"))
			item.set_imageP(value);
		else if (localName.equals("imageM"))
			item.set_imageM(value);
		else if (localName.equals("imageG"))
			item.set_imageG(value);
		else if (localName.equals("description"))
			item.set_description(value);
		else if (localName.equals("auteur"))
			item.set_auteur(value);
		else if (localName.equals("source"))
			item.set_source(value);
		else if (localName.equals("date"))
			item.set_date(value);
		else if (localName.equals("lieu"))
			item.set_lieu(value);
		else if (localName.equals("corpstext"))
			item.set_corpstext(value);
	}
}
