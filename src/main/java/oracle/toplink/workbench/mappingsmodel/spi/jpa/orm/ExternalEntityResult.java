package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * An entity result of an SQL result set mapping in the ORM file.
 */
public interface ExternalEntityResult extends ExternalForm {
}
