package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import org.w3c.dom.Element;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * A join column of the ORM file: a column and the column it refers to.
 */
public interface ExternalJoinColumn extends ExternalForm {

	/**
	 * Returns a W3C DOM element, so callers of this method depend on the XML form of the file.
	 */
	Element getElement();

	int getIndex();

	String getReferenceColumnName();

	/**
	 * Removes the join column itself, whereas its owners remove join columns by index.
	 */
	void removeSelf();

	void setReferenceColumnName(String referenceColumnName);

	String getName();

	void setName(String name);
}
