/*
 * A mutable record of one parsed article: twelve StringBuffer fields, each with a get_ and set_
 * pair. Parser fills it one element at a time as the element ends.
 */
package ma.casanet.siam;

/**
 * One article of a feed. A field that the feed leaves out reads as empty, never null.
 */
public class ArticleData {

	/**
	 * Each field starts as its own empty buffer, so a getter returns an empty value rather than
	 * null when the feed lacks that element; NewsTest relies on this for a missing imageM.
	 */
	private StringBuffer titre = new StringBuffer();
	private StringBuffer idArticle = new StringBuffer();
	private StringBuffer freindUrl = new StringBuffer();
	private StringBuffer imageP = new StringBuffer();
	private StringBuffer imageM = new StringBuffer();
	private StringBuffer imageG = new StringBuffer();
	private StringBuffer description = new StringBuffer();
	private StringBuffer auteur = new StringBuffer();
	private StringBuffer source = new StringBuffer();
	private StringBuffer date = new StringBuffer();
	private StringBuffer lieu = new StringBuffer();
	private StringBuffer corpstext = new StringBuffer();

	/**
	 * Getters return the stored buffer itself, not a copy, so appending to the result changes this
	 * article.
	 */
	public StringBuffer get_titre() {
		return titre;
	}

	/**
	 * Setters replace the buffer reference; Parser hands in a new buffer per element, so a second
	 * element of the same name overwrites the first.
	 */
	public void set_titre(StringBuffer titre) {
		this.titre = titre;
	}

	public StringBuffer get_idArticle() {
		return idArticle;
	}

	public void set_idArticle(StringBuffer idArticle) {
		this.idArticle = idArticle;
	}

	public StringBuffer get_freindUrl() {
		return freindUrl;
	}

	public void set_freindUrl(StringBuffer freindUrl) {
		this.freindUrl = freindUrl;
	}

	public StringBuffer get_imageP() {
		return imageP;
	}

	public void set_imageP(StringBuffer imageP) {
		this.imageP = imageP;
	}

	public StringBuffer get_imageM() {
		return imageM;
	}

	public void set_imageM(StringBuffer imageM) {
		this.imageM = imageM;
	}

	public StringBuffer get_imageG() {
		return imageG;
	}

	public void set_imageG(StringBuffer imageG) {
		this.imageG = imageG;
	}

	public StringBuffer get_description() {
		return description;
	}

	public void set_description(StringBuffer description) {
		this.description = description;
	}

	public StringBuffer get_auteur() {
		return auteur;
	}

	public void set_auteur(StringBuffer auteur) {
		this.auteur = auteur;
	}

	public StringBuffer get_source() {
		return source;
	}

	public void set_source(StringBuffer source) {
		this.source = source;
	}

	public StringBuffer get_date() {
		return date;
	}

	public void set_date(StringBuffer date) {
		this.date = date;
	}

	public StringBuffer get_lieu() {
		return lieu;
	}

	public void set_lieu(StringBuffer lieu) {
		this.lieu = lieu;
	}

	public StringBuffer get_corpstext() {
		return corpstext;
	}

	/**
	 * The body kept here is HTML text that ActualitesDownloader loads into a WebView as page data.
	 */
	public void set_corpstext(StringBuffer corpstext) {
		this.corpstext = corpstext;
	}
}
