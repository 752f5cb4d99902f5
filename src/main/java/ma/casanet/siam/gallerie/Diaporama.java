/*
 * Holds one slideshow entry as five mutable buffers (id, title, description, link, photo). The SAX
 * handler grows each field chunk by chunk, and the parcelable list writes and reads the fields in
 * a fixed order.
 */
package ma.casanet.siam.gallerie;

public class Diaporama {

	private StringBuffer diaporamaDescription;
	private StringBuffer diaporamaTitre;
	private StringBuffer diaporamaId;
	private StringBuffer diaporamaLink;
	private StringBuffer diaporamaPhoto;
	
	
	/**
	 * Getters return the stored buffer itself, so a caller that edits it, as the handler's trim
	 * does, changes this entry too.
	 */
	public StringBuffer getDiaporamaId() {
		return diaporamaId;
	}
	public void setDiaporamaId(StringBuffer diaporamaId) {
		this.diaporamaId = diaporamaId;
	}
	
	public StringBuffer getDiaporamaTitre() {
		return diaporamaTitre;
	}
	public void setDiaporamaTitre(StringBuffer diaporamaTitre) {
		this.diaporamaTitre = diaporamaTitre;
	}
	public StringBuffer getDiaporamaDescription() {
		return diaporamaDescription;
	}
	public void setDiaporamaDescription(StringBuffer diaporamaDescription) {
		this.diaporamaDescription = diaporamaDescription;
	}
	public StringBuffer getDiaporamaLink() {
		return diaporamaLink;
	}
	public void setDiaporamaLink(StringBuffer diaporamaLink) {
		this.diaporamaLink = diaporamaLink;
	}
	public StringBuffer getDiaporamaPhoto() {
		return diaporamaPhoto;
	}
	public void setDiaporamaPhoto(StringBuffer diaporamaPhoto) {
		this.diaporamaPhoto = diaporamaPhoto;
	}
	
	
	
}
