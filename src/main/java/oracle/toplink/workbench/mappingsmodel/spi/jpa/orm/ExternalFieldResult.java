package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * A field result of an entity result in the ORM file.
 */
public interface ExternalFieldResult extends ExternalForm {
}
