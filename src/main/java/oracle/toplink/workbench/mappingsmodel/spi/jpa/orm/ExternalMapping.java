package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * A mapping of an attribute in the ORM file.
 */
public interface ExternalMapping extends ExternalForm {

	/**
	 * This is the attribute name that ExternalEntity uses to look up and remove mappings.
	 */
	String getName();
}
