/*
 * Holds one feed entry as four mutable text buffers: a title, a description and two image URLs.
 * PhotoDataHandler writes them while parsing, and GalleryViewer reads them, preferring ImageG over
 * ImageP and Descriptif over Titre.
 */
package ma.casanet.siam.gallerie;

public class Photo {

	private StringBuffer titre;
	private StringBuffer descriptif;
	private StringBuffer imageG;
	private StringBuffer imageP;

	public StringBuffer getTitre() {
		return titre;
	}
	public void setTitre(StringBuffer titre) {
		this.titre = titre;
	}
	public StringBuffer getDescriptif() {
		return descriptif;
	}
	public void setDescriptif(StringBuffer descriptif) {
		this.descriptif = descriptif;
	}
	public StringBuffer getImageG() {
		return imageG;
	}
	public void setImageG(StringBuffer imageG) {
		this.imageG = imageG;
	}
	public StringBuffer getImageP() {
		return imageP;
	}
	public void setImageP(StringBuffer imageP) {
		this.imageP = imageP;
	}
}
