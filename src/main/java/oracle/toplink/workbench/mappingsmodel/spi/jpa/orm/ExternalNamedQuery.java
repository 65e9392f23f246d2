package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * A named query of the ORM file, with its hints.
 */
public interface ExternalNamedQuery extends ExternalForm {

	/**
	 * Hints are an ordered list of name and value pairs; index places the new hint.
	 */
	void addQueryHint(int index, String name, String value);

	int getIndex();

	String getName();

	String getQuery();

	ExternalQueryHint getQueryHint(int index);

	int queryHintsSize();

	void removeQueryHint(int index);

	void setName(String name);

	void setQuery(String query);
}
