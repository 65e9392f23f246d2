package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * A table named by the ORM file: name, catalog and schema.
 */
public interface ExternalEntityTable extends ExternalForm {


	/**
	 * Catalog, name and schema are separate strings, so each setter changes one part only.
	 */
	String getCatalogName();

	String getName();

	String getSchemaName();

	void setCatalogName(String catalog);

	void setName(String name);

	void setSchemaName(String name);
}
