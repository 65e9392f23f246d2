package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

/**
 * A named native (SQL) query of the ORM file.
 */
public interface ExternalNativeQuery extends ExternalNamedQuery {

	/**
	 * These are redeclared from ExternalNamedQuery and are the same methods, not overloads.
	 */
	int getIndex();

	String getName();

	String getResultClassName();

	String getResultSetMapping();

	void setResultClassName(String name);

	void setResultSetMapping(String mappingName);
}
